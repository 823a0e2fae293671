package com.dratetor.proxy.utils;

import android.content.Context;

import com.dratetor.router.helper.ToolHelper;

/**
 * Static access to the proxy info kept by the project tool component.
 */
public class ApplicationUtil {
    private ApplicationUtil() {
    }

    /**
     * context is ignored; the key and value go straight to the project tool component.
     */
    public static void saveProxyInfo(Context context, String key, String value) {
        ToolHelper.projectTool().saveProxyInfo(key, value);
    }

    public static String getProxyInfoByKey(Context context, String key) {
        return ToolHelper.projectTool().getProxyInfoByKey(key);
    }
}
