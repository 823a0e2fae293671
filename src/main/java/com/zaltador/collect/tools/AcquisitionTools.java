/*
 * Acts as the common entry point through which SDK code reports collection data. Each reporting
 * method checks a gate, packs its arguments with app-wide values from AppInfoData and the current
 * passport from BaseSdkTools into an info object, and hands that object to the matching
 * ZaltadorCollect method. Most reporting methods require ZaltadorCollect's isOpenCollect flag. The
 * register, login and recharge event methods check AppInfoData's close-sdk-event value instead,
 * and the self-view and network-interface methods consult Utils lookups. Methods wrapped in try
 * blocks print any Exception and swallow it, so those reporting failures never reach the caller.
 */
package com.zaltador.collect.tools;

import android.content.Context;
import android.text.TextUtils;

import com.zaltador.collect.ZaltadorCollect;
import com.zaltador.collect.config.ViewConstants;
import com.zaltador.collect.info.impl.ActivateInfo;
import com.zaltador.collect.info.impl.CreateInfo;
import com.zaltador.collect.info.impl.EventInfo;
import com.zaltador.collect.info.impl.GameLoginInfo;
import com.zaltador.collect.info.impl.NetWorkConsumeInfo;
import com.zaltador.collect.info.impl.NetWorkErrorInfo;
import com.zaltador.collect.info.impl.SDKLoginInfo;
import com.zaltador.collect.info.impl.StartInfo;
import com.zaltador.collect.utils.Utils;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.obbedex.ft_logger.LogProxy;

import java.util.Map;

/**
 * <p>
 * <p>Package:        com.zaltador.collect.tools</p>
 * <p>FileName:        AcquisitionTools</p>
 * <p>Description: (转集成收集数据的中间类)</p>
 */
public class AcquisitionTools {
    /**
     * Shared instance, created lazily by getInstance and never replaced afterwards.
     */
    private static AcquisitionTools acquisitionTools;
    private static final String TAG = "AcquisitionTools_TAG";

    public static AcquisitionTools getInstance() {
        // The outer null check skips locking once the instance exists. The inner check, made while
        // holding the class lock, stops two threads that both saw null from each creating their
        // own instance.
        if (acquisitionTools == null) {
            synchronized (AcquisitionTools.class) {
                if (acquisitionTools == null) acquisitionTools = new AcquisitionTools();
            }
        }
        return acquisitionTools;
    }

    /**
     * 游戏账号登陆
     * @param gameLoginInfo
     */
    public void collectGameLogin(Context context, GameLoginInfo gameLoginInfo) {
        // Everything below runs inside one try block. An exception thrown by the getters or by
        // ZaltadorCollect, including one from a null gameLoginInfo, is logged with its message and
        // printed but is not rethrown.
        try {
            LogProxy.i(TAG, "collect game login");
            // The SDK version is logged before the gate, so it appears even while collection is
            // off.
            LogProxy.i(TAG, AppInfoData.getVersion());
            if (ZaltadorCollect.getInstance().isOpenCollect) {
                LogProxy.i(TAG, "game login"
                        + "serverId = " + gameLoginInfo.getServerId() + "roleid=" + gameLoginInfo.getRoleId()
                        + "rolelevel=" + gameLoginInfo.getRoleLevel() + "roleName ="
                        + gameLoginInfo.getRoleName() + " profession ="
                        + gameLoginInfo.getRoleProfession() + "sdkVersion ="
                        + AppInfoData.getVersion() + "unionName ="
                        + gameLoginInfo.getUnionName() + "unionId = " + gameLoginInfo.getUnionId()
                        + "userId = " + gameLoginInfo.getUserId());
                // The caller's GameLoginInfo is forwarded unchanged; the long log line above only
                // reads its fields.
                ZaltadorCollect.getInstance().collectGameLogin(context,gameLoginInfo);
            }
        } catch (Exception e) {
            LogProxy.e(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 平台登陆
     *
     * @param loginType
     */
    public void collectSDKLogin(Context context, String loginType) {
        try {
            if (ZaltadorCollect.getInstance().isOpenCollect) {
                // The passport is null when no user is current. The log line and the user id then
                // fall back to an empty string.
                PassPort useLoginPassPort = BaseSdkTools.getInstance().getCurrentPassPort();
                LogProxy.i(TAG, "collect SDK Login");
                LogProxy.i(TAG, "type=" + loginType + "currentSdkVersion=" + AppInfoData.getVersion()
                        + ",userId=" + (useLoginPassPort != null ? useLoginPassPort.getUid() : ""));
                SDKLoginInfo sdkLoginInfo = new SDKLoginInfo();
                sdkLoginInfo.setSdkVersion(AppInfoData.getVersion());
                sdkLoginInfo.setLoginType(loginType);
                sdkLoginInfo.setUserId(useLoginPassPort != null ? useLoginPassPort.getUid() : "");
                // The info object and the passport's getPp value are passed to ZaltadorCollect as
                // separate arguments.
                ZaltadorCollect.getInstance().collectSDKLogin(context,sdkLoginInfo,useLoginPassPort.getPp());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 集成激活收集
     */
    public void collectActivate(Context context) {
        try {
            if (ZaltadorCollect.getInstance().isOpenCollect) {
                LogProxy.i(TAG, "collect activate");
                LogProxy.i(TAG, "collectActivate,sdkversion=" + AppInfoData.getVersion() + ",gameCode=" + AppInfoData.getProductId() + ",channel=" + AppInfoData.getChannel() + ",adcode=" + AppInfoData.getAdCode());
                // The version string fills two of the five ActivateInfo constructor arguments; the
                // other three are the product id, channel and ad code from AppInfoData.
                ZaltadorCollect.getInstance().collectActivate(context,new ActivateInfo(AppInfoData.getProductId(), AppInfoData.getChannel(), AppInfoData.getAdCode(), AppInfoData.getVersion(), AppInfoData.getVersion()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void colStart(Context context) {
        try {
            if (ZaltadorCollect.getInstance().isOpenCollect) {
                PassPort currentPassPort = BaseSdkTools.getInstance().getCurrentPassPort();
                LogProxy.i(TAG, "collect start");
                LogProxy.i(TAG, "collectstart,sdkversion=" + AppInfoData.getVersion() + ",gameCode="
                        + AppInfoData.getProductId() + ",channel=" + AppInfoData.getChannel() + ",adcode=" + AppInfoData.getAdCode()
                        + "uid = " + (currentPassPort != null ? currentPassPort.getUid() : ""));
                // StartInfo receives only the user id and the SDK version. The user id is an empty
                // string when no passport is current.
                ZaltadorCollect.getInstance().collectStart(context,new StartInfo(currentPassPort != null ? currentPassPort.getUid() : "", AppInfoData.getVersion()));
            }
        } catch (Exception e) {
            // Unlike most catch blocks here, the exception message is logged at info level before
            // the stack trace is printed.
            LogProxy.i(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 创角
     *
     * @param serverId
     * @param roleId
     */
    public void createRole(Context context, String serverId, String roleId) {
        try {
            // Role creation is skipped entirely when no passport is current, because the user id
            // below is read directly from that passport.
            if (ZaltadorCollect.getInstance().isOpenCollect && BaseSdkTools.getInstance().getCurrentPassPort() != null) {
                LogProxy.i(TAG, "Create Role");
                LogProxy.i(TAG, "create role ," + "serverId=" + serverId + "roleId=" + roleId + ",userId=" + BaseSdkTools.getInstance().getCurrentPassPort().getUid());

                ZaltadorCollect.getInstance().collectCreateRole(context,new CreateInfo(BaseSdkTools.getInstance().getCurrentPassPort().getUid()
                        , serverId, roleId
                        , AppInfoData.getVersion()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 网络消费数据
     */
    public void collectNetWorkConsume(Context context, String type,String userId, long amount) {
        try {
            if (ZaltadorCollect.getInstance().isOpenCollect) {
                // The amount is turned into its decimal string, so 1500 becomes "1500".
                // NetWorkConsumeInfo receives userId before type, the reverse of this method's
                // parameter order.
                ZaltadorCollect.getInstance().collectNetWorkConsume(context,new NetWorkConsumeInfo(userId,type,String.valueOf(amount)));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 集成sdk
     */
    public void onPause(Context context) {
        try {
            if (ZaltadorCollect.getInstance().isOpenCollect) {
                // Lifecycle calls are forwarded only while collection is open; otherwise they are
                // dropped without any log.
                ZaltadorCollect.getInstance().onPause(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onresume
     */
    public void onResume(Context context) {
        try {
            if (ZaltadorCollect.getInstance().isOpenCollect) {
                ZaltadorCollect.getInstance().onResume(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 请求接口失败时，通过网络错误接口上传
     *
     * @param requestUrl
     * @param param
     * @param errorType
     * @param response
     */
    public void collectNetWorkError(Context context, String requestUrl, String param, String errorType, String response) {
        try {
            if (ZaltadorCollect.getInstance().isOpenCollect) {
                PassPort currentPassPort = BaseSdkTools.getInstance().getCurrentPassPort();
                // A response containing "html>" is replaced by the error type. For response
                // "<html>…</html>" and errorType "timeout", the stored response becomes "timeout".
                // A null or empty response passes through unchanged.
                if (!TextUtils.isEmpty(response) && response.contains("html>")) {
                    response = errorType;
                }
                // Argument order matters here: param comes before requestUrl. The user id is empty
                // when no passport is current.
                NetWorkErrorInfo netWorkErrorInfo = new NetWorkErrorInfo(param, requestUrl, errorType, AppInfoData.getVersion(), currentPassPort != null ? currentPassPort.getUid() : "", response);
                ZaltadorCollect.getInstance().collectNetWorkError(context, netWorkErrorInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求接口失败时，通过网络错误接口上传,带额外参数
     *
     * @param requestUrl
     * @param param
     * @param errorType
     * @param response
     * @param extras
     */
    public void collectNetWorkError(Context context, String requestUrl, String param, String errorType, String response, Map<String, String> extras) {
        try {
            if (ZaltadorCollect.getInstance().isOpenCollect) {
                PassPort currentPassPort = BaseSdkTools.getInstance().getCurrentPassPort();
                // The same HTML replacement as the overload without extras is applied before the
                // extras are read.
                if (!TextUtils.isEmpty(response) && response.contains("html>")) {
                    response = errorType;
                }
                // Only the ext1 and ext3 keys are read, and any other entries are ignored. A
                // missing key leaves that field null.
                String ext1 = extras.get("ext1");
                String ext3 = extras.get("ext3");
                NetWorkErrorInfo netWorkErrorInfo = new NetWorkErrorInfo(param, requestUrl, errorType, AppInfoData.getVersion(), currentPassPort != null ? currentPassPort.getUid() : "", response
                        , ext1, ext3);
                ZaltadorCollect.getInstance().collectNetWorkError(context,netWorkErrorInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收集广告点击
     */
    public void collectAdGift(Context context, String moduleId, String pageId, String buttonId) {
        // This line is written before the gate, so it appears even when collection is off. The
        // line inside the gate marks that an event is actually being built.
        LogProxy.i(TAG, "collect adgift ");
        try {
            if (ZaltadorCollect.getInstance().isOpenCollect) {
                LogProxy.i(TAG, "collect adgift ing ");
                LogProxy.i(TAG, "moduleId=" + moduleId + ",pageId=" + pageId + ",buttonId=" + buttonId + ",userId=" + BaseSdkTools.getInstance().getCurrentPassPort().getUid());
                EventInfo eventInfo = new EventInfo();
                eventInfo.setEd(moduleId);
                eventInfo.setEb(buttonId);
                eventInfo.setEp(pageId);
                eventInfo.setUserId(BaseSdkTools.getInstance().getCurrentPassPort().getUid());
                eventInfo.setSdkVersion(AppInfoData.getVersion());
                // Only this method sets the product id on its event; the other events built in
                // this class do not.
                eventInfo.setPd(AppInfoData.getProductId());
                ZaltadorCollect.getInstance().collectEvent(context,eventInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 收集注册的点击事件
     *
     * @param context
     * @param activityName 点击事件的页面
     * @param buttonName   注册按钮
     * @param userName     用户名
     */
    public void collectAccountRegisterAndLoginClickEvent(Context context, String activityName, String buttonName, String userName) {
        LogProxy.i(TAG, "collect collectAccountRegisterAndLoginClickEvent ");

        // Events are sent only when the close-sdk-event value is empty or exactly "0". Any other
        // value, for example "1", returns before an event is built. This overload does not check
        // isOpenCollect.
        if (!TextUtils.isEmpty(AppInfoData.getCloseSdkEvent()) && !AppInfoData.getCloseSdkEvent().equals("0")) {
            return;
        }

        EventInfo regClickInfo = new EventInfo();
        regClickInfo.setEp(activityName);
        regClickInfo.setEb(buttonName);
        // The event type is fixed to "sdk", the same as in the overload that also carries an error
        // message.
        regClickInfo.setEd("sdk");
        regClickInfo.setAu(userName);
        regClickInfo.setSdkVersion(AppInfoData.getVersion());
        ZaltadorCollect.getInstance().collectEvent(context,regClickInfo);
    }

    /**
     * 收集注册界面的失败登录参数
     * @param context
     * @param activityName
     * @param buttonName
     * @param userName
     * @param errorMsg
     */
    public void collectAccountRegisterAndLoginClickEvent(Context context, String activityName, String buttonName, String userName,String errorMsg) {
        LogProxy.i(TAG, "collect collectAccountRegisterAndLoginClickEvent ");

        // The gate is the same as in the four-argument overload, so both variants are switched on
        // and off together.
        if (!TextUtils.isEmpty(AppInfoData.getCloseSdkEvent()) && !AppInfoData.getCloseSdkEvent().equals("0")) {
            return;
        }

        EventInfo regClickInfo = new EventInfo();
        regClickInfo.setEp(activityName);
        regClickInfo.setEb(buttonName);
        regClickInfo.setEd("sdk");
        regClickInfo.setAu(userName);
        // The error message is the only field added beyond the four-argument overload.
        regClickInfo.setEone(errorMsg);

        regClickInfo.setSdkVersion(AppInfoData.getVersion());
        ZaltadorCollect.getInstance().collectEvent(context,regClickInfo);
    }
    
    /**
     * 收集充值界面的行为
     *
     * @param context
     * @param activityName
     * @param buttonName
     * @param userId
     */
    public void collectRechargeBehavior(Context context, String activityName, String buttonName, String userId) {
        LogProxy.i(TAG, "collect collectRechargeBehavior ");
        // The gate is the same as for the register and login click events.
        if (!TextUtils.isEmpty(AppInfoData.getCloseSdkEvent()) && !AppInfoData.getCloseSdkEvent().equals("0")) {
            return;
        }

        EventInfo regClickInfo = new EventInfo();
        regClickInfo.setEp(activityName);
        regClickInfo.setEb(buttonName);
        // Recharge events use the fixed type "and_zf" instead of "sdk". The userId argument goes
        // into the same setter that the other methods fill with a user name.
        regClickInfo.setEd("and_zf");
        regClickInfo.setAu(userId);
        regClickInfo.setSdkVersion(AppInfoData.getVersion());
        ZaltadorCollect.getInstance().collectEvent(context,regClickInfo);
    }

    /**
     * 收集自sdk点击事件(需要在暴露点击事件时便设置好pageName+buttonName)
     *
     * @param context
     * @param pageName   点击事件的页面
     * @param buttonName   注册按钮
     * @param userName     用户名
     */
    public void collectSelfSdkViewEvent(Context context, String pageName, String buttonName, String userName) {
        LogProxy.i(TAG, "collect collectSelfSdkViewEvent ");

        //先找配置表 ，如果时间打开再收集
        if (Utils.isOpenSdkViewEvent(context,pageName)) {
            // Sending depends only on the per-page lookup in Utils. Neither isOpenCollect nor the
            // close-sdk-event value is checked here.
            EventInfo regClickInfo = new EventInfo();
            regClickInfo.setEp(pageName);
            regClickInfo.setEb(buttonName);
            regClickInfo.setEd("sdk");
            regClickInfo.setAu(userName);
            regClickInfo.setSdkVersion(AppInfoData.getVersion());
            ZaltadorCollect.getInstance().collectEvent(context,regClickInfo);
        }
    }

    /**
     * 收集sdk网络接口的请求 url是接口链接地址，自动截取出接口name作为key进行查找配置表，若匹配  ，则收集数据
     * @param context
     * @param buttonName 接口错误结果
     * @param userName   用户名
     * @param url   请求接口的网络地址
     */
    public void collectSdkSelfNetWorkInterfacesRequest(Context context, String url,String buttonName, String userName) {
        try {
            LogProxy.i(TAG, "collect collectSdkSelfNetWorkRequest");
            // A null or empty url returns before any parsing, so no event is sent.
            if (TextUtils.isEmpty(url)) return;
            String interfaceName;
            if (url.indexOf("?") > -1) {
                String urlNotParam = url.substring(0, url.indexOf("?"));
                interfaceName = url.substring(urlNotParam.lastIndexOf("/") + 1, urlNotParam.length());
            } else {
                interfaceName = url.substring(url.lastIndexOf("/") + 1, url.length());
            }
            LogProxy.d(TAG, "interfaceName:" + interfaceName);

            // The extracted name is both the key looked up in Utils and the value passed to setEp
            // on the event.
            if (Utils.isOpenSdkNetworkInterface(context,interfaceName)) {
                EventInfo regClickInfo = new EventInfo();
                regClickInfo.setEp(interfaceName);
                regClickInfo.setEb(buttonName);
                regClickInfo.setEd("sdk");
                regClickInfo.setAu(userName);
                regClickInfo.setSdkVersion(AppInfoData.getVersion());
                ZaltadorCollect.getInstance().collectEvent(context,regClickInfo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 直接上传事件数据
     *
     * @param context
     * @param eventType
     * @param activityName
     * @param buttonName
     * @param userName
     */
    public void collectEvent(Context context, String eventType, String activityName, String buttonName, String userName) {
        LogProxy.i(TAG, "collect event ");
        // No gate is applied here. The event is sent whatever isOpenCollect or the close-sdk-event
        // value say, and any exception reaches the caller.
        EventInfo regClickInfo = new EventInfo();
        regClickInfo.setEp(activityName);
        regClickInfo.setEb(buttonName);
        regClickInfo.setEd(eventType);
        regClickInfo.setSdkVersion(AppInfoData.getVersion());
        regClickInfo.setAu(userName);
        ZaltadorCollect.getInstance().collectEvent(context,regClickInfo);
    }


    /**
     * 通过错误码收集注册失败
     * @param context
     * @param errorRes
     * @param userName
     */
    public void collectErrorToEventHelper(Context context, int errorRes, String userName){
        LogProxy.i(TAG, "collect  error to event ,requestEvent:" + errorRes);

        // Only codes 3, 8, 43, 84, 85, 93 and 94 produce an event; any other code does nothing.
        // Code 3 reports on the register page and code 8 on the login page. The remaining five
        // codes share the splash page and one generic failure button name, so their reports look
        // identical.
        switch (errorRes) {
            case 3:
                collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_account_register_page", ViewConstants.sdk_event_failure,userName);
                break;
            case 8:
                collectAccountRegisterAndLoginClickEvent(context, "bjmgf_sdk_account_login_page", ViewConstants.sdk_event_failure,userName);
                break;

            case 43:  //游客登录
            case 84:  //facebook登录
            case 85:  //google登录
            case 93:  //twitter登录
            case 94:  //naver登录
                // Every report from this method still passes through the close-sdk-event gate of
                // the called overload.
                collectAccountRegisterAndLoginClickEvent(context, ViewConstants.bjmgf_sdk_splash_page, ViewConstants.sdk_event_failure,userName);
                break;
        }
    }

    /**
     * 记录登陆失败（专对用于明确的事件点）
     * @param context
     * @param errorRes
     * @param userName
     */
    public static void collectLoginErrors(Context context, int errorRes, String userName){
        // This method handles the same codes as collectErrorToEventHelper. Here, though, each
        // splash-page code gets its own failure button constant, so a guest failure and a
        // social-login failure can be told apart. Because the method is static, it reaches the
        // instance through getInstance.
        switch (errorRes) {
            case 3:
                getInstance().collectAccountRegisterAndLoginClickEvent(context, ViewConstants.bjmgf_sdk_account_register_page, ViewConstants.sdk_event_failure,userName);
                break;
            case 8:
                getInstance().collectAccountRegisterAndLoginClickEvent(context, ViewConstants.bjmgf_sdk_account_login_page, ViewConstants.sdk_event_failure,userName);
                break;
            case 43:  //游客登录
                getInstance().collectAccountRegisterAndLoginClickEvent(context, ViewConstants.bjmgf_sdk_splash_page, ViewConstants.sdk_event_guest_failure,userName);
                break;
            case 84:  //facebook登录
                getInstance().collectAccountRegisterAndLoginClickEvent(context, ViewConstants.bjmgf_sdk_splash_page, ViewConstants.sdk_event_Facebook_failure,userName);
                break;
            case 85:  //google登录
                getInstance().collectAccountRegisterAndLoginClickEvent(context, ViewConstants.bjmgf_sdk_splash_page, ViewConstants.sdk_event_google_failure,userName);
                break;
            case 93:  //twitter登录
                getInstance().collectAccountRegisterAndLoginClickEvent(context, ViewConstants.bjmgf_sdk_splash_page, ViewConstants.sdk_event_twitter_failure,userName);
                break;
            case 94:  //naver登录
                getInstance().collectAccountRegisterAndLoginClickEvent(context, ViewConstants.bjmgf_sdk_splash_page, ViewConstants.sdk_event_naver_failure,userName);
                break;
        }
    }

}
