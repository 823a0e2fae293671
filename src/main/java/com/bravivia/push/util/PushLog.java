/*
 * Writes debug and info messages to the Android log under the one tag "Push".
 */
package com.bravivia.push.util;

import android.util.Log;

public class PushLog {
    private static final String TAG = "Push";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }
}
