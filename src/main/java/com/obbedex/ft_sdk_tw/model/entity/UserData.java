/*
 * Holds the current user's profile as four plain strings, nick, birth, sex and face url, read and
 * set through getters and setters with no checks or conversion.
 */
package com.obbedex.ft_sdk_tw.model.entity;

/**
 * Profile of the current user (obj.userInfo.baseInfo of the account info answer).
 */
public class UserData {

    /**
     * Each field stays null until its setter is called.
     */
    private String nick;
    private String birth;
    private String sex;
    private String faceUrl;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
