/*
 * Lazily creates one YcComponent from the com.GF.framework package, registers it with no tag,
 * adjusts it to "default" and passes an empty event string; initAutowired reuses the instance.
 */
package com.dratetor.router.extra.gen.component;

import com.GF.framework.component.YcComponent;
import com.dratetor.router.process.AutowiredProcess;
import com.dratetor.router.process.ComponentProcess;
import com.dratetor.router.process.EventMethodProcess;

public class YcComponentMediator {

    private static YcComponent component;

    public synchronized static void init() {
        if (component == null) {
            component = new YcComponent();
            ComponentProcess.initComponent(component, 0);
            ComponentProcess.adjustComponent(component, "default", "");
            EventMethodProcess.initEvent("", component);
        }
    }

    /**
     * Passes the field as init left it, so init must already have run.
     */
    public synchronized static void initAutowired() {
        AutowiredProcess.initAutowired("", component, "");
    }

}
