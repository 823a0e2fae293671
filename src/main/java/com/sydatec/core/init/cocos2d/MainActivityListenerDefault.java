/*
 * Implements the lifecycle callback by calling static methods of the same names on the class named
 * in SDK_CLASS, found by reflection. onPreCreate stores the activity in a static field and adjusts
 * the window's display-cutout field. onPostCreate and onResume later pass that stored activity on
 * through setActivity, so onPreCreate has to run first or they pass null. Every reflective call
 * that fails, including an absent class or method, is printed and otherwise ignored.
 */
package com.sydatec.core.init.cocos2d;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MainActivityListenerDefault implements MainActivityListener.Callback {

    private final String SDK_CLASS = "com.GF.framework.SDKProxyManager";

    /**
     * Static, so the last activity seen by onPreCreate is shared by all instances.
     */
    public static Activity activity;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.i("MainActivity", "onActivityResult");
        // getMethod matches parameter types exactly, so the target must declare Integer, Integer,
        // Intent; the int arguments are boxed by the varargs call.
        this.invoke("onActivityResult",
                new Class[]{Integer.class, Integer.class, Intent.class},
                requestCode, resultCode, intent
        );
    }

    @Override
    public void onBackPressed() {
        this.invoke("onBackPressed", new Class[0]);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        this.invoke("onConfigurationChanged", new Class[]{Configuration.class}, configuration);
    }

    @Override
    public void onDestroy() {
        this.invoke("onDestroy", new Class[0]);
    }

    @Override
    public void onNewIntent(Intent intent) {
        this.invoke("onNewIntent", new Class[]{Intent.class}, intent);
    }

    @Override
    public void onPause() {
        this.invoke("onPause", new Class[0]);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        Activity activity = MainActivityListenerDefault.activity;
        // setActivity goes before onCreate, and then a JSON event string is sent to
        // SendToSDKProxy.
        this.invoke("setActivity", new Class[]{Activity.class}, activity);
        this.invoke("onCreate", new Class[]{Activity.class}, activity);
        this.invoke("SendToSDKProxy", new Class[]{String.class}, "{\"eventName\":\"doSplash\"}");
    }

    @Override
    public void onPreCreate(Activity activity, Bundle savedInstanceState) {
        MainActivityListenerDefault.activity = activity;
        // Must follow the assignment above, because it reads the static activity.
        this.setDisplayCutoutModeAlways();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        this.invoke(
                "onRequestPermissionsResult",
                new Class[]{Integer.class, String[].class, int[].class},
                requestCode, permissions, grantResults
        );
    }

    @Override
    public void onRestart() {
        this.invoke("onRestart", new Class[0]);
    }

    @Override
    public void onResume() {
        Activity activity = MainActivityListenerDefault.activity;
        // Re-sends the stored activity before onResume on each resume.
        this.invoke("setActivity", new Class[]{Activity.class}, activity);
        this.invoke("onResume", new Class[0]);
    }

    @Override
    public void onStart() {
        this.invoke("onStart", new Class[0]);
    }

    @Override
    public void onStop() {
        this.invoke("onStop", new Class[0]);
    }

    /**
     * Looks up SDK_CLASS and the public method by name and exact parameter types, then calls it
     * statically with a null receiver. With no parameter types, params is ignored. Any exception
     * is printed and null is returned, and every caller here discards the result anyway.
     */
    private Object invoke(String methodName, Class[] paramClass, Object... params) {
        try {
            Class<?> clazz = Class.forName(SDK_CLASS);
            Method method = clazz.getMethod(methodName, paramClass);
            if (paramClass.length == 0) {
                return method.invoke(null);
            }
            return method.invoke(null, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void setDisplayCutoutModeAlways() {
        // The field exists only from API 28, so older versions return at once.
        if (Build.VERSION.SDK_INT < 28) return;
        try {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Sets the field reflectively to 1, then setAttributes hands the changed attributes
            // back to the window.
            Field field = lp.getClass().getDeclaredField("layoutInDisplayCutoutMode");
            field.setInt(lp, 1);
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
