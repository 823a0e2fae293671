/*
 * Reports game milestones to Adjust and copies each report into the router's event collection.
 * initApplication reads the Adjust app token (p1), a Base64-wrapped, URL-encoded JSON map from
 * milestone keys ("sdk_installs", "register", "login", "createrole", "purchase") to Adjust event
 * tokens (p2), and a subscription currency (p3), then starts Adjust. The later hooks look up their
 * token in that map and pass it to adJustTrackEvent, or build a revenue event. Each hook silently
 * does nothing while the map is null, so initApplication must run first. updateCollectEvent fills
 * one shared CollectInfo for every report.
 */
package sdk.proxy.component;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.obbedex.ft_logger.LogProxy;
import com.dratetor.proxy.utils.StringUtil;
import com.dratetor.router.component.OverseasAdServiceComponent;
import com.dratetor.router.helper.CollectionHelper;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.CollectInfo;
import com.dratetor.router.model.PurchaseInfo;
import sdk.protocol.model.Params;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class HWYAdJustComponent extends OverseasAdServiceComponent {

    private final String TAG ="AdJust";
    private final String SPFILE ="adjust_sdk_install_sp";
    private final String SPKEY ="adjust_install";
    /**
     * Stays null when p2 is empty or URL decoding throws, and that turns off every milestone and
     * purchase event.
     */
    private JSONObject mJsonObject;
    /**
     * Created on first use and then reused, so Au and Eone values set by an earlier report stay on
     * it unless a later call overwrites them.
     */
    private CollectInfo collectInfo = null;
    /**
     * Currency code from p3, used only for subscription revenue in subsPurchase.
     */
    private String mCurrency="";

    @Override
    public void attachBaseContext(Context context) {

    }

    @Override
    public void onCreate(Activity activity, Params params) {

    }

    @Override
    public void initApplication(Params params) {
        String adjustToken = params.getString("p1");
        String eventValueJson = params.getString("p2");
        mCurrency =params.getString("p3");
        LogProxy.d(TAG,"adjust token : "+adjustToken+",eventvaluejson:"+eventValueJson+",currency:"+mCurrency);
        if(!TextUtils.isEmpty(eventValueJson)){
           // p2 is Base64 first and URL-encoded inside. For example, decoded text
           // "%7B%22login%22%3A%22abc%22%7D" becomes {"login":"abc"} after the next step. Only
           // UnsupportedEncodingException is caught, so a JSON parse error propagates to the
           // caller.
           String eventjsonstr = new String(Base64.decode(eventValueJson, Base64.DEFAULT));
            try {
                String eventjsonstr2 = URLDecoder.decode(eventjsonstr,"UTF-8");
                LogProxy.d(TAG,"p2 json : "+eventjsonstr2);
                mJsonObject= JSONObject.parseObject(eventjsonstr2);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // The trailing true allows the SUPRESS log level set on the next line to take effect. The
        // environment is fixed to "production".
        AdjustConfig config = new AdjustConfig(getContext(), adjustToken, "production",true);
        config.setLogLevel(LogLevel.SUPRESS); //设置日志等级
        // Adjust must be created here before any trackEvent, onResume or onPause call reaches it.
        Adjust.onCreate(config);

    }

    @Override
    public void init(Params params) {
        // isSdkInstall also records the current version, so the "sdk_installs" event fires at most
        // once per app version code.
        if(isSdkInstall(getContext())){
            LogProxy.d(TAG,"sdk install");
            if(null!=mJsonObject) {
                String sdkInstall = mJsonObject.getString("sdk_installs");
                adJustTrackEvent(sdkInstall);
            }
        }
    }

    /**
     * Compares the stored version code with the current one and stores the current one whenever
     * they differ. Example: stored "" gives true and saves "12"; the next launch on "12" gives
     * false; after an update to "13" it gives true again. commit writes synchronously, so the
     * stored value is in place before the method returns.
     */
    public boolean isSdkInstall(Context context){
        SharedPreferences sp = context.getSharedPreferences(SPFILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        String currVersion = ToolHelper.appTool().getAppVersionCode();
        String prevVersion = sp.getString(SPKEY, "");

        boolean isSdkInstall =false;
        if ("".equals(prevVersion)) {
            isSdkInstall = true;
            ed.putString(SPKEY, currVersion);
            ed.commit();
        } else if (!currVersion.equals(prevVersion)) {
            isSdkInstall = true;
            ed.putString(SPKEY, currVersion);
            ed.commit();
        }else{
            isSdkInstall =false;
        }
        return isSdkInstall;
    }

    @Override
    public void onResume() {
        Adjust.onResume();
    }

    @Override
    public void onPause() {
        Adjust.onPause();
    }

    @Override
    public void sdkAccountRegister(ChannelInfo data) {
        LogProxy.d(TAG,"account register");
        if(null!=mJsonObject){
            String register = mJsonObject.getString("register");
            adJustTrackEvent(register);
        }
    }

    @Override
    public void enterGame(Params params) {
        LogProxy.d(TAG,"enter game ,game login");
        if(null!=mJsonObject){
            String login = mJsonObject.getString("login");
            adJustTrackEvent(login);
        }
    }

    @Override
    public void createRole(Params params) {
        LogProxy.d(TAG,"create role");
        if(null!=mJsonObject){
            String createrole = mJsonObject.getString("createrole");
            adJustTrackEvent(createrole);
        }
    }

    @Override
    public void zhifuFinish(PurchaseInfo purchaseInfo) {
        try{
            if (purchaseInfo!=null&&null!=mJsonObject) {
                LogProxy.d(TAG,"purchase,data:"+purchaseInfo.toString());
                String purchaseStr = mJsonObject.getString("purchase");
                AdjustEvent event = new AdjustEvent(purchaseStr);
                // Non-numeric money throws NumberFormatException, and so does a null currency
                // (NullPointerException). Both are caught below, so neither Adjust nor the
                // collection gets this purchase.
                event.setRevenue(Double.parseDouble(purchaseInfo.getMoney()),purchaseInfo.getCurrency().toString());
                // A partner parameter of "1" or "0" tells Adjust whether the purchase came from
                // the sandbox.
                event.addPartnerParameter("useSandBox",purchaseInfo.isSandbox()?"1":"0");
                Adjust.trackEvent(event);
                JSONObject extract = new JSONObject();
                extract.put("revenue" , purchaseInfo.getMoney());
                extract.put("currency" , purchaseInfo.getCurrency());
                // The collect entry takes the purchase token as ep and revenue JSON as eb, e.g.
                // {"revenue":"4.99","currency":"USD"}. A sandbox purchase passes fc=true, which
                // sets Eone.
                updateCollectEvent(mJsonObject.getString("purchase"),extract.toString(),purchaseInfo.isSandbox());
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    //订阅支付付费事件，订阅支付的货币使用initApplication(Params params) 传过来的get p3作为货币代码
    private void subsPurchase(PurchaseInfo purchaseInfo) {
        // Differs from zhifuFinish in three ways: it uses the p3 currency, adds no sandbox
        // parameter and always passes fc=false.
        try{
            if (purchaseInfo!=null&&null!=mJsonObject) {
                LogProxy.d(TAG,"purchase,data:"+purchaseInfo.toString());
                String purchaseStr = mJsonObject.getString("purchase");
                AdjustEvent event = new AdjustEvent(purchaseStr);
                event.setRevenue(Double.parseDouble(purchaseInfo.getMoney()),mCurrency);
                Adjust.trackEvent(event);
                JSONObject extract = new JSONObject();
                extract.put("revenue" , purchaseInfo.getMoney());
                extract.put("currency" , mCurrency);
                updateCollectEvent(mJsonObject.getString("purchase"),extract.toString(),false);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The "values" entry is only logged; only the event name is tracked.
     */
    public void adJustTrackSelfDefine(Params params ) {
        String adjustEventName = params.getString("selfEventName");
        String adjustEventValues = params.getString("values");
        Debugger.i("doAdjustTrackSelfDefine,eventName : "+adjustEventName+",values:" + adjustEventValues);
        adJustTrackEvent(adjustEventName);
    }

    public void cocos2dadJustTrackSelfDefine(Params params) {
        String eventName = params.getString("extend_event");
        if(TextUtils.isEmpty(eventName)){
            return;
        }
        // Only "extend_event_adjust_report" is handled; any other extend_event is ignored.
        if(eventName.equals("extend_event_adjust_report")) {
            String adjustEventName = params.getString("adjust_report_content");
            String adjustEventValues = params.getString("adjust_report_values");
            LogProxy.d(TAG, "doAdjustTrackSelfDefine,eventName : " + eventName + ",content:" + adjustEventName + ",values:" + adjustEventValues);
            // "subs_purchase" is routed to subsPurchase with revenue read from the values JSON.
            // For example, values {"revenue":"9.99"} becomes money "9.99" in mCurrency. Any other
            // content is used directly as an Adjust event token.
            if("subs_purchase".equals(adjustEventName)){
                //订阅支付付费事件
                PurchaseInfo purchaseInfo = new PurchaseInfo();
                purchaseInfo.setMoney(JSON.parseObject(adjustEventValues).getString("revenue"));
                purchaseInfo.setContentType("subs");
                subsPurchase(purchaseInfo);
            }else {
                adJustTrackEvent(adjustEventName);
            }
        }
    }


    /**
     * Null or empty names skip both the collection and Adjust. The collection entry is written
     * first, with an empty ep and the token as eb.
     */
    public void adJustTrackEvent(String eventName){
        LogProxy.d(TAG,"eventName:"+eventName);
        if (TextUtils.isEmpty(eventName)) return;
        updateCollectEvent("",eventName,false);
        AdjustEvent event = new AdjustEvent(eventName);
        Adjust.trackEvent(event);

    }



    /**
     * Em is always "adjust". Au is set only when the current role id is non-empty; otherwise the
     * previous value remains. Eone becomes "1" only when ep is non-empty and fc is true, and
     * nothing here resets it.
     */
    private void updateCollectEvent(String ep,String eb,boolean fc) {


        if(collectInfo == null) {

            collectInfo = new CollectInfo();

        }
        collectInfo.setEm("adjust");
        LogProxy.d(TAG,"CollectEvent ep:"+ep+"eb:"+eb+ "-eone:" + fc + "- au:" + proxyPool().getRoleInfo().getId());

        if(!StringUtil.isEmpty(proxyPool().getRoleInfo().getId())) {

            collectInfo.setAu(proxyPool().getRoleInfo().getId());
        }

        if (!TextUtils.isEmpty(ep) && fc) {
            collectInfo.setEone("1");
        }
        collectInfo.setEp(ep);
        collectInfo.setEb(eb);

        CollectionHelper.collectEvent(collectInfo);

    }
}
