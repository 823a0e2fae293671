package com.dratetor.router.protocol.function;

import com.dratetor.router.listener.PermissionListener;

/**
 * Runtime permission contract. The single-name check returns an int status, and the array form
 * reports results through the listener.
 */
public interface PermissionProtocolNew {

    /**
     * 验证是否获取了权限
     *
     * @param perName permissionName
     */
    int checkPermission(String perName);


    /**
     * 检测权限
     *
     * @param perNames         permissionNames
     * @param permissionListener listener
     */
    void checkPermission(String[] perNames, PermissionListener permissionListener);

    /**
     * 打开设置界面
     */
    void doOpenPermissionSetting();


    void doHasSelfPermissions(String perName, PermissionListener listener);
}
