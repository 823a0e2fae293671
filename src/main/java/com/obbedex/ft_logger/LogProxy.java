package com.obbedex.ft_logger;

import android.util.Log;

/**
 * The SDK's log over android.util.Log: d and i only in debug mode, e always. The prefix set by
 * setPrefixName goes before every tag.
 */
public class LogProxy {
    /**
     * d and i are dropped until setDebugMode(true) is called.
     */
    private static boolean debugMode = false;
    private static String prefixName = "";

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setPrefixName(String name) {
        prefixName = name == null ? "" : name;
    }

    public static void d(String tag, String msg) {
        if (debugMode) {
            // A null msg is logged as "null".
            Log.d(tag(tag), String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (debugMode) {
            Log.i(tag(tag), String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    private static String tag(String tag) {
        // Example: prefix "FT" and tag "UriUtil" give "FT-UriUtil". An empty prefix leaves the tag
        // unchanged.
        return prefixName.length() == 0 ? tag : prefixName + "-" + tag;
    }
}
