/*
 * Value object for one recharge order. Every field is set once by the 14-argument constructor, and
 * the class has getters only, so an instance cannot be changed after it is built.
 */
package com.jalvivel.foundation.bean;

import java.math.BigDecimal;

/**
 * One recharge order as the game asked for it; its fields become the order request parameters
 * (apporderno, cash, money, amount, userid, ext, sendurl, channel, appsid, extend, ordertype,
 * extend2, payid).
 */
public class RechargeOrderDetail {

    private String appOrderNumber;
    /**
     * BigDecimal keeps decimal amounts exact: 0.99 stays 0.99 instead of becoming the nearest
     * double.
     */
    private BigDecimal cash;
    private BigDecimal money;
    private int amount;
    private String userID;
    private String ext;
    private String sendUrl;
    private String channel;
    private String appServerID;
    private String extend;
    private String orderType;
    private String otherExtend;
    private String payID;
    private String productName;

    /**
     * Arguments are stored as given, with no null or range checks. Most of the fourteen are
     * Strings in a fixed order, so swapping two, say userID and ext, still compiles and only shows
     * up as wrong values.
     */
    public RechargeOrderDetail(String appOrderNumber, BigDecimal cash, BigDecimal money, int amount,
                               String userID, String ext, String sendUrl, String channel,
                               String appServerID, String extend, String orderType,
                               String otherExtend, String payID, String productName) {
        this.appOrderNumber = appOrderNumber;
        this.cash = cash;
        this.money = money;
        this.amount = amount;
        this.userID = userID;
        this.ext = ext;
        this.sendUrl = sendUrl;
        this.channel = channel;
        this.appServerID = appServerID;
        this.extend = extend;
        this.orderType = orderType;
        this.otherExtend = otherExtend;
        this.payID = payID;
        this.productName = productName;
    }

    public String getAppOrderNumber() {
        return appOrderNumber;
    }

    /**
     * cash and money may be null, since the constructor does not check them. To compare them, use
     * compareTo, because BigDecimal.equals also compares scale (1.0 is not equal to 1.00).
     */
    public BigDecimal getCash() {
        return cash;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public int getAmount() {
        return amount;
    }

    public String getUserID() {
        return userID;
    }

    public String getExt() {
        return ext;
    }

    public String getSendUrl() {
        return sendUrl;
    }

    public String getAppServerID() {
        return appServerID;
    }

    /** The product (SKU) id. */
    public String getExtend() {
        return extend;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOtherExtend() {
        return otherExtend;
    }

    public String getPayID() {
        return payID;
    }
}
