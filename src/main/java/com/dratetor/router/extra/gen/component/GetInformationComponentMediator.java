/*
 * Creates and registers the single GetInformationComponent on the first init and binds thirty-five
 * events that take no arguments. initAutowired then injects one EventManageComponent dependency.
 * init must run first, or initAutowired passes a null component.
 */
package com.dratetor.router.extra.gen.component;

import com.dratetor.router.component.GetInformationComponent;

public class GetInformationComponentMediator {
    private static GetInformationComponent component = null;

    public synchronized static void init() {
        if (component == null) {
            component = new GetInformationComponent();
            com.dratetor.router.process.ComponentProcess.initComponent(component, 0);
            // The description argument mixes description text with a page reference, and it is
            // passed to adjustComponent as one string.
            com.dratetor.router.process.ComponentProcess.adjustComponent(component, "default", "游戏获取数据，http://203.0.113.10:8090/pages/viewpage.action?pageId=13846590");
            // Thirty-five backtick-separated entries, from channelCode to obbCount. In every entry
            // the key equals the name on the component, and the type and argument fields are
            // empty, so each maps one query key to a same-named member of the component.
            com.dratetor.router.process.EventMethodProcess.initEvent("channelCode;channelCode;;0;3;;`channelVersion;channelVersion;;0;3;;`projectId;projectId;;0;3;;`adCode;adCode;;0;3;;`systemVersion;systemVersion;;0;3;;`versionName;versionName;;0;3;;`versionCode;versionCode;;0;3;;`deviceModel;deviceModel;;0;3;;`deviceMac;deviceMac;;0;3;;`deviceId;deviceId;;0;3;;`buglyId;buglyId;;0;3;;`firstReportTime;firstReportTime;;0;3;;`isEmulator;isEmulator;;0;3;;`sdTotalSize;sdTotalSize;;0;3;;`sdAvailableSize;sdAvailableSize;;0;3;;`productCode;productCode;;0;3;;`deviceLanguage;deviceLanguage;;0;3;;`omCode;omCode;;0;3;;`carrier;carrier;;0;3;;`carrierName;carrierName;;0;3;;`gaid;gaid;;0;3;;`proxyType;proxyType;;0;3;;`isSelfUpdate;isSelfUpdate;;0;3;;`isHaveShare;isHaveShare;;0;3;;`uid;uid;;0;3;;`sdkUid;sdkUid;;0;3;;`resolution;resolution;;0;3;;`sdkRegion;sdkRegion;;0;3;;`loginType;loginType;;0;3;;`bugFlyID;bugFlyID;;0;3;;`bugFlyUrl;bugFlyUrl;;0;3;;`sdkParamsAppId;sdkParamsAppId;;0;3;;`sdcardCachePath;sdcardCachePath;;0;3;;`areaInfo;areaInfo;;0;3;;`obbCount;obbCount;;0;3;;", component);
        }
    }

    public synchronized static void initAutowired() {
        // Field name eventManageComponent is matched by position to the EventManageComponent class
        // in the second list.
        com.dratetor.router.process.AutowiredProcess.initAutowired("eventManageComponent;", component, "com.dratetor.router.component.EventManageComponent;");
    }
}
