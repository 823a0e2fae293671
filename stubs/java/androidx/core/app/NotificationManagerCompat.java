/*
 * Stand-in for androidx.core.app.NotificationManagerCompat (AndroidX Core, an AAR not on Maven
 * Central): only the members this project calls, over the framework NotificationManager.
 */
package androidx.core.app;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationManagerCompat {
    private final NotificationManager notificationManager;

    private NotificationManagerCompat(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationManagerCompat from(Context context) {
        return new NotificationManagerCompat(context);
    }

    /** The app-wide switch; before Android 7 there is none to read, so notifications count as on. */
    public boolean areNotificationsEnabled() {
        // Before Android 7 always true; AndroidX reads app ops from 4.4.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return notificationManager.areNotificationsEnabled();
        }
        return true;
    }
}
