package com.obbedex.ft_sdk_tw.login;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvadex.sdk.SdkHelper;
import com.jalvivel.foundation.utils.Utility;
import com.obbedex.ft_sdk_tw.ui.base.BJMGFDialog;
import com.obbedex.ft_sdk_tw.widget.ClearEditText;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.AppBoot;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** What the account SDK tests share: the game's start and calls, the SDK's dialog on screen, accounts on the server. */
public final class SdkScreens {

    /**
     * Set by boot(); every helper that reads it must run after boot() or init().
     */
    public static AppActivity activity;

    private SdkScreens() {
    }

    /** The game starts. */
    public static void boot() throws Exception {
        activity = AppBoot.launch();
        // Clearing here makes lua() wait only for callbacks sent after this start.
        Cocos2dxLuaJavaBridge.clear();
    }

    public static void doInit() {
        SdkHelper.sdkEventEx("{\"eventName\":\"doInit\",\"eventData\":{}}");
    }

    /**
     * Waits for the doInit callback, then clears it so a test's later lua("doInit") waits for a
     * new one.
     */
    public static void init() throws Exception {
        boot();
        doInit();
        lua("doInit");
        Cocos2dxLuaJavaBridge.clear();
    }

    /** The game's login call (a second call within 1.5 s is dropped by the bridge). */
    public static void login() throws Exception {
        // 1600 ms clears the 1.5 s window even when a login() came just before.
        AppBoot.runFor(1600);
        SdkHelper.login();
    }

    /** eventData of the last Lua callback of that name. */
    public static JSONObject lua(String event) throws InterruptedException {
        // The JSON is taken from the first '{' so the leading event name is skipped. A callback
        // without '{' makes substring(-1) throw.
        String call = AppBoot.waitForLua("\"" + event + "\"");
        assertNotNull(event, call);
        return JSON.parseObject(call.substring(call.indexOf('{'))).getJSONObject("eventData");
    }

    /** The last showing dialog (any kind, or the SDK's own). */
    public static Dialog top(boolean sdkOnly) {
        Dialog found = null;
        // Shown dialogs are walked in order and the last one still showing wins, so the result is
        // null when none is showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && (!sdkOnly || d instanceof BJMGFDialog)) {
                found = d;
            }
        }
        return found;
    }

    public static View find(View in, String id) {
        // The id is resolved by name in the app's package at run time. A null view gives null.
        return in == null ? null : in.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    public static View view(String id) {
        Dialog d = top(true);
        return d == null ? null : find(d.getWindow().getDecorView(), id);
    }

    /** The view of the SDK's dialog, once it is on screen. */
    public static View await(String id) throws InterruptedException {
        // The result of waitFor is not checked here; assertNotNull reports the id when the view
        // never appears.
        AppBoot.waitFor(() -> view(id) != null && view(id).isShown());
        assertNotNull(id, view(id));
        return view(id);
    }

    public static void click(String id) throws InterruptedException {
        await(id).performClick();
        AppBoot.idle();
    }

    public static void type(String id, String text) throws InterruptedException {
        ((ClearEditText) await(id)).setEditText(text);
    }

    public static boolean toastShows(String name) throws InterruptedException {
        String text = Utility.getString(name, activity);
        return AppBoot.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the screen the host activity last started for result (Facebook, Google) and hands its answer back to the host. */
    public static void answerStarted() throws Exception {
        // Fails if nothing was started for result. It builds that activity from the same intent,
        // runs it through setup, and passes its result code and data back to the host.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, started.intent).setup().get();
        shadowOf(activity).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppBoot.idle();
    }

    /** An account made earlier on the account server; its passport. */
    public static JSONObject serverAccount(String pp, String pwd, String email) throws Exception {
        // Registers by posting straight to the server, bypassing the SDK, and returns the answer's
        // "obj", from which tests read uid and token.
        Request request = new Request.Builder().url("http://gfsdk.publisher-tw.example/gf/pp/sdk/register.do")
                .post(new FormBody.Builder().add("pp", pp).add("pwd", pwd).add("email", email).build()).build();
        return JSON.parseObject(new OkHttpClient().newCall(request).execute().body().string()).getJSONObject("obj");
    }
}
