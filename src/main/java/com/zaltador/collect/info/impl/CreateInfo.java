/*
 * Immutable record of a role creation: the user, server, role and SDK version come from the
 * constructor, and the AppsFlyer id is read from AppInfoData at that moment. There are no setters,
 * so a record cannot be changed once built.
 */
package com.zaltador.collect.info.impl;

import com.jalvivel.foundation.bean.AppInfoData;
import com.zaltador.collect.info.ParamsInfo;

/**
 * 创角数据
 */
public class CreateInfo implements ParamsInfo {
    private String userId;
    private String serverId;
    private String roleId;
    private String sdkVersion;
    private String adId;
    private String sdkChannel;
    private String productId;
    private String appflyerId;

    public CreateInfo(String userId, String serverId, String roleId, String sdkVersion) {
        this.userId = userId;
        this.serverId = serverId;
        this.roleId = roleId;
        this.sdkVersion = sdkVersion;
        // Captured at construction; a later AppsFlyer id is not picked up by an existing record.
        this.appflyerId = AppInfoData.getAppsFlyerId();
    }

    public String getUserId() {
        return userId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getAdId() {
        return adId;
    }

    public String getSdkChannel() {
        return sdkChannel;
    }

    public String getProductId() {
        return productId;
    }

    public String getAppflyerId() {
        return appflyerId;
    }
}
