package com.jalvivel.foundation.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dratetor.router.helper.HwyHelper;
import com.dratetor.router.model.ZhifuInfo;
import com.garvadex.sdk.SdkHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.AppBoot;
import stub.backend.BackendStub;

/**
 * A payment is checked by Utility.isFastDoubleClick twice on its way (the pay component, then the
 * billing SDK); the same click must pass both, a second click right after must not.
 */
@RunWith(RobolectricTestRunner.class)
public class DoubleClickGuardTest {

    @Test
    public void onePaymentPassesBothChecksButASecondClickIsRefused() throws Exception {
        AppBoot.launch();
        SdkHelper.sdkEventEx("{\"eventName\":\"doInit\",\"eventData\":{}}");
        AppBoot.waitForLua("doInit");
        AppBoot.runFor(600);
        SdkHelper.login();
        // the login dialog moves from its auto-login page to the index page after a second
        int guest = RuntimeEnvironment.getApplication().getResources().getIdentifier(
                "bjmgf_sdk_account_login_tryTextViewId", "id", RuntimeEnvironment.getApplication().getPackageName());
        assertTrue(AppBoot.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(guest) != null));
        ShadowDialog.getLatestDialog().findViewById(guest).performClick();
        AppBoot.waitForLua("doLogin");
        AppBoot.runFor(600); // the login's own check is over 500 ms old

        // what the game's order leads to once createorder.do has answered
        ZhifuInfo info = new ZhifuInfo();
        info.setGameCash("30");
        info.setGameYuanbao("60");
        info.setGameProductId("com.superjoy.gems60");
        info.setGameOrderNo("SO1001");
        info.setServerId("s1");
        info.setRoleId("r1");
        // The first payment passes both checks, so exactly one mobileorder.do call follows.
        HwyHelper.getInstance().hwyPay(info);
        assertTrue(AppBoot.waitFor(() -> orders() == 1));
        // One second lets this payment's checks age past their window before the double click.
        AppBoot.runFor(1000);

        // a double click: the second tap comes as soon as the first tap's task is over
        HwyHelper.getInstance().hwyPay(info);
        // Running exactly one main-thread task finishes the first tap's work, so the second tap
        // comes right after it, within the guard.
        shadowOf(Looper.getMainLooper()).runOneTask();
        HwyHelper.getInstance().hwyPay(info);
        assertTrue(AppBoot.waitFor(() -> orders() == 2));
        AppBoot.runFor(300);
        // After 300 ms more the count is still 2: the double click made one order and the refused
        // tap made none.
        assertEquals(2, orders());
    }

    /**
     * This counts every mobileorder.do call made so far in the test.
     */
    private static int orders() {
        return BackendStub.get().calls("/gf/pay/sdk/mobileorder.do").size();
    }
}
