/*
 * Holds one shared set of SDK session state and offers helpers built on it. The state includes the
 * current passport, token, order info, callbacks, a pending error action and several flags.
 * Account-type checks all work from the current passport's pp string and its suffix after "@".
 * Device keys come from, in turn, the SD-card config, preferences, the MAC address or the IMEI.
 * Init methods copy "p"-keyed map values into AppInfoData, and the permission-dialog checks keep
 * day and time strings in SpUtil preferences so that prompts come at most once a day.
 */
package com.jalvivel.foundation.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.jalvivel.foundation.bean.AppGameInfo;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.callback.CommunicatorCallback;
import com.jalvivel.foundation.config.EnvConstants;
import com.jalvivel.foundation.config.NetWorkEnvConstants;
import com.jalvivel.foundation.listener.ErrorCodeAction;
import com.jalvivel.foundation.listener.OnExtraDockClickListener;
import com.jalvivel.foundation.utils.AccountSDFileUtil;
import com.jalvivel.foundation.utils.DateUtil;
import com.jalvivel.foundation.utils.SpUtil;
import com.jalvivel.foundation.utils.StringUtility;
import com.jalvivel.foundation.utils.ToastUtil;
import com.jalvivel.foundation.utils.Utility;
import com.alibaba.fastjson.JSON;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_tipsdialog.TipsDialogUtil;
import com.dratetor.sdkpermission.EasyPermission;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class BaseSdkTools {

    public static final String TAG = BaseSdkTools.class.getName();
    public PassPort currentPassPort;
    public String accountFromForget = "";
    public boolean isCurrentUserRegister;
    public boolean isCurrUserStatusOnLine;

    public boolean isOpenAppCheckUpdate = true;
    public int accountListItemPosition = 0;
    private String orderInfo = "";

    private boolean isRNSdkRunning = false;

    private boolean isGetFirstRequestSuccess;

    private static BaseSdkTools sdkTools;

    private String token;

    /**
     * Creates the shared instance on the first call and returns it afterwards. The account helpers
     * below read the passport through this object rather than through this.
     */
    public static BaseSdkTools getInstance(){
        if(sdkTools == null){
            synchronized (BaseSdkTools.class){
                sdkTools = new BaseSdkTools();
            }
        }
        return sdkTools;
    }

    //权限申请
    private EasyPermission permission;
    //判断是否存在虚拟按键，qemu.hw.mainkeys 的值会覆盖系统配置
    public static boolean checkDeviceHasNavigationBar(Context context) {
        // Starts from the framework bool config_showNavigationBar, and stays false when that
        // resource id is not found (id 0).
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        // Calls the hidden android.os.SystemProperties.get through reflection. "1" forces no
        // navigation bar and "0" forces one; any other value keeps the resource result. A
        // reflection failure is swallowed, so the resource result stands.
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;
    }

    /**
     * 解析服务器返回的URL协议字段
     *
     * @param urls 旧格式为单个URL，新格式为 语言|URL||语言|URL
     * @param language 语言代码，找不到时 en 取 us，其他取 cn
     */
    public static String resolveStrategyUrls(String urls, String language) {
        String result = "";
        LogProxy.d(TAG, "urls:" + urls + ",language:" + language);
        try {
            if (TextUtils.isEmpty(urls)) return "";
            // 不含 | 的旧格式直接返回
            int index = urls.indexOf("|");
            // A string with no "|" is taken as the old single-URL format and returned unchanged,
            // whatever the language.
            if (index == -1) {
                return urls;
            }
            String[] urlsArray = urls.split("\\|\\|");
            if (urlsArray == null || urlsArray.length == 0) return "";
            List<String> urlList = new ArrayList<>();
            for (int i = 0, len = urlsArray.length; i < len; i++) {
                urlList.add(urlsArray[i]);
            }
            Map<String, String> map = new HashMap<>();
            for (String str : urlList) {
                // A segment without any "|" makes substring throw. The catch then leaves result as
                // "", and "" is returned.
                String key = str.substring(0, str.indexOf("|"));
                if (key != null) {
                    map.put(key, str.substring(str.indexOf("|") + 1, str.length()));
                }
            }
            result = map.get(language);
            if (result == null) {
                switch (language) {
                    case "en":
                        result = map.get("us");
                        break;
                    default:
                        result = map.get("cn");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // 设置网络代理环境
    public static void setNetWorkProxyEnv(NetWorkEnvConstants env) {
        AppInfoData.setNetWorkEnvConstants(env);
    }

    public EasyPermission getPermission() {
        return permission;
    }
    public void setPermission(EasyPermission permission) {
        this.permission = permission;
    }

    public String[] getSdkFirstRequestUrlsForProduce() {
        return sdkFirstRequestUrlsForProduce;
    }

    public void setSdkFirstRequestUrlsForProduce(String[] sdkFirstRequestUrlsForProduce) {
        this.sdkFirstRequestUrlsForProduce = sdkFirstRequestUrlsForProduce;
    }

    public String[] getSdkFirstRequestUrlsForTest() {
        return sdkFirstRequestUrlsForTest;
    }

    public void setSdkFirstRequestUrlsForTest(String[] sdkFirstRequestUrlsForTest) {
        this.sdkFirstRequestUrlsForTest = sdkFirstRequestUrlsForTest;
    }

    private String[] sdkFirstRequestUrlsForProduce;

    private String[] sdkFirstRequestUrlsForTest;

    public boolean isOpenAppCheckUpdate() {
        return isOpenAppCheckUpdate;
    }
    public void setOpenAppCheckUpdate(boolean openAppCheckUpdate) {
        isOpenAppCheckUpdate = openAppCheckUpdate;
    }

    public boolean isGetFirstRequestSuccess() {
        return isGetFirstRequestSuccess;
    }

    public void setGetFirstRequestSuccess(boolean getFirstRequestSuccess) {
        isGetFirstRequestSuccess = getFirstRequestSuccess;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Splits the MAC text on every run of non-digit characters and sums the numeric parts, so hex
     * letters act as separators. For example, "02:00:00:00:00:00" sums to 2 and is kept, while
     * "00:00:00:00:00:00" sums to 0 and is replaced by the device IMEI.
     */
    public String getBJMGFMac(Context context){
        String tempStr = Utility.getMac(context);
        if(tempStr != ""){
            String[] macs = tempStr.split("\\D+");
            int no0 = 0;//各段数字之和
            for (int i = 0; i < macs.length; i++) {
                if (!macs[i].equals("")) {
                    if (Integer.parseInt(macs[i]) != 0){
                        no0 += Integer.parseInt(macs[i]);
                    }
                }
            }
            if (no0 == 0){
                tempStr = Utility.getDeviceIMEI(context);
            }
        }
        return tempStr;
    }

    /**
     * 获取trykey用来判断不同设备游客登录
     * @return String Mac地址/uuid
     */
    public String getTryKey(Context context){
        String tempStr ="";
        // Below API 21 the MAC address is used. From API 21 on, the "uuid" preference is used,
        // which is "" if it was never stored.
        if(Build.VERSION.SDK_INT < 21){
            tempStr = Utility.getMac(context);
        }else{
            tempStr = SpUtil.getStringValue(context,"uuid","");
        }
        LogProxy.d(TAG,"tempStr="+tempStr);
        return tempStr;
    }

    /**
     * 获取trykey：优先读取SD卡配置，其次GAID，最后旧trykey
     * @return String trykey
     */
    public String getNewTryKey(Context context){

        // Lookup order is "trykey" from the SD-card config, then the stored GAID preference, then
        // dealOldTrykey.
        String tempStr = AccountSDFileUtil.getInstance().dealSDKInfo(context, "trykey");
        if (TextUtils.isEmpty(tempStr)) {
            tempStr = SpUtil.getStringValue(context, "GET_GAID_TASK_FOR_GOOGLE_PLAY_SERVERICES", "");
            if (TextUtils.isEmpty(tempStr)) {
                tempStr = dealOldTrykey(context);
            }
            // Runs only when the SD config gave nothing. Whichever fallback value was found, even
            // "", is written to both the SD config and the "trykey" preference, so a later call
            // can pick it up at the first step.
            AccountSDFileUtil.getInstance().forceSaveSDKConfigForKey(context, "trykey", tempStr);
            SpUtil.setStringValue(context, "trykey", tempStr);
        }

        LogProxy.d(TAG, "tryKey=" + tempStr);
        return tempStr;
    }

    private String dealOldTrykey(Context context) {
        String tempStr = "";
        // Only app id "63001" on an API level below 21 takes the MAC. Every other case reads the
        // "uuid" preference.
        if (AppInfoData.appId.equals("63001") && Build.VERSION.SDK_INT < 21) {
            tempStr = Utility.getMac(context);
        } else {
            tempStr = SpUtil.getStringValue(context, "uuid", "");
        }
        return tempStr;
    }

    public int getScreenOrientation(){
        return AppInfoData.getScreenOrientation();
    }

    public PassPort getCurrentPassPort() {
        return currentPassPort;
    }
    public void setCurrentPassPort(PassPort currentPassPort) {
        this.currentPassPort = currentPassPort;
    }

    private String serviceSdkDomain;

    public String getServiceSdkDomain() {
        return serviceSdkDomain;
    }

    public void setServiceSdkDomain(String serviceSdkDomain) {
        this.serviceSdkDomain = serviceSdkDomain;
    }


    //错误码回调
    private ErrorCodeAction errorCodeAction;
    /**
     * 异常地方提示框
     */
    public void showDialogForNetworkError(Context context, String message) {
        // Both choice callbacks are empty, so unlike dealErrorCode no action runs from this
        // dialog.
        TipsDialogUtil.getInstance().showBaseDialog(context,
                Utility.getString("ft_foundation_wran_title", context),
                message, Utility.getString("ft_foundation_sdk_dock_dialog_btn_ok_str", context), "");
        TipsDialogUtil.getInstance().setChoiceButton(new TipsDialogUtil.ChoiceButton() {
            @Override
            public void postiveChoice() {
            }

            @Override
            public void negativeChoice() {
            }
        });
    }

    /**
     * Stores the action in the shared field before delegating, so the three-argument overload acts
     * on it. A later three-argument call that brings no new action reuses whatever action is still
     * stored.
     */
    public void dealErrorCode(final Context context, String message, int code, ErrorCodeAction errorCodeAction) {
        this.errorCodeAction = errorCodeAction;
        dealErrorCode(context, message, code);

    }

    public void dealErrorCode(final Context context, String message, int code) {
        // Code 37000 is checked before the range test, so it shows nothing and only runs and
        // clears the stored action.
        if (code == 37000) {
            if (this.errorCodeAction != null) {
                this.errorCodeAction.doAction();
                this.errorCodeAction = null;
            }
            return;
        }
        // Codes up to 500000 show a toast and run the action at once. Larger codes show a dialog
        // and leave the action stored until the negative-choice callback runs it. For example, 404
        // gives a toast and 500001 gives a dialog.
        if (code <= 500000) {
            ToastUtil.showMessage(context, message, true);
            if (this.errorCodeAction != null) {
                this.errorCodeAction.doAction();
                this.errorCodeAction = null;
            }
        } else {
            TipsDialogUtil.getInstance().showBaseDialog(context,
                    Utility.getString("ft_foundation_wran_title", context),
                    message, Utility.getString("ft_foundation_sdk_dock_dialog_btn_ok_str", context), "");
            TipsDialogUtil.getInstance().setChoiceButton(new TipsDialogUtil.ChoiceButton() {
                @Override
                public void postiveChoice() {
                }

                @Override
                public void negativeChoice() {
                    // Reads the field itself, so it runs whichever action is stored when the
                    // callback fires. It then clears the field so that action fires only once.
                    if (errorCodeAction != null) {
                        errorCodeAction.doAction();
                        errorCodeAction = null;
                    }
                }
            });
        }

    }


    /**
     * @param env 1=测试环境，其他=正式环境
     */
    public void setServerEnv(int env) {
        // Only 1 selects TEST; 0, 2 or any other value selects PRODUCE.
        AppInfoData.setGlobalEnv(env == 1 ? EnvConstants.TEST : EnvConstants.PRODUCE);
        LogProxy.d(TAG, "App Env = " + AppInfoData.getGlobalEnv().toString() + "language code" + AppInfoData.getLanguageCode());
    }

    /**
     * 判断当前用户是否是Facebook/Google/Twitter/Naver
     */
    public boolean isCurrUserOtherPlatform() {
        boolean isUserOtherPlatform = false;
        if (BaseSdkTools.getInstance().getCurrentPassPort() == null) {
            return isUserOtherPlatform;
        }
        String accountName = BaseSdkTools.getInstance().getCurrentPassPort().getPp();
        LogProxy.i(TAG, "accountName = " + accountName);
        if (!StringUtility.isEmpty(accountName)) {
            // Compares the last three characters of the account name. "player@gg" gives "@gg" and
            // counts as another platform, while "player@t" gives "r@t" and does not.
            String postFix = accountName.substring(accountName.length() - 3, accountName.length());
            LogProxy.i(TAG, "postFix= " + postFix);
            if ("@fb".equals(postFix)
                    || "@gg".equals(postFix)
                    || "@wt".equals(postFix)
                    || "@nv".equals(postFix)) {
                isUserOtherPlatform = true;
            }
        }
        return isUserOtherPlatform;
    }

    /**
     * 判断当前帐号登录是否是试玩登录
     */
    public boolean isCurrUserTryPlay(Context context) {
        if (BaseSdkTools.getInstance().getCurrentPassPort() == null) {
            return false;
        }
        String account = BaseSdkTools.getInstance().getCurrentPassPort().getPp();
        LogProxy.i(TAG, "isCurrUserTryPlay : accountName = " + account);
        if (!StringUtility.isEmpty(account)) {
            // Guest accounts are recognised by a final "@t", as in "x123@t", checked on the last
            // two characters only.
            if (account.substring(account.length() - 2, account.length()).equals("@t")) {
                return true;
            }
        }
        return false;
    }

    public boolean getCurrUserPlatform(Context context, String value) {
        if (BaseSdkTools.getInstance().getCurrentPassPort() == null) {
            return false;
        }
        String account = BaseSdkTools.getInstance().getCurrentPassPort().getPp();
        LogProxy.i(TAG, "isCurrUserTryPlay : accountName = " + account);
        if (!StringUtility.isEmpty(account)) {
            if (account.substring(account.length() - 3, account.length()).equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据帐号后缀获取当前帐号类型名称
     */
    public String getCurrentPassportType(Context context) {
        //Self:我们的帐号注册的  Guest:游客  Facebook:Facebook SDK  Google:Google SDK  Naver:Naver SDK  Twitter:Twitter
        //默认是SELF类型
        String passportType = "Self";

        // Like the checks above, no current passport gives an empty result.
        if (BaseSdkTools.getInstance().getCurrentPassPort() == null) {
            return "";
        }
        String accountName = BaseSdkTools.getInstance().getCurrentPassPort().getPp();
        if (TextUtils.isEmpty(accountName)) {
            return "";
        }

        // The flag runs from the first "@" to the end. "abc@fb" gives "@fb", "a@b@fb" gives
        // "@b@fb", and a name with no "@" gives "". Both of the last two match no case and stay
        // "Self".
        int startIndex = accountName.indexOf("@");
        String accountFlag = "";
        if (startIndex > -1) {
            accountFlag = accountName.substring(startIndex, accountName.length());
        }
        LogProxy.d(TAG, "accountFlag:" + accountFlag);
        switch (accountFlag) {
            case "@fb": {
                passportType = "Facebook";
                break;
            }
            case "@gg": {
                passportType = "Google";
                break;
            }
            case "@nv": {
                passportType = "Naver";
                break;
            }
            case "@wt": {
                passportType = "Twitter";
                break;
            }
            case "@t": {
                //试玩
                passportType = "Guest";
                break;
            }
            default:
                break;
        }

        return passportType;
    }

    /**
     * 根据帐号后缀获取当前帐号类型code
     */
    public String getCurrentPassportTypeCode(Context context) {
        //5=我们的帐号注册的 17=游客 18=Facebook 19=Google 26=Naver 29=Twitter
        String passportTypeCode = "5";

        // Gives an empty result when no passport is set; the codes below have to stay aligned with
        // the names in getCurrentPassportType.
        if (BaseSdkTools.getInstance().getCurrentPassPort() == null) {
            return "";
        }
        String accountName = BaseSdkTools.getInstance().getCurrentPassPort().getPp();
        if (TextUtils.isEmpty(accountName)) {
            return "";
        }

        // Uses the same suffix extraction as getCurrentPassportType. For example, "abc@nv" gives
        // "26", and an account without a known suffix keeps "5".
        int startIndex = accountName.indexOf("@");
        String accountFlag = "";
        if (startIndex > -1) {
            accountFlag = accountName.substring(startIndex, accountName.length());
        }
        LogProxy.d(TAG, "accountFlag:" + accountFlag);
        switch (accountFlag) {
            case "@fb": {
                passportTypeCode = "18";
                break;
            }
            case "@gg": {
                passportTypeCode = "19";
                break;
            }
            case "@nv": {
                passportTypeCode = "26";
                break;
            }
            case "@wt": {
                passportTypeCode = "29";
                break;
            }
            case "@t": {
                //试玩
                passportTypeCode = "17";
                break;
            }
            default:
                break;
        }

        return passportTypeCode;
    }

    /**
     * 清除当前用户会话信息
     */
    public void clearSessionInfo(Context context) {
        // Resets the shared singleton's state, as the getters do. Emptying CURRENT_USERA_TOKEN is
        // what makes isAutoLogin return false afterwards.
        BaseSdkTools.getInstance().isCurrUserStatusOnLine = false;
        //再这里重置AppGameInfo
        AppGameInfo.getInstance().clearCurrGameInfo();
        BaseSdkTools.getInstance().setCurrentPassPort(null);
        SpUtil.setStringValue(context, "CURRENT_USERA_TOKEN", "");
    }

    /**
     * 生成帐号：3个小写字母 + 时间戳第10至13位 + 4位随机数
     */
    public String generateAccount() {
        try {
            String account = "";
            StringBuilder sb = new StringBuilder();
            int i = 0;
            // When it draws i, l or o (105, 108, 111), the loop retries without advancing i, so
            // exactly three letters from the other 23 are appended.
            while (i < 3) {
                int temp = generateNumber(97, 122);
                //跳过 i,l,o，避免字体上混淆
                if (temp == 105 || temp == 108 || temp == 111)
                    continue;
                char c = (char) temp;
                i++;
                sb.append(c);
            }

            String strEndX = System.currentTimeMillis() + "";
            // A 13-digit millisecond string keeps characters 9 to 12, which are its last four
            // digits: "1700000001234" gives "1234". A shorter string makes substring throw, and
            // the method returns "".
            strEndX = strEndX.substring(9, 13);
            // The result is three letters, four time digits and a number from 1000 to 9999, for
            // example "abc12345678", eleven characters in all.
            account = sb.append(strEndX).append(generateNumber(1000, 9999)).toString();
            return account;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 生成随机数
     */
    public int generateNumber(int min, int max) {//生成min~max之间的随机整数包括min、max
        Random random = new Random();
        // nextInt(max) gives 0 to max-1, which is then taken modulo the span size and offset by
        // min. For (97,122), 0..121 % 26 + 97 stays within 97..122. For (1000,9999), 0..9998 %
        // 9000 + 1000 stays within 1000..9999. Each call makes a fresh Random.
        int result = random.nextInt(max) % (max - min + 1) + min;
        return result;
    }


    /**
     * 是否自动登录
     */
    public boolean isAutoLogin(Context context) {
        // True whenever a non-empty token is stored under CURRENT_USERA_TOKEN; clearSessionInfo
        // empties that value.
        return !SpUtil.getStringValue(context, "CURRENT_USERA_TOKEN", "").equals("");
    }


    public CommunicatorCallback getCommunicatorCallback() {
        return communicatorCallback;
    }

    public void setCommunicatorCallback(CommunicatorCallback communicatorCallback) {
        this.communicatorCallback = communicatorCallback;
    }

    private CommunicatorCallback communicatorCallback;

    public int getNavigationBarHeight(Activity activity) {
        int height = 0;
        Resources resources = activity.getResources();
        // Reads the platform dimen navigation_bar_height and returns 0 when the resource is
        // absent, whether or not a bar is shown.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //获取NavigationBar的高度
            height = resources.getDimensionPixelSize(resourceId);
            Log.v("dbw", "Navi height:" + height);
            return height;
        }
        return 0;
    }

    public void initParams(Map<String, Object> params) {
        LogProxy.d(TAG, "initParams");
        // A null or empty map changes nothing. Otherwise the shared keys p1, p2, p3 and p7 are
        // applied first.
        if (params != null && params.size() > 0) {
            initParamsSame(params);
            //p6: twitter分享 consumerKey`consumerSecret
            String p6 = params.get("p6") == null ? "" : params.get("p6").toString();
            if (!TextUtils.isEmpty(p6)) {
                // Splits on backticks. "key`secret" sets both values, a value with one part sets
                // neither, and parts beyond the second are ignored.
                String[] arrP6 = p6.split("`");
                if (arrP6.length >= 2) {
                    AppInfoData.setTwitterConsumerKey(arrP6[0]);
                    AppInfoData.setTwitterConsumerSecret(arrP6[1]);
                }
            }
        }
    }

    public void initParamsKr(Map<String, Object> params) {
        LogProxy.d(TAG, "initParamsKr");

        //P1	AppID
        //P2	AppKey
        //P3	FacebookAppID
        //P5	韩国Naver初始化参数字段:CafeId`clientId`clientSecret`clientName
        //P6	OneStore支付key
        //P7	Google平台 serverClientId`payKey

        if (params != null && params.size() > 0) {
            initParamsSame(params);
            String p5 = params.get("p5") == null ? "" : params.get("p5").toString();
            if (!TextUtils.isEmpty(p5)) {
                String[] arrP5 = p5.split("`");
                // Naver needs all four backtick-separated parts, in the order CafeId, clientId,
                // clientSecret, clientName. With fewer parts, all four stay unset.
                if (arrP5.length >= 4) {
                    AppInfoData.setCafeId(arrP5[0]);
                    AppInfoData.setNaverAuthClientId(arrP5[1]);
                    AppInfoData.setNaverAuthClientSecret(arrP5[2]);
                    AppInfoData.setNaverAuthClientName(arrP5[3]);
                }
            }

            String p6 = params.get("p6") == null ? "" : params.get("p6").toString();
            // Stored as given, so a missing p6 sets the OneStore key to "".
            AppInfoData.setOneStorePayKey(p6);
        }
    }

    private void initParamsSame(Map<String, Object> params) {
        LogProxy.d(TAG, "current params:" + JSON.toJSONString(params.keySet()));
        // String.valueOf turns a missing p1, p2 or p3 into the text "null" rather than an empty
        // value.
        String appId = String.valueOf(params.get("p1"));
        AppInfoData.setAppId(appId);

        String appKey = String.valueOf(params.get("p2"));
        AppInfoData.setAppKey(appKey);
        String facebookAppId = String.valueOf(params.get("p3"));
        AppInfoData.setFacebookAppId(facebookAppId);

        // p7 needs at least two backtick parts: the server client id first, then the pay key.
        String p7 = params.get("p7") == null ? "" : params.get("p7").toString();
        if (!TextUtils.isEmpty(p7)) {
            String[] arrP7 = p7.split("`");
            if (arrP7.length >= 2) {
                AppInfoData.setGoogleServerClientId(arrP7[0]);
                AppInfoData.setGooglePayKey(arrP7[1]);
            }
        }
    }

    public boolean getIsCloseOtherLogin(Context context) {
        // An unset or empty value and "1" keep third-party login on, so the method returns false.
        // Any other value, such as "0", returns true.
        String isOpenThirdLogin = AppInfoData.getIsOpenThirdLogin();
        LogProxy.d(TAG, "is open third login: " + isOpenThirdLogin);
        //如果不传，默认无此项，正常使用三方登录
        if (TextUtils.isEmpty(isOpenThirdLogin)) {
            return false;
        } else {
            //如果为空字符串或者1,代表正常使用三方登录
            if (TextUtils.isEmpty(isOpenThirdLogin) || "1".equals(isOpenThirdLogin)) {
                return false;
            } else {
                //其他值,关闭三方登录模块
                return true;
            }
        }
    }

    /**
     * 检测文件读写权限
     */
    public boolean checkFilePermissions(Context context) {
        try {
            // Both read and write external storage must be granted. Any exception reports false.
            int readPermissions = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermissions = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return readPermissions == PackageManager.PERMISSION_GRANTED && writePermissions == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isRNSdkRunning() {
        return isRNSdkRunning;
    }

    public void setRNSdkRunning(boolean RNSdkRunning) {
        LogProxy.d(TAG, "setRNSdkRunning = " + RNSdkRunning);
        isRNSdkRunning = RNSdkRunning;
    }

    private OnExtraDockClickListener onExtraDockClickListener;

    public OnExtraDockClickListener getOnExtraDockClickListener() {
        return onExtraDockClickListener;
    }

    public void setOnExtraDockClickListener(OnExtraDockClickListener onExtraDockClickListener) {
        this.onExtraDockClickListener = onExtraDockClickListener;
    }

    public int[] getTimeArray(String timeMillis) {
        // Falls back to {2020, 1, 1} when timeMillis is not a number. Calendar.MONTH is
        // zero-based, so a March timestamp puts 2 in arr[1] while the fallback holds 1. The
        // default time zone is used.
        int[] arr = {2020, 1, 1};
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.valueOf(timeMillis));
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
            int day = calendar.get(Calendar.DATE);
            arr[0] = year;
            arr[1] = month;
            arr[2] = day;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arr;
    }

    /**
     * 记录激活时间
     */
    public void setActiveTime(Context context){
        // The stored string is what isShowRequestReadAndWritePermissionDialog later parses with
        // the pattern yyyy-MM-dd HH:mm:ss.
        String currentTime = DateUtil.getCurrentTime();
        SpUtil.setStringValue(context, "FIRST_ACTIVE_TIME", currentTime);
    }

    /**
     * 启动时间：只能天为单位，只存最后一次
     */
    private void setStartTime(Context context){
        // Only the day string is stored, and it replaces the previous one.
        String currentTime = DateUtil.getCurrentDay();
        SpUtil.setStringValue(context, "FIRST_START_TIME", currentTime);
    }
/**
 * 激活时间距离现在（不足一天的部分）大于等于2小时，就请求读写权限；之后每天第一次启动时请求
 */
public boolean isShowRequestReadAndWritePermissionDialog(Context context) {
    try {
        String currentTime = DateUtil.getCurrentTime();
        String preActiveTime = SpUtil.getStringValue(context, "FIRST_ACTIVE_TIME", "");
        LogProxy.i(TAG, " preActiveTime = " + preActiveTime);
        // If a parse fails, the dates left unparsed keep the instants they were created at, so
        // diff is about 0 and hours is 0. That happens for an unset active time and for the
        // day-only string written below.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date = new Date();
        Date date2 = new Date();
        try {
            date = simpleDateFormat.parse(preActiveTime);
            date2 = simpleDateFormat.parse(currentTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //获取相隔毫秒数
        long diff = date2.getTime() - date.getTime();
        long days = diff / (1000 * 60 * 60 * 24);
        // hours is the remainder after whole days. Two days and three hours gives days 2 and hours
        // 3, so the method returns true; one day and one hour gives hours 1 and falls through.
        long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        if (hours >= 2) {
            SpUtil.setStringValue(context, "PERMISSION_ACTIVE_FLAG_KEY", "1");
            // Replacing the full time with a day-only string makes later parses fail. Later calls
            // therefore take the else branch, which prompts at most once per day through
            // FIRST_START_TIME.
            SpUtil.setStringValue(context, "FIRST_ACTIVE_TIME", DateUtil.getCurrentDay());
            return true;
        } else {
            //看看是否距离现在不同天了
            if (!preActiveTime.equals(DateUtil.getCurrentDay())) {
                //是否显示过激活弹窗
                String activeFlag = SpUtil.getStringValue(context, "PERMISSION_ACTIVE_FLAG_KEY", "");
                // Daily prompting starts only once the flag set above exists; without it the
                // method returns false.
                if (!TextUtils.isEmpty(activeFlag)) {
                    String startTime = SpUtil.getStringValue(context, "FIRST_START_TIME", "");
                    if (TextUtils.isEmpty(startTime)) {
                        setStartTime(context);
                        return true;
                    } else {
                        try {
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                                date = formatter.parse(startTime);
                                date2 = formatter.parse(DateUtil.getCurrentDay());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        //比较day
                        boolean judge = date.before(date2);
                        if (judge) {
                            setStartTime(context);
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            }
            return false;
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
    return false;
}

    /**
     * 启动时间,每天第一次读写权限的弹窗
     */
    public boolean isShowRequestReadAndWritePermissionDialogV2(Context context) {
        try {
            String startTime2 = SpUtil.getStringValue(context, "FIRST_START_TIME", "");
            // An empty start day means no day was recorded yet, so today is stored and the method
            // prompts.
            if (TextUtils.isEmpty(startTime2)) {
                setStartTime(context);
                return true;
            } else {
                try {
                    Date dateTime1 = new Date();
                    Date dateTime2 = new Date();
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    dateTime1 = formatter.parse(startTime2);
                    dateTime2 = formatter.parse(DateUtil.getCurrentDay());
                    //比较day
                    boolean judge = dateTime1.before(dateTime2);
                    if (judge) {
                        setStartTime(context);
                        return true;
                    } else {
                        return false;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置rn模式开关
     */
    public void setOpenRNModeSwitch(Context context, String val){
        // Persists val unchanged under IS_OPEN_RN_MODE. Nothing in this class reads that key back.
        SpUtil.setStringValue(context,"IS_OPEN_RN_MODE",val);
    }

}
