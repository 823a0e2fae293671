/*
 * Stand-in for com.zhihu.matisse.internal.entity.LocalInstance (a class of the publisher's fork of
 * Zhihu's image picker, not on Maven Central): the locale Matisse's screens would use. The system
 * picker follows the device's language.
 */
package com.zhihu.matisse.internal.entity;

import java.util.Locale;

public enum LocalInstance {
    INSTANCE;

    public Locale locale;
}
