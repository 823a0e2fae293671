package com.zaltador.collect;

import static org.junit.Assert.assertNotNull;

import com.garvadex.sdk.SdkHelper;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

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
        mark = calls("").size();
        SdkHelper.sdkEventEx("{\"eventName\":\"doInit\",\"eventData\":{}}");
        assertNotNull(AppBoot.waitForLua("\"doInit\""));
        Cocos2dxLuaJavaBridge.clear();
        return activity;
    }

    /** A game command as Lua sends it. */
    public static void send(String eventName, String eventData) {
        SdkHelper.sdkEventEx("{\"eventName\":\"" + eventName + "\",\"eventData\":" + eventData + "}");
    }

    public static List<BackendStub.Call> calls(String path) {
        return BackendStub.get().calls(path);
    }

    /** Waits for a request to the path that matches; null when none came. */
    public static BackendStub.Call waitCall(String path, Predicate<BackendStub.Call> match) throws InterruptedException {
        AppBoot.waitFor(() -> find(path, match) != null);
        return find(path, match);
    }

    private static BackendStub.Call find(String path, Predicate<BackendStub.Call> match) {
        List<BackendStub.Call> all = BackendStub.get().calls();
        synchronized (all) {
            for (BackendStub.Call call : all.subList(mark, all.size())) {
                if (call.path.contains(path) && match.test(call)) {
                    return call;
                }
            }
        }
        return null;
    }
}
