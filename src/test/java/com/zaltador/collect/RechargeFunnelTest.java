package com.zaltador.collect;

import static org.junit.Assert.assertNotNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.garvadex.sdk.SdkHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.AppBoot;

/** The pay funnel of an approved Google Play purchase: order, billing, paid, delivered, consumed. */
@RunWith(RobolectricTestRunner.class)
public class RechargeFunnelTest {

    @Test
    public void paidPurchaseFunnelReported() throws Exception {
        Collected.guestLogin();
        // The product id gem.funnel is the same as goodsIDStr in the pay JSON below.
        BillingClient.addSkuDetails(new SkuDetails("gem.funnel", "inapp", "NT$30", 30000000L, "TWD"));
        BillingClient.approveNextPurchase();
        // Waits out the bridge's 1.5 s window for repeated calls before paying.
        AppBoot.runFor(1600);
        SdkHelper.pay("{\"amountStr\":\"30\",\"Ext\":\"x\",\"cpOrderID\":\"cp-funnel\",\"goodsIDStr\":\"gem.funnel\",\"gameRoleID\":\"r1\",\"gameRoleName\":\"Hero\",\"gameRoleLevelStr\":\"3\",\"serverIDStr\":\"s1\",\"serverName\":\"S1\",\"goodsName\":\"gems\"}");
        // Each step is awaited on its own, so the steps may arrive in any order; only em, ep and
        // eb are compared.
        for (String step : new String[]{"2", "3", "4", "5", "6"}) {
            assertNotNull("step " + step, Collected.waitCall("/_e.gif", c -> "and_zf".equals(c.param("em")) && "zhifu".equals(c.param("ep")) && step.equals(c.param("eb"))));
        }
    }
}
