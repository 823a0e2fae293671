/*
 * Carries a set of configuration values (ids, keys, channel, integer modes and boolean flags) as
 * plain mutable fields with getters and setters, and makes them Parcelable so an instance can
 * cross Android component boundaries. writeToParcel and the Parcel constructor handle the same
 * nineteen fields in the same fixed order. The stream carries no field names, so each read depends
 * only on its position. CREATOR is the entry point Android uses to rebuild instances. The listener
 * is the only field not written to the parcel.
 */
package com.jalvivel.foundation.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvivel.foundation.event.SdkListenter;

public class InitParams implements Parcelable {

    private String appId;

    private String appKey;

    private String channel;

    private String adCode;

    private boolean online;

    private int  screenOrientation;

    /**
     * Not written by writeToParcel, so an instance rebuilt through CREATOR has a null listener
     * even if the sender set one, and callbacks must be set again on the receiving side.
     */
    private SdkListenter listener;

    // 1：允许   0：不允许 使用用户中心
    private int userInner;

    // 是否展示手机绑定弹窗 默认false
    private boolean isMobileBindShow;

    /**
     * Kept as an int rather than a boolean like the other flags, so it travels with
     * writeInt/readInt and can hold values other than 0 and 1.
     */
    private int isInReview;

    // 1视频版本 2 全面屏版本
    private int sdkType;

    // 绑定时是否配置了wap充值配置
    private int wapRecharge;

    // 平台  1-googleplay 2-amazonastore 4-samsung
    private int platform;
    // 隶属产品id
    private String productId;
    // 游戏版本
    private String gameVersion;

    private String operator;

    private String gameDomain;

    private boolean gamePreviewStatus;

    private boolean isShowInitPermissions;

    private String customerContact;


    public InitParams() {
    }

    /**
     * Rebuilds an instance from a parcel filled by writeToParcel, and each read must match the
     * write at the same position. For example, swapping the first two readString calls would
     * silently put appKey into appId, so a new field must be added at the same spot in both
     * methods. listener stays null here.
     */
    protected InitParams(Parcel in) {
        appId = in.readString();
        appKey = in.readString();
        channel = in.readString();
        adCode = in.readString();
        // Booleans travel as one byte: writeToParcel stores 1 or 0, and any non-zero byte reads
        // back as true.
        online = in.readByte() != 0;
        screenOrientation = in.readInt();
        userInner = in.readInt();
        isMobileBindShow = in.readByte() != 0;
        isInReview = in.readInt();
        sdkType = in.readInt();
        wapRecharge = in.readInt();
        platform = in.readInt();
        productId = in.readString();
        gameVersion = in.readString();
        operator = in.readString();
        gameDomain = in.readString();
        gamePreviewStatus = in.readByte() !=0;
        isShowInitPermissions = in.readByte() != 0;
        customerContact = in.readString();
    }



    /**
     * Android's Parcelable machinery looks up this public static field by the name CREATOR to
     * unparcel the type, for example from an Intent extra.
     */
    public static final Creator<InitParams> CREATOR = new Creator<InitParams>() {
        @Override
        public InitParams createFromParcel(Parcel in) {
            return new InitParams(in);
        }

        @Override
        public InitParams[] newArray(int size) {
            // Returns an array of the requested length holding only nulls; the caller fills the
            // slots.
            return new InitParams[size];
        }
    };

    public String getCustomerContact() {
        return customerContact;
    }

    public void setCustomerContact(String customerContact) {
        this.customerContact = customerContact;
    }

    public boolean isShowInitPermissions() {
        return isShowInitPermissions;
    }

    public void setShowInitPermissions(boolean showInitPermissions) {
        isShowInitPermissions = showInitPermissions;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public SdkListenter getListener() {
        return listener;
    }

    public void setListener(SdkListenter listener) {
        this.listener = listener;
    }


    public int getUserInner() {
        return userInner;
    }

    public void setUserInner(int userInner) {
        this.userInner = userInner;
    }

    public boolean isMobileBindShow() {
        return isMobileBindShow;
    }

    public void setMobileBindShow(boolean mobileBindShow) {
        isMobileBindShow = mobileBindShow;
    }

    public int getIsInReview() {
        return isInReview;
    }

    public void setIsInReview(int isInReview) {
        this.isInReview = isInReview;
    }

    public int getSdkType() {
        return sdkType;
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }

    public int getWapRecharge() {
        return wapRecharge;
    }

    public void setWapRecharge(int wapRecharge) {
        this.wapRecharge = wapRecharge;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getGameDomain() {
        return gameDomain;
    }

    public void setGameDomain(String gameDomain) {
        this.gameDomain = gameDomain;
    }

    public boolean isGamePreviewStatus() {
        return gamePreviewStatus;
    }

    public void setGamePreviewStatus(boolean gamePreviewStatus) {
        this.gamePreviewStatus = gamePreviewStatus;
    }

    @Override
    public String toString() {
        // Builds a debug string from the fields directly, with listener shown through its own
        // toString. isShowInitPermissions and customerContact are not included.
        return "InitParams{" +
                "appId='" + appId + '\'' +
                ", appKey='" + appKey + '\'' +
                ", channel='" + channel + '\'' +
                ", adCode='" + adCode + '\'' +
                ", online=" + online +
                ", screenOrientation=" + screenOrientation +
                ", listener=" + listener +
                ", userInner=" + userInner +
                ", isMobileBindShow=" + isMobileBindShow +
                ", isInReview=" + isInReview +
                ", sdkType=" + sdkType +
                ", wapRecharge=" + wapRecharge +
                ", platform=" + platform +
                ", productId='" + productId + '\'' +
                ", gameVersion='" + gameVersion + '\'' +
                ", operator='" + operator + '\'' +
                ", gameDomain='" + gameDomain + '\'' +
                ", gamePreviewStatus=" + gamePreviewStatus +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means the flattened data holds no file descriptors, which fits because only strings,
        // ints and bytes are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes defines the parcel layout that the Parcel constructor reads
        // back, so both lists must change together.
        dest.writeString(appId);
        dest.writeString(appKey);
        dest.writeString(channel);
        dest.writeString(adCode);
        dest.writeByte((byte) (online ? 1 : 0));
        dest.writeInt(screenOrientation);
        dest.writeInt(userInner);
        dest.writeByte((byte) (isMobileBindShow ? 1 : 0));
        dest.writeInt(isInReview);
        dest.writeInt(sdkType);
        dest.writeInt(wapRecharge);
        dest.writeInt(platform);
        dest.writeString(productId);
        dest.writeString(gameVersion);
        dest.writeString(operator);
        dest.writeString(gameDomain);
        dest.writeByte((byte) (gamePreviewStatus ? 1 : 0));
        dest.writeByte((byte) (isShowInitPermissions ? 1 : 0));
        dest.writeString(customerContact);
    }
}
