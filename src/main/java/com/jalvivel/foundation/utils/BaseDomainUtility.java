/*
 * Gives typed access to the SDK configuration JSON kept in preferences. Each public getter passes
 * one key to getValue, which reads and parses the stored JSON on every call, or to getDomain,
 * which also adds a scheme and applies the network setting's scheme. Nothing is cached, so a
 * config stored later is seen on the next call. Every failure, from a missing preference to
 * unparsable JSON, yields an empty string rather than null.
 */
package com.jalvivel.foundation.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.config.NetWorkEnvConstants;
import com.obbedex.ft_logger.LogProxy;

/**
 * Reads the SDK configuration that init fetched (clientConf.json, stored in preferences under
 * "BJGMSDK_CDN_JSON"): a flat JSON object whose keys are the constants below. Domains may be
 * given with or without a scheme; they come back with the scheme of the network setting.
 */
public class BaseDomainUtility {

    private static final String TAG = "BaseDomainUtility";
    /**
     * Preference key read through SpUtil, so the JSON lives in the preferences file named after
     * the package.
     */
    private static final String CDN_JSON = "BJGMSDK_CDN_JSON";

    /**
     * Field names in the config JSON; each getter passes exactly one of them, so changing a
     * constant changes which field that getter reads.
     */
    private static final String SERVICE_SDK_DOMAIN = "serviceSDKDomain";
    private static final String CUSTOMER_SERVICE_DOMAIN = "customerServiceDomain";
    private static final String FAQ_DOMAIN = "faqDomain";
    private static final String FAQ_VERSION = "faqVersion";
    private static final String IMAGE_RES_DOMAIN = "imageResDomain";
    private static final String QUERY_ROLE_URL = "queryRoleUrl";
    private static final String HOT_QUESTION_TYPE = "hotQuestionType";
    private static final String IS_OPEN_CHECK_DOMAIN = "isOpenCheckDomain";
    private static final String CHECK_DOMAIN_LIST = "checkDomainList";
    private static final String FACEBOOK_PERMISSION = "facebookPermission";
    private static final String MAIN_XLOG_SWITCH = "mainXLogSwitch";
    private static final String XLOG_CREATE_RULE = "xlogCreateRule";
    private static final String IS_OPEN_SDK_COLLECT_BEHAVIOUR = "isOpenSdkCollectBehaviour";
    private static final String IS_OPEN_BEHAVIOUR_GAME_LIST = "isOpenBehaviourGameList";
    private static final String CLOSE_GAME_START_COLLECT_APP_LIST = "closeGameStartCollectAppList";
    private static final String CLOSE_GAME_DOWNLOAD_COLLECT_APP_LIST = "closeGameDownloadCollectAppList";
    private static final String SDK_PATCH_DOWNLOAD_LIST = "sdkPatchDownloadList";
    private static final String UPLOAD_IMAGE_AND_LOG_FILE_LIST = "uploadImageAndLogFileList";

    private static BaseDomainUtility instance;

    /**
     * Lazily created singleton; synchronized so that concurrent first calls still create just one
     * instance. The object holds no state of its own.
     */
    public static synchronized BaseDomainUtility getInstance() {
        if (instance == null) {
            instance = new BaseDomainUtility();
        }
        return instance;
    }

    /**
     * Returns the trimmed string for the key, e.g. " 1 " gives "1". A missing preference, a
     * missing key, a JSON null and a parse failure all give "", so callers cannot tell them apart.
     */
    private String getValue(Context context, String key) {
        String json = SpUtil.getStringValue(context, CDN_JSON, "");
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        try {
            JSONObject config = JSON.parseObject(json);
            // A null config is treated like a missing key.
            String value = config == null ? null : config.getString(key);
            return value == null ? "" : value.trim();
        } catch (Exception e) {
            LogProxy.e(TAG, "config json unreadable: " + e.getMessage());
            return "";
        }
    }

    private String getDomain(Context context, String key) {
        String domain = getValue(context, key);
        if (TextUtils.isEmpty(domain)) {
            return "";
        }
        if (!domain.startsWith("http://") && !domain.startsWith("https://")) {
            domain = "http://" + domain;
        }
        return replaceRquestStrProyHeader(domain);
    }

    /** Under the HTTPS setting an http:// URL is turned into https://. */
    public String replaceRquestStrProyHeader(String url) {
        if (AppInfoData.getNetWorkEnvConstants() == NetWorkEnvConstants.HTTPS) {
            return Utility.replaceRquestStrProyHeader(url);
        }
        return url;
    }

    public String getServiceSDKDomain(Context context) {
        return getDomain(context, SERVICE_SDK_DOMAIN);
    }

    public String getCustomeServiceDomain(Context context) {
        return getDomain(context, CUSTOMER_SERVICE_DOMAIN);
    }

    public String getFAQDomain(Context context) {
        return getDomain(context, FAQ_DOMAIN);
    }

    /**
     * Read with getValue rather than getDomain, so no scheme is added; the same holds for every
     * getter below except getImageResDomain and getQueryRoleUrl.
     */
    public String getFAQVersion(Context context) {
        return getValue(context, FAQ_VERSION);
    }

    public String getImageResDomain(Context context) {
        return getDomain(context, IMAGE_RES_DOMAIN);
    }

    public String getQueryRoleUrl(Context context) {
        return getDomain(context, QUERY_ROLE_URL);
    }

    /** "1" shows the hot questions in customer service. */
    public String getHotQuestionType(Context context) {
        return getValue(context, HOT_QUESTION_TYPE);
    }

    /** "1" makes init probe the domains of getCheckDomainList. */
    public String getIsOpenCheckDomain(Context context) {
        return getValue(context, IS_OPEN_CHECK_DOMAIN);
    }

    /** Comma-separated domains to probe. */
    public String getCheckDomainList(Context context) {
        return getValue(context, CHECK_DOMAIN_LIST);
    }

    /** Comma-separated Facebook read permissions. */
    public String getFacebookPermission(Context context) {
        return getValue(context, FACEBOOK_PERMISSION);
    }

    /**
     * Switch and list values come back as raw strings; parsing them, such as splitting on commas,
     * is left to the caller.
     */
    public String getMainXLogSwitch(Context context) {
        return getValue(context, MAIN_XLOG_SWITCH);
    }

    public String getXlogCreateRule(Context context) {
        return getValue(context, XLOG_CREATE_RULE);
    }

    public String getIsOpenSdkCollectBehaviour(Context context) {
        return getValue(context, IS_OPEN_SDK_COLLECT_BEHAVIOUR);
    }

    public String getIsOpenBehaviourGameList(Context context) {
        return getValue(context, IS_OPEN_BEHAVIOUR_GAME_LIST);
    }

    public String getCloseGameStartCollectAppList(Context context) {
        return getValue(context, CLOSE_GAME_START_COLLECT_APP_LIST);
    }

    public String getCloseGameDownloadCollectAppList(Context context) {
        return getValue(context, CLOSE_GAME_DOWNLOAD_COLLECT_APP_LIST);
    }

    public String getSdkPatchDownloadList(Context context) {
        return getValue(context, SDK_PATCH_DOWNLOAD_LIST);
    }

    public String getUploadImageAndLogFileList(Context context) {
        return getValue(context, UPLOAD_IMAGE_AND_LOG_FILE_LIST);
    }
}
