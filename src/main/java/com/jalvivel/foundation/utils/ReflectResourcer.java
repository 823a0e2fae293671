package com.jalvivel.foundation.utils;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * Looks resources up by name in the application's package, so the SDK's code does not need the
 * app's R class. Styleables have no name lookup in Resources, so they are read from the app's
 * generated R$styleable.
 */
public class ReflectResourcer {

    private static int getId(Context context, String name, String type) {
        // Returns 0 when the app has no resource of that name and type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getId(context, name, "string");
    }

    public static int getArrayId(Context context, String name) {
        return getId(context, name, "array");
    }

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static int getDimenId(Context context, String name) {
        return getId(context, name, "dimen");
    }

    public static int getColorId(Context context, String name) {
        return getId(context, name, "color");
    }

    /** The attribute array of a declare-styleable, null when the app has none of that name. */
    public static int[] getStyleableArray(Context context, String name) {
        Object value = getStyleableField(context, name);
        // The type check makes a name that holds an index give null rather than a cast error.
        return value instanceof int[] ? (int[]) value : null;
    }

    /** Index of an attribute in its styleable array, e.g. "ft_foundation_sdk_clearEdit_clear_src". */
    public static int getStyleable(Context context, String name) {
        Object value = getStyleableField(context, name);
        // 0 is also a valid index, so a missing attribute cannot be told apart from the first one.
        return value instanceof Integer ? (Integer) value : 0;
    }

    private static Object getStyleableField(Context context, String name) {
        try {
            // This needs the app's R class under its package name; if that class is renamed or
            // removed, or the package name differs from the R package, null is returned.
            Class<?> styleable = Class.forName(context.getPackageName() + ".R$styleable");
            Field field = styleable.getField(name);
            return field.get(null);
        } catch (Exception e) {
            return null;
        }
    }
}
