/*
 * Stand-in for the Facebook SDK's LoggingBehavior (com.facebook:facebook-core, an AAR not on Maven
 * Central): what FacebookSdk is asked to log.
 */
package com.facebook;

public enum LoggingBehavior {
    /**
     * The SDK has many more behaviours.
     */
    APP_EVENTS
}
