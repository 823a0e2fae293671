/*
 * Makes two unpaid orders and one approved purchase, then adds paid purchases for the two unpaid
 * orders to the store as owned. Entering the game must restore both: two doPay answers with code
 * 100, both orders paid with mode 1, and no owned purchase left.
 */
package com.obbedex.component.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.AppBoot;
import stub.backend.PayRoutes;

/** Purchases left unfinished are restored when the game enters, also after a live purchase. */
@RunWith(RobolectricTestRunner.class)
public class GooglePayRestoreTest {

    @Test
    public void enterGameRestoresEveryUnfinishedPurchaseAfterALiveOne() throws Exception {
        Activity activity = PayGame.start();
        PayGame.login();
        assertEquals("101", PayGame.pay("gem60"));
        PayRoutes.Order first = PayGame.lastOrder();
        assertEquals("101", PayGame.pay("gem300"));
        PayRoutes.Order second = PayGame.lastOrder();
        // The live purchase happens before the two unfinished ones are added to the store.
        BillingClient.approveNextPurchase();
        assertEquals("100", PayGame.pay("gem60"));
        PayGame.leftUnfinished(activity, first);
        PayGame.leftUnfinished(activity, second);

        PayGame.enterGame();
        // enterGame clears earlier Lua calls, so these two doPay answers come from the restore.
        assertTrue(AppBoot.waitFor(() -> AppBoot.lua("\"doPay\"").size() == 2));
        for (String call : AppBoot.lua("\"doPay\"")) {
            assertEquals("100", PayGame.code(call));
        }
        assertTrue(first.paid && second.paid);
        assertEquals("1", first.mode);
        assertEquals("1", second.mode);
        assertTrue(BillingClient.ownedPurchases().isEmpty());
    }
}
