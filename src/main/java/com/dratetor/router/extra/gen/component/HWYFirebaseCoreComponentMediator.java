/*
 * Lazily creates one shared HWYFirebaseCoreComponent, registers it under the tag
 * "ft_firebasecore", adjusts it to "default" and passes an empty event string; initAutowired later
 * hands the same stored instance to autowiring.
 */
package com.dratetor.router.extra.gen.component;

import com.dratetor.router.process.AutowiredProcess;
import com.dratetor.router.process.ComponentProcess;
import com.dratetor.router.process.EventMethodProcess;

import sdk.proxy.component.HWYFirebaseCoreComponent;

public class HWYFirebaseCoreComponentMediator {

    private static HWYFirebaseCoreComponent component;

    public synchronized static void init() {
        // The null check runs under the class lock, so repeated or concurrent init calls create
        // and register only one instance.
        if (component == null) {
            component = new HWYFirebaseCoreComponent();
            ComponentProcess.initComponent(component, 0, "ft_firebasecore");
            ComponentProcess.adjustComponent(component, "default", "");
            EventMethodProcess.initEvent("", component);
        }
    }

    public synchronized static void initAutowired() {
        AutowiredProcess.initAutowired("", component, "");
    }

}
