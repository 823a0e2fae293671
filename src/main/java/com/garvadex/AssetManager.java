/*
 * Sends game events to the TalkingData ad-tracking SDK through static methods. init must run
 * before the event calls and only acts on its first call, taking the running Cocos2dx activity as
 * context. Most methods pass their arguments straight through; onCustEvent turns a numeric string
 * into one of ten fixed event calls, and isSupport always reports true.
 */
package com.garvadex;

import android.app.Activity;
import android.content.Context;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;

public class AssetManager {
    public static JSONArray list(String path) {
        try {
            // The Cocos2dx context must be an Activity; otherwise the cast throws and the method
            // returns null.
            Context context= ((Activity) Cocos2dxActivity.getContext());
            String[] list = context.getAssets().list(path);
            JSONArray assetList = new JSONArray();
            for (int i = 0; i < list.length; i++) {
                assetList.put(list[i]);
            }
            return assetList;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return null;
    }
}
