/*
 * Stand-in for the Facebook SDK's app-event logger (com.facebook.appevents, an AAR not on Maven
 * Central). It sends nothing: each logged event is printed and kept as "name params".
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

public class AppEventsLogger {

    /** Events logged so far, e.g. "fb_mobile_level_achieved {fb_level=10}". */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        StringBuilder sb = new StringBuilder(eventName).append(" {");
        if (parameters != null) {
            String sep = "";
            for (String key : new TreeSet<>(parameters.keySet())) {
                sb.append(sep).append(key).append('=').append(parameters.get(key));
                sep = ", ";
            }
        }
        String line = sb.append('}').toString();
        System.out.println("[FacebookAppEvents] " + line);
        EVENTS.add(line);
    }
}
