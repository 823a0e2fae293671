/*
 * Creates the HWYTWComponent once and registers it under two tags, "pg_android" and
 * "pg_googleplay". It then adjusts the component to "default" and attaches a ten-entry event
 * table. initAutowired passes the stored instance to autowiring with empty lists, so it only has a
 * component to work on after init has run.
 */
package com.dratetor.router.extra.gen.component;

import com.dratetor.router.process.AutowiredProcess;
import com.dratetor.router.process.ComponentProcess;
import com.dratetor.router.process.EventMethodProcess;

import sdk.proxy.component.HWYTWComponent;

public class HWYTWComponentMediator {

    private static HWYTWComponent component;

    public synchronized static void init() {
        if (component == null) {
            component = new HWYTWComponent();
            ComponentProcess.initComponent(component, 0, "pg_android", "pg_googleplay");
            ComponentProcess.adjustComponent(component, "default", "");
            // In every entry here the third and sixth fields are either both empty, as for
            // IsGoogleLogin, or both filled with Params and params, as for doAwardTake.
            EventMethodProcess.initEvent("event_set_extend;setExtend;Params;0;3;params;`IsFacebookLogin;isFacebookLogin;;0;3;;`IsGoogleLogin;isGoogleLogin;;0;3;;`doAwardInviteInfo;getInviteinfo;;0;3;;`doAwardInviteActive;activeInvite;Params;0;3;params;`doAwardInfo;getAwardInfo;;0;3;;`doAwardTake;takeAward;Params;0;3;params;`doAwardInviteRole;getAwardOfflineRoleList;;0;3;;`faceBookShare;u3dFackBookShare;Params;0;3;params;`doFBIsInstalled;doFBIsInstalled;;0;3;;", component);
        }
    }

    public synchronized static void initAutowired() {
        AutowiredProcess.initAutowired("", component, "");
    }

}
