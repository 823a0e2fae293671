/*
 * Mutable record of one purchase, passed to ChannelExtendProtocol.zhifuFinish and
 * EventManageProtocol.zhifuFinish. Money is kept as text in whatever format the caller set, with
 * no parsing.
 */
package com.dratetor.router.model;

/**
 * The outcome of one channel purchase, passed to the trackers and the listener.
 */
public class PurchaseInfo {

    private String money = "";
    private String currency = "";
    private String contentType = "";
    private String contentId = "";
    private String msg = "";
    /**
     * Defaults to false, so a purchase counts as non-sandbox until setSandbox(true) is called.
     */
    private boolean sandbox;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSandbox() {
        return sandbox;
    }

    public void setSandbox(boolean sandbox) {
        this.sandbox = sandbox;
    }

    /**
     * Lists every field for logging. Values are printed raw inside single quotes, so an unset
     * field shows as '' and sandbox as true or false.
     */
    @Override
    public String toString() {
        return "PurchaseInfo{" +
                "money='" + money + '\'' +
                ", currency='" + currency + '\'' +
                ", contentType='" + contentType + '\'' +
                ", contentId='" + contentId + '\'' +
                ", msg='" + msg + '\'' +
                ", sandbox=" + sandbox +
                '}';
    }
}
