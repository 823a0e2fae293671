/*
 * Creates and registers the single FcmComponent on the first init, under two keys, and binds two
 * events that take no arguments. initAutowired runs after init and injects nothing.
 */
package com.dratetor.router.extra.gen.component;

import sdk.proxy.component.FcmComponent;

public class FcmComponentMediator {
    private static FcmComponent component = null;

    public synchronized static void init() {
        if (component == null) {
            component = new FcmComponent();
            // Two extra keys are passed here, "android_push_fcm" and "fcm", where most mediators
            // pass one or none.
            com.dratetor.router.process.ComponentProcess.initComponent(component, 0, "android_push_fcm", "fcm");
            com.dratetor.router.process.ComponentProcess.adjustComponent(component, "default", "");
            // Both entries have empty type and argument fields, and each ends with description
            // text.
            com.dratetor.router.process.EventMethodProcess.initEvent("doGetNotificationState;doGetNotificationState;;0;3;;获取当前用户通知开关状态`doJumpNotificationSetting;doJumpNotificationSetting;;0;3;;跳转到系统应用推送配置", component);
        }
    }

    public synchronized static void initAutowired() {
        com.dratetor.router.process.AutowiredProcess.initAutowired("", component, "");
    }
}
