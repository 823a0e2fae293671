package com.obbedex.ft_sdk_tw.utils;

import android.content.Context;

/**
 * Guest-account reminders.
 */
public class WarnUtil {

    /**
     * Drops the guest name and password kept for a pending guest upgrade, once it has succeeded.
     */
    public static void clearTryWarn(Context context) {
        // Overwrites the stored value rather than removing the key.
        SpUtil.setStringValue(context, "try_change_nap", "");
    }
}
