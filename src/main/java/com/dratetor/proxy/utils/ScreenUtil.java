package com.dratetor.proxy.utils;

import android.app.Activity;

import com.dratetor.router.helper.ToolHelper;

/**
 * Static access to the screen tool component.
 */
public class ScreenUtil {
    private ScreenUtil() {
    }

    /**
     * Throws a NullPointerException when no screen tool component is registered, since the lookup
     * then returns null.
     */
    public static String getScreen(Activity activity) {
        return ToolHelper.screenTool().getScreen();
    }
}
