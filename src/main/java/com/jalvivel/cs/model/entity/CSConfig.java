/*
 * Holds one process-wide customer-service configuration that other code reads through
 * getInstance(). Values reach it only through Builder: callers chain setter calls, then build()
 * checks that seven required strings are non-null and copies every builder field onto the shared
 * instance, returning nothing. Until build() runs, readers see the field defaults: empty strings,
 * pageId -1, false flags, and a null locale and footer texts. Afterwards only the server and role
 * fields can change through setters, and a later build() replaces all fields, including ones that
 * builder left at defaults.
 */
package com.jalvivel.cs.model.entity;

import java.util.Locale;

import junit.framework.Assert;

public class CSConfig {

    /**
     * Page id stored when the builder is never given one; both CSConfig and Builder start from it.
     */
    public static final int PAGE_ID_DEFAULT = -1;
    public static final int UPLOAD_ID_PICTURE = 1;

    /**
     * Most fields default to empty strings rather than null, so their getters return "" before
     * build() runs.
     */
    private String        passport                       = "";
    private String        faqVer                         = "";
    private String        faqUrl                         = "";
    private String        serviceCustomDomain            = "";
    private String        serverName                     = "";
    private String        roleName                       = "";
    private String        roleId                         = "";
    private String        gameId                         = "";
    private String        serverId                       = "";
    private String        sdkVersion                     = "";
    private String        userId                         = "";
    private String        sdkId                          = "";
    private String        productId                      = "";
    private boolean       isOversea                      = false;
    private int           pageId                         = PAGE_ID_DEFAULT;
    private boolean       isShowHotQuestion              = false;
    /**
     * Set through Builder.requestGameServerAndRoleUrl; stays null unless given, unlike the
     * empty-string fields above.
     */
    private String        requestGameServerAndRoleDomain;
    /**
     * Set through Builder.local; null when not given.
     */
    private Locale locale;
    private String        questionFooterHint;
    private String        questionFooterContact;

    /**
     * Shared instance created lazily by getInstance and filled in by Builder.build.
     */
    private static CSConfig instance;

    /**
     * Keeps its own copy of every field, so nothing reaches the shared config until build(); each
     * fluent setter returns this so calls can be chained.
     */
    public static class Builder {
        private String        passport                       = "";
        private String        faqVer                         = "";
        private String        faqUrl                         = "";
        private String        serviceCustomDomain            = "";
        private String        serverName                     = "";
        private String        roleName                       = "";
        private String        roleId                         = "";
        private String        gameId                         = "";
        private String        serverId                       = "";
        private String        sdkVersion                     = "";
        private String        userId                         = "";
        private String        sdkId                          = "";
        private String        productId                      = "";
        private String        requestGameServerAndRoleDomain;
        private boolean       isOversea                      = false;
        private int           pageId                         = PAGE_ID_DEFAULT;
        private boolean       isShowHotQuestion              = false;
        private String        questionFooterHint;
        private String        questionFooterContact;
        private Locale locale;

        public Builder passport(String passport) {
            this.passport = passport;
            return this;
        }

        public Builder faqVer(String faqVer) {
            this.faqVer = faqVer;
            return this;
        }

        public Builder faqUrl(String faqUrl) {
            this.faqUrl = faqUrl;
            return this;
        }

        public Builder serviceCustomDomain(String serviceCustomDomain) {
            this.serviceCustomDomain = serviceCustomDomain;
            return this;
        }

        public Builder serverName(String serverName) {
            this.serverName = serverName;
            return this;
        }

        public Builder roleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public Builder roleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public Builder gameId(String gameId) {
            this.gameId = gameId;
            return this;
        }

        public Builder serverId(String serverId) {
            this.serverId = serverId;
            return this;
        }

        public Builder sdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder sdkId(String sdkId) {
            this.sdkId = sdkId;
            return this;
        }

        public Builder productId(String productId) {
            this.productId = productId;
            return this;
        }

        /**
         * Despite the method name, the value is stored as requestGameServerAndRoleDomain.
         */
        public Builder requestGameServerAndRoleUrl(String requestGameServerAndRoleDomain) {
            this.requestGameServerAndRoleDomain = requestGameServerAndRoleDomain;
            return this;
        }

        public Builder isOversea(boolean isOversea) {
            this.isOversea = isOversea;
            return this;
        }

        public Builder pageId(int pageId) {
            this.pageId = pageId;
            return this;
        }

        public Builder isShowHotQuestion(boolean isShowHotQuestion) {
            this.isShowHotQuestion = isShowHotQuestion;
            return this;
        }

        public Builder questionFooterHint(String questionFooterHint) {
            this.questionFooterHint = questionFooterHint;
            return this;
        }

        public Builder questionFooterContact(String questionFooterContact) {
            this.questionFooterContact = questionFooterContact;
            return this;
        }

        /**
         * Sets the locale that build() copies to the shared config.
         */
        public Builder local(Locale locale) {
            this.locale = locale;
            return this;
        }

        /**
         * Uses JUnit Assert, so a null in any of these seven fields throws AssertionFailedError
         * and build() stops. Fields start as empty strings, so this only fails when a caller
         * passes null explicitly; empty values pass. Other fields such as faqVer, serverName and
         * roleId are not checked.
         */
        private void verify() {
            Assert.assertNotNull(this.passport);
            Assert.assertNotNull(this.faqUrl);
            Assert.assertNotNull(this.serviceCustomDomain);
            Assert.assertNotNull(this.gameId);
            Assert.assertNotNull(this.userId);
            Assert.assertNotNull(this.sdkId);
            Assert.assertNotNull(this.productId);
        }

        /**
         * Writes into the single instance instead of returning a new object, so every holder of
         * getInstance() sees the new values at once. All twenty fields are overwritten, so
         * building again with a fresh Builder resets any field it did not set, for example
         * roleName back to an empty string.
         */
        public void build() {

            // Runs before any assignment, so a failed check leaves the previous configuration
            // unchanged.
            this.verify();

            CSConfig.getInstance().serverName = this.serverName;
            CSConfig.getInstance().serverId = this.serverId;
            CSConfig.getInstance().roleName = this.roleName;
            CSConfig.getInstance().roleId = this.roleId;
            CSConfig.getInstance().passport = this.passport;
            CSConfig.getInstance().faqVer = this.faqVer;
            CSConfig.getInstance().faqUrl = this.faqUrl;
            CSConfig.getInstance().serviceCustomDomain = this.serviceCustomDomain;
            CSConfig.getInstance().gameId = this.gameId;
            CSConfig.getInstance().sdkVersion = this.sdkVersion;
            CSConfig.getInstance().userId = this.userId;
            CSConfig.getInstance().sdkId = this.sdkId;
            CSConfig.getInstance().productId = this.productId;
            CSConfig.getInstance().requestGameServerAndRoleDomain = this.requestGameServerAndRoleDomain;
            CSConfig.getInstance().isOversea = this.isOversea;
            CSConfig.getInstance().pageId = this.pageId;
            CSConfig.getInstance().isShowHotQuestion = this.isShowHotQuestion;
            CSConfig.getInstance().questionFooterHint = this.questionFooterHint;
            CSConfig.getInstance().questionFooterContact = this.questionFooterContact;
            CSConfig.getInstance().locale = locale;
        }
    }

    /**
     * Prints most fields for logging; locale and both footer texts are not included.
     */
    @Override
    public String toString() {
        return "CSConfig{" +
                "passport='" + passport + '\'' +
                ", faqVer='" + faqVer + '\'' +
                ", faqUrl='" + faqUrl + '\'' +
                ", serviceCustomDomain='" + serviceCustomDomain + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", gameId='" + gameId + '\'' +
                ", serverId='" + serverId + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", userId='" + userId + '\'' +
                ", sdkId='" + sdkId + '\'' +
                ", isShowHotQuestion='" + isShowHotQuestion + '\'' +
                ", isOverSea='" + isOversea + '\'' +
                ", pageId='" + pageId + '\'' +
                ", productId='" + productId + '\'' +
                ", requestGameServerAndRoleDomain='" + requestGameServerAndRoleDomain + '\'' +
                '}';
    }

    /**
     * Private so instances come only from getInstance.
     */
    private CSConfig() {
    }

    /**
     * Creates the instance on first call. The outer null check skips locking once it exists; the
     * second check inside the lock stops two threads that both saw null from each creating one.
     */
    public static CSConfig getInstance() {
        if (instance == null) {
            synchronized (CSConfig.class) {
                if (null == instance) {
                    instance = new CSConfig();
                }
            }
        }
        return instance;
    }

    public String getPassport() {
        return passport;
    }

    public String getFaqVer() {
        return faqVer;
    }

    public String getFaqUrl() {
        return faqUrl;
    }

    public String getServiceCustomDomain() {
        return serviceCustomDomain;
    }

    public String getServerName() {
        return serverName;
    }

    /**
     * Server and role fields are the only ones with setters, so they alone can change after
     * build() without a full rebuild.
     */
    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getSdkId() {
        return sdkId;
    }

    public String getProductId() {
        return productId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getUserId() {
        return userId;
    }

    public String getRequestGameServerAndRoleDomain() {
        return requestGameServerAndRoleDomain;
    }

    public boolean isOversea() {
        return isOversea;
    }

    /**
     * Returns PAGE_ID_DEFAULT (-1) unless the builder set a page id.
     */
    public int getPageId() {
        return pageId;
    }

    public boolean isShowHotQuestion() {
        return isShowHotQuestion;
    }

    /**
     * Both footer getters return null when the builder did not set them.
     */
    public String getQuestionFooterHint() {
        return questionFooterHint;
    }

    public String getQuestionFooterContact() {
        return questionFooterContact;
    }

    /**
     * Null unless Builder.local was called before build().
     */
    public Locale getLocale() {
        return locale;
    }
}
