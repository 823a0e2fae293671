package com.obbedex.component.googlelogin;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.garvadex.sdk.SdkHelper;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.obbedex.ft_sdk_tw.ui.base.BJMGFDialog;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.AppBoot;

/** What the Google sign-in tests share: the login page's Google entry and the sign-in screen. */
final class GoogleScreens {

    private GoogleScreens() {
    }

    static Activity initGame() throws Exception {
        Activity activity = AppBoot.launch();
        SdkHelper.sdkEventEx("{\"eventName\":\"doInit\",\"eventData\":{}}");
        assertNotNull(AppBoot.waitForLua("\"doInit\""));
        return activity;
    }

    /** The game asks for login; after the login dialog's one-second wait the index page shows; its Google entry is clicked. */
    static void clickGoogleOnTheLoginPage() throws Exception {
        // Pending init work runs for 600 ms before the login is asked for.
        AppBoot.runFor(600);
        SdkHelper.login();
        AppBoot.idle();
        // The main looper is advanced one second so the login dialog passes its wait and shows the
        // index page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View google = null;
        // Earlier dialogs may still be listed, so the last showing BJMGFDialog is the one used.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof BJMGFDialog && d.isShowing()) {
                google = d.findViewById(d.getContext().getResources().getIdentifier("bjmgf_sdk_google_login", "id",
                        d.getContext().getPackageName()));
            }
        }
        assertNotNull("Google entry on the login page", google);
        google.performClick();
        AppBoot.idle();
    }

    /** The sign-in screen the game's activity opened for result (skipping the permission request of the SDK's init). */
    static ShadowActivity.IntentForResult signInScreen(Activity activity) {
        ShadowActivity.IntentForResult screen;
        // Activities started earlier for result are skipped until the sign-in hub, and a started
        // intent with no component never matches.
        do {
            screen = shadowOf(activity).getNextStartedActivityForResult();
        } while (!SignInHubActivity.class.getName().equals(screen.intent.getComponent() == null ? null
                : screen.intent.getComponent().getClassName()));
        return screen;
    }
}
