/*
 * Builds a single HWYGooglePayComponent on first init, registers it under "android_googlepay" and
 * attaches an event table with two entries; initAutowired later passes that same stored instance
 * to autowiring with empty lists.
 */
package com.dratetor.router.extra.gen.component;

import com.dratetor.router.process.AutowiredProcess;
import com.dratetor.router.process.ComponentProcess;
import com.dratetor.router.process.EventMethodProcess;

import sdk.proxy.component.HWYGooglePayComponent;

public class HWYGooglePayComponentMediator {

    private static HWYGooglePayComponent component;

    public synchronized static void init() {
        if (component == null) {
            component = new HWYGooglePayComponent();
            ComponentProcess.initComponent(component, 0, "android_googlepay");
            ComponentProcess.adjustComponent(component, "default", "");
            // Entries are separated by a backtick and each holds six semicolon-terminated fields,
            // so this table carries two entries, headed extend_event_get_allShopItems and
            // doGetAllShopItemsParams.
            EventMethodProcess.initEvent("extend_event_get_allShopItems;eventGetItems;Params;0;3;params;`doGetAllShopItemsParams;getAllShopItemsParams;Params;0;3;params;", component);
        }
    }

    public synchronized static void initAutowired() {
        AutowiredProcess.initAutowired("", component, "");
    }

}
