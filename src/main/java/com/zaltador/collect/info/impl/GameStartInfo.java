/*
 * Immutable record of one step in opening the game: product, channel, device id, SDK version and
 * ad id identify the source, while event id, start-up type, module id, URL, error code and extra
 * parameters describe the step. Eleven values are fixed by the constructor and exposed through
 * getters.
 */
package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;

/**
 * 游戏打开步骤数据 (GAM funnel step)
 */
public class GameStartInfo implements ParamsInfo {
    private String productId;
    private String sdkChannel;
    private String imei;
    private String sdkVersion;
    private String adId;
    private String eventId;
    private String startUpType;
    private String extraParams;
    private String errorCode;
    private String moduleId;
    private String url;
    private String errorInfo;
    private String roleId;
    private String uid;
    private String serverId;

    /**
     * The layout follows GameDownloadInfo, but eventId and startUpType take the place of
     * eventType, processState and patchId, so the two constructors are not interchangeable.
     */
    public GameStartInfo(String productId, String sdkChannel, String imei, String sdkVersion, String adId, String eventId,
                         String startUpType, String extraParams, String errorCode, String moduleId, String url) {
        this.productId = productId;
        this.sdkChannel = sdkChannel;
        this.imei = imei;
        this.sdkVersion = sdkVersion;
        this.adId = adId;
        this.eventId = eventId;
        this.startUpType = startUpType;
        // extraParams is passed through as one opaque string; no parsing or escaping happens here.
        this.extraParams = extraParams;
        this.errorCode = errorCode;
        this.moduleId = moduleId;
        this.url = url;
    }

    public String getProductId() {
        return productId;
    }

    public String getSdkChannel() {
        return sdkChannel;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getAdId() {
        return adId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getStartUpType() {
        return startUpType;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /**
     * Spelled getURL, the same name GameDownloadInfo uses.
     */
    public String getURL() {
        return url;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getUid() {
        return uid;
    }

    public String getServerId() {
        return serverId;
    }
}
