/*
 * Mutable bean holding the outcome of a domain check: the domain, its resolved IP, the measured
 * delay, and the traceroute hop addresses and times. All six values are strings with plain getters
 * and setters, and each starts null until set.
 */
package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;

/**
 * 域名检测结果: ping of the domain and the traceroute hops
 */
public class CheckDomainResultInfo implements ParamsInfo {
    private String domain;
    private String domainIP;
    private String delayTime;
    /**
     * All hops are held in a single string, not a list, so the separator format is up to whoever
     * sets it; nothing here pairs it with tracertTimes.
     */
    private String tracertIps;
    private String tracertTimes;
    private String sdkVersion;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getDomainIP() {
        return domainIP;
    }

    public void setDomainIP(String domainIP) {
        this.domainIP = domainIP;
    }

    public String getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    public String getTracertIps() {
        return tracertIps;
    }

    public void setTracertIps(String tracertIps) {
        this.tracertIps = tracertIps;
    }

    public String getTracertTimes() {
        return tracertTimes;
    }

    public void setTracertTimes(String tracertTimes) {
        this.tracertTimes = tracertTimes;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}
