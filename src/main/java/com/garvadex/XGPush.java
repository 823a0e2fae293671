/*
 * Posts a runnable to the UI thread when registerPush is called; the runnable's body is empty, so
 * nothing else happens.
 */
package com.garvadex;

import android.app.Activity;

import org.cocos2dx.lib.Cocos2dxActivity;

public class XGPush {

    public static void registerPush() {
        ((Activity)Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }
}
