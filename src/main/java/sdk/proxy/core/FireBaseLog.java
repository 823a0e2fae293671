/*
 * Writes debug messages to the Android log under a fixed Firebase analytics tag.
 */
package sdk.proxy.core;

import android.util.Log;

public class FireBaseLog {

    public static void d(String message) {
        Log.d("FireBase-Analytics", message);
    }
}
