/*
 * Holds the one active language loader: install builds it from a code and prepares its resources,
 * and later lookups go to it, falling back to empty results before any install.
 */
package com.dratetor.language.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.dratetor.language.loader.base.BaseLoader;

public class LoaderMonitor {
    private final String TAG = LoaderMonitor.class.getSimpleName();

    private static volatile LoaderMonitor instance;

    /**
     * Null until install creates a loader; each install replaces it.
     */
    private BaseLoader mLoader;

    public static LoaderMonitor getInstance() {
        if (instance == null) {
            synchronized (LoaderMonitor.class) {
                if (instance == null) {
                    instance = new LoaderMonitor();
                }
            }
        }
        return instance;
    }

    protected void install(Context context, String language) {
        // install must run before load, since it sets the file path that load opens.
        mLoader = LanguageFactory.valueOf(language).createLoader();
        mLoader.install(context);
        mLoader.load(context, language);
    }

    protected String getString(String name) {
        if (mLoader == null) {
            Log.i(TAG, "language loader is null");
            return "";
        }
        return mLoader.getString(name);
    }

    protected Drawable getDrawable(String name) {
        if (mLoader == null) {
            Log.i(TAG, "language loader is null");
            return null;
        }
        return mLoader.getDrawable(name);
    }


}
