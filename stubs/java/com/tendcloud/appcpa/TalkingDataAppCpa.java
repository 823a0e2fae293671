/*
 * Stand-in for TalkingData's ad-tracking SDK (com.tendcloud.appcpa.TalkingDataAppCpa). It sends
 * nothing: each call is printed and kept as one line "<call> <values>" in the list events().
 */
package com.tendcloud.appcpa;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TalkingDataAppCpa {

    private static final List<String> EVENTS = new ArrayList<>();

    /**
     * The context is not used here, unlike the TalkingData SDK, which needs it to start.
     */
    public static void init(Context context, String appId, String channelId) {
        record("init " + appId + " " + channelId);
    }

    public static void onRegister(String accountId) {
        record("onRegister " + accountId);
    }

    public static void onLogin(String accountId) {
        record("onLogin " + accountId);
    }

    public static void onCreateRole(String roleName) {
        record("onCreateRole " + roleName);
    }

    public static void onPay(String orderId, String iapId, int amount, String currencyType, String payType) {
        record("onPay " + orderId + " " + iapId + " " + amount + " " + currencyType + " " + payType);
    }

    public static void onReceiveDeepLink(String link) {
        record("onReceiveDeepLink " + link);
    }

    public static void onCustEvent1() {
        record("onCustEvent1");
    }

    public static void onCustEvent2() {
        record("onCustEvent2");
    }

    public static void onCustEvent3() {
        record("onCustEvent3");
    }

    public static void onCustEvent4() {
        record("onCustEvent4");
    }

    public static void onCustEvent5() {
        record("onCustEvent5");
    }

    public static void onCustEvent6() {
        record("onCustEvent6");
    }

    public static void onCustEvent7() {
        record("onCustEvent7");
    }

    public static void onCustEvent8() {
        record("onCustEvent8");
    }

    public static void onCustEvent9() {
        record("onCustEvent9");
    }

    public static void onCustEvent10() {
        record("onCustEvent10");
    }

    /** What the SDK was sent so far, in order. */
    public static synchronized List<String> events() {
        return new ArrayList<>(EVENTS);
    }

    public static synchronized void clear() {
        EVENTS.clear();
    }

    private static synchronized void record(String event) {
        EVENTS.add(event);
        System.out.println("[TalkingDataAppCpa] " + event);
    }
}
