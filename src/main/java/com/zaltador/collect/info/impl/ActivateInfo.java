/*
 * Holds one activation record: product, channel and ad codes plus the SDK and app versions, all
 * fixed at construction and readable only through getters. The AppsFlyer id is not passed in but
 * read from AppInfoData when the object is built.
 */
package com.zaltador.collect.info.impl;

import com.jalvivel.foundation.bean.AppInfoData;
import com.zaltador.collect.info.ParamsInfo;

/**
 * 激活数据
 */
public class ActivateInfo implements ParamsInfo {
    private String productId;
    private String sdkChannelCode;
    private String advertisementId;
    private String sdkVersion;
    private String appVersion;
    private String appflyerId;

    public ActivateInfo(String productId, String sdkChannelCode, String advertisementId, String sdkVersion, String appVersion) {
        this.productId = productId;
        this.sdkChannelCode = sdkChannelCode;
        this.advertisementId = advertisementId;
        this.sdkVersion = sdkVersion;
        this.appVersion = appVersion;
        // Read once here, so an id that becomes available later is not reflected in this record.
        this.appflyerId = AppInfoData.getAppsFlyerId();
    }

    public String getProductId() {
        return productId;
    }

    public String getSdkChannelCode() {
        return sdkChannelCode;
    }

    public String getAdvertisementId() {
        return advertisementId;
    }

    public String getSDKVersion() {
        return sdkVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppflyerId() {
        return appflyerId;
    }
}
