/*
 * Mutable holder for one login's uid, passport, token, rzType and ext. Setters store values as
 * given with no checks, so a null passed in is kept.
 */
package com.dratetor.router.model;

/**
 * The account the proxy server returned at login; fields start as "".
 */
public class AccountInfo {

    private String uid = "";
    private String passport = "";
    private String token = "";
    private String rzType = "";
    private String ext = "";

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRzType() {
        return rzType;
    }

    public void setRzType(String rzType) {
        this.rzType = rzType;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * Resets all five fields. A field added later must also be reset here, or it keeps its value
     * across a clear.
     */
    public void clearAll() {
        uid = "";
        passport = "";
        token = "";
        rzType = "";
        ext = "";
    }
}
