package com.dratetor.proxy.utils;

import android.content.Context;

public class ReflectUtil {
    private ReflectUtil() {
    }

    /**
     * Id of the app drawable with this name, 0 when there is none.
     */
    public static int getDrawableId(Context context, String name) {
        // Searches only this app's own package, so a drawable with the same name in another
        // package is not found.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
