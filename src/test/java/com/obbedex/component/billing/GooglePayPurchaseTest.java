/*
 * Checks two doPay outcomes. A double tap on a purchase that is not approved must make one order
 * and one 101 answer, with nothing sent to the Google Play callback. An approved purchase must
 * answer 100, mark its order paid with an empty mode, and leave no owned purchase, so it was
 * consumed.
 */
package com.obbedex.component.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.AppBoot;
import stub.backend.BackendStub;
import stub.backend.PayRoutes;

/** doPay through the router to the pay server and the Play purchase flow. */
@RunWith(RobolectricTestRunner.class)
public class GooglePayPurchaseTest {

    @Test
    public void unpaidAnswers101AndAPurchaseAnswers100OnceTheServerHasItAndItIsConsumed() throws Exception {
        PayGame.start();
        PayGame.login();

        // a double tap: one order, one answer; the flow ends unpaid
        PayGame.afterTapGuard();
        int before = PayGame.ordersMade();
        // Clearing the Lua calls makes the later count cover only this pair of taps.
        Cocos2dxLuaJavaBridge.clear();
        PayGame.sendPay("gem60");
        PayGame.sendPay("gem60");
        assertEquals("101", PayGame.code(AppBoot.waitForLua("\"doPay\"")));
        // Leaves time for a second answer to arrive if the second tap had gone through.
        AppBoot.runFor(500);
        assertEquals(1, AppBoot.lua("\"doPay\"").size());
        assertEquals(before + 1, PayGame.ordersMade());
        assertFalse(PayGame.lastOrder().paid);
        assertTrue(BackendStub.get().calls("/gf/pay/googleplay/callback.do").isEmpty());

        // Only the next purchase is approved; the earlier one stayed unpaid.
        BillingClient.approveNextPurchase();
        assertEquals("100", PayGame.pay("gem60"));
        PayRoutes.Order order = PayGame.lastOrder();
        assertTrue(order.paid);
        assertEquals("", order.mode);
        assertTrue(BillingClient.ownedPurchases().isEmpty());
    }
}
