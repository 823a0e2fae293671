/*
 * Immutable record of how long one request took: the request URL, its kind and the elapsed time,
 * all stored as strings set once by the constructor.
 */
package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;

/**
 * 接口耗时数据
 */
public class NetWorkConsumeInfo implements ParamsInfo {
    private String askUrl;
    private String askType;
    private String time;

    public NetWorkConsumeInfo(String askUrl, String askType, String time) {
        this.askUrl = askUrl;
        this.askType = askType;
        this.time = time;
    }

    public String getAskUrl() {
        return askUrl;
    }

    public String getAskType() {
        return askType;
    }

    public String getTime() {
        return time;
    }
}
