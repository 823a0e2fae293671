/*
 * Writes, deletes and reads back saved-account entries keyed by uid, appending the current time on
 * save so AccountSharePUtils can order them.
 */
package com.obbedex.ft_sdk_tw.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jalvivel.foundation.bean.PassPort;

/**
 * Saves, finds and removes accounts in the saved-account store (AccountSharePUtils).
 */
public class AccountUtil {

    public static void saveAccount(Context context, String uid, String passportJson) {
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(passportJson)) {
            return;
        }
        // put replaces any entry with the same uid, so saving again refreshes its time and moves
        // it to the front of getLocalAccountList.
        AccountSharePUtils.put(context, uid, passportJson + "," + System.currentTimeMillis());
    }

    public static void remove(Context context, String uid) {
        if (!TextUtils.isEmpty(uid)) {
            AccountSharePUtils.remove(context, uid);
        }
    }

    public static PassPort getPassportByUid(Context context, String uid) {
        Object value = AccountSharePUtils.getAll(context).get(uid);
        if (value == null) {
            return null;
        }
        String entry = String.valueOf(value);
        int split = entry.lastIndexOf(',');
        // A value without a comma is parsed whole; a parse failure is not caught here and reaches
        // the caller.
        return JSON.parseObject(split > 0 ? entry.substring(0, split) : entry, PassPort.class);
    }
}
