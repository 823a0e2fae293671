/*
 * Static wrappers around one SharedPreferences file named after the application's package, opened
 * in private mode on every call. Each getter returns the stored value, or the caller's default
 * when the key is absent, and each setter writes one key with a synchronous commit. clean empties
 * the whole file. Doubles are kept as decimal strings, so a double key has to be written with
 * setDoubleValue and read back with getDoubleValue.
 */
package com.obbedex.ft_sdk_tw.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {


    /**
     * The supplied default is returned when the key is missing; the empty-string starting value is
     * returned only if getSharedPreferences yields null.
     */
    public static String getStringValue(Context context, String key, String value) {
        SharedPreferences spf = (SharedPreferences) context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE
        );
        String valueStr = "";
        if (spf != null) {
            valueStr = spf.getString(key, value);
        }
        return valueStr;
    }


    public static void setStringValue(Context context, String key, String value) {
        SharedPreferences spf = (SharedPreferences) context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE
        );
        SharedPreferences.Editor editor = spf.edit();
        editor.putString(key, value);
        // commit writes to disk before returning, so the value is persisted when this method ends;
        // its boolean result is ignored, so a failed write is not reported to the caller.
        editor.commit();
    }


    public static int getIntValue(Context context, String key, int value) {
        SharedPreferences spf = (SharedPreferences) context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE
        );
        int valueInt = 0;
        if (spf != null) {
            valueInt = spf.getInt(key, value);
        }
        return valueInt;
    }


    public static void setIntValue(Context context, String key, int value) {
        SharedPreferences spf = (SharedPreferences) context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE
        );
        SharedPreferences.Editor editor = spf.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static boolean getBooleanValue(Context context, String key, boolean value) {
        SharedPreferences spf = (SharedPreferences) context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE
        );
        boolean valueBoolean = false;
        if (spf != null) {
            // A key has one stored type: reading a key written as another type with getBoolean
            // throws ClassCastException rather than returning the default.
            valueBoolean = spf.getBoolean(key, value);
        }
        return valueBoolean;
    }


    public static void setBooleanValue(Context context, String key, boolean value) {
        SharedPreferences spf = (SharedPreferences) context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE
        );
        SharedPreferences.Editor editor = spf.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static double getDoubleValue(Context context, String key, double value) {
        SharedPreferences spf = (SharedPreferences) context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE
        );
        double valueDouble = 0;
        if (spf != null) {
            // The default is also turned into a string, so a missing key parses back to the
            // default: 2.5 becomes "2.5" and then 2.5 again. Stored text that is not a number
            // makes parseDouble throw NumberFormatException, and a key stored with a non-string
            // setter makes getString throw ClassCastException.
            valueDouble = Double.parseDouble(spf.getString(key, value + ""));
        }
        return valueDouble;
    }


    public static void setDoubleValue(Context context, String key, double value) {
        SharedPreferences spf = (SharedPreferences) context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE
        );
        SharedPreferences.Editor editor = spf.edit();
        // Storing the double as its decimal text keeps full double precision, which putFloat would
        // lose; 0.1 is stored as "0.1" and reads back as the same double.
        editor.putString(key, value + "");
        editor.commit();
    }


    public static double getFloatValue(Context context, String key, float value) {
        SharedPreferences spf = (SharedPreferences) context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE
        );
        float valueFloat = 0;
        if (spf != null) {
            valueFloat = spf.getFloat(key, value);
        }
        return valueFloat;
    }


    public static void setFloatValue(Context context, String key, float value) {
        SharedPreferences spf = (SharedPreferences) context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE
        );
        SharedPreferences.Editor editor = spf.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public static double getLongValue(Context context, String key, long value) {
        SharedPreferences spf = (SharedPreferences) context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE
        );
        long valueLong = 0;
        if (spf != null) {
            valueLong = spf.getLong(key, value);
        }
        return valueLong;
    }


    public static void setLongValue(Context context, String key, long value) {
        SharedPreferences spf = (SharedPreferences) context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE
        );
        SharedPreferences.Editor editor = spf.edit();
        editor.putLong(key, value);
        editor.commit();
    }


    /**
     * clean
     */
    public static void clean(Context context) {
        SharedPreferences spf = (SharedPreferences) context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE
        );
        SharedPreferences.Editor editor = spf.edit();
        // Removes every key in this package-named file, including keys written through any of the
        // setters above, and commits synchronously.
        editor.clear();
        editor.commit();
    }

}
