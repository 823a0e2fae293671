package com.zaltador.collect.config;

/**
 * Where the collection servers are: mainland China or overseas.
 */
public enum LocalEnvConstants {
    /**
     * Mainland China servers; OVERSEAS stands for every other region.
     */
    DOMESTIC,
    OVERSEAS
}
