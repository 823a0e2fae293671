/*
 * Builds a single SplashComponent, registers it and binds a four-entry event table. Two of its
 * second fields start with cocos2d and two with u3d. initAutowired reuses the stored instance.
 */
package com.dratetor.router.extra.gen.component;

import com.dratetor.router.process.AutowiredProcess;
import com.dratetor.router.process.ComponentProcess;
import com.dratetor.router.process.EventMethodProcess;

import sdk.proxy.component.SplashComponent;

public class SplashComponentMediator {

    private static SplashComponent component;

    public synchronized static void init() {
        if (component == null) {
            component = new SplashComponent();
            ComponentProcess.initComponent(component, 0);
            ComponentProcess.adjustComponent(component, "default", "");
            // Every entry here has 1 in its fifth field, where the other tables in these mediators
            // have 3, and none fills the third or sixth field.
            EventMethodProcess.initEvent("event_start_splash;cocos2dShowSplash;;0;1;;`event_close_splash;cocos2dCloseSplash;;0;1;;`doSplash;u3dShowSplash;;0;1;;`doCloseSplash;u3dCloseSplash;;0;1;;", component);
        }
    }

    public synchronized static void initAutowired() {
        AutowiredProcess.initAutowired("", component, "");
    }

}
