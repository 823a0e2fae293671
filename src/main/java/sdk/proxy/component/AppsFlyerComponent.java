/*
 * Reports app events to the AppsFlyer SDK and mirrors each one into the router's collection
 * pipeline through updateCollectEvent, which fills one shared CollectInfo and hands it to
 * CollectionHelper. initApplication reads the AppsFlyer key, revenue multiplier and currency from
 * params and starts the SDK with a listener that only logs; later calls use that state. Payment
 * completion flows from zhifuFinish, which records the sandbox flag and scales the amount, into
 * trackPurchaseEvent. In-game events arriving as params go either to subsPurchase or to
 * trackSelfDefine, and lifecycle hooks such as createRole and enterGame become named self-defined
 * events.
 */
package sdk.proxy.component;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.appsflyer.AppsFlyerLib;
import com.dratetor.proxy.utils.StringUtil;
import com.dratetor.router.component.OverseasAdServiceComponent;
import com.dratetor.router.helper.CollectionHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.CollectInfo;
import com.dratetor.router.model.PurchaseInfo;
import com.dratetor.router.protocol.function.AppsflyerProtocol;
import sdk.protocol.model.Params;

import java.util.HashMap;
import java.util.Map;

/**
 * AppsFlyer统计
 */

public class AppsFlyerComponent extends OverseasAdServiceComponent implements AppsflyerProtocol {
    /**
     * Default purchase event name, replaced by "purchase" for one app and channel in
     * trackPurchaseEvent.
     */
    public static final String SUBSCRIBE_EVENT_NAME = "af_purchase";
    /**
     * One CollectInfo is reused for every collected event, so a value set by an earlier event (au,
     * eone) stays on it unless a later call overwrites it.
     */
    private CollectInfo collectInfo = new CollectInfo();
    private boolean isFirst = true;
    /**
     * Revenue multiplier read from p3; 0 means amounts are reported unscaled outside the "tw"
     * branch of zhifuFinish.
     */
    private int multiple = 0;
    /**
     * Currency read from p5; used only by subsPurchase.
     */
    private String mCurrency = "";
    /**
     * Set from the last payment in zhifuFinish and cleared once a purchase event has been
     * collected.
     */
    private boolean sandbox = false;


    @Override
    public void init(Params params) {
        // Logs "sdk_installs" as a self-defined event only when AppFlyerUtil.isSdkInstall returns
        // true.
        if (AppFlyerUtil.INSTANCE.isSdkInstall(getContext())) {
            trackSelfDefine("sdk_installs");
        }
    }

    @Override
    public void initApplication(Params params) {
        // The local environment is set on the first call; the sign is expected to
        // contain an underscore, or indexing [1] throws.
        if (isFirst) {
            String sign = projectInfo().getExtraSign();
            CollectionHelper.setLocalEnv(sign.split("_")[1]);
        }
        // After the first call the environment setup is skipped, but params are still re-read and
        // the SDK is initialised and started again.
        isFirst = false;
        String appsflyerKey = params.getString("p2");
        if (!TextUtils.isEmpty(params.getString("p3"))) {
            // A non-numeric p3 throws NumberFormatException here, since this parse has no catch.
            multiple = Integer.parseInt(params.getString("p3"));
        }
        Debugger.i("appsflyerKey : " + appsflyerKey + ",multiple:" + multiple);
        mCurrency = params.getString("p5");
        AppsFlyerLib.getInstance().setDebugLog(true);
        // The SDK is initialised with the key and conversion listener, then start begins reporting
        // for the application.
        AppsFlyerLib.getInstance().init(appsflyerKey, new CompAppsFlyerConversionListener(), getApplication());
        AppsFlyerLib.getInstance().start(getApplication());
    }

    /**
     * 订单支付
     */
    @Override
    public void trackPurchaseEvent(String money, Object contentType, Object contentId, Object currency) {
        Debugger.i("appFlyer trackPurchaseEvent appflyer money : " + money
                + "contentType :" + contentType
                + "contentId :" + contentId
                + "currency :" + currency
                + ",multiple:" + multiple);
        // An empty amount stops the call before anything reaches AppsFlyer or the collection
        // pipeline.
        if (StringUtil.isEmpty(money)) {
            Debugger.e("金额为空,取消上报");
            return;
        }
        Map<String, Object> eventValue = new HashMap<>(4);
        eventValue.put("af_revenue", money);
        eventValue.put("af_content_type", contentType);
        eventValue.put("af_content_id", contentId);
        eventValue.put("af_currency", currency);
        String purchaseEventName = SUBSCRIBE_EVENT_NAME;
        // App id "32" on a channel containing "jp" reports as "purchase"; updateCollectEvent
        // treats both names as purchases for the sandbox mark.
        if (projectInfo().getAppId().equals("32") && projectInfo().getChannel().contains("jp")) {
            purchaseEventName = "purchase";
        }
        AppsFlyerLib.getInstance().logEvent(getContext(), purchaseEventName, eventValue);
        // The collected copy carries only revenue and currency, serialised as a JSON string with
        // those two keys.
        JSONObject json = new JSONObject();
        json.put("af_revenue", money);
        json.put("af_currency", currency);
        updateCollectEvent(purchaseEventName, json.toString());
    }

    /**
     * 注册时的触发
     */
    @Override
    public void trackCompleteRegistration() {
        Debugger.i("appFlyer trackCompleteRegistration");
        Map<String, Object> eventValue = new HashMap<>(1);
        eventValue.put("af_registration_method", "registration");
        AppsFlyerLib.getInstance().logEvent(getContext(), "af_complete_registration", eventValue);
        // Collected with an empty event name and "register" as the body.
        updateCollectEvent("", "register");
    }

    /**
     * 游戏版本更新触发
     */
    @Override
    public void trackUpdate(String contentId) {
        Debugger.i("appFlyer trackUpdate appflyer contentId : " + contentId);
        if (getContext() != null) {
            Map<String, Object> eventValue = new HashMap<>(1);
            eventValue.put("af_content_id", contentId);
            AppsFlyerLib.getInstance().logEvent(getContext(), "af_update", eventValue);
            // Collected under "updateEvent" with the content id as body.
            updateCollectEvent("updateEvent", contentId);
        } else {
            Debugger.i("appFlyer trackUpdate activity is null");
        }
    }

    /**
     * 自定义事件
     *
     * @param eventName 自定义事件，登录等
     */
    @Override
    public void trackSelfDefine(String eventName) {
        Debugger.i("appFlyer TrackSelfDefine  eventName :" + eventName);
        if (getContext() != null) {
            Map<String, Object> eventValue = new HashMap<>(1);
            // With a role id the value map is {"af_role_id": id}; without one the event name maps
            // to itself, e.g. "login" gives {"login": "login"}.
            if (!StringUtil.isEmpty(proxyPool().getRoleInfo().getId())) {
                eventValue.put("af_role_id", proxyPool().getRoleInfo().getId());
            } else {
                eventValue.put(eventName, eventName);
            }
            AppsFlyerLib.getInstance().logEvent(getContext(), eventName, eventValue);
            updateCollectEvent("", eventName);
        } else {
            Debugger.i("appFlyer trackSelfDefine activity is null");
        }
    }

    /**
     * 获取AppflyerId
     */
    @Override
    public String getUnigueId() {
        String appsFlyerUID = "";
        if (getContext() != null) {
            // Empty when no context is available.
            appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(getContext());
        } else {
            Debugger.i("getAppflyerUnigueId activity is null");
        }
        Debugger.i("appFlyer GetAppflyerUnigueId :" + appsFlyerUID);
        return appsFlyerUID;
    }

    @Override
    public void trackUpdateServerUninstallToken(String token) {
        Debugger.i("appsflyer uninstall token");
        // Passes the token to AppsFlyer with the component context, then records a collection
        // event whose body names this call.
        AppsFlyerLib.getInstance().updateServerUninstallToken(getContext(), token);
        updateCollectEvent("", "trackUpdateServerUninstallToken");
        Params params = new Params();
        params.put("trackUpdateServerUninstallToken", token);

    }

    @Override
    public void uninstallListener(String token) {
        // Same token update as trackUpdateServerUninstallToken but with the application, and
        // nothing is collected.
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplication(), token);
    }

    @Override
    public void trackLoginEvent() {

    }

    @Override
    public void trackLevelEvent(String extJson) {

    }

    private void updateCollectEvent(String eventName, String eventBody) {
        // Marks the collected event's source as AF.
        collectInfo.setEm("AF");
        AFLog.d("CollectUpdateEvent ep:" + eventName + "-eb:" + eventBody + "-eone:" + sandbox + "- au:" + proxyPool().getRoleInfo().getId());
        // au is set only when a role id exists; otherwise the value from an earlier event stays on
        // the shared object.
        if (!StringUtil.isEmpty(proxyPool().getRoleInfo().getId())) {
            collectInfo.setAu(proxyPool().getRoleInfo().getId());
        }
        // A sandbox payment flags the next purchase event with eone "1"; sandbox is then cleared
        // so later purchases are not flagged by it.
        if ("af_purchase".equals(eventName) || "purchase".equals(eventName)) {
            if (sandbox) {
                collectInfo.setEone("1");
                sandbox = false;
            }
        }
        collectInfo.setEp(eventName);
        collectInfo.setEb(eventBody);
        CollectionHelper.collectEvent(collectInfo);
    }

    /**
     * 游戏内自定义事件
     */
    public void gameDoAppflyerTrackSelfDefine(Params params) {
        String selfEventName = params.getString("selfEventName");
        AFLog.d("AF自定义事件:" + selfEventName);
        String values = params.getString("values");
        // "af_purchase" parses values as JSON and reports revenue through subsPurchase; any other
        // name, even empty, goes to trackSelfDefine.
        if ("af_purchase".equals(selfEventName)) {
            PurchaseInfo purchaseInfo = new PurchaseInfo();
            JSONObject jsonObject = JSON.parseObject(values);
            purchaseInfo.setMoney(jsonObject.getString("af_revenue"));
            purchaseInfo.setContentType(jsonObject.getString("af_content_type"));
            subsPurchase(purchaseInfo);
        } else {
            trackSelfDefine(selfEventName);
        }

    }

    /**
     * Cocos2D游戏内自定义事件
     */
    public void getCocos2DSelfDefine(Params params) {
        AFLog.d("AF:" + params.toString());
        String selfEventName = params.getString("appsflyer_report_content");
        String values = params.getString("appsflyer_report_values");
        // Same routing as gameDoAppflyerTrackSelfDefine with different param keys, except that an
        // empty event name is dropped.
        if ("af_purchase".equals(selfEventName)) {
            PurchaseInfo purchaseInfo = new PurchaseInfo();
            JSONObject jsonObject = JSON.parseObject(values);
            purchaseInfo.setMoney(jsonObject.getString("af_revenue"));
            purchaseInfo.setContentType(jsonObject.getString("af_content_type"));
            subsPurchase(purchaseInfo);
        } else if (!TextUtils.isEmpty(selfEventName)) {
            trackSelfDefine(selfEventName);
        }
    }

    /**
     * Uses the currency from initApplication, not one from the event, always reports
     * "af_purchase", and applies no multiplier.
     */
    private void subsPurchase(PurchaseInfo info) {
        AFLog.d("AF Google订阅上报");
        Map<String, Object> eventValue = new HashMap<>(4);
        eventValue.put("af_revenue", info.getMoney());
        eventValue.put("af_currency", mCurrency);
        AppsFlyerLib.getInstance().logEvent(getContext(), "af_purchase", eventValue);
        JSONObject json = new JSONObject();
        json.put("af_revenue", info.getMoney());
        json.put("af_currency", mCurrency);
        updateCollectEvent("af_purchase", json.toString());
    }

    @Override
    public void levelChange(Params params) {
        AFLog.d("AF等级变化事件");
    }

    @Override
    public void sdkAccountRegister(ChannelInfo channelInfo) {
        AFLog.d("AF注册事件:" + "area:" + projectInfo().getArea().toLowerCase() + "-AccountsType:" + channelInfo.getAccountsType());
        trackSelfDefine("register");
    }

    @Override
    public void enterGame(Params params) {
        AFLog.d("进入游戏-地区:" + projectInfo().getArea());
        // Login is reported only for the channels "pg_android" and "pg_googleplay".
        if ("pg_android".equals(projectInfo().getChannel())
                || "pg_googleplay".equals(projectInfo().getChannel())) {
            trackSelfDefine("login");
        }
    }

    @Override
    public void createRole(Params params) {
        AFLog.d("AF创角事件");
        trackSelfDefine("createrole");
    }

    @Override
    public void zhifuFinish(PurchaseInfo info) {
        AFLog.d("支付完成,即将上报支付事件.info:" + info.toString());
        // Recorded before reporting so the purchase event's collection copy can carry the sandbox
        // mark.
        sandbox = info.isSandbox();
        // Stays true unless the area is "tw" (any case) and the channel contains "pg"; e.g. area
        // "TW" with channel "pg_android" sets it false and takes the first branch.
        boolean isAreaTW = true;
        try {
            String area = projectInfo().getArea();
            if ("tw".equalsIgnoreCase(area) && projectInfo().getChannel().contains("pg")) {
                isAreaTW = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AFLog.d("是否为台湾代理游戏:" + !isAreaTW);
        if (!isAreaTW) {
            String afMoney = "";
            try {
                // The amount is tripled as a float, e.g. "10" becomes "30.0"; an unparsable amount
                // is reported unchanged, and finally reports in either case.
                float af_revenue = Float.parseFloat(info.getMoney()) * 3.0F;
                afMoney = String.valueOf(af_revenue);
            } catch (Exception e) {
                afMoney = info.getMoney();
            } finally {
                trackPurchaseEvent(afMoney, info.getContentType(), info.getContentId(), info.getCurrency());
            }
        } else {
            String pay_money;
            if (multiple == 0) {
                pay_money = info.getMoney();
            } else {
                // With multiple 2, "4.5" becomes "9.0"; an unparsable amount throws here, since
                // this branch has no catch.
                pay_money = String.valueOf((double) multiple * Double.parseDouble(info.getMoney()));
            }
            trackPurchaseEvent(pay_money, info.getContentType(), info.getContentId(), info.getCurrency());
        }
    }
}
