package com.dratetor.sdkpermission;

public interface PermissionResultCallBack {

    /** Every permission asked for is granted. */
    void onBasicPermissionSuccess();

    /** The user denied at least one, and may still be asked again. */
    void onBasicPermissionFailed();

    /** The user denied at least one for good ("don't ask again"): only the settings can grant it. */
    void onBasicPermissionFailedNeedRational();
}
