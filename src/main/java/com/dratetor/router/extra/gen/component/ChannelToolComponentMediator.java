/*
 * Creates and registers the single ChannelToolComponent on the first init, with no events; it
 * skips adjustComponent and has no initAutowired step.
 */
package com.dratetor.router.extra.gen.component;

import sdk.proxy.component.ChannelToolComponent;

public class ChannelToolComponentMediator {
    private static ChannelToolComponent component = null;

    public synchronized static void init() {
        if (component == null) {
            component = new ChannelToolComponent();
            com.dratetor.router.process.ComponentProcess.initComponent(component, 0);
            com.dratetor.router.process.EventMethodProcess.initEvent("", component);
        }
    }
}
