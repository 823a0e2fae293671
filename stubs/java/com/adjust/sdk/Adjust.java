/*
 * Stand-in for the Adjust SDK (com.adjust.sdk.Adjust, not on Maven Central). It sends nothing:
 * the configuration and each tracked event are printed and kept. As with the SDK, an event
 * tracked before onCreate is dropped.
 */
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Adjust {

    /** Events tracked so far, e.g. "pur001 4.99 TWD {useSandBox=0}". */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());
    private static AdjustConfig config;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        System.out.println("[Adjust] onCreate appToken=" + config.appToken + " environment=" + config.environment);
    }

    /** Session tracking is the SDK's own business; nothing to keep here. */
    public static void onResume() {
    }

    /**
     * Empty; the SDK marks the session paused here.
     */
    public static void onPause() {
    }

    public static void trackEvent(AdjustEvent event) {
        if (config == null) {
            System.out.println("[Adjust] not initialised, event dropped: " + event);
            return;
        }
        System.out.println("[Adjust] trackEvent " + event);
        EVENTS.add(event.toString());
    }
}
