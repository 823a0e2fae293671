/*
 * Creates one SpToolComponent on first init, registers it with no tag, adjusts it to "default" and
 * gives it an empty event string; initAutowired reuses that instance.
 */
package com.dratetor.router.extra.gen.component;

import com.dratetor.router.process.AutowiredProcess;
import com.dratetor.router.process.ComponentProcess;
import com.dratetor.router.process.EventMethodProcess;

import sdk.proxy.component.SpToolComponent;

public class SpToolComponentMediator {

    private static SpToolComponent component;

    public synchronized static void init() {
        if (component == null) {
            component = new SpToolComponent();
            ComponentProcess.initComponent(component, 0);
            ComponentProcess.adjustComponent(component, "default", "");
            EventMethodProcess.initEvent("", component);
        }
    }

    /**
     * Reads the field init assigns, so calling it before init passes null.
     */
    public synchronized static void initAutowired() {
        AutowiredProcess.initAutowired("", component, "");
    }

}
