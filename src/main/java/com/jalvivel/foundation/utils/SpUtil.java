package com.jalvivel.foundation.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String preferences in the file named after the package, the same file as
 * com.obbedex.ft_sdk_tw.utils.SpUtil, so keys written through one are read through the other.
 */
public class SpUtil {

    public static String getStringValue(Context context, String key, String value) {
        // The default comes back only when the key is absent; a stored "" is returned as it is.
        SharedPreferences spf = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return spf.getString(key, value);
    }

    public static void setStringValue(Context context, String key, String value) {
        SharedPreferences spf = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // commit writes synchronously and blocks the caller until the file is saved.
        spf.edit().putString(key, value).commit();
    }
}
