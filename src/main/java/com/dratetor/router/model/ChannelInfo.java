/*
 * Holds one set of login and account values as mutable String fields. Each field starts as an
 * empty string, so getters return "" rather than null until a setter stores something else.
 * Callers fill the object through the setters and read it back through the getters, and can reuse
 * it after clearAll resets every field at once. toString renders all of the fields. Nothing here
 * validates or parses a value, so each format is whatever the caller put in.
 */
package com.dratetor.router.model;

public class ChannelInfo {

    /**
     * Every field in this class starts as "" rather than null; a setter passed null stores null as
     * is, and toString then prints the text null for that field.
     */
    private String loginTypeName = "";

    private String passport = "";
    private String password = "";
    private String uid = "";
    private String token = "";
    private String loginType = "";
    private String serverId = "";
    private String pp = "";
    private String time = "";
    private String accountsType = "";
    private String rzType = "";
    private String msg = "";
    private String errorCode = "";
    private String channel = "";
    private String ext = "";
    /**
     * One of the 17 fields that clearAll and toString both cover; a field added to this class
     * needs adding to both places as well.
     */
    private String extE5="";

    public String getExtE5() {
        return extE5;
    }

    public void setExtE5(String extE5) {
        this.extE5 = extE5;
    }

    //当前场景指定的登录方式
    private String designatedAccount = "";

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getPp() {
        return pp;
    }

    public void setPp(String pp) {
        this.pp = pp;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAccountsType() {
        return accountsType;
    }

    public void setAccountsType(String accountsType) {
        this.accountsType = accountsType;
    }

    public String getRzType() {
        return rzType;
    }

    public void setRzType(String rzType) {
        this.rzType = rzType;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }


    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getLoginTypeName() {
        return loginTypeName;
    }

    public void setLoginTypeName(String loginTypeName) {
        this.loginTypeName = loginTypeName;
    }

    public String getDesignatedAccount() {
        return designatedAccount;
    }

    public void setDesignatedAccount(String designatedAccount) {
        this.designatedAccount = designatedAccount;
    }

    /**
     * Sets each of the 17 fields back to "" through its setter, so after the call the object reads
     * exactly like a new instance; a field left out here would keep its old value into the next
     * use of the object.
     */
    public void clearAll() {
        setPassport("");
        setPassword("");
        setUid("");
        setToken("");
        setLoginType("");
        setServerId("");
        setPp("");
        setTime("");
        setAccountsType("");
        setRzType("");
        setMsg("");
        setChannel("");
        setExt("");
        setErrorCode("");
        setLoginTypeName("");
        setExtE5("");
        setDesignatedAccount("");
    }


    @Override
    public String toString() {
        // Builds the text field by field in declaration order, each value wrapped in single
        // quotes, so an empty field shows as '' and a null one as 'null'; every stored value
        // appears verbatim, including password and token.
        return "ChannelInfo{" +
                "loginTypeName='" + loginTypeName + '\'' +
                ", passport='" + passport + '\'' +
                ", password='" + password + '\'' +
                ", uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                ", loginType='" + loginType + '\'' +
                ", serverId='" + serverId + '\'' +
                ", pp='" + pp + '\'' +
                ", time='" + time + '\'' +
                ", accountsType='" + accountsType + '\'' +
                ", rzType='" + rzType + '\'' +
                ", msg='" + msg + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", channel='" + channel + '\'' +
                ", ext='" + ext + '\'' +
                ", extE5='" + extE5 + '\'' +
                ", designatedAccount='" + designatedAccount + '\'' +
                '}';
    }
}
