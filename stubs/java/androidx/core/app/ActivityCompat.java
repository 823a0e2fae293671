/*
 * Stand-in for androidx.core.app.ActivityCompat (AndroidX Core, an AAR not on Maven Central):
 * only the members this project calls, over the framework calls.
 */
package androidx.core.app;

import android.app.Activity;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class ActivityCompat extends ContextCompat {

    protected ActivityCompat() {
    }

    /** The answer arrives in the activity's onRequestPermissionsResult; below Android 6 all is granted at install. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Below Android 6 nothing calls back, unlike AndroidX, which posts results.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.shouldShowRequestPermissionRationale(permission);
    }
}
