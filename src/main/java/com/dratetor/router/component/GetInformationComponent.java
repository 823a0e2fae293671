/*
 * Answers queries about the project, device, account and environment, returning every answer as a
 * String. Each method reads one value from projectInfo(), the app, disk or screen tools, the
 * Proxyer, or the channel component. Optional modules are probed through
 * ComponentPool.getComponent; a NotFoundComponentException means the module is absent and leads to
 * a fallback or to a "false", "0" or "" answer. Device statistics inherit the lifecycle event flow
 * from ExtendServiceComponent, but none of these getters use it.
 */
package com.dratetor.router.component;

import com.dratetor.router.core.Util;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.protocol.function.CollectionProtocol;
import com.dratetor.router.protocol.function.HwyProtocol;
import com.dratetor.router.protocol.function.ShareProtocol;
import com.dratetor.router.utils.NotFoundComponentException;

import java.io.File;

public class GetInformationComponent extends ExtendServiceComponent {

    /**
     * Log tag, used by gaid.
     */
    private final String TAG = GetInformationComponent.class.getSimpleName();

    private EventManageComponent eventManageComponent;

    public String channelCode() {
        return projectInfo().getChannel();
    }

    public String channelVersion() {
        return projectInfo().getSdkVersion();
    }

    public String projectId() {
        return projectInfo().getAppId();
    }

    public String adCode() {
        return Util.getChannelComponent().adCode();
    }

    public String systemVersion() {
        return appTool().getSystemVersion();
    }

    public String versionName() {
        return appTool().getAppVersionName();
    }

    public String versionCode() {
        return appTool().getAppVersionCode();
    }

    public String deviceModel() {
        return appTool().getModel();
    }

    /**
     * Returns "" when there is no channel component. Otherwise it prefers the collection module's
     * MAC and falls back to the channel component's own getMac when that module is not registered.
     */
    public String deviceMac() {
        if (Util.getChannelComponent() == null) return "";

        try {
            CollectionProtocol collectionProtocol = ComponentPool.getInstance().getComponent(CollectionProtocol.class);
            return collectionProtocol.getMac();
        } catch (NotFoundComponentException e) {
            // 渠道没有集成此模块，使用老的方法准备
            return Util.getChannelComponent().getMac();
        }

    }

    public String deviceId() {
        return Proxyer.getInstance().getImei();
    }

    public String buglyId() {
        return projectInfo().getBuglyId();
    }

    public String firstReportTime() {
        return projectInfo().getFirstReportTime();
    }

    public String isEmulator() {
        // String concatenation turns the boolean into "true" or "false".
        return "" + appTool().isEmulator();
    }

    public String sdTotalSize() {
        // Dividing by 1024 as a float: 3072 gives "3.0" and 1000 gives "0.9765625".
        return String.valueOf(diskTool().totalSpace(true) / 1024.0f);
    }

    public String sdAvailableSize() {
        return String.valueOf(diskTool().availableSpace(true) / 1024.0f);
    }

    public String productCode() {
        // Joins the title and extra sign with no separator, so "Game" and "X" give "GameX".
        return String.format("%s%s", projectInfo().getAppTitle(), projectInfo().getExtraSign());
    }

    public String deviceLanguage() {
        return appTool().getSystemLanguageWithArea();
    }

    public String omCode() {
        return Proxyer.getInstance().getOmCode();
    }

    public String carrier() {
        return appTool().getSimOperator();
    }

    public String carrierName() {
        return appTool().getSimOperatorName();
    }

    public String gaid() {
        try {
            CollectionProtocol collectionProtocol = ComponentPool.getInstance().getComponent(CollectionProtocol.class);
            // gaid() is called once for the log and again for the return value; when the module is
            // absent the method returns "".
            Debugger.info(TAG, "gaid : %s", collectionProtocol.gaid());
            return collectionProtocol.gaid();
        } catch (NotFoundComponentException e) {
            return "";
        }
    }

    public String proxyType() {
        // Gives "yc" when the enter type differs from the proxy type's oldProxy() value, and
        // "proxy" when they are equal.
        return projectInfo().getEnterType() != projectInfo()
                .getProxyType().oldProxy() ? "yc" : "proxy";
    }

    public String isSelfUpdate() {

        try {
            // The returned component is ignored; only whether the lookup throws decides "true" or
            // "false".
            ComponentPool.getInstance().getComponent(HwyProtocol.class);
            return "true";
        } catch (NotFoundComponentException e) {
            return "false";
        }

    }


    public String isHaveShare() {
        try {
            // Same presence probe as isSelfUpdate, but it answers with "1" or "0".
            ComponentPool.getInstance().getComponent(ShareProtocol.class);
            return "1";
        } catch (NotFoundComponentException e) {
            return "0";
        }
    }

    public String uid() {
        return Util.getChannelComponent().getAccountInfo().getUid();
    }

    public String sdkUid() {
        // Reads the same account UID as uid().
        return Util.getChannelComponent().getAccountInfo().getUid();
    }

    public String resolution() {
        return screenTool().getScreen();
    }

    public String sdkRegion() {
        return projectInfo().getArea();
    }

    public String loginType() {
        return eventManageComponent.getLoginType();
    }

    public String bugFlyID() {
        return projectInfo().getBugFlyId();
    }

    public String bugFlyUrl() {
        return projectInfo().getBugFlyUrl();
    }

    public String sdkParamsAppId() {
        return projectInfo().getSdkParamsAppID();
    }

    public String sdcardCachePath() {
        File cacheDir = getContext().getExternalCacheDir();
        // Creates the cache directory if it is missing; the boolean result is ignored, so an
        // existing directory is fine.
        cacheDir.mkdirs();

        return cacheDir.getAbsolutePath();
    }

    public String areaInfo() {
        // Reads the String-typed proxy pool field named areaInfo, passing "" as the last argument.
        return proxyPool().getField(String.class, "areaInfo", "");
    }

    public String obbCount() {
        return projectInfo().getObbCount();
    }
}
