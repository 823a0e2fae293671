package com.jalvivel.foundation.config;

/**
 * Server environment: test or production.
 */
public enum EnvConstants {
    /**
     * PRODUCE is the default of AppInfoData's global environment.
     */
    TEST, PRODUCE
}
