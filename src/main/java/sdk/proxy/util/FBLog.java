/*
 * Sends debug messages to Android's log under one fixed tag.
 */
package sdk.proxy.util;

import android.util.Log;

public class FBLog {
    public static void d(String message) {
        Log.d("FaceBook Track", message);
    }

}
