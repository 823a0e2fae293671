/*
 * Stand-in for the Facebook SDK's FacebookSdk settings (com.facebook:facebook-core, an AAR not on
 * Maven Central). It only keeps and prints the debug switch and the logging behaviours it is given.
 */
package com.facebook;

import java.util.EnumSet;
import java.util.Set;

public final class FacebookSdk {

    private static boolean debugEnabled;
    private static final Set<LoggingBehavior> LOGGING = EnumSet.noneOf(LoggingBehavior.class);

    private FacebookSdk() {
    }

    public static synchronized void setIsDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
        System.out.println("[Facebook] debug " + enabled);
    }

    public static synchronized void addLoggingBehavior(LoggingBehavior behavior) {
        LOGGING.add(behavior);
        System.out.println("[Facebook] logging " + LOGGING + (debugEnabled ? "" : " (debug off)"));
    }
}
