package com.jalvivel.foundation.config;

/**
 * Scheme used for the SDK's requests.
 */
public enum NetWorkEnvConstants {
    /**
     * HTTP is the default in AppInfoData.
     */
    HTTP, HTTPS
}
