/*
 * Connects the game's pay requests and shop queries to GooglePaySdk. initApplication stores
 * currency p1 in AppInfoData.currencyCode, where HWYGooglePayCallback reads it. init attaches the
 * SDK to the activity with that callback, so it must run before hwyPay. enterGame queries
 * purchases again once the player is in. Both shop-query methods answer the game twice, once
 * through callUnity as a string and once through onProxyToGame as an event.
 */
package sdk.proxy.component;

import com.alibaba.fastjson.JSON;

import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.utils.Utility;
import com.obbedex.component.billing.event.GoogleShopInfoCallback;
import com.obbedex.component.billing.sdk.GooglePaySdk;
import com.obbedex.ft_logger.LogProxy;
import com.dratetor.router.component.ExtendServiceComponent;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.model.ZhifuInfo;
import sdk.protocol.model.Params;

import java.math.BigDecimal;

public class HWYGooglePayComponent extends ExtendServiceComponent {

    private final String TAG ="GooglePay";

    public HWYGooglePayComponent() {

    }

    @Override
    public void initApplication(Params params) {
        String currency =params.getString("p1");
        AppInfoData.currencyCode=currency;
        LogProxy.d(TAG,"currency : "+currency);

    }

    @Override
    public void init(Params params) {
        // A new callback is created here, and every purchase outcome for this SDK instance goes to
        // it.
        GooglePaySdk.getInstance().initGooglePay(getActivity(), new HWYGooglePayCallback());
    }

    @Override
    public void enterGame(Params data) {
        LogProxy.d(TAG, "googlepay component queryPurchases");
        GooglePaySdk.getInstance().queryPurchases();
    }

    @Override
    public void hwyPay(ZhifuInfo payParameter) {
        // Repeated taps are dropped silently, and no failure is reported to the game.
        if (Utility.isFastDoubleClick()) {
            return;
        }
        LogProxy.d(TAG, "googlepay component googlepay");
        // Non-numeric cash or coin strings throw NumberFormatException, which this method does not
        // catch.
        float payAmount = Float.valueOf(payParameter.getGameCash());
        float coinAmount = Float.valueOf(payParameter.getGameYuanbao());
        String serverId = payParameter.getServerId();
        String gameRoleId = payParameter.getRoleId();
        // new BigDecimal(float) keeps the float's binary value, so 6.99f enters as about
        // 6.98999977; rounding HALF_UP to two places gives 6.99.
        BigDecimal bigDecimal = new BigDecimal(payAmount).setScale(2, BigDecimal.ROUND_HALF_UP);
        // The int cast truncates the coin amount, e.g. 60.9 becomes 60. The uid comes from the
        // current passport and the channel from projectInfo; the three "" arguments are passed
        // empty.
        GooglePaySdk.getInstance()
                .rechargeProduct(getActivity(), bigDecimal, (int) coinAmount, payParameter.getGameProductId(), payParameter.getGameProductName(), payParameter.getGameOrderNo(), serverId, BaseSdkTools.getInstance().getCurrentPassPort().getUid(), gameRoleId, "", projectInfo().getChannel(), "");
    }

    @Override
    public void onDestroy() {
        GooglePaySdk.getInstance().onDestroy();
    }

    /**
     * Reads a pipe-separated SKU list from "extend_param_shopItems", despite the local variable's
     * name.
     */
    public void eventGetItems(Params params){
        String currency =params.getString("extend_param_shopItems");
        Debugger.i("getAllShopItemsParams,shopItems = " + currency);
        boolean issupportgoogle = AppInfoData.isConnectGoogle();
        // When Google is not connected, the game gets a failure event and the SKUs are never
        // queried.
        if(!issupportgoogle){
            gameProxyTool().callUnity(gameProxyTool().createEventWithFail("doGetAllShopItemsParams","current devices is not connect google").toString());
            gameProxyTool().onProxyToGame("event_get_allShopItems_failed",gameProxyTool().createEventWithFail("doGetAllShopItemsParams","current devices is not connect google"));
            return;
        }
        // The "|" is escaped because split takes a regex, where a bare | means alternation. For
        // example, "a|b|c" gives [a, b, c], and trailing empty items are dropped.
        String[] skuarray = currency.split("\\|");
        GoogleShopInfoCallback googleShopInfoCallback = new GoogleShopInfoCallback() {
            @Override
            public void onSuccess(String result) {
                Debugger.i("getAllShopItemsParams,result = " + result);
                // The result is parsed with JSON.parse, so the game receives a structured value
                // rather than a raw string.
                gameProxyTool().callUnity(gameProxyTool().createEventWithSuccess("doGetAllShopItemsParams",JSON.parse(result),"").toString());
                gameProxyTool().onProxyToGame("event_get_allShopItems_success",gameProxyTool().createEventWithSuccess("doGetAllShopItemsParams",JSON.parse(result),""));
            }

            @Override
            public void onError(String s, String s1) {
                gameProxyTool().callUnity(gameProxyTool().createEventWithFail("doGetAllShopItemsParams",s1).toString());
                gameProxyTool().onProxyToGame("event_get_allShopItems_failed",gameProxyTool().createEventWithFail("doGetAllShopItemsParams",s1));
            }
        };
        // Only the "inapp" product type is queried.
        GooglePaySdk.getInstance().queryGoogleShopInfoBySkuList(skuarray,"inapp",googleShopInfoCallback);
    }

    /**
     * Same as eventGetItems, with the skus under "shopItems".
     */
    public void getAllShopItemsParams(Params params) {
        String shopItems = params.getString("shopItems");
        Debugger.i("getAllShopItemsParams,shopItems = " + shopItems);
        boolean issupportgoogle = AppInfoData.isConnectGoogle();
        if(!issupportgoogle){
            gameProxyTool().callUnity(gameProxyTool().createEventWithFail("doGetAllShopItemsParams","current devices is not connect google").toString());
            gameProxyTool().onProxyToGame("event_get_allShopItems_failed",gameProxyTool().createEventWithFail("doGetAllShopItemsParams","current devices is not connect google"));
            return;
        }
        String[] skuarray = shopItems.split("\\|");
        GoogleShopInfoCallback googleShopInfoCallback = new GoogleShopInfoCallback() {
            // Success and failure events use the same names as eventGetItems, so the game cannot
            // tell which entry point produced a reply.
            @Override
            public void onSuccess(String result) {
                Debugger.i("getAllShopItemsParams,result = " + result);
                gameProxyTool().callUnity(gameProxyTool().createEventWithSuccess("doGetAllShopItemsParams",JSON.parse(result),"").toString());
                gameProxyTool().onProxyToGame("event_get_allShopItems_success",gameProxyTool().createEventWithSuccess("doGetAllShopItemsParams",JSON.parse(result),""));
            }

            @Override
            public void onError(String s, String s1) {
                gameProxyTool().callUnity(gameProxyTool().createEventWithFail("doGetAllShopItemsParams",s1).toString());
                gameProxyTool().onProxyToGame("event_get_allShopItems_failed",gameProxyTool().createEventWithFail("doGetAllShopItemsParams",s1));
            }
        };
        GooglePaySdk.getInstance().queryGoogleShopInfoBySkuList(skuarray,"inapp",googleShopInfoCallback);
    }
}
