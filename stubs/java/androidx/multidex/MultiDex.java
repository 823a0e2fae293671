/*
 * Stand-in for androidx.multidex.MultiDex. From API 21 the platform loads every dex file of the app
 * itself, so install has nothing to do.
 */
package androidx.multidex;

import android.content.Context;

public final class MultiDex {

    private MultiDex() {
    }

    /**
     * Does nothing below API 21 as well, unlike AndroidX.
     */
    public static void install(Context context) {
    }
}
