package com.jalvivel.foundation.bean;

import java.util.Locale;

/**
 * The locale the SDK's screens are shown in, set when the language changes.
 */
public class FoundationLocal {

    public static final FoundationLocal INSTANCE = new FoundationLocal();

    public Locale locale;

    private FoundationLocal() {
    }
}
