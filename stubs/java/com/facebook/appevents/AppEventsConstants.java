/*
 * Stand-in for the Facebook SDK's app-event names (com.facebook.appevents, an AAR not on Maven
 * Central).
 */
package com.facebook.appevents;

public class AppEventsConstants {
    public static final String EVENT_NAME_ACHIEVED_LEVEL = "fb_mobile_level_achieved";
    public static final String EVENT_PARAM_LEVEL = "fb_level";
}
