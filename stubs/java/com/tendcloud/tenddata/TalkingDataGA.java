/*
 * Stand-in for the TalkingData Game Analytics SDK (com.tendcloud.tenddata.TalkingDataGA and its
 * TDGA* classes in this package). It sends nothing: it keeps and prints what it is given, each
 * call as one line "<call> <values>" in the list events().
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class TalkingDataGA {

    private static String appId;
    private static String channelId;
    private static final List<String> EVENTS = new ArrayList<>();

    public static void init(Context context, String appId, String channelId) {
        TalkingDataGA.appId = appId;
        TalkingDataGA.channelId = channelId;
        System.out.println("[TalkingDataGA] init " + appId + " " + channelId);
    }

    public static String getAppId() {
        return appId;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static void onResume(Activity activity) {
        record("onResume " + (activity == null ? null : activity.getClass().getName()));
    }

    public static void onPause(Activity activity) {
        record("onPause " + (activity == null ? null : activity.getClass().getName()));
    }

    /** An id made once for this install and kept in the app's preferences, as the SDK keeps its own. */
    public static String getDeviceId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("TalkingDataGA", Context.MODE_PRIVATE);
        String id = sp.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("deviceId", id).apply();
        }
        return id;
    }

    public static void onEvent(String eventId, Map<String, Object> eventData) {
        record("onEvent " + eventId + " " + (eventData == null ? null : new TreeMap<>(eventData)));
    }

    /** What the GA classes were sent so far, in order. */
    public static synchronized List<String> events() {
        return new ArrayList<>(EVENTS);
    }

    public static synchronized void clear() {
        EVENTS.clear();
    }

    static synchronized void record(String event) {
        EVENTS.add(event);
        System.out.println("[TalkingDataGA] " + event);
    }
}
