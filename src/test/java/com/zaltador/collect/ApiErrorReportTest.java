package com.zaltador.collect;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garvadex.sdk.SdkHelper;
import com.obbedex.ft_sdk_tw.widget.ClearEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.AppBoot;
import stub.backend.BackendStub;

/** An account API error on the SDK's login page (the first login of the process: one test). */
@RunWith(RobolectricTestRunner.class)
public class ApiErrorReportTest {

    @Test
    public void refusedLoginReported() throws Exception {
        Collected.init();
        AppBoot.runFor(1600);
        SdkHelper.login();
        AppBoot.waitFor(() -> LoginReportTest.view("bjmgf_sdk_splash_haved_btn") != null);
        LoginReportTest.view("bjmgf_sdk_splash_haved_btn").performClick();
        AppBoot.waitFor(() -> LoginReportTest.view("bjmgf_sdk_account_login_buttonId") != null);
        ((ClearEditText) LoginReportTest.view("bjmgf_sdk_account_login_nameEditTextId")).getEdit().setText("nobody01");
        ((ClearEditText) LoginReportTest.view("bjmgf_sdk_account_login_passwordEditTextId")).getEdit().setText("wrong123");
        LoginReportTest.view("bjmgf_sdk_account_login_buttonId").performClick();
        BackendStub.Call error = Collected.waitCall("/_b.gif", c -> "3".equals(c.param("at")));
        assertNotNull(error);
        assertTrue(error.param("au").contains("login"));
        assertTrue(!error.param("ae").isEmpty() && !"0".equals(error.param("ae")));
    }
}
