/*
 * Drives the register page of the account SDK's login dialog. After doInit and the game's login,
 * two bad accounts must each end with their own toast and no request to register.do; a good pair
 * must reach register.do with the account as its pp parameter.
 */
package com.jalvivel.sdkrule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.garvadex.sdk.SdkHelper;
import com.jalvivel.foundation.widget.ClearEditTextFullScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.AppBoot;
import stub.backend.BackendStub;

/** The register page of the login dialog checks account and password before register.do. */
@RunWith(RobolectricTestRunner.class)
public class AccountAndPassportRuleHelperTest {

    /**
     * Set inside the login wait's condition; view reads it, so view works only after that wait has
     * passed.
     */
    private Dialog dialog;

    @Test
    public void shortOrSameLetterAccountIsRefusedWithItsMessageAndGoodPairIsRegistered() throws Exception {
        AppBoot.launch();
        SdkHelper.sdkEventEx("{\"eventName\":\"doInit\",\"eventData\":{}}");
        AppBoot.waitForLua("doInit");
        AppBoot.runFor(600);
        SdkHelper.login();
        // the login dialog opens on its auto-login page and moves on to the index page after a second
        assertTrue(AppBoot.waitFor(() -> (dialog = ShadowDialog.getLatestDialog()) != null
                && view("bjmgf_sdk_splash_register_btn") != null));
        view("bjmgf_sdk_splash_register_btn").performClick();
        AppBoot.idle();

        // "ab1" is three characters long, so the account length message must be the latest toast.
        register("ab1", "secret99");
        assertTrue(AppBoot.waitFor(() -> "帳號長度須為4-20個字元".equals(ShadowToast.getTextOfLatestToast())));
        // "aaaa" passes the length check but repeats one letter, so the same-character message
        // must follow.
        register("aaaa", "secret99");
        assertTrue(AppBoot.waitFor(() -> "帳號不能全為相同的字元".equals(ShadowToast.getTextOfLatestToast())));
        // Gives any request time to go out; neither refused attempt may have reached register.do.
        AppBoot.runFor(300);
        assertTrue(BackendStub.get().calls("/gf/pp/sdk/register.do").isEmpty());

        register("player01", "secret99");
        assertTrue(AppBoot.waitFor(() -> !BackendStub.get().calls("/gf/pp/sdk/register.do").isEmpty()));
        assertEquals("player01", BackendStub.get().calls("/gf/pp/sdk/register.do").get(0).param("pp"));
    }

    /**
     * Fills the account and password through the inner edit text of each ClearEditTextFullScreen,
     * then clicks register without waiting for a result.
     */
    private void register(String account, String password) {
        ((ClearEditTextFullScreen) view("bjmgf_sdk_account_register_nameEditTextId")).getEdit().setText(account);
        ((ClearEditTextFullScreen) view("bjmgf_sdk_account_register_passwordEditTextId")).getEdit().setText(password);
        view("bjmgf_sdk_account_register_buttonId").performClick();
    }

    /**
     * Looks up a view of the current dialog by id name in the dialog context's package. It gives
     * null when the view is absent, which the login wait checks for.
     */
    private View view(String name) {
        return dialog.findViewById(dialog.getContext().getResources()
                .getIdentifier(name, "id", dialog.getContext().getPackageName()));
    }
}
