/*
 * Public entry point that rewrites the language code and forwards installing and lookups to the
 * LoaderMonitor singleton, which holds the active loader.
 */
package com.dratetor.language.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class LanguageLoader {
    private static volatile LanguageLoader instance;

    public static LanguageLoader getInstance() {
        if (instance == null) {
            synchronized (LanguageLoader.class) {
                if (instance == null) {
                    instance = new LanguageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * "en" has no LanguageFactory constant, so the us pack serves it; any other unknown code
     * throws from valueOf, and nothing here catches it.
     */
    public void install(Context context, String language) {
        if ("en".equals(language)) {
            language = "us";
        }
        LoaderMonitor.getInstance().install(context, language);
    }

    public String getString(String name) {
        return LoaderMonitor.getInstance().getString(name);
    }

    public Drawable getDrawable(String name) {
        return LoaderMonitor.getInstance().getDrawable(name);
    }

}
