package com.zaltador.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.garvadex.sdk.SdkHelper;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.AppBoot;
import stub.backend.BackendStub;

/** Login and role reports, from the account SDK's login page and the game's role calls. */
@RunWith(RobolectricTestRunner.class)
public class LoginReportTest {

    /** The user's guest login on the SDK's login page; the uid the SDK now holds. */
    static String guestLogin() throws Exception {
        Collected.init();
        AppBoot.runFor(1600);
        // the SDK keeps the user of an earlier test of this process logged in
        if (BJMGFSDKTools.getInstance().isCurrUserStatusOnLine()) {
            SdkHelper.logout();
            AppBoot.waitForLua("\"doLogout\"");
            AppBoot.runFor(1600);
        }
        SdkHelper.login();
        AppBoot.idle();
        // the login page; after a logout the SDK logs the saved guest in again by itself
        AppBoot.waitFor(() -> view("bjmgf_sdk_account_login_tryTextViewId") != null || !AppBoot.lua("\"doLogin\"").isEmpty());
        if (view("bjmgf_sdk_account_login_tryTextViewId") != null) {
            view("bjmgf_sdk_account_login_tryTextViewId").performClick();
        }
        assertNotNull(AppBoot.waitForLua("\"doLogin\""));
        return BaseSdkTools.getInstance().getCurrentPassPort().getUid();
    }

    /** A view of the SDK's dialog on screen. */
    static View view(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null
                : dialog.findViewById(dialog.getContext().getResources().getIdentifier(name, "id", dialog.getContext().getPackageName()));
    }

    @Test
    public void sdkLoginReported() throws Exception {
        String uid = guestLogin();
        BackendStub.Call login = Collected.waitCall("/_l.gif", c -> uid.equals(c.param("p")) && c.url.host().startsWith("gc."));
        assertNotNull(login);
        assertNotNull(Collected.waitCall("/_l.gif", c -> uid.equals(c.param("p")) && c.url.host().startsWith("gcb1.")));
    }

    @Test
    public void gameLoginAndCreateRoleReported() throws Exception {
        String uid = guestLogin();
        String role = "{\"gameRoleID\":\"r7\",\"gameRoleName\":\"Hero\",\"serverName\":\"S1\",\"gameRoleLevelStr\":\"3\",\"gameRoleBalanceStr\":\"0\",\"vipLevelStr\":\"1\",\"partyName\":\"Guild\",\"partyId\":\"g1\",\"serverIDStr\":\"s1\",\"profession\":\"mage\",\"isLvUp\":false,";
        SdkHelper.setGameRoleInfo(role + "\"isCreate\":true,\"isEntryTown\":false}", true);
        BackendStub.Call create = Collected.waitCall("/_c.gif", c -> uid.equals(c.param("p")));
        assertEquals("s1", create.param("s"));
        assertEquals("r7", create.param("r"));
        SdkHelper.setGameRoleInfo(role + "\"isCreate\":false,\"isEntryTown\":true}", true);
        BackendStub.Call enter = Collected.waitCall("/_l.gif", c -> "r7".equals(c.param("r")));
        assertEquals(uid, enter.param("p"));
        assertEquals("Hero", enter.param("rn"));
        assertEquals("3", enter.param("rl"));
        assertEquals("g1", enter.param("ui"));
    }

    /** The pay funnel of an approved Google Play purchase: order, billing, paid, delivered, consumed. */
    @Test
    public void rechargeFunnelReported() throws Exception {
        guestLogin();
        BillingClient.addSkuDetails(new SkuDetails("gem.funnel", "inapp", "NT$30", 30000000L, "TWD"));
        BillingClient.approveNextPurchase();
        AppBoot.runFor(1600);
        SdkHelper.pay("{\"amountStr\":\"30\",\"Ext\":\"x\",\"cpOrderID\":\"cp-funnel\",\"goodsIDStr\":\"gem.funnel\",\"gameRoleID\":\"r1\",\"gameRoleName\":\"Hero\",\"gameRoleLevelStr\":\"3\",\"serverIDStr\":\"s1\",\"serverName\":\"S1\",\"goodsName\":\"gems\"}");
        for (String step : new String[]{"2", "3", "4", "5", "6"}) {
            assertNotNull("step " + step, Collected.waitCall("/_e.gif", c -> "and_zf".equals(c.param("em")) && "zhifu".equals(c.param("ep")) && step.equals(c.param("eb"))));
        }
    }
}
