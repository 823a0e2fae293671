package com.jalvivel.foundation.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

/**
 * Device, resource and input helpers shared by the SDK modules.
 */
public class Utility {

    /**
     * Milliseconds between two accepted clicks.
     */
    private static final long DOUBLE_CLICK_INTERVAL = 500;
    private static long lastClickTime;
    private static boolean clickInProgress;

    /**
     * True for a second click within 500 ms of the last accepted one. Calls made while the main
     * thread is still handling an accepted click belong to that click and pass: a pay request is
     * checked by the channel component and again by the billing SDK it calls.
     */
    public static synchronized boolean isFastDoubleClick() {
        // Every call made while the main thread is still handling the accepted click passes as
        // part of that click, without checking or moving the time.
        if (clickInProgress) {
            return false;
        }
        long now = System.currentTimeMillis();
        // A negative gap means the clock was set back. That click is accepted and resets the time.
        // Example: last 1000, now 1300 gives a gap of 300, under 500, so it is a double click. Now
        // 1600 is accepted.
        if (now - lastClickTime >= 0 && now - lastClickTime < DOUBLE_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        clickInProgress = true;
        // The flag is cleared only when the main looper reaches this message. So calls on the main
        // thread during the current message still see it set.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (Utility.class) {
                    clickInProgress = false;
                }
            }
        });
        return false;
    }

    /** The string resource of that name, "" when there is none. */
    public static String getString(String name, Context context) {
        int id = ReflectResourcer.getStringId(context, name);
        // Id 0 means no string of that name exists.
        if (id == 0) {
            return "";
        }
        return context.getString(id);
    }

    public static boolean stringIsEmpty(String str) {
        // Text made only of whitespace counts as empty.
        return str == null || str.trim().length() == 0;
    }

    /** Measured {width, height} of the view as it would lay itself out. */
    public static int[] getViewSize(View view) {
        // UNSPECIFIED sets no parent limit, so the view reports the size it wants.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    public static String getMac(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifiManager.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service the device counts as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A meta-data value of the application as text, "" when absent. */
    public static String getMetaDataString(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || metaData.get(key) == null) {
                return "";
            }
            // Meta-data may hold numbers or booleans. String.valueOf turns them into text, e.g.
            // 123 becomes "123".
            return String.valueOf(metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isOnlyDigital(String str) {
        // An empty string fails because "+" needs at least one digit.
        return str != null && str.matches("[0-9]+");
    }

    /** An IMEI/MEID of 14 to 17 digits that is not all zeros. */
    public static boolean isValidateImei(String imei) {
        // Example: "000000000000000" has the right length but is refused for being all zeros.
        return imei != null && imei.matches("[0-9]{14,17}") && !imei.matches("0+");
    }

    /** Rewrites an http:// URL to https:// for the HTTPS environment. */
    public static String replaceRquestStrProyHeader(String url) {
        if (url != null && url.startsWith("http://")) {
            return "https://" + url.substring("http://".length());
        }
        return url;
    }
}
