package com.obbedex.fb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.facebook.FacebookActivity;
import com.facebook.internal.FacebookServer;
import com.facebook.login.widget.LoginButton;
import com.garvadex.sdk.SdkHelper;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.obbedex.fb.callback.FBRequestLoginCallback;
import com.obbedex.fb.util.ParamsTools;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.AppBoot;

/** What the Facebook tests share: the Facebook screen's answer, and a player's Facebook login to the SDK server. */
final class FacebookScreens {

    /**
     * The first column of the first three rows of the stub server's people table.
     */
    static final String ME = FacebookServer.PEOPLE[0][0];
    static final String AMY = FacebookServer.PEOPLE[1][0];
    static final String BEN = FacebookServer.PEOPLE[2][0];

    private FacebookScreens() {
    }

    /** The game's activity the account SDK works on (set by the first init in this JVM). */
    static Activity sdkActivity() {
        return BJMGFSdk.getDefault().getActivity();
    }

    /**
     * Runs the Facebook screen that host last opened for result (skipping others, e.g. the
     * permission request of the SDK's init) and hands its answer back: as the game's activity does
     * (it forwards onActivityResult to SdkHelper), or to FBHelper.onActivityResult, as a caller of
     * FBHelper's own login calls must. The started screen is read from the host's own
     * instrumentation, which is an earlier test's when the host is sdkActivity().
     */
    static void answer(Activity host, boolean toFbHelper) {
        // Reflection reaches the host's instrumentation; its shadow records activities started for
        // result.
        Object started = Shadow.extract(ReflectionHelpers.getField(host, "mInstrumentation"));
        ShadowActivity.IntentForResult screenFor;
        // Started screens are taken in order until a FacebookActivity one; intents without a
        // component are skipped too.
        do {
            screenFor = ReflectionHelpers.callInstanceMethod(started, "getNextStartedActivityForResult");
        } while (!FacebookActivity.class.getName().equals(screenFor.intent.getComponent() == null ? null
                : screenFor.intent.getComponent().getClassName()));
        // Building the screen runs it against the stub server, which sets its result code and
        // intent.
        Activity screen = Robolectric.buildActivity(FacebookActivity.class, screenFor.intent).setup().get();
        int code = shadowOf(screen).getResultCode();
        Intent data = shadowOf(screen).getResultIntent();
        if (toFbHelper) {
            FBHelper.getDefaultInstance().onActivityResult(screenFor.requestCode, code, data);
        } else {
            SdkHelper.onActivityResult(screenFor.requestCode, code, data);
        }
        // Idling lets the callbacks posted by the result run before the caller checks them.
        AppBoot.idle();
    }

    /** Records "ok <result>" or "fail <message>". */
    static FBRequestLoginCallback recorder(final List<String> got) {
        return new FBRequestLoginCallback() {
            @Override
            public void beforeRequest() {
            }

            @Override
            public void onSuccess(String result) {
                got.add("ok " + result);
            }

            @Override
            public void onFail(String msg) {
                got.add("fail " + msg);
            }
        };
    }

    /** The person logs in with Facebook to the SDK server through FBHelper; the server's reply. */
    static String signUp(Activity activity, String person) throws InterruptedException {
        FacebookServer.signInAs(person);
        List<String> got = new ArrayList<>();
        // A button made only for this login; its click starts the Facebook screen.
        LoginButton button = new LoginButton(activity);
        FBHelper.getDefaultInstance().initFacebookLoginWithSdk(button, null, loginUrl(), false,
                AppInfoData.getChannel(), ParamsTools.getInstance().getFoundationParamsMap(activity), recorder(got));
        button.performClick();
        answer(activity, true);
        // The SDK server's reply comes asynchronously; null is returned if it never arrives.
        AppBoot.waitFor(() -> !got.isEmpty());
        // Back to ME, so later logins default to the main player.
        FacebookServer.signInAs(ME);
        return got.isEmpty() ? null : got.get(0);
    }

    /** The SDK server's Facebook login, on the domain the project settings name. */
    static String loginUrl() {
        // The first of the produce urls is the one used.
        return "http://" + BaseSdkTools.getInstance().getSdkFirstRequestUrlsForProduce()[0] + "/gf/pp/sdk/facebooklogin.do";
    }

    /** The person logs in to Facebook through FBHelper's own login; what its callback got. */
    static String fbHelperLogin(Activity activity, String person) {
        FacebookServer.signInAs(person);
        List<String> got = new ArrayList<>();
        FBHelper.getDefaultInstance().requestFbLoginImmediately(activity, "public_profile,user_friends", recorder(got));
        // No wait here as in signUp; the callback is expected to have run during answer's idle.
        answer(activity, true);
        FacebookServer.signInAs(ME);
        return got.isEmpty() ? null : got.get(0);
    }

    /** The Facebook app (com.facebook.katana) with its launcher activity. */
    static void installFacebookApp(Activity activity) {
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        ComponentName main = new ComponentName("com.facebook.katana", "com.facebook.katana.LoginActivity");
        // Both the activity and a MAIN/LAUNCHER filter are added, so lookups for the app's launch
        // intent find it.
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }
}
