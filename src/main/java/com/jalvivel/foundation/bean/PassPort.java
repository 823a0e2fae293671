/*
 * Holds the account data returned on login (token, uid, binding and auth states, password fields
 * and game-side extras), all as Strings, and makes it Parcelable so it can be passed between
 * Android components. writeToParcel and the Parcel constructor handle the same twenty-one fields
 * in one fixed order. That order differs from the declaration order (uid before isOld, time before
 * type), so any change must go into both lists together. getAuthState is the only accessor that
 * changes state: it turns a null or empty value into an empty string.
 */
package com.jalvivel.foundation.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

// PassPort 登录返回类
public class PassPort implements Parcelable {

    private String unSetPwd;
    private String token;
    private String pp;
    // 是否老用户 0-新用户 1-老用户 5-手机号老用户 2-快速绑定用户文案 基于不需要返回用户名密码原则，统一展示 快速绑定用户
    private String isOld;
    private String uid;

    // 1-google 2- facebook 0-正常tompk账号
    private String authType;

    // 是否第一次登录 0-不是 1-是第一次登录
    private String isFirst;

    // 实名认证状态 0-未发起弹窗 1-未弹窗验证 2-已弹窗验证
    private String authState;

    // 账号绑定的手机号
    private String mobile;


    /**
     * 绑定标示 0-未绑定 1-手机号 2-邮箱 3-游戏认证
     */
    private String bm;
    /**
     * 已经绑定的账号 例如手机号最后显示ts10000xxxx1234
     */
    private String be;

    private String serverId;

    private String passWord;

    private String pwd;
    /**游戏自定义字段*/
    private String gameExt;

    // 创角传递
    private String type;// 0 角色创建 1 角色登陆

    // 密码加密公钥
    private String openId;


    private String time;
    private String isXh;
    private String sp;
    // 辨别标志
    private String bmv;


    /**
     * Leaves every field null; values arrive through the setters.
     */
    public PassPort(){

    }

    /**
     * Reads the twenty-one strings in exactly the order writeToParcel wrote them. Parcel strings
     * carry no names, so a mismatch shifts values into the wrong fields rather than failing.
     */
    protected PassPort(Parcel in) {
            unSetPwd = in.readString();
            token = in.readString();
            pp = in.readString();
            uid = in.readString();
            authType = in.readString();
            // isOld is read after uid to match the write order, not the declaration order.
            isOld = in.readString();
            isFirst = in.readString();
            authState = in.readString();
            mobile = in.readString();
            bm = in.readString();
            be = in.readString();
            serverId = in.readString();
            passWord = in.readString();
            pwd = in.readString();
            gameExt = in.readString();
            time = in.readString();
            type = in.readString();
            openId = in.readString();
            isXh = in.readString();
            sp = in.readString();
            bmv = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
            // These writes define the parcel format, so any field added here needs a readString at
            // the same position in the Parcel constructor.
            dest.writeString(unSetPwd);
            dest.writeString(token);
            dest.writeString(pp);
            dest.writeString(uid);
            dest.writeString(authType);
            dest.writeString(isOld);
            dest.writeString(isFirst);
            dest.writeString(authState);
            dest.writeString(mobile);
            dest.writeString(bm);
            dest.writeString(be);
            dest.writeString(serverId);
            dest.writeString(passWord);
            dest.writeString(pwd);
            dest.writeString(gameExt);
            dest.writeString(time);
            dest.writeString(type);
            dest.writeString(openId);
            dest.writeString(isXh);
            dest.writeString(sp);
            dest.writeString(bmv);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR to rebuild a PassPort from a parcel; newArray
     * returns an array holding only nulls.
     */
    public static final Creator<PassPort> CREATOR = new Creator<PassPort>() {
        @Override
        public PassPort createFromParcel(Parcel in) {
            return new PassPort(in);
        }

        @Override
        public PassPort[] newArray(int size) {
            return new PassPort[size];
        }
    };

    public String getIsXh() {
        return isXh;
    }

    public void setIsXh(String isXh) {
        this.isXh = isXh;
    }

    public String getTime() {
            return time;
        }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getGameExt() {
        return gameExt;
    }

    public void setGameExt(String gameExt) {
        this.gameExt = gameExt;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

    public String getAuthState() {
        // TextUtils.isEmpty is true for both null and "", so a null value is replaced by "" and
        // stored back. Callers therefore never get null, and once this getter has run, toString
        // shows authState='' instead of authState='null'.
        if(TextUtils.isEmpty(authState)){
            authState="";
        }
        return authState;
    }

    public void setAuthState(String authState) {
        this.authState = authState;
    }

    public String getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    public String getUnSetPwd() {
        return unSetPwd;
    }

    public void setUnSetPwd(String unSetPwd) {
        this.unSetPwd = unSetPwd;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPp() {
        return pp;
    }

    public void setPp(String pp) {
        this.pp = pp;
    }

    public String getIsOld() {
        return isOld;
    }

    public void setIsOld(String isOld) {
        this.isOld = isOld;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBm() {
        return bm;
    }

    public void setBm(String bm) {
        this.bm = bm;
    }

    public String getBe() {
        return be;
    }

    public void setBe(String be) {
        this.be = be;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getBmv() {
            return bmv;
        }

    public void setBmv(String bmv) {
            this.bmv = bmv;
        }

    @Override
    public String toString() {
        // Reads the fields directly, not through the getters, so a null authState prints as null
        // unless getAuthState has run first. All twenty-one fields appear, including token,
        // passWord and pwd.
        return "PassPort{" +
                "unSetPwd='" + unSetPwd + '\'' +
                ", token='" + token + '\'' +
                ", pp='" + pp + '\'' +
                ", uid='" + uid + '\'' +
                ", authType='" + authType + '\'' +
                ", isOld='" + isOld + '\'' +
                ", isFirst='" + isFirst + '\'' +
                ", authState='" + authState + '\'' +
                ", mobile='" + mobile + '\'' +
                ", bm='" + bm + '\'' +
                ", be='" + be + '\'' +
                ", serverId='" + serverId + '\'' +
                ", passWord='" + passWord + '\'' +
                ", pwd='" + pwd + '\'' +
                ", gameExt='" + gameExt + '\'' +
                ", type='" + type + '\'' +
                ", openId='" + openId + '\'' +
                ", time='" + time + '\'' +
                ", isXh='" + isXh + '\'' +
                ", sp='" + sp + '\'' +
                ", bmv='" + bmv + '\'' +
                '}';
    }
}
