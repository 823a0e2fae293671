/*
 * Starts FTWebviewActivity for a URL and relays back-button clicks to an optional caller callback.
 * Every overload funnels into the five-argument form, using "" for the color and false for the
 * back key by default. That form builds the intent on the UI thread. Overloads that take a
 * callback store it in a static field before delegating, and onBackButtonClicked reads that field.
 */
package com.obbedex.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public class FTWebviewHelper {

    /**
     * A single static slot. Each callback overload overwrites it, while overloads without a
     * callback leave it as is. A later open without a callback therefore still routes back presses
     * to the earlier one.
     */
    private static FTWebviewCallback sFTWebviewCallback;

    public static void openWebview(final Activity activity, final String url,
                                   final int orientation) {
        openWebview( activity, url, orientation, "", false );
    }

    public static void openWebview(final Activity activity, final String url,
                                   final int orientation, boolean isShowBackKey) {
        openWebview( activity, url, orientation, "", isShowBackKey );
    }

    public static void openWebview(final Activity activity, final String url,
                                   final int orientation, final FTWebviewCallback ftWebviewCallback) {
        sFTWebviewCallback = ftWebviewCallback;
        openWebview( activity, url, orientation, "", false );
    }

    public static void openWebview(final Activity activity, final String url,
                                   final int orientation, final FTWebviewCallback ftWebviewCallback, boolean isShowBackKey) {
        sFTWebviewCallback = ftWebviewCallback;
        openWebview( activity, url, orientation, "", isShowBackKey );
    }

    public static void openWebview(final Activity activity, final String url,
                                   final int orientation, String colorStr) {
        openWebview( activity, url, orientation, colorStr, false );
    }

    public static void openWebview(final Activity activity, final String url,
                                   final int orientation, String colorStr, boolean isShowBackKey) {
        // runOnUiThread runs the block at once when already on the UI thread; otherwise it posts
        // the block to that thread.
        activity.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                Log.i( "FTWebviewHelper", "URL = " + url );
                Intent i = new Intent( activity, FTWebviewActivity.class );
                i.putExtra( "url_input", url );
                // An empty or null color, including the "" default, omits the theme_color extra
                // entirely.
                if (!TextUtils.isEmpty( colorStr )) {
                    i.putExtra( "theme_color", colorStr );
                }

                // back_key and orientation are always put, even when they hold defaults.
                i.putExtra( "back_key", isShowBackKey );

                i.putExtra( "orientation", orientation );
                activity.startActivity( i );
            }
        } );
    }

    public static void openWebview(final Activity activity, final String url,
                                   final int orientation, String colorStr, final FTWebviewCallback ftWebviewCallback) {
        sFTWebviewCallback = ftWebviewCallback;
        openWebview( activity, url, orientation, colorStr, false );
    }

    public static void openWebview(final Activity activity, final String url,
                                   final int orientation, String colorStr, boolean isShowBackKey, final FTWebviewCallback ftWebviewCallback) {
        sFTWebviewCallback = ftWebviewCallback;
        openWebview( activity, url, orientation, colorStr, isShowBackKey );
    }

    public static void onBackButtonClicked() {
        // Does nothing when no callback has been registered.
        if (sFTWebviewCallback != null) {
            sFTWebviewCallback.onBackPressed();
        }
    }
}
