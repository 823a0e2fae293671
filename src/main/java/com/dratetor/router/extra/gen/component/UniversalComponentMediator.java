/*
 * Creates one UniversalComponent and adjusts it with a description label rather than an empty
 * string. It binds an eight-entry event table in which each entry ends with a seventh, free-text
 * field. Of these mediators, it is the only one whose initAutowired passes non-empty lists.
 */
package com.dratetor.router.extra.gen.component;

import com.dratetor.router.component.UniversalComponent;
import com.dratetor.router.process.AutowiredProcess;
import com.dratetor.router.process.ComponentProcess;
import com.dratetor.router.process.EventMethodProcess;

public class UniversalComponentMediator {

    private static UniversalComponent component;

    public synchronized static void init() {
        if (component == null) {
            component = new UniversalComponent();
            ComponentProcess.initComponent(component, 0);
            ComponentProcess.adjustComponent(component, "default", "通用处理");
            // setLanguage and event_setLanguage share the second field setLanguage. gameArea,
            // HasSelfPermissions and doOpenAppInStore take String with a named value, while others
            // take Params or nothing.
            EventMethodProcess.initEvent("doCheckRequisitePermissions;checkRequisitePermissions;;0;3;;检查必要权限，http://docs.example:8090/pages/viewpage.action?pageId=20221793`doCheckPermissions;doCheckPermissions;Params;0;3;params;检查权限，http://docs.example:8090/pages/viewpage.action?pageId=20221793`HasRequisiteSelfPermissions;gameHasRequisiteSelfPermissions;;0;3;;当前必要权限是否都已获取，http://docs.example:8090/pages/viewpage.action?pageId=20221793`HasSelfPermissions;gameHasSelfPermissions;String;0;3;permissions;检查当前是否有权限，http://docs.example:8090/pages/viewpage.action?pageId=20221793`setLanguage;setLanguage;Params;0;3;params;设置语言`event_setLanguage;setLanguage;Params;0;3;params;设置语言`gameArea;gameArea;String;0;3;value;设置地区`doOpenAppInStore;openAppStore;String;0;3;packageName;跳转至应用商店", component);
        }
    }

    public synchronized static void initAutowired() {
        // Pairs the field name collectionProtocol with the type name CollectionProtocol, each list
        // holding one semicolon-terminated item; it reads the field init sets, so init must run
        // first.
        AutowiredProcess.initAutowired("collectionProtocol;", component, "com.dratetor.router.protocol.function.CollectionProtocol;");
    }

}
