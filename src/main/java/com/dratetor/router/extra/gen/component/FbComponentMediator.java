/*
 * Creates and registers the single FbComponent on the first init, under the key "fb_track", and
 * binds two events. initAutowired must follow init and injects nothing.
 */
package com.dratetor.router.extra.gen.component;

import sdk.proxy.component.FbComponent;

public class FbComponentMediator {
    private static FbComponent component = null;

    public synchronized static void init() {
        if (component == null) {
            component = new FbComponent();
            com.dratetor.router.process.ComponentProcess.initComponent(component, 0, "fb_track");
            com.dratetor.router.process.ComponentProcess.adjustComponent(component, "default", "");
            // Both entries, extend_event_facebook_report and doFBTrackLevel, pair with
            // doFBTrackLevel and take Params.
            com.dratetor.router.process.EventMethodProcess.initEvent("extend_event_facebook_report;doFBTrackLevel;Params;0;3;params;`doFBTrackLevel;doFBTrackLevel;Params;0;3;params;", component);
        }
    }

    public synchronized static void initAutowired() {
        com.dratetor.router.process.AutowiredProcess.initAutowired("", component, "");
    }
}
