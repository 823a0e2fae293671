/*
 * Carries the details of one purchase request (order number, amount, product, currency, callback
 * data, server and role) as 18 mutable String fields that each start as "". Callers fill it
 * through the setters and read it back through the getters, and toString renders every field.
 * Amounts and counts are kept as text, so no parsing, rounding or range check happens here. Unlike
 * ChannelInfo, there is no method to reset all fields at once.
 */
package com.dratetor.router.model;

public class ZhifuInfo {

    /**
     * Each field starts as "" so an unset value reads as empty rather than null; a setter given
     * null stores null as is.
     */
    private String gameOrderNo = "";
    /**
     * Kept as a String, not a number; whatever text the caller sets, such as "6" or "6.00", is
     * returned unchanged, so comparison and arithmetic are left to the caller.
     */
    private String gameCash = "";
    private String gameProductId = "";
    private String gameCount = "";
    private String gameCallbackInfo = "";
    private String gameCallbackUrl = "";
    private String gameShopImageName = "";
    private String currency = "";
    /**
     * Separate from gameCash; this class never relates the two values or checks that either agrees
     * with currency.
     */
    private String currencyMoney = "";
    private String gameProductName = "";
    private String gameYuanbao = "";
    private String ext = "";//透传参数
    private String buyObj = "";

    /**
     * Grouped apart from the order fields above; nothing in this class requires these fields or
     * links them to the others.
     */
    private String serverId = "";
    private String serverName = "";
    private String roleId = "";
    private String roleName = "";
    private String roleLevel = "";

    public String getGameOrderNo() {
        return gameOrderNo;
    }

    public void setGameOrderNo(String gameOrderNo) {
        this.gameOrderNo = gameOrderNo;
    }

    public String getGameCash() {
        return gameCash;
    }

    public void setGameCash(String gameCash) {
        this.gameCash = gameCash;
    }

    public String getGameProductId() {
        return gameProductId;
    }

    public void setGameProductId(String gameProductId) {
        this.gameProductId = gameProductId;
    }

    public String getGameCount() {
        return gameCount;
    }

    public void setGameCount(String gameCount) {
        this.gameCount = gameCount;
    }

    public String getGameCallbackInfo() {
        return gameCallbackInfo;
    }

    public void setGameCallbackInfo(String gameCallbackInfo) {
        this.gameCallbackInfo = gameCallbackInfo;
    }

    public String getGameCallbackUrl() {
        return gameCallbackUrl;
    }

    public void setGameCallbackUrl(String gameCallbackUrl) {
        this.gameCallbackUrl = gameCallbackUrl;
    }

    public String getGameShopImageName() {
        return gameShopImageName;
    }

    public void setGameShopImageName(String gameShopImageName) {
        this.gameShopImageName = gameShopImageName;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getGameProductName() {
        return gameProductName;
    }

    public void setGameProductName(String gameProductName) {
        this.gameProductName = gameProductName;
    }

    public String getGameYuanbao() {
        return gameYuanbao;
    }

    public void setGameYuanbao(String gameYuanbao) {
        this.gameYuanbao = gameYuanbao;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getCurrencyMoney() {
        return currencyMoney;
    }

    public void setCurrencyMoney(String currencyMoney) {
        this.currencyMoney = currencyMoney;
    }

    public String getBuyObj() {
        return buyObj;
    }

    public void setBuyObj(String buyObj) {
        this.buyObj = buyObj;
    }

    @Override
    public String toString() {
        // Lists all 18 fields in declaration order, each single-quoted, so an unset field shows as
        // '' and a null one as 'null'.
        return "ZhifuInfo{" +
                "gameOrderNo='" + gameOrderNo + '\'' +
                ", gameCash='" + gameCash + '\'' +
                ", gameProductId='" + gameProductId + '\'' +
                ", gameCount='" + gameCount + '\'' +
                ", gameCallbackInfo='" + gameCallbackInfo + '\'' +
                ", gameCallbackUrl='" + gameCallbackUrl + '\'' +
                ", gameShopImageName='" + gameShopImageName + '\'' +
                ", currency='" + currency + '\'' +
                ", currencyMoney='" + currencyMoney + '\'' +
                ", gameProductName='" + gameProductName + '\'' +
                ", gameYuanbao='" + gameYuanbao + '\'' +
                ", ext='" + ext + '\'' +
                ", buyObj='" + buyObj + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                '}';
    }
}
