/*
 * Immutable record of one game download or patch step: product, channel, device id, SDK version
 * and ad id identify the source, and event type, process state, patch id, module id, URL, error
 * code and extra parameters describe the step. Twelve values come through the constructor in a
 * fixed positional order, and none can change afterwards.
 */
package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;

/**
 * 游戏下载及补丁数据
 */
public class GameDownloadInfo implements ParamsInfo {
    private String productId;
    private String sdkChannel;
    private String imei;
    private String sdkVersion;
    private String adId;
    private String eventType;
    private String processState;
    private String patchId;
    private String extraParams;
    private String errorCode;
    private String moduleId;
    private String url;
    private String errorInfo;
    private String roleId;
    private String uid;
    private String serverId;

    /**
     * Every parameter is a String, so swapping two positional arguments compiles without warning;
     * keep the call sites in exactly this order.
     */
    public GameDownloadInfo(String productId, String sdkChannel, String imei, String sdkVersion, String adId, String eventType,
                            String processState, String patchId, String extraParams, String errorCode, String moduleId, String url) {
        this.productId = productId;
        this.sdkChannel = sdkChannel;
        this.imei = imei;
        this.sdkVersion = sdkVersion;
        this.adId = adId;
        this.eventType = eventType;
        // processState and errorCode are free-form strings; their allowed values are decided by
        // the callers, not here.
        this.processState = processState;
        this.patchId = patchId;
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

    public String getEventType() {
        return eventType;
    }

    public String getProcessState() {
        return processState;
    }

    public String getPatchId() {
        return patchId;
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
     * The getter is spelled getURL in upper case, not getUrl, so use that name when calling it.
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
