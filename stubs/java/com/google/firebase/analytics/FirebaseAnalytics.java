/*
 * Stand-in for Firebase Analytics (com.google.firebase.analytics, an AAR not on Maven Central). It
 * sends nothing: each logged event is printed and kept as "name params".
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

public class FirebaseAnalytics {

    public static class Event {
        public static final String TUTORIAL_BEGIN = "tutorial_begin";
        public static final String TUTORIAL_COMPLETE = "tutorial_complete";
        public static final String LEVEL_START = "level_start";
        public static final String LEVEL_END = "level_end";
    }

    public static class Param {
        public static final String LEVEL_NAME = "level_name";
    }

    /** Events logged so far, e.g. "level_start {level_name=3}". */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Any event name is kept here, while Firebase Analytics itself drops events whose names break
     * its naming rules, a check this stub does not make.
     */
    public void logEvent(String name, Bundle params) {
        String line = name + " " + toText(params);
        System.out.println("[FirebaseAnalytics] " + line);
        EVENTS.add(line);
    }

    private static String toText(Bundle params) {
        StringBuilder sb = new StringBuilder("{");
        if (params != null) {
            for (String key : new TreeSet<>(params.keySet())) {
                if (sb.length() > 1) {
                    sb.append(", ");
                }
                sb.append(key).append('=').append(params.get(key));
            }
        }
        return sb.append('}').toString();
    }
}
