/*
 * Decides whether the app runs on an emulator by matching build constants against known emulator
 * patterns, and separately reports the device's brand, model and hardware as a map.
 */
package com.jalvivel.foundation.utils;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells an emulator from a device by the build properties emulators are known to report.
 */
public class CheckSimulator {

    public static boolean isSimulator(Context context) {
        // One matching test suffices. The checks are case-sensitive, so "sdk" in PRODUCT matches
        // lower case only; the final test needs both BRAND and DEVICE to start with "generic".
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }

    /** Build properties of the device (brand, model, hardware). */
    public static Map<String, String> getSimulatorInfo(Context context) {
        Map<String, String> info = new HashMap<>();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("hardware", Build.HARDWARE);
        return info;
    }
}
