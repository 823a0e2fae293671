/*
 * Applies a locale to a context's resources and records it in FoundationLocal.INSTANCE. The
 * configuration from getConfiguration is changed in place, then pushed back with
 * updateConfiguration together with the current display metrics.
 */
package com.jalvivel.foundation.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.jalvivel.foundation.bean.FoundationLocal;

import java.util.Locale;

public class LanguageUtil {

    /** Switches the context's resources to the locale. */
    public static void resetLanguage(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        FoundationLocal.INSTANCE.locale = locale;
    }
}
