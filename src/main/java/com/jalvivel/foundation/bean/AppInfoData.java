/*
 * Static, process-wide configuration with no instances: values are stored through the setters and
 * read through getters from anywhere in the process. Some identity values are public fields, so
 * direct assignment and the setters change the same storage. getLanguageCode turns the short
 * language setting into a locale code, and getScreenOrientation feeds the orientation choice in
 * BJMGFActivity.
 */
package com.jalvivel.foundation.bean;

import com.jalvivel.foundation.config.EnvConstants;
import com.jalvivel.foundation.config.NetWorkEnvConstants;

/**
 * Process-wide settings of the SDK: the app identity the request signatures are built from, the
 * channel, language, orientation, environment and the keys of the third-party services.
 */
public class AppInfoData {

    /** Version of this SDK, sent with requests and collection data. */
    private static final String VERSION = "1.0.0";

    /**
     * These fields are public and non-final. Assigning AppInfoData.appId directly and calling
     * setAppId write the same field, and neither checks for null or empty values.
     */
    public static String appId = "";
    public static String appKey = "";
    public static String platformId = "";
    public static String APP_SECRET = "";
    public static String gameVersion = "";
    public static String adCode = "";
    public static String currencyCode = "";

    /**
     * Private fields, reached only through the accessors below.
     */
    private static String channel = "";
    private static String productId = "";
    /**
     * Defaults to "tw", so getLanguageCode returns "zh_TW" until setLanguage is called.
     */
    private static String language = "tw";
    private static String uuid = "";
    private static String googleAdvertisingId = "";
    private static String oaId = "";
    private static String appsFlyerId = "";
    private static String closeSdkEvent = "";
    private static String isOpenRNMode = "0";
    private static String isOpenThirdLogin = "";
    /**
     * Defaults to 0, the landscape value. BJMGFActivity requests sensor landscape only for 0, and
     * only when its canLandscape flag is set.
     */
    private static int screenOrientation = 0;
    private static boolean isConnectGoogle = false;
    /**
     * Production and plain HTTP are the defaults until setGlobalEnv or setNetWorkEnvConstants
     * changes them.
     */
    private static EnvConstants globalEnv = EnvConstants.PRODUCE;
    private static NetWorkEnvConstants netWorkEnvConstants = NetWorkEnvConstants.HTTP;

    /**
     * Third-party service keys, each stored as given by its setter.
     */
    private static String facebookAppId = "";
    private static String googleServerClientId = "";
    private static String googlePayKey = "";
    private static String twitterConsumerKey = "";
    private static String twitterConsumerSecret = "";
    private static String cafeId = "";
    private static String naverAuthClientId = "";
    private static String naverAuthClientSecret = "";
    private static String naverAuthClientName = "";
    private static String oneStorePayKey = "";

    /**
     * Fixed at compile time; there is no setter.
     */
    public static String getVersion() {
        return VERSION;
    }

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String appId) {
        AppInfoData.appId = appId;
    }

    public static void setAppKey(String appKey) {
        AppInfoData.appKey = appKey;
    }

    public static String getPlatformId() {
        return platformId;
    }

    public static void setPlatformId(String platformId) {
        AppInfoData.platformId = platformId;
    }

    /**
     * The setter has a camel-case name but writes the public, constant-style field APP_SECRET.
     */
    public static void setAppSecret(String appSecret) {
        AppInfoData.APP_SECRET = appSecret;
    }

    public static String getGameVersion() {
        return gameVersion;
    }

    public static void setGameVersion(String gameVersion) {
        AppInfoData.gameVersion = gameVersion;
    }

    public static String getAdCode() {
        return adCode;
    }

    public static String getChannel() {
        return channel;
    }

    public static void setChannel(String channel) {
        AppInfoData.channel = channel;
    }

    public static String getProductId() {
        return productId;
    }

    public static void setProductId(String productId) {
        AppInfoData.productId = productId;
    }

    /**
     * Returns the raw short code, such as "tw"; use getLanguageCode for a locale code.
     */
    public static String getLanguage() {
        return language;
    }

    public static void setLanguage(String language) {
        AppInfoData.language = language;
    }

    /** Locale code of the language setting, e.g. "zh_TW" for "tw". */
    public static String getLanguageCode() {
        // The null check comes first because a switch on a null String throws
        // NullPointerException; a null language gives "".
        if (language == null) {
            return "";
        }
        // Matching uses String.equals, so case counts: "tw" gives "zh_TW", but "TW" falls through
        // to the default. Both "en" and "us" give "en", "kr" gives "ko" and "jp" gives "ja".
        switch (language) {
            case "cn":
                return "zh_CN";
            case "tw":
                return "zh_TW";
            case "en":
            case "us":
                return "en";
            case "kr":
                return "ko";
            case "jp":
                return "ja";
            default:
                // Any other code is passed through unchanged; for example, "th" stays "th".
                return language;
        }
    }

    public static String getUuid() {
        return uuid;
    }

    public static void setUuid(String uuid) {
        AppInfoData.uuid = uuid;
    }

    public static void setGoogleAdvertisingId(String googleAdvertisingId) {
        AppInfoData.googleAdvertisingId = googleAdvertisingId;
    }

    public static String getOaId() {
        return oaId;
    }

    public static String getAppsFlyerId() {
        return appsFlyerId;
    }

    public static String getCloseSdkEvent() {
        return closeSdkEvent;
    }

    public static String getIsOpenRNMode() {
        return isOpenRNMode;
    }

    public static String getIsOpenThirdLogin() {
        return isOpenThirdLogin;
    }

    /** 0 landscape, 1 portrait. */
    public static int getScreenOrientation() {
        return screenOrientation;
    }

    public static void setScreenOrientation(int screenOrientation) {
        AppInfoData.screenOrientation = screenOrientation;
    }

    /**
     * Only reports the stored flag, which is false until setIsConnectGoogle(true) is called.
     */
    public static boolean isConnectGoogle() {
        return isConnectGoogle;
    }

    public static void setIsConnectGoogle(boolean isConnectGoogle) {
        AppInfoData.isConnectGoogle = isConnectGoogle;
    }

    public static EnvConstants getGlobalEnv() {
        return globalEnv;
    }

    /**
     * Changing the environment here does not change the scheme; the two are set separately.
     */
    public static void setGlobalEnv(EnvConstants globalEnv) {
        AppInfoData.globalEnv = globalEnv;
    }

    public static NetWorkEnvConstants getNetWorkEnvConstants() {
        return netWorkEnvConstants;
    }

    public static void setNetWorkEnvConstants(NetWorkEnvConstants netWorkEnvConstants) {
        AppInfoData.netWorkEnvConstants = netWorkEnvConstants;
    }

    public static void setFacebookAppId(String facebookAppId) {
        AppInfoData.facebookAppId = facebookAppId;
    }

    public static String getGoogleServerClientId() {
        return googleServerClientId;
    }

    public static void setGoogleServerClientId(String googleServerClientId) {
        AppInfoData.googleServerClientId = googleServerClientId;
    }

    public static void setGooglePayKey(String googlePayKey) {
        AppInfoData.googlePayKey = googlePayKey;
    }

    public static void setTwitterConsumerKey(String twitterConsumerKey) {
        AppInfoData.twitterConsumerKey = twitterConsumerKey;
    }

    public static void setTwitterConsumerSecret(String twitterConsumerSecret) {
        AppInfoData.twitterConsumerSecret = twitterConsumerSecret;
    }

    public static void setCafeId(String cafeId) {
        AppInfoData.cafeId = cafeId;
    }

    public static void setNaverAuthClientId(String naverAuthClientId) {
        AppInfoData.naverAuthClientId = naverAuthClientId;
    }

    public static void setNaverAuthClientSecret(String naverAuthClientSecret) {
        AppInfoData.naverAuthClientSecret = naverAuthClientSecret;
    }

    public static void setNaverAuthClientName(String naverAuthClientName) {
        AppInfoData.naverAuthClientName = naverAuthClientName;
    }

    public static void setOneStorePayKey(String oneStorePayKey) {
        AppInfoData.oneStorePayKey = oneStorePayKey;
    }
}
