/*
 * Lazily creates one StringToolComponent and registers it with no tag and an empty event string;
 * initAutowired then gives the same stored instance to autowiring.
 */
package com.dratetor.router.extra.gen.component;

import com.dratetor.router.process.AutowiredProcess;
import com.dratetor.router.process.ComponentProcess;
import com.dratetor.router.process.EventMethodProcess;

import sdk.proxy.component.StringToolComponent;

public class StringToolComponentMediator {

    private static StringToolComponent component;

    public synchronized static void init() {
        if (component == null) {
            component = new StringToolComponent();
            ComponentProcess.initComponent(component, 0);
            ComponentProcess.adjustComponent(component, "default", "");
            EventMethodProcess.initEvent("", component);
        }
    }

    /**
     * Depends on init having set the field first; otherwise a null component is passed.
     */
    public synchronized static void initAutowired() {
        AutowiredProcess.initAutowired("", component, "");
    }

}
