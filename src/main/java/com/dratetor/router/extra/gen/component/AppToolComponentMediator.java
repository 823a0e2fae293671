/*
 * Lazily creates the single AppToolComponent under the class lock and registers it with a default
 * adjustment. initAutowired, which must follow init, passes empty strings.
 */
package com.dratetor.router.extra.gen.component;

import sdk.proxy.component.AppToolComponent;

public class AppToolComponentMediator {
    private static AppToolComponent component = null;

    public synchronized static void init() {
        if (component == null) {
            component = new AppToolComponent();
            com.dratetor.router.process.ComponentProcess.initComponent(component, 0);
            com.dratetor.router.process.ComponentProcess.adjustComponent(component, "default", "");
            // An empty string binds no events to this component.
            com.dratetor.router.process.EventMethodProcess.initEvent("", component);
        }
    }

    public synchronized static void initAutowired() {
        // Empty field and type lists, because this component has nothing to inject.
        com.dratetor.router.process.AutowiredProcess.initAutowired("", component, "");
    }
}
