/*
 * Stand-in for the Adjust SDK's configuration (com.adjust.sdk, not on Maven Central).
 */
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    final String appToken;
    final String environment;
    LogLevel logLevel = LogLevel.INFO;

    /**
     * allowSuppressLogLevel is ignored; in the SDK it decides whether LogLevel.SUPRESS may be set.
     */
    public AdjustConfig(Context context, String appToken, String environment, boolean allowSuppressLogLevel) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }
}
