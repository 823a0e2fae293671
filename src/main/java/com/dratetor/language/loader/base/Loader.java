/*
 * Lifecycle of a language pack: install prepares its file, load reads it, then lookups by name.
 */
package com.dratetor.language.loader.base;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface Loader {
    void install(Context context);

    void load(Context context, String language);

    String getString(String name);

    Drawable getDrawable(String name);
}
