package com.jalvivel.foundation.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The list of accounts that logged in on this device, newest last: preferences file
 * ACCOUNT_PREFS, key = uid, value = "<passport json>,<save time in ms>". The account SDK's login
 * list (AccountSharePUtils) reads the same file.
 */
public class AccountUtil {

    public static final String ACCOUNT_PREFS = "bjmgf_sdk_account_list";

    public static void saveAccount(Context context, String uid, String passportJson) {
        // Nothing is stored unless there is both a uid and a passport.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(passportJson)) {
            return;
        }
        // Saving again under the same uid replaces the entry and renews its save time.
        prefs(context).edit().putString(uid, passportJson + "," + System.currentTimeMillis()).commit();
    }

    public static void remove(Context context, String uid) {
        if (!TextUtils.isEmpty(uid)) {
            prefs(context).edit().remove(uid).commit();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(ACCOUNT_PREFS, Context.MODE_PRIVATE);
    }
}
