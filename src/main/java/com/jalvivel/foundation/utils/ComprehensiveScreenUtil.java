package com.jalvivel.foundation.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Tells tall ("full screen", 18:9 and longer) displays apart and gives the padding that keeps
 * content out of the status-bar and notch area on them.
 */
public class ComprehensiveScreenUtil {

    /**
     * These are set only when isComprehensiveScreen returns true. They stay 0 until then and keep
     * the last values afterwards.
     */
    public static int paddingLeft;
    public static int paddingRight;
    public static int paddingTop;

    public static boolean isComprehensiveScreen(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        // The zero check guards the division. For example, 2160x1080 gives 2.0 and passes, while
        // 1920x1080 gives 1.78 and fails.
        if (shortSide == 0 || (float) longSide / shortSide < 1.97f) {
            return false;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Without the platform dimen, the padding is 0.
        int statusBar = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        paddingLeft = statusBar;
        paddingRight = statusBar;
        paddingTop = statusBar;
        return true;
    }
}
