/*
 * Forwards Unity calls, success-event creation and proxy-to-game events to the game proxy tool
 * component that ToolHelper returns.
 */
package com.dratetor.proxy.utils;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.dratetor.router.helper.ToolHelper;

/**
 * Static access to the game proxy tool component.
 */
public class GameProxyUtil {
    /**
     * The private constructor stops instances being made from outside; all access is static.
     */
    private GameProxyUtil() {
    }

    public static void callUnity(String data) {
        ToolHelper.gameProxyTool().callUnity(data);
    }

    public static JSONObject createEventWithSuccess(String event, String msg) {
        return ToolHelper.gameProxyTool().createEventWithSuccess(event, msg);
    }

    public static void onProxyToGame(Activity activity, String event, Object params) {
        ToolHelper.gameProxyTool().onProxyToGame(event, params);
    }
}
