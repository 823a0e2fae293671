package com.zaltador.collect;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;

import com.garvadex.sdk.SdkHelper;
import com.jalvivel.foundation.tools.BaseSdkTools;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.Predicate;

import app.AppBoot;
import stub.backend.BackendStub;

/** The collector's reports as the backend stand-in received them (calls of earlier tests stay). */
public final class Collected {

    /** Calls before the last init() are of earlier tests. */
    private static int mark;

    private Collected() {
    }

    /** The game's start: the app, then doInit answered. */
    public static AppActivity init() throws Exception {
        AppActivity activity = AppBoot.launch();
        // Calls recorded by earlier tests in this JVM are skipped from here on. find assumes the
        // list only grows; fewer calls than mark would make subList throw.
        mark = calls("").size();
        SdkHelper.sdkEventEx("{\"eventName\":\"doInit\",\"eventData\":{}}");
        assertNotNull(AppBoot.waitForLua("\"doInit\""));
        // The doInit answer is cleared so that a later waitForLua does not match it.
        Cocos2dxLuaJavaBridge.clear();
        return activity;
    }

    /**
     * The user's guest login on the SDK's login page, the first login of the process (a later one
     * finds the user still logged in); the uid the SDK then holds.
     */
    public static String guestLogin() throws Exception {
        init();
        AppBoot.runFor(1600);
        SdkHelper.login();
        AppBoot.waitFor(() -> view("bjmgf_sdk_account_login_tryTextViewId") != null);
        view("bjmgf_sdk_account_login_tryTextViewId").performClick();
        assertNotNull(AppBoot.waitForLua("\"doLogin\""));
        // This is the uid of the passport the SDK holds once doLogin has reached the game.
        return BaseSdkTools.getInstance().getCurrentPassPort().getUid();
    }

    /** A view of the SDK's dialog on screen. */
    public static View view(String name) {
        // While no dialog is showing this returns null, so callers poll until the page is up.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null
                : dialog.findViewById(dialog.getContext().getResources().getIdentifier(name, "id", dialog.getContext().getPackageName()));
    }

    /** A game command as Lua sends it. */
    public static void send(String eventName, String eventData) {
        // eventData is spliced in raw, so it must be a JSON value. eventName is not escaped.
        SdkHelper.sdkEventEx("{\"eventName\":\"" + eventName + "\",\"eventData\":" + eventData + "}");
    }

    public static List<BackendStub.Call> calls(String path) {
        return BackendStub.get().calls(path);
    }

    /** Waits for a request to the path that matches; null when none came. */
    public static BackendStub.Call waitCall(String path, Predicate<BackendStub.Call> match) throws InterruptedException {
        AppBoot.waitFor(() -> find(path, match) != null);
        // find runs again after the wait, so null comes back when nothing matched in time.
        return find(path, match);
    }

    private static BackendStub.Call find(String path, Predicate<BackendStub.Call> match) {
        List<BackendStub.Call> all = BackendStub.get().calls();
        // Iteration runs under the list's lock, since calls are added while tests read them.
        synchronized (all) {
            for (BackendStub.Call call : all.subList(mark, all.size())) {
                // The path matches as a substring, so "" matches every call.
                if (call.path.contains(path) && match.test(call)) {
                    return call;
                }
            }
        }
        return null;
    }
}
