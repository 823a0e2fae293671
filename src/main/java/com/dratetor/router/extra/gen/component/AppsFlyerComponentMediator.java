/*
 * Creates and registers the single AppsFlyerComponent on the first init, under the key
 * "appsflyer", and binds two events. initAutowired injects nothing and relies on init having run
 * first.
 */
package com.dratetor.router.extra.gen.component;

import sdk.proxy.component.AppsFlyerComponent;

public class AppsFlyerComponentMediator {
    private static AppsFlyerComponent component = null;

    public synchronized static void init() {
        if (component == null) {
            component = new AppsFlyerComponent();
            // Besides the 0, passes "appsflyer" as an extra argument to initComponent.
            com.dratetor.router.process.ComponentProcess.initComponent(component, 0, "appsflyer");
            com.dratetor.router.process.ComponentProcess.adjustComponent(component, "default", "");
            // Two entries, both taking Params; the second, extend_event_appsflyer_report, pairs
            // with getCocos2DSelfDefine instead of the track method.
            com.dratetor.router.process.EventMethodProcess.initEvent("doAppflyerTrackSelfDefine;gameDoAppflyerTrackSelfDefine;Params;0;3;params;`extend_event_appsflyer_report;getCocos2DSelfDefine;Params;0;3;params;", component);
        }
    }

    public synchronized static void initAutowired() {
        com.dratetor.router.process.AutowiredProcess.initAutowired("", component, "");
    }
}
