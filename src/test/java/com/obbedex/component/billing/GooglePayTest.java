package com.obbedex.component.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.garvadex.sdk.SdkHelper;
import com.GF.framework.SDKProxyManager;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.ui.IBaseView;
import com.obbedex.ft_sdk_tw.presenter.account.impl.AccountPresenterImpl;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.AppBoot;
import stub.backend.BackendStub;
import stub.backend.PayRoutes;

/** Google Play pay (plugin android_googlepay) from the game's calls through the router. */
@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {

    private Activity activity;

    @Before
    public void start() throws Exception {
        BillingClient.reset();
        BillingClient.addSkuDetails(new SkuDetails("gem60", "inapp", "NT$30.00", 30000000L, "TWD"));
        BillingClient.addSkuDetails(new SkuDetails("gem300", "inapp", "NT$150.00", 150000000L, "TWD"));
        activity = AppBoot.launch();
        SdkHelper.sdkEventEx("{\"eventName\":\"doInit\",\"eventData\":{}}");
        assertNotNull(AppBoot.waitForLua("doInit"));
        Cocos2dxLuaJavaBridge.clear();
    }

    /** The account SDK's guest login, as its login page starts it; the channel then answers the game. */
    private void login() throws Exception {
        new AccountPresenterImpl(activity, new IBaseView() {
            public void showError(String error) {
            }

            public void showSuccess() {
            }
        }).tryPlay(activity);
        assertEquals("100", code(AppBoot.waitForLua("\"doLogin\"")));
    }

    private static void sendPay(String sku) {
        SdkHelper.pay("{\"amountStr\":\"30\",\"Ext\":\"ext\",\"cpOrderID\":\"cp" + System.nanoTime() + "\",\"goodsIDStr\":\""
                + sku + "\",\"gameRoleID\":\"r1\",\"gameRoleName\":\"Hero\",\"gameRoleLevelStr\":\"5\","
                + "\"serverIDStr\":\"s1\",\"serverName\":\"S1\",\"goodsName\":\"gems\"}");
    }

    /** The game's pay call (after the router's 1.5 s guard against repeated pays); the code Lua got. */
    private static String pay(String sku) throws Exception {
        AppBoot.runFor(1600);
        Cocos2dxLuaJavaBridge.clear();
        sendPay(sku);
        return code(AppBoot.waitForLua("\"doPay\""));
    }

    private static String code(String luaCall) {
        return event(luaCall).getString("code");
    }

    private static JSONObject event(String luaCall) {
        return JSON.parseObject(luaCall.substring(luaCall.indexOf('{'))).getJSONObject("eventData");
    }

    private static int ordersMade() {
        return BackendStub.get().calls("/gf/pay/sdk/mobileorder.do").size();
    }

    /** The pay server's order for the last order the SDK asked for. */
    private static PayRoutes.Order lastOrder() {
        List<BackendStub.Call> made = BackendStub.get().calls("/gf/pay/sdk/mobileorder.do");
        String appOrderNo = made.get(made.size() - 1).param("apporderno");
        return PayRoutes.get().orders.values().stream()
                .filter(o -> o.appOrderNo.equals(appOrderNo)).findFirst().orElse(null);
    }

    /** A paid purchase the store still holds for the order, as if the app had died before finishing it. */
    private void leftUnfinished(PayRoutes.Order order) {
        BillingClient.addOwnedPurchase(activity.getPackageName(), order.productId, "inapp", order.uid, order.orderNo);
    }

    private static void enterGame() {
        Cocos2dxLuaJavaBridge.clear();
        SDKProxyManager.SendToSDKProxy("{\"eventName\":\"updateRoleInfo\",\"eventData\":{\"Name\":\"EnterGame\"}}");
    }

    @Test
    public void initProbesGoogleOverHttps() throws Exception {
        assertTrue(AppBoot.waitFor(() -> BackendStub.get().calls().stream()
                .anyMatch(c -> c.url.toString().equals("https://www.googleapis.com/"))));
        assertTrue(AppBoot.waitFor(AppInfoData::isConnectGoogle));
    }

    @Test
    public void unpaidPurchaseAnswers101AndADoubleTapMakesOneOrder() throws Exception {
        login();
        int before = ordersMade();
        Cocos2dxLuaJavaBridge.clear();
        sendPay("gem60");
        sendPay("gem60");
        assertEquals("101", code(AppBoot.waitForLua("\"doPay\"")));
        AppBoot.runFor(500);
        assertEquals(1, AppBoot.lua("\"doPay\"").size());
        assertEquals(before + 1, ordersMade());
        assertFalse(lastOrder().paid);
        assertTrue(BackendStub.get().calls("/gf/pay/googleplay/callback.do").isEmpty());
    }

    @Test
    public void paidPurchaseAnswers100AfterTheServerHasItAndIsConsumed() throws Exception {
        login();
        BillingClient.approveNextPurchase();
        assertEquals("100", pay("gem60"));
        PayRoutes.Order order = lastOrder();
        assertTrue(order.paid);
        assertEquals("", order.mode);
        assertTrue(BillingClient.ownedPurchases().isEmpty());
    }

    @Test
    public void enterGameRestoresEveryUnfinishedPurchase() throws Exception {
        login();
        assertEquals("101", pay("gem60"));
        PayRoutes.Order first = lastOrder();
        assertEquals("101", pay("gem300"));
        PayRoutes.Order second = lastOrder();
        leftUnfinished(first);
        leftUnfinished(second);
        enterGame();
        assertTrue(AppBoot.waitFor(() -> AppBoot.lua("\"doPay\"").size() == 2));
        for (String call : AppBoot.lua("\"doPay\"")) {
            assertEquals("100", code(call));
        }
        assertTrue(first.paid && second.paid);
        assertEquals("1", first.mode);
        assertEquals("1", second.mode);
        assertTrue(BillingClient.ownedPurchases().isEmpty());
    }

    @Test
    public void aRestoreAfterALivePurchaseIsSentAsARestore() throws Exception {
        login();
        assertEquals("101", pay("gem60"));
        PayRoutes.Order lost = lastOrder();
        BillingClient.approveNextPurchase();
        assertEquals("100", pay("gem300"));
        leftUnfinished(lost);
        enterGame();
        assertEquals("100", code(AppBoot.waitForLua("\"doPay\"")));
        assertTrue(lost.paid);
        assertEquals("1", lost.mode);
        assertTrue(BillingClient.ownedPurchases().isEmpty());
    }

    @Test
    public void shopPricesReachTheGame() throws Exception {
        SDKProxyManager.SendToSDKProxy("{\"eventName\":\"extend_event_get_allShopItems\","
                + "\"eventData\":{\"extend_param_shopItems\":\"gem60|gem300\"}}");
        JSONObject both = event(AppBoot.waitForLua("doGetAllShopItemsParams"));
        assertEquals("100", both.getString("code"));
        JSONObject gem60 = both.getJSONObject("obj").getJSONObject("shopItems").getJSONObject("gem60");
        assertEquals("NT$30.00", gem60.getString("priceStr"));
        assertEquals("TWD", gem60.getString("currency"));
        assertEquals(30.0, gem60.getDoubleValue("price"), 0);
        assertEquals(150.0, both.getJSONObject("obj").getJSONObject("shopItems").getJSONObject("gem300").getDoubleValue("price"), 0);

        Cocos2dxLuaJavaBridge.clear();
        SDKProxyManager.SendToSDKProxy("{\"eventName\":\"doGetAllShopItemsParams\",\"eventData\":{\"shopItems\":\"gem300\"}}");
        JSONObject one = event(AppBoot.waitForLua("doGetAllShopItemsParams"));
        assertEquals("100", one.getString("code"));
        assertEquals("NT$150.00", one.getJSONObject("obj").getJSONObject("shopItems").getJSONObject("gem300").getString("priceStr"));
    }
}
