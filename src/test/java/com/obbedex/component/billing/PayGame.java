package com.obbedex.component.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.garvadex.sdk.SdkHelper;
import com.GF.framework.SDKProxyManager;
import com.obbedex.ft_sdk_tw.R;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.AppBoot;
import stub.backend.BackendStub;
import stub.backend.PayRoutes;

/**
 * What the game does in the pay tests. The SDK server's domains come with the channel's init, which
 * runs once per JVM, so a test that logs in and pays is the only one of its class.
 */
public final class PayGame {

    private PayGame() {
    }

    /** The store's products, the app started and doInit answered. */
    public static Activity start() throws Exception {
        // The store is reset first so products and purchases from an earlier test in the same JVM
        // do not remain.
        BillingClient.reset();
        // The fourth argument is in millionths, so 30000000 is 30.00.
        BillingClient.addSkuDetails(new SkuDetails("gem60", "inapp", "NT$30.00", 30000000L, "TWD"));
        BillingClient.addSkuDetails(new SkuDetails("gem300", "inapp", "NT$150.00", 150000000L, "TWD"));
        Activity activity = AppBoot.launch();
        SdkHelper.sdkEventEx("{\"eventName\":\"doInit\",\"eventData\":{}}");
        assertNotNull(AppBoot.waitForLua("doInit"));
        // The Lua log is cleared so later waits see only answers that came after init.
        Cocos2dxLuaJavaBridge.clear();
        return activity;
    }

    /** The game's login, then a tap on the guest login of the account SDK's page. */
    public static void login() throws Exception {
        SdkHelper.login();
        assertTrue(AppBoot.waitFor(() -> guestLogin() != null));
        guestLogin().performClick();
        assertEquals("100", code(AppBoot.waitForLua("\"doLogin\"")));
    }

    private static View guestLogin() {
        Dialog page = ShadowDialog.getLatestDialog();
        // Only a showing dialog counts, so the tap waits until the login page is up.
        return page == null || !page.isShowing() ? null : page.findViewById(R.id.bjmgf_sdk_account_login_tryTextViewId);
    }

    public static void sendPay(String sku) {
        // The nanosecond clock gives each call its own cpOrderID.
        SdkHelper.pay("{\"amountStr\":\"30\",\"Ext\":\"ext\",\"cpOrderID\":\"cp" + System.nanoTime() + "\",\"goodsIDStr\":\""
                + sku + "\",\"gameRoleID\":\"r1\",\"gameRoleName\":\"Hero\",\"gameRoleLevelStr\":\"5\","
                + "\"serverIDStr\":\"s1\",\"serverName\":\"S1\",\"goodsName\":\"gems\"}");
    }

    /** The router takes no login or pay within 1.5 s of the last one. */
    public static void afterTapGuard() throws Exception {
        // 1600 ms is just past the router's 1.5 s guard.
        AppBoot.runFor(1600);
    }

    /** The game's pay; the code Lua got. */
    public static String pay(String sku) throws Exception {
        afterTapGuard();
        Cocos2dxLuaJavaBridge.clear();
        sendPay(sku);
        // The name is matched with its quotes, so a longer event name that contains doPay does not
        // match.
        return code(AppBoot.waitForLua("\"doPay\""));
    }

    public static void enterGame() {
        Cocos2dxLuaJavaBridge.clear();
        SDKProxyManager.SendToSDKProxy("{\"eventName\":\"updateRoleInfo\",\"eventData\":{\"Name\":\"EnterGame\"}}");
    }

    public static JSONObject answer(String luaCall) {
        // The JSON of a Lua call starts at its first brace, and the answer sits under eventData.
        return JSON.parseObject(luaCall.substring(luaCall.indexOf('{'))).getJSONObject("eventData");
    }

    public static String code(String luaCall) {
        return answer(luaCall).getString("code");
    }

    public static int ordersMade() {
        return BackendStub.get().calls("/gf/pay/sdk/mobileorder.do").size();
    }

    /** The pay server's order for the last order the SDK asked for. */
    public static PayRoutes.Order lastOrder() {
        List<BackendStub.Call> made = BackendStub.get().calls("/gf/pay/sdk/mobileorder.do");
        // The order is matched on the apporderno of the last mobileorder.do call, and the result
        // is null if the pay server holds no such order.
        String appOrderNo = made.get(made.size() - 1).param("apporderno");
        return PayRoutes.get().orders.values().stream()
                .filter(o -> o.appOrderNo.equals(appOrderNo)).findFirst().orElse(null);
    }

    /** A paid purchase the store still holds for the order, as if the app had died before finishing it. */
    public static void leftUnfinished(Activity activity, PayRoutes.Order order) {
        // The purchase carries the pay server's order number, so restore can find the order.
        BillingClient.addOwnedPurchase(activity.getPackageName(), order.productId, "inapp", order.uid, order.orderNo);
    }
}
