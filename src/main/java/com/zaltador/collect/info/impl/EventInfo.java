/*
 * Mutable record of a page or button event, holding the event, page, button and user codes plus
 * context such as SDK version, server, role and channel. Callers fill it through setters before
 * passing it on; no value is checked or given a default here.
 */
package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;

/**
 * 页面及按钮事件数据: ed is the event (module) type, ep the page, eb the button, au the user.
 */
public class EventInfo implements ParamsInfo {
    private String ed;
    private String ep;
    private String eb;
    private String au;
    /**
     * eone, ppi and pd are carried as opaque strings; this class gives them no format or meaning.
     */
    private String eone;
    private String ppi;
    private String pd;
    private String userId;
    private String sdkVersion;
    private String serverId;
    private String roleId;
    private String sdkChannelCode;
    private String adId;

    public String getEd() {
        return ed;
    }

    /**
     * ed, ep and eb are set independently, so an event may name a page without a button, or the
     * reverse.
     */
    public void setEd(String ed) {
        this.ed = ed;
    }

    public String getEp() {
        return ep;
    }

    public void setEp(String ep) {
        this.ep = ep;
    }

    public String getEb() {
        return eb;
    }

    public void setEb(String eb) {
        this.eb = eb;
    }

    public String getAu() {
        return au;
    }

    public void setAu(String au) {
        this.au = au;
    }

    public String getEone() {
        return eone;
    }

    public void setEone(String eone) {
        this.eone = eone;
    }

    public String getPpi() {
        return ppi;
    }

    public String getPd() {
        return pd;
    }

    public void setPd(String pd) {
        this.pd = pd;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getServerId() {
        return serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getSdkChannelCode() {
        return sdkChannelCode;
    }

    public String getAdId() {
        return adId;
    }
}
