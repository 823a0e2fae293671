/*
 * Sends the user to this app's own system details settings screen; the class holds no state and
 * cannot be instantiated.
 */
package sdk.proxy.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class Util {

    private Util() {
    }

    /**
     * 打开本应用的系统设置页（权限在此开启）
     */
    public static void go2SettingActivity(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a non-Activity context needs NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
