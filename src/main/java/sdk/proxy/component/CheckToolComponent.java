/*
 * Reports whether the device looks rooted, judged from the build tags and known su file paths, and
 * whether Xposed is present, judged from a loadable class or an installed package.
 */
package sdk.proxy.component;

import android.content.pm.PackageManager;
import android.os.Build;

import com.dratetor.router.component.ServiceComponent;

import java.io.File;

import sdk.proxy.protocol.CheckToolProtocol;

/**
 * root / xposed 检测组件
 */
public class CheckToolComponent extends ServiceComponent implements CheckToolProtocol {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su",
            "/data/local/xbin/su", "/su/bin/su"};

    @Override
    public boolean checkIsRoot() {
        // Any build signed with test keys counts as rooted before the file checks run.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean checkIsXposedExist() {
        try {
            // Checks the system class loader first; if the class is missing, the check falls
            // through to the installer package lookup.
            ClassLoader.getSystemClassLoader().loadClass("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (ClassNotFoundException ignore) {
        }
        try {
            getContext().getPackageManager().getPackageInfo("de.robv.android.xposed.installer", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
