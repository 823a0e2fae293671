/*
 * Keeps saved accounts in a private SharedPreferences file, each value being the passport JSON, a
 * comma and the save time in milliseconds. put, remove and getAll give raw access for AccountUtil;
 * getLocalAccountList splits every value, skips those it cannot read and sorts the rest newest
 * first.
 */
package com.obbedex.ft_sdk_tw.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.jalvivel.foundation.bean.PassPort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The saved-account store: one entry per uid, valued "passport json,millis".
 */
public class AccountSharePUtils {

    private static final String FILE_NAME = "bjmgf_sdk_account_list";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).commit();
    }

    public static void remove(Context context, String key) {
        getSp(context).edit().remove(key).commit();
    }

    public static Map<String, ?> getAll(Context context) {
        return getSp(context).getAll();
    }

    /**
     * The saved passports, most recently saved first.
     */
    public static List<PassPort> getLocalAccountList(Context context) {
        final List<long[]> order = new ArrayList<>();
        final List<PassPort> found = new ArrayList<>();
        for (Object value : getAll(context).values()) {
            String entry = String.valueOf(value);
            // The last comma is used because the JSON part can itself contain commas; a split of 0
            // or -1 means there is no usable JSON part.
            int split = entry.lastIndexOf(',');
            if (split <= 0) {
                continue;
            }
            try {
                PassPort passPort = JSON.parseObject(entry.substring(0, split), PassPort.class);
                if (passPort != null) {
                    // parseLong runs before either add, so a bad time leaves both lists untouched
                    // and each index kept in order points into found. Example: times 1000 and 3000
                    // give [[1000,0],[3000,1]], sorted to [[3000,1],[1000,0]].
                    order.add(new long[]{Long.parseLong(entry.substring(split + 1).trim()), found.size()});
                    found.add(passPort);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The sort is stable, so entries with equal times keep the order the map iterated them in.
        Collections.sort(order, new Comparator<long[]>() {
            @Override
            public int compare(long[] a, long[] b) {
                return Long.compare(b[0], a[0]);
            }
        });
        List<PassPort> list = new ArrayList<>();
        for (long[] o : order) {
            list.add(found.get((int) o[1]));
        }
        return list;
    }
}
