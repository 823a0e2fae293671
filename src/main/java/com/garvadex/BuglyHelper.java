/*
 * Holds static hooks for crash reporting and logging, called from the game side. isSupport always
 * returns true and testCrash deliberately crashes on the game's GL thread; every other method has
 * an empty body, so calling it has no effect.
 */
package com.garvadex;

import android.app.Activity;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BuglyHelper {

    public static boolean isSupport() {
        return true;
    }

    public static void postCatchedException(Throwable throwable){
    }

    // 故意触发崩溃，用于测试崩溃上报
    public static void testCrash(){
        // The context must be a Cocos2dxActivity, since the cast is needed to reach runOnGLThread.
        Cocos2dxActivity context = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        context.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // a is null, so a + b unboxes null and throws NullPointerException on the GL
                // thread before the division by zero; the lines after it, including the nested
                // UI-thread crash, do not run.
                Integer a = null;
                Integer b = null;
                Integer c = (a + b) / 0;
                Integer d = (a + c) / 0;
                ((Activity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Integer a = null;
                        Integer b = null;
                        Integer c = (a + b) / 0;
                        Integer d = (a + c) / 0;
                    }
                });
            }
        });
    }

    public static void setIsDevelopmentDevice(){
    }

    public static void setUserId(String id){
    }

    public static void setUserSceneTag(int tag){
    }

    public static void putUserData(String key, String value){
    }

    public static void v(final String tag, final String msg){
    }

    public static void d(final String tag, final String msg){
    }

    public static void i(final String tag, final String msg){
    }

    public static void w(final String tag, final String msg){
    }

    public static void e(String tag, final String msg){
    }
}
