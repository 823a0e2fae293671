/*
 * Stand-in for the AppsFlyer SDK (com.appsflyer.AppsFlyerLib, not on Maven Central). It sends
 * nothing and no attribution comes back (the conversion listener is never called): init, start,
 * events and uninstall tokens are printed and kept. Events logged before
 * init/start are kept too, as the SDK queues them. The AppsFlyer id is made once per install and
 * kept in SharedPreferences.
 */
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    /** Events logged so far, e.g. "login {af_role_id=42}". */
    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    public final List<String> uninstallTokens = Collections.synchronizedList(new ArrayList<String>());
    private String devKey;
    private boolean started;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setDebugLog(boolean debugLog) {
        print("debugLog " + debugLog);
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        print("init devKey=" + devKey);
        return this;
    }

    public void start(Context context) {
        started = true;
        print("start uid=" + getAppsFlyerUID(context));
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        String line = eventName + " " + (eventValues == null ? "{}" : new TreeMap<>(eventValues).toString());
        print("logEvent " + line);
        events.add(line);
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("appsflyer_stand_in", Context.MODE_PRIVATE);
        String uid = sp.getString("uid", "");
        if (uid.isEmpty()) {
            uid = System.currentTimeMillis() + "-" + Math.abs(new Random().nextLong());
            sp.edit().putString("uid", uid).commit();
        }
        return uid;
    }

    public void updateServerUninstallToken(Context context, String token) {
        print("uninstall token " + token);
        uninstallTokens.add(token);
    }

    public String getDevKey() {
        return devKey;
    }

    public boolean isStarted() {
        return started;
    }

    private void print(String line) {
        System.out.println("[AppsFlyer] " + line);
    }
}
