/*
 * Creates and registers the single ForceUpdateComponent on the first init, under the key
 * "android_update", and binds two events. initAutowired, called after init, injects nothing.
 */
package com.dratetor.router.extra.gen.component;

import sdk.proxy.component.ForceUpdateComponent;

public class ForceUpdateComponentMediator {
    private static ForceUpdateComponent component = null;

    public synchronized static void init() {
        if (component == null) {
            component = new ForceUpdateComponent();
            com.dratetor.router.process.ComponentProcess.initComponent(component, 0, "android_update");
            com.dratetor.router.process.ComponentProcess.adjustComponent(component, "default", "");
            // Both before_doInit and before_init_plugins_lua pair with interceptInit, which takes
            // one String argument named paramStr.
            com.dratetor.router.process.EventMethodProcess.initEvent("before_doInit;interceptInit;String;0;3;paramStr;`before_init_plugins_lua;interceptInit;String;0;3;paramStr;", component);
        }
    }

    public synchronized static void initAutowired() {
        com.dratetor.router.process.AutowiredProcess.initAutowired("", component, "");
    }
}
