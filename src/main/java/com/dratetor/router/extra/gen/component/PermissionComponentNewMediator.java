/*
 * Creates the PermissionComponentNew once and registers it with 100000 as the second argument,
 * where the other mediators here pass 0. It then attaches a six-entry event table. initAutowired
 * passes the same stored instance on with empty lists.
 */
package com.dratetor.router.extra.gen.component;

import com.dratetor.router.process.AutowiredProcess;
import com.dratetor.router.process.ComponentProcess;
import com.dratetor.router.process.EventMethodProcess;

import sdk.proxy.component.PermissionComponentNew;

public class PermissionComponentNewMediator {

    private static PermissionComponentNew component;

    public synchronized static void init() {
        if (component == null) {
            component = new PermissionComponentNew();
            ComponentProcess.initComponent(component, 100000);
            ComponentProcess.adjustComponent(component, "default", "");
            // Entries come in pairs that share a second field: doRequestPermissions and
            // event_request_permission both carry gameCheckPermission, and the two open-setting
            // entries both carry doOpenPermissionSetting.
            EventMethodProcess.initEvent("doHasSelfPermissions;doHasSelfPermissions;Params;0;3;params;`event_has_self_permission;doHasSelfPermissions;Params;0;3;params;`doRequestPermissions;gameCheckPermission;Params;0;3;params;`event_request_permission;gameCheckPermission;Params;0;3;params;`doOpenPermissionSetting;doOpenPermissionSetting;;0;3;;`event_open_permission_setting;doOpenPermissionSetting;;0;3;;", component);
        }
    }

    public synchronized static void initAutowired() {
        AutowiredProcess.initAutowired("", component, "");
    }

}
