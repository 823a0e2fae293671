/*
 * Stores project-wide configuration as mutable fields with plain getters and setters, and derives
 * two answers from the integer enterType. getChannel and isYc both compare enterType against the
 * codes returned by the inner ProxyType object, which each ProjectInfo creates for itself at
 * construction. setArea is the only setter that filters its input; the rest store whatever they
 * are given, including null. Most String fields start as "", but proDomain, sitDomain,
 * newPushDomain and gdtCode start as null until set, and toString prints them as null.
 */
package com.dratetor.router.model;

import android.text.TextUtils;

import java.util.Arrays;

public class ProjectInfo {
    private String operator = "";
    private String otherOperator = "";
    private String appTitle = "";
    private String appKey = "";
    private String serverVersion = "";
    private String appId = "";
    private String plugins = "";
    private String ycPlugins = "";//游创插件，遍历
    private String proxyDomain = "";//代理地址
    private String languageName = "";
    private String area = "";
    private String sdkVersion = "";
    private String extraSign = "";
    private String buglyId = "";//腾讯的
    private String bugFlyId="";//bugFly的
    private String bugFlyUrl = "";//bugFly上传地址
    private String crcValue = "";
    /**
     * Defaults to 0, which equals ProxyType.oldProxy(), so until setEnterType is called getChannel
     * returns operator and isYc returns false.
     */
    private int enterType = 0;//游创的模式
    /**
     * Starts as an empty array rather than null; setCurrentPlugins stores the caller's array
     * reference and getCurrentPlugins hands that same array back, so changes made to it by either
     * side show through here.
     */
    private String[] currentPlugins = new String[]{};//游创，当前渠道的插件
    private String permissionTipsType = "";//显示权限文本的类型
    private String firstReportTime = "";//初次上报的时间
    /**
     * ProxyType is an inner, non-static class, so it can only be created from a ProjectInfo
     * instance, as done here for each new object.
     */
    private ProxyType proxyType = new ProxyType();//游创的类型
    private String proDomain;//生产域名
    private String sitDomain;//SIT域名
    private String newPushDomain;//推送域名
    private String gdtCode;//广点通

    private String sdkParamsAppID="";
    /**
     * Starts as "1" rather than "", and obbCount below starts as "0"; both are Strings, so callers
     * compare text, not numbers.
     */
    private String ignoreYCCheck="1";

    private String obbCount = "0";

    public String getObbCount() {
        return obbCount;
    }

    public void setObbCount(String obbCount) {
        this.obbCount = obbCount;
    }

    /**
     * Returns otherOperator only when enterType is 1 (ycProxy); for every other code, including 2
     * (otherProxy), which isYc does count, it returns operator. Example: with operator "a" and
     * otherOperator "b", enterType 1 gives "b" and enterType 2 gives "a".
     */
    public String getChannel() {
        if (getEnterType() == proxyType.ycProxy()){
            return otherOperator;
        }
        return operator;
    }

    public ProxyType getProxyType() {
        return proxyType;
    }

    /**
     * Exposes the four proxy codes 0 to 3 through instance methods; the constants themselves are
     * private, so outside code reaches them only through getProxyType().
     */
    public class ProxyType {
        private static final int OLD_PROXY = 0;
        private static final int YC_PROXY = 1;
        private static final int OTHER_PROXY = 2;
        private static final int APP_PROXY = 3;

        public int oldProxy() {
            return OLD_PROXY;
        }

        public int ycProxy() {
            return YC_PROXY;
        }

        public int otherProxy(){
            return OTHER_PROXY;
        }

        public int appProxy(){
            return APP_PROXY;
        }
    }

    public String getOperator() {
        return operator;
    }

    public String getOtherOperator() {
        return otherOperator;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getServerVersion() {
        return serverVersion;
    }

    public String getAppId() {
        return appId;
    }

    public String getPlugins() {
        return plugins;
    }

    public String getYcPlugins() {
        return ycPlugins;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getArea() {
        return area;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getExtraSign() {
        return extraSign;
    }

    public String getBuglyId() {
        return buglyId;
    }

    public String getCrcValue() {
        return crcValue;
    }

    public int getEnterType() {
        return enterType;
    }

    public String getPermissionTipsType() {
        return permissionTipsType;
    }

    public String getFirstReportTime() {
        return firstReportTime;
    }

    public String[] getCurrentPlugins() {
        return currentPlugins;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setOtherOperator(String otherOperator) {
        this.otherOperator = otherOperator;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPlugins(String plugins) {
        this.plugins = plugins;
    }

    public void setYcPlugins(String ycPlugins) {
        this.ycPlugins = ycPlugins;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public void setArea(String area) {
        // Ignores null, "" and any casing of the text "null", leaving the previous value in place;
        // e.g. setArea("NULL") after setArea("kr") keeps "kr", and on a new object the area stays
        // "".
        if (!TextUtils.isEmpty(area)&&!area.equalsIgnoreCase("null")){
            this.area = area;
        }

    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setExtraSign(String extraSign) {
        this.extraSign = extraSign;
    }

    public void setBuglyId(String buglyId) {
        this.buglyId = buglyId;
    }

    public void setCrcValue(String crcValue) {
        this.crcValue = crcValue;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    public void setCurrentPlugins(String[] currentPlugins) {
        this.currentPlugins = currentPlugins;
    }

    public void setPermissionTipsType(String permissionTipsType) {
        this.permissionTipsType = permissionTipsType;
    }

    public void setFirstReportTime(String firstReportTime) {
        this.firstReportTime = firstReportTime;
    }

    public String getProDomain() {
        return proDomain;
    }

    public void setProDomain(String proDomain) {
        this.proDomain = proDomain;
    }

    public String getNewPushDomain() {
        return newPushDomain;
    }

    public void setNewPushDomain(String newPushDomain) {
        this.newPushDomain = newPushDomain;
    }

    public String getSitDomain() {
        return sitDomain;
    }

    public void setSitDomain(String sitDomain) {
        this.sitDomain = sitDomain;
    }

    public String getProxyDomain() {
        return proxyDomain;
    }

    public void setProxyDomain(String proxyDomain) {
        this.proxyDomain = proxyDomain;
    }

    public String getGdtCode() {
        return gdtCode;
    }

    public void setGdtCode(String gdtCode) {
        this.gdtCode = gdtCode;
    }

    public boolean isYc() {
        // True for enterType 1 or 2, false for 0, 3 and any other value.
        return getEnterType() == getProxyType().ycProxy() || getEnterType() == getProxyType().otherProxy();
    }

    public String getBugFlyId() {
        return bugFlyId;
    }

    public void setBugFlyId(String bugFlyId) {
        this.bugFlyId = bugFlyId;
    }

    public String getBugFlyUrl() {
        return bugFlyUrl;
    }

    public void setBugFlyUrl(String bugFlyUrl) {
        this.bugFlyUrl = bugFlyUrl;
    }

    public String getSdkParamsAppID() {
        return sdkParamsAppID;
    }

    public void setSdkParamsAppID(String sdkParamsAppID) {
        this.sdkParamsAppID = sdkParamsAppID;
    }

    public String getIgnoreYCCheck() {
        return ignoreYCCheck;
    }

    public void setIgnoreYCCheck(String ignoreYCCheck) {
        this.ignoreYCCheck = ignoreYCCheck;
    }

    @Override
    public String toString() {
        // Uses Arrays.toString for currentPlugins so its elements are listed; proxyType has no
        // toString of its own, so it prints as the default class name and hash code.
        return "ProjectInfo{" +
                "operator='" + operator + '\'' +
                ", otherOperator='" + otherOperator + '\'' +
                ", appTitle='" + appTitle + '\'' +
                ", appKey='" + appKey + '\'' +
                ", serverVersion='" + serverVersion + '\'' +
                ", appId='" + appId + '\'' +
                ", plugins='" + plugins + '\'' +
                ", ycPlugins='" + ycPlugins + '\'' +
                ", proxyDomain='" + proxyDomain + '\'' +
                ", languageName='" + languageName + '\'' +
                ", area='" + area + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", extraSign='" + extraSign + '\'' +
                ", buglyId='" + buglyId + '\'' +
                ", bugFlyId='" + bugFlyId + '\'' +
                ", bugFlyUrl='" + bugFlyUrl + '\'' +
                ", crcValue='" + crcValue + '\'' +
                ", enterType=" + enterType +
                ", currentPlugins=" + Arrays.toString(currentPlugins) +
                ", permissionTipsType='" + permissionTipsType + '\'' +
                ", firstReportTime='" + firstReportTime + '\'' +
                ", proxyType=" + proxyType +
                ", proDomain='" + proDomain + '\'' +
                ", sitDomain='" + sitDomain + '\'' +
                ", newPushDomain='" + newPushDomain + '\'' +
                ", gdtCode='" + gdtCode + '\'' +
                ", sdkParamsAppID='" + sdkParamsAppID + '\'' +
                ", ignoreYCCheck='" + ignoreYCCheck + '\'' +
                ", obbCount='" + obbCount + '\'' +
                '}';
    }
}
