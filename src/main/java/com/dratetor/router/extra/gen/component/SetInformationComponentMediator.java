/*
 * Creates one SetInformationComponent, taken from the router's own component package, and
 * registers it. Unlike most of the other mediators, its adjust call carries description text. Its
 * event table lists fourteen role and server entries, from roleVIP to preStatus.
 */
package com.dratetor.router.extra.gen.component;

import com.dratetor.router.component.SetInformationComponent;
import com.dratetor.router.process.AutowiredProcess;
import com.dratetor.router.process.ComponentProcess;
import com.dratetor.router.process.EventMethodProcess;

public class SetInformationComponentMediator {

    private static SetInformationComponent component;

    public synchronized static void init() {
        if (component == null) {
            component = new SetInformationComponent();
            ComponentProcess.initComponent(component, 0);
            // The third argument is free text, where the other mediators pass an empty string or a
            // short label.
            ComponentProcess.adjustComponent(component, "default", "游戏设置信息，http://docs.example:8090/pages/viewpage.action?pageId=13846596");
            // Here the third and sixth fields end with commas, as in String, and roleVIP,. The
            // sixth field does not always repeat the first: roleParty pairs with party, and
            // roleCreateTime pairs with createTime.
            EventMethodProcess.initEvent("roleVIP;roleVIP;String,;0;3;roleVIP,;`roleID;roleID;String,;0;3;roleID,;`roleName;roleName;String,;0;3;roleName,;`serverID;serverID;String,;0;3;serverID,;`roleLevel;roleLevel;String,;0;3;roleLevel,;`serverName;serverName;String,;0;3;serverName,;`roleBalance;roleBalance;String,;0;3;roleBalance,;`roleParty;roleParty;String,;0;3;party,;`rolePartyId;rolePartyId;String,;0;3;partyId,;`roleProfession;roleProfession;String,;0;3;profession,;`roleRealNameAuth;roleRealNameAuth;String,;0;3;auth,;`roleCreateTime;roleCreateTime;String,;0;3;createTime,;`roleLevelChangeTime;roleLevelChangeTime;String,;0;3;changeTime,;`preStatus;preStatus;String,;0;3;preStatus,;", component);
        }
    }

    public synchronized static void initAutowired() {
        // Passes the stored field, so it must follow init.
        AutowiredProcess.initAutowired("", component, "");
    }

}
