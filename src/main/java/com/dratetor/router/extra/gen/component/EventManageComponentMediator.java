/*
 * Creates and registers the single EventManageComponent on the first init, with a description but
 * no events. Its type is the one injected into GetInformationComponent by that mediator's
 * initAutowired.
 */
package com.dratetor.router.extra.gen.component;

import com.dratetor.router.component.EventManageComponent;

public class EventManageComponentMediator {
    private static EventManageComponent component = null;

    public synchronized static void init() {
        if (component == null) {
            component = new EventManageComponent();
            com.dratetor.router.process.ComponentProcess.initComponent(component, 0);
            com.dratetor.router.process.ComponentProcess.adjustComponent(component, "default", "渠道组件事件处理");
            // No event entries for this component.
            com.dratetor.router.process.EventMethodProcess.initEvent("", component);
        }
    }

    public synchronized static void initAutowired() {
        com.dratetor.router.process.AutowiredProcess.initAutowired("", component, "");
    }
}
