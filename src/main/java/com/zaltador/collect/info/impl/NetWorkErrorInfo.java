/*
 * Record of a failed network or API request: the request kind and URL, error code and message, SDK
 * version and user, with optional ext1 and ext3 values. It can be built empty and filled through
 * setters, or through one of two constructors; the eight-argument form delegates to the
 * six-argument one and then adds the extensions.
 */
package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;

/**
 * 网络及接口错误数据
 */
public class NetWorkErrorInfo implements ParamsInfo {
    private String askType;
    private String askUrl;
    private String errorCode;
    private String sdkVersion;
    private String userId;
    private String errorMsg;
    private String ext1;
    private String ext3;
    private String serverId;
    private String roleId;
    private String adId;
    private String extraParams;

    /**
     * Leaves every field null; the setters cover askType, askUrl, errorCode, sdkVersion and
     * errorMsg, but not userId or the extensions.
     */
    public NetWorkErrorInfo() {
    }

    public NetWorkErrorInfo(String askType, String askUrl, String errorCode, String sdkVersion, String userId, String errorMsg) {
        this.askType = askType;
        this.askUrl = askUrl;
        this.errorCode = errorCode;
        this.sdkVersion = sdkVersion;
        this.userId = userId;
        this.errorMsg = errorMsg;
    }

    public NetWorkErrorInfo(String askType, String askUrl, String errorCode, String sdkVersion, String userId, String errorMsg,
                            String ext1, String ext3) {
        // Delegating keeps the six shared assignments in one place, so a new common field only has
        // to be added to the shorter constructor.
        this(askType, askUrl, errorCode, sdkVersion, userId, errorMsg);
        this.ext1 = ext1;
        this.ext3 = ext3;
    }

    public String getAskType() {
        return askType;
    }

    public void setAskType(String askType) {
        this.askType = askType;
    }

    public String getAskUrl() {
        return askUrl;
    }

    public void setAskUrl(String askUrl) {
        this.askUrl = askUrl;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getUserId() {
        return userId;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getExt1() {
        return ext1;
    }

    public String getExt3() {
        return ext3;
    }

    public String getServerId() {
        return serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getAdId() {
        return adId;
    }

    public String getExtraParams() {
        return extraParams;
    }
}
