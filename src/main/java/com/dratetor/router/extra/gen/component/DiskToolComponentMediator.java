/*
 * Lazily creates the single DiskToolComponent under the class lock, with no events. initAutowired
 * must come after init and injects nothing.
 */
package com.dratetor.router.extra.gen.component;

import sdk.proxy.component.DiskToolComponent;

public class DiskToolComponentMediator {
    private static DiskToolComponent component = null;

    /**
     * The null check inside the synchronized method makes repeat calls do nothing.
     */
    public synchronized static void init() {
        if (component == null) {
            component = new DiskToolComponent();
            com.dratetor.router.process.ComponentProcess.initComponent(component, 0);
            com.dratetor.router.process.ComponentProcess.adjustComponent(component, "default", "");
            com.dratetor.router.process.EventMethodProcess.initEvent("", component);
        }
    }

    public synchronized static void initAutowired() {
        com.dratetor.router.process.AutowiredProcess.initAutowired("", component, "");
    }
}
