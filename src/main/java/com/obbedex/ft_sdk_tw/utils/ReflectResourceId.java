package com.obbedex.ft_sdk_tw.utils;

import android.content.Context;

import com.jalvivel.foundation.utils.ReflectResourcer;

/**
 * Looks resources up by name in the running package, so pages need no compiled R (through
 * foundation's ReflectResourcer).
 */
public class ReflectResourceId {

    /**
     * Every getter passes straight to ReflectResourcer; the name must match a resource of that
     * type in the app's res folders.
     */
    public static int getLayoutId(Context context, String name) {
        return ReflectResourcer.getLayoutId(context, name);
    }

    public static int getViewId(Context context, String name) {
        return ReflectResourcer.getViewId(context, name);
    }

    public static int getStringId(Context context, String name) {
        return ReflectResourcer.getStringId(context, name);
    }

    public static int getDrawableId(Context context, String name) {
        return ReflectResourcer.getDrawableId(context, name);
    }

    public static int getColorId(Context context, String name) {
        return ReflectResourcer.getColorId(context, name);
    }
}
