/*
 * Creates one IoToolComponent on first init, registers it without a tag argument, adjusts it to
 * "default" and gives it an empty event string; initAutowired reuses the stored instance.
 */
package com.dratetor.router.extra.gen.component;

import com.dratetor.router.process.AutowiredProcess;
import com.dratetor.router.process.ComponentProcess;
import com.dratetor.router.process.EventMethodProcess;

import sdk.proxy.component.IoToolComponent;

public class IoToolComponentMediator {

    private static IoToolComponent component;

    public synchronized static void init() {
        if (component == null) {
            component = new IoToolComponent();
            ComponentProcess.initComponent(component, 0);
            ComponentProcess.adjustComponent(component, "default", "");
            EventMethodProcess.initEvent("", component);
        }
    }

    /**
     * Reads the static field as init left it, so init has to run first for a non-null component to
     * be passed.
     */
    public synchronized static void initAutowired() {
        AutowiredProcess.initAutowired("", component, "");
    }

}
