/*
 * Creates and registers the single GameProxyToolComponent on the first init, with no events.
 * initAutowired then injects one NktProtocol dependency and must run after init.
 */
package com.dratetor.router.extra.gen.component;

import sdk.proxy.component.GameProxyToolComponent;

public class GameProxyToolComponentMediator {
    private static GameProxyToolComponent component = null;

    public synchronized static void init() {
        if (component == null) {
            component = new GameProxyToolComponent();
            com.dratetor.router.process.ComponentProcess.initComponent(component, 0);
            com.dratetor.router.process.ComponentProcess.adjustComponent(component, "default", "");
            com.dratetor.router.process.EventMethodProcess.initEvent("", component);
        }
    }

    public synchronized static void initAutowired() {
        // Field names and class names are matched by position in the two semicolon-terminated
        // lists: nktProtocol gets NktProtocol.
        com.dratetor.router.process.AutowiredProcess.initAutowired("nktProtocol;", component, "com.dratetor.router.protocol.function.NktProtocol;");
    }
}
