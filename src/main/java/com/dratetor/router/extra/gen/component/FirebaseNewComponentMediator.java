/*
 * Creates and registers the single FirebaseNewComponent on the first init, under the key
 * "android_firebase", and binds six events. initAutowired runs after init and injects nothing.
 */
package com.dratetor.router.extra.gen.component;

import sdk.proxy.component.FirebaseNewComponent;

public class FirebaseNewComponentMediator {
    private static FirebaseNewComponent component = null;

    public synchronized static void init() {
        if (component == null) {
            component = new FirebaseNewComponent();
            com.dratetor.router.process.ComponentProcess.initComponent(component, 0, "android_firebase");
            com.dratetor.router.process.ComponentProcess.adjustComponent(component, "default", "");
            // The four tutorial and level entries have empty type and argument fields and share
            // their key with the name on the component. The last two entries both pair with
            // dofireBaseTrackSelfDefine and take Params.
            com.dratetor.router.process.EventMethodProcess.initEvent("extend_event_tutorial_begin;extend_event_tutorial_begin;;0;3;;`extend_event_tutorial_complete;extend_event_tutorial_complete;;0;3;;`extend_event_level_start;extend_event_level_start;;0;3;;`extend_event_level_end;extend_event_level_end;;0;3;;`extend_event_firebase_report;dofireBaseTrackSelfDefine;Params;0;3;params;`dofireBaseTrackSelfDefine;dofireBaseTrackSelfDefine;Params;0;3;params;", component);
        }
    }

    public synchronized static void initAutowired() {
        com.dratetor.router.process.AutowiredProcess.initAutowired("", component, "");
    }
}
