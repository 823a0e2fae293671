/*
 * Writes debug messages to the Android log under the AppsFlyer tag.
 */
package sdk.proxy.component;

import android.util.Log;

public class AFLog {

    public static void d(String message) {
        Log.d("AppsFlyer", message);
    }
}
