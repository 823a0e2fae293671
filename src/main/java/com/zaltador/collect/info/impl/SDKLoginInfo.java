/*
 * Mutable record of a platform login: user id, login type and SDK version are set through setters,
 * and the account name goes into the e5 extension slot. The ad id and product id have only getters
 * here.
 */
package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;

/**
 * 平台登录数据
 */
public class SDKLoginInfo implements ParamsInfo {
    private String userId;
    private String loginType;
    private String sdkVersion;
    /** The account name travels as the e5 extension of the login record. */
    private String extendE5;
    private String adId;
    private String productId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    /**
     * Writes to extendE5, so a later call replaces the earlier name and getExtendE5 returns the
     * last one set.
     */
    public void setAccountName(String accountName) {
        this.extendE5 = accountName;
    }

    public String getExtendE5() {
        return extendE5;
    }

    public String getAdId() {
        return adId;
    }

    public String getProductId() {
        return productId;
    }
}
