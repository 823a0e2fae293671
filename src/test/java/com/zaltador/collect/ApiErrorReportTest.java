/*
 * Logs in with a wrong password on the SDK's account page. It expects the collector to report the
 * failed call to /_b.gif, naming the login endpoint and the routes' failure code.
 */
package com.zaltador.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garvadex.sdk.SdkHelper;
import com.obbedex.ft_sdk_tw.widget.ClearEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.AppBoot;
import stub.backend.AccountRoutes;
import stub.backend.BackendStub;

/** An account API error on the SDK's login page (the first login of the process: one test). */
@RunWith(RobolectricTestRunner.class)
public class ApiErrorReportTest {

    @Test
    public void refusedLoginReported() throws Exception {
        Collected.init();
        // Waits out the 1.5 s window in which the bridge drops a repeated login call.
        AppBoot.runFor(1600);
        SdkHelper.login();
        AppBoot.waitFor(() -> Collected.view("bjmgf_sdk_splash_haved_btn") != null);
        // Leaves the splash for the account form; each step waits for its view because the
        // dialog's content appears only after the main loop runs.
        Collected.view("bjmgf_sdk_splash_haved_btn").performClick();
        AppBoot.waitFor(() -> Collected.view("bjmgf_sdk_account_login_buttonId") != null);
        ((ClearEditText) Collected.view("bjmgf_sdk_account_login_nameEditTextId")).getEdit().setText("nobody01");
        ((ClearEditText) Collected.view("bjmgf_sdk_account_login_passwordEditTextId")).getEdit().setText("wrong123");
        Collected.view("bjmgf_sdk_account_login_buttonId").performClick();
        // Only a /_b.gif request whose at parameter is 3 matches; its au and ae fields are then
        // checked.
        BackendStub.Call error = Collected.waitCall("/_b.gif", c -> "3".equals(c.param("at")));
        assertTrue(error.param("au").endsWith("/gf/pp/sdk/login.do"));
        assertEquals(String.valueOf(AccountRoutes.FAILED), error.param("ae"));
    }
}
