package com.dratetor.sdkpermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission request: with(activity, callBack).permissions(...).code(n).request() asks for
 * the permissions not yet granted; the activity's onRequestPermissionsResult hands the answer to
 * handleResult, which tells the callBack.
 */
public class EasyPermission {
    private final Activity activity;
    private final PermissionResultCallBack callBack;
    private String[] permissions = new String[0];
    private int requestCode;

    private EasyPermission(Activity activity, PermissionResultCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    public static EasyPermission with(Activity activity, PermissionResultCallBack callBack) {
        return new EasyPermission(activity, callBack);
    }

    public EasyPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public EasyPermission code(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void request() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // below Android 6 every permission is granted at install
        if (denied.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callBack.onBasicPermissionSuccess();
            return;
        }
        activity.requestPermissions(denied.toArray(new String[0]), requestCode);
    }

    public void handleResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode) {
            return;
        }
        // an empty answer means the request was interrupted
        boolean denied = grantResults == null || grantResults.length == 0;
        boolean deniedForGood = false;
        if (!denied) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied = true;
                    if (!activity.shouldShowRequestPermissionRationale(permissions[i])) {
                        deniedForGood = true;
                    }
                }
            }
        }
        if (!denied) {
            callBack.onBasicPermissionSuccess();
        } else if (deniedForGood) {
            callBack.onBasicPermissionFailedNeedRational();
        } else {
            callBack.onBasicPermissionFailed();
        }
    }
}
