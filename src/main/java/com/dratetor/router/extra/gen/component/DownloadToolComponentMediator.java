/*
 * Creates and registers the single DownloadToolComponent on the first init, with no events.
 * initAutowired, which must run after init, injects nothing.
 */
package com.dratetor.router.extra.gen.component;

import sdk.proxy.component.DownloadToolComponent;

public class DownloadToolComponentMediator {
    private static DownloadToolComponent component = null;

    /**
     * Synchronized, so concurrent callers still create only one component.
     */
    public synchronized static void init() {
        if (component == null) {
            component = new DownloadToolComponent();
            com.dratetor.router.process.ComponentProcess.initComponent(component, 0);
            com.dratetor.router.process.ComponentProcess.adjustComponent(component, "default", "");
            com.dratetor.router.process.EventMethodProcess.initEvent("", component);
        }
    }

    public synchronized static void initAutowired() {
        com.dratetor.router.process.AutowiredProcess.initAutowired("", component, "");
    }
}
