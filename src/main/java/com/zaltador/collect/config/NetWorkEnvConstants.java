/*
 * Lists the two transport schemes, HTTP and HTTPS, as enum constants.
 */
package com.zaltador.collect.config;

public enum NetWorkEnvConstants {
    HTTP,
    HTTPS
}
