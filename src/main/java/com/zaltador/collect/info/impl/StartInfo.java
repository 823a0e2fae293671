/*
 * Immutable record of an app start, holding the user id and SDK version passed to the constructor;
 * the user id keeps its underscore name in the getter getUser_id.
 */
package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;

/**
 * 启动数据
 */
public class StartInfo implements ParamsInfo {
    private String user_id;
    private String sdkVersion;
    private String adId;

    public StartInfo(String user_id, String sdkVersion) {
        this.user_id = user_id;
        this.sdkVersion = sdkVersion;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getSDKVersion() {
        return sdkVersion;
    }

    public String getAdId() {
        return adId;
    }
}
