/*
 * Forwards app version name, target SDK version, meta-data lookups and package name to the app
 * tool component that ToolHelper returns.
 */
package com.dratetor.proxy.utils;

import android.content.Context;

import com.dratetor.router.helper.ToolHelper;

/**
 * Static access to the app tool component.
 */
public class AppUtil {
    /**
     * The private constructor stops instances being made from outside; all access is static.
     */
    private AppUtil() {
    }

    public static String getAppVersionName(Context context) {
        return ToolHelper.appTool().getAppVersionName();
    }

    public static int getTargetSdkVersion(Context context) {
        return ToolHelper.appTool().getTargetSdkVersion();
    }

    public static String getMetaData(Context context, String key) {
        return ToolHelper.appTool().getMetaData(key);
    }

    public static String getCurrentAppPackageName(Context context) {
        return ToolHelper.appTool().getCurrentAppPackageName();
    }
}
