package sdk.proxy.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.dratetor.router.helper.ToolHelper;

/**
 * AppsFlyer安装判断
 */
public enum AppFlyerUtil {
    INSTANCE;

    private static final String SPFILE = "appsflyer_sdk_install_sp";
    private static final String SPKEY = "appsflyer_install";

    /**
     * True on the first start and after every version-code change; the current version is then
     * recorded.
     */
    public boolean isSdkInstall(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SPFILE, Context.MODE_PRIVATE);
        // The version code must not be null, since equals is called on it.
        String currVersion = ToolHelper.appTool().getAppVersionCode();
        // With nothing stored yet the default is an empty string, so the first start counts as an
        // install.
        if (currVersion.equals(sp.getString(SPKEY, ""))) {
            return false;
        }
        // commit() writes synchronously, so an immediate second call already sees this version and
        // returns false.
        sp.edit().putString(SPKEY, currVersion).commit();
        return true;
    }
}
