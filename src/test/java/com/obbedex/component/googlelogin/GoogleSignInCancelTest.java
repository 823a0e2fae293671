/*
 * Drives a Google sign-in from the login page until the sign-in screen has been started, then
 * hands the game's activity a cancelled result for that screen. The test checks that the progress
 * dialog has closed and that BackendStub recorded no Google login request.
 */
package com.obbedex.component.googlelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.jalvivel.foundation.widget.CustomProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.AppBoot;
import stub.backend.BackendStub;

/** A sign-in the player cancels reaches the fail callback: the progress dialog closes and no server login starts. */
@RunWith(RobolectricTestRunner.class)
public class GoogleSignInCancelTest {

    @Test
    public void cancelledSignInClosesTheProgressAndCallsNoServer() throws Exception {
        Activity game = GoogleScreens.initGame();
        GoogleScreens.clickGoogleOnTheLoginPage();
        assertTrue(progressShown());
        // The sign-in screen is never built; the game gets RESULT_CANCELED with no data for the
        // intent it started, just as if the player had backed out.
        shadowOf(game).receiveResult(GoogleScreens.signInScreen(game).intent, Activity.RESULT_CANCELED, null);
        // Lets the fail callback run before the dialog is checked again.
        AppBoot.runFor(300);
        assertFalse(progressShown());
        // Zero googlelogin.do calls means the cancel never went on to the server login step.
        assertEquals(0, BackendStub.get().calls("/gf/pp/sdk/googlelogin.do").size());
    }

    private static boolean progressShown() {
        // ShadowDialog lists every dialog shown so far, dismissed ones included, so isShowing is
        // checked as well.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CustomProgressDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }
}
