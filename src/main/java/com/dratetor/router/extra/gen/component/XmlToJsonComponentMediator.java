/*
 * Creates one XmlToJsonComponent on first init and registers it with an empty event string; this
 * mediator calls neither adjustComponent nor AutowiredProcess.
 */
package com.dratetor.router.extra.gen.component;

import com.dratetor.router.process.ComponentProcess;
import com.dratetor.router.process.EventMethodProcess;

import sdk.proxy.component.XmlToJsonComponent;

public class XmlToJsonComponentMediator {

    private static XmlToJsonComponent component;

    public synchronized static void init() {
        // Checked under the class lock, so only the first init call creates and registers the
        // component.
        if (component == null) {
            component = new XmlToJsonComponent();
            ComponentProcess.initComponent(component, 0);
            EventMethodProcess.initEvent("", component);
        }
    }

}
