/*
 * Creates and registers the single HWYCollectComponent on the first init, under the key
 * "ft_collection", and binds fourteen events. initAutowired then injects one GdtProtocol
 * dependency and must run after init.
 */
package com.dratetor.router.extra.gen.component;

import sdk.proxy.component.HWYCollectComponent;

public class HWYCollectComponentMediator {
    private static HWYCollectComponent component = null;

    public synchronized static void init() {
        if (component == null) {
            component = new HWYCollectComponent();
            // The second argument is 10000 here, where every other mediator passes 0.
            com.dratetor.router.process.ComponentProcess.initComponent(component, 10000, "ft_collection");
            com.dratetor.router.process.ComponentProcess.adjustComponent(component, "default", "");
            // before_doInit and before_init_plugins_lua both pair with activateAndStart and take a
            // String. gameRegion takes a String named gameRegion, and most other entries take
            // Params. doGameCollectReportData and event_gameCollect_reportData share
            // gameCollectReportData, and their descriptions hold pipe-separated text. SdkParams
            // takes no arguments.
            com.dratetor.router.process.EventMethodProcess.initEvent("before_doInit;activateAndStart;String;0;3;params;`before_init_plugins_lua;activateAndStart;String;0;3;params;`reportEventToGam;gameReportEventToGam;Params;0;3;params;`collectGameStart;gameCollectGameStart;Params;0;3;params;`collectGameBehaviour;gameCollectGameBehaviour;Params;0;3;params;`collectGameDownload;gameCollectGameDownload;Params;0;3;params;`doNetworkError;gameDoNetworkError;Params;0;3;params;`doPageEvent;gameCollectEvent;Params;0;3;params;`doScreenShotCollect;screenShotCollect;Params;0;3;params;`doLogDataCollect;logDataCollect;Params;0;3;params;`gameRegion;gameRegion;String,;0;3;gameRegion,;`doGameCollectReportData;gameCollectReportData;Params;0;3;params;上报游戏数据|http://203.0.113.10:8090/pages/viewpage.action?pageId=26326405`event_gameCollect_reportData;gameCollectReportData;Params;0;3;params;上报游戏数据|http://203.0.113.10:8090/pages/viewpage.action?pageId=26326405`SdkParams;getSdkParams;;0;3;;获取sdk相关信息|http://203.0.113.10:8090/pages/viewpage.action?pageId=26326405", component);
        }
    }

    public synchronized static void initAutowired() {
        // gdtProtocol is matched by position to the GdtProtocol class; both lists end with a
        // semicolon.
        com.dratetor.router.process.AutowiredProcess.initAutowired("gdtProtocol;", component, "com.dratetor.router.protocol.function.GdtProtocol;");
    }
}
