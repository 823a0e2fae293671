/*
 * Creates and registers the single HWYAdJustComponent on the first init, under the key "adjust",
 * and binds two events that take Params. initAutowired runs after init and injects nothing.
 */
package com.dratetor.router.extra.gen.component;

import sdk.proxy.component.HWYAdJustComponent;

public class HWYAdJustComponentMediator {
    private static HWYAdJustComponent component = null;

    public synchronized static void init() {
        if (component == null) {
            component = new HWYAdJustComponent();
            com.dratetor.router.process.ComponentProcess.initComponent(component, 0, "adjust");
            com.dratetor.router.process.ComponentProcess.adjustComponent(component, "default", "");
            // doAdjustTrackSelfDefine pairs with adJustTrackSelfDefine. event_set_extend pairs
            // with cocos2dadJustTrackSelfDefine, a key that Cocos2dComponentMediator also binds,
            // to setExtend.
            com.dratetor.router.process.EventMethodProcess.initEvent("doAdjustTrackSelfDefine;adJustTrackSelfDefine;Params;0;3;params;`event_set_extend;cocos2dadJustTrackSelfDefine;Params;0;3;params;", component);
        }
    }

    public synchronized static void initAutowired() {
        com.dratetor.router.process.AutowiredProcess.initAutowired("", component, "");
    }
}
