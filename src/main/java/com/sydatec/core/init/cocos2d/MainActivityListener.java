/*
 * Each static method passes its arguments unchanged to every registered callback in registration
 * order. register adds a callback once, unregister removes it and clear empties the list. The list
 * is static and unsynchronized, so it is shared across the process and should only be touched from
 * one thread.
 */
package com.sydatec.core.init.cocos2d;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;

// Forwards the main activity's lifecycle events to every registered callback.
public class MainActivityListener {

    /**
     * Initial capacity 2 is only a sizing hint; the list grows as needed.
     */
    private static ArrayList<Callback> callbacks = new ArrayList<Callback>(2);

    public static void clear() {
        callbacks.clear();
    }

    /**
     * Callbacks must not register or unregister during a dispatch, or the for-each iterator throws
     * ConcurrentModificationException. A callback that throws stops the loop, so later callbacks
     * miss that event.
     */
    public static void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        for (Callback callback : callbacks) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }


    public static void onBackPressed() {
        for (Callback callback : callbacks) {
            callback.onBackPressed();
        }
    }


    public static void onConfigurationChanged(android.content.res.Configuration newConfig) {
        for (Callback callback : callbacks) {
            callback.onConfigurationChanged(newConfig);
        }
    }


    public static void onDestroy() {
        for (Callback callback : callbacks) {
            callback.onDestroy();
        }
    }

    public static void onNewIntent(android.content.Intent intent) {
        for (Callback callback : callbacks) {
            callback.onNewIntent(intent);
        }
    }


    public static void onPause() {
        for (Callback callback : callbacks) {
            callback.onPause();
        }
    }

    public static void onPostCreate(Bundle savedInstanceState) {
        for (Callback callback : callbacks) {
            callback.onPostCreate(savedInstanceState);
        }
    }


    /**
     * The only dispatch that passes the activity itself; MainActivityListenerDefault stores it
     * here for later events.
     */
    public static void onPreCreate(Activity activity, Bundle savedInstanceState) {
        for (Callback callback : callbacks) {
            callback.onPreCreate(activity, savedInstanceState);
        }
    }


    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (Callback callback : callbacks) {
            callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    public static void onRestart() {
        for (Callback callback : callbacks) {
            callback.onRestart();
        }
    }

    public static void onResume() {
        for (Callback callback : callbacks) {
            callback.onResume();
        }
    }


    public static void onStart() {
        for (Callback callback : callbacks) {
            callback.onStart();
        }
    }


    public static void onStop() {
        for (Callback callback : callbacks) {
            callback.onStop();
        }
    }

    /**
     * contains uses equals, so registering the same or an equal callback again is ignored and
     * events are never delivered twice to it.
     */
    public static void register(Callback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * Removes the first equal entry; unregistering an unknown callback does nothing.
     */
    public static void unregister(Callback callback) {
        callbacks.remove(callback);
    }


    /**
     * Contract for listeners, with one method per relayed lifecycle event; implementers must
     * provide all of them.
     */
    public interface Callback {
        void onActivityResult(int requestCode, int resultCode, android.content.Intent data);

        void onBackPressed();

        void onConfigurationChanged(android.content.res.Configuration newConfig);

        void onDestroy();

        void onNewIntent(android.content.Intent intent);

        void onPause();

        void onPostCreate(Bundle savedInstanceState);

        void onPreCreate(Activity activity, Bundle savedInstanceState);

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

        void onRestart();

        void onResume();

        void onStart();

        void onStop();
    }
}
