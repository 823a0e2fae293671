/*
 * Creates the single ApcgComponent on the first init and registers it, then binds two events,
 * saveGameInfo and gameInfo; initAutowired then injects nothing. init must come first, or
 * initAutowired receives a null component.
 */
package com.dratetor.router.extra.gen.component;

import com.dratetor.router.component.ApcgComponent;

public class ApcgComponentMediator {
    private static ApcgComponent component = null;

    public synchronized static void init() {
        if (component == null) {
            component = new ApcgComponent();
            com.dratetor.router.process.ComponentProcess.initComponent(component, 0);
            com.dratetor.router.process.ComponentProcess.adjustComponent(component, "default", "熹妃Q传特殊处理");
            // Backticks separate the entries and semicolons separate each entry's fields; the last
            // field holds the description text.
            com.dratetor.router.process.EventMethodProcess.initEvent("saveGameInfo;saveGameInfo;Params,;0;3;params,;保存游戏信息`gameInfo;gameInfo;;0;3;;获取游戏信息", component);
        }
    }

    public synchronized static void initAutowired() {
        com.dratetor.router.process.AutowiredProcess.initAutowired("", component, "");
    }
}
