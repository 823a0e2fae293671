/*
 * Creates and registers the single GeneralComponent on the first init, under the key
 * "android_game_general", and binds three events that take Params. initAutowired must follow init
 * and injects nothing.
 */
package com.dratetor.router.extra.gen.component;

import sdk.proxy.component.GeneralComponent;

public class GeneralComponentMediator {
    private static GeneralComponent component = null;

    public synchronized static void init() {
        if (component == null) {
            component = new GeneralComponent();
            com.dratetor.router.process.ComponentProcess.initComponent(component, 0, "android_game_general");
            com.dratetor.router.process.ComponentProcess.adjustComponent(component, "default", "");
            // doOpenBrowser and event_open_browser_url both pair with openBrowser. Those two
            // entries carry 1 as their fifth field, while doScreenCapture and the other mediators'
            // entries carry 3.
            com.dratetor.router.process.EventMethodProcess.initEvent("doOpenBrowser;openBrowser;Params;0;1;params;`event_open_browser_url;openBrowser;Params;0;1;params;`doScreenCapture;screenCapture;Params;0;3;params;", component);
        }
    }

    public synchronized static void initAutowired() {
        com.dratetor.router.process.AutowiredProcess.initAutowired("", component, "");
    }
}
