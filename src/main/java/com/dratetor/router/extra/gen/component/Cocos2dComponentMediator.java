/*
 * Creates and registers the single Cocos2dComponent on the first init and binds three events, all
 * taking Params. initAutowired, called after init, injects nothing.
 */
package com.dratetor.router.extra.gen.component;

import com.dratetor.router.component.Cocos2dComponent;

public class Cocos2dComponentMediator {
    private static Cocos2dComponent component = null;

    public synchronized static void init() {
        if (component == null) {
            component = new Cocos2dComponent();
            com.dratetor.router.process.ComponentProcess.initComponent(component, 0);
            com.dratetor.router.process.ComponentProcess.adjustComponent(component, "default", "cocos2d特殊处理");
            // Three entries: event_set_extend to setExtend, event_statistic to eventStatistic, and
            // onCreate to onCreate; each entry ends with description text.
            com.dratetor.router.process.EventMethodProcess.initEvent("event_set_extend;setExtend;Params;0;3;params;cocos2d扩展事件`event_statistic;eventStatistic;Params;0;3;params;cocos2d统计事件`onCreate;onCreate;Params,;0;3;params,;cocos2d&activity的onCreate生命周期", component);
        }
    }

    public synchronized static void initAutowired() {
        com.dratetor.router.process.AutowiredProcess.initAutowired("", component, "");
    }
}
