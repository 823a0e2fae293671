/*
 * Relative endpoint paths for the SDK's server calls, grouped under account, payment and
 * init/check roots, plus the host lists and the path of the client configuration file. Each path
 * starts with "/" and carries no host, so it has to be joined to a domain before use. Every field
 * is a static final constant fixed when the class loads.
 */
package com.obbedex.ft_sdk_tw.api;

public class BaseApi {

    public static final String BASE_ROOT = "/gf/pp/sdk/";
    public static final String BASE_PAY_ROOT = "/gf/pay/sdk/";
    public static final String BASE_INIT_AND_CHECK_ROOT = "/gf/app/sdk/";

    public static final String APP_PLATFORM_LOGIN = BASE_ROOT + "login.do";
    public static final String APP_PLATFORM_LOGOUT = BASE_ROOT + "logout.do";
    public static final String APP_PLATFORM_REGISTER = BASE_ROOT + "register.do";

    /**
     * Same path as APP_SUBMIT_ORDER, so both names reach one endpoint.
     */
    public static final String APP_GASH_RECHARGE = BASE_PAY_ROOT + "mobileorder.do";
    public static final String APP_EMAIL_SETTING_PWD = BASE_ROOT + "emailsetpwd.do";
    public static final String APP_EMAIL_BIND_KEY = BASE_ROOT + "emailBindKey.do";
    public static final String APP_EMAIL_BIND = BASE_ROOT + "emailBind.do";
    public static final String APP_CHANGE_PSW = BASE_ROOT + "changePwd.do";
    public static final String APP_EMAIL_FIND_PSW = BASE_ROOT + "emailFindPwd.do";
    public static final String APP_EMAIL_REST_PSW = BASE_ROOT + "emailResetPwd.do";

    /**
     * The timestamp is read once when the class loads, so this query string stays the same for the
     * life of the process rather than changing per request.
     */
    public static final String APP_COLLOCATION_INFO_SUFFIX = "/version/HWY_tw_tw/client/sdk_android/1/clientConf.json?" + System.currentTimeMillis();
    /**
     * Production and test host lists, each with one entry.
     */
    public static final String APP_COLLOCATION_INFO_ROOT_PRODUCES[] = {"s1.config-host.example"};
    public static final String APP_COLLOCATION_INFO_ROOT_TESTS[] = {"s2.config-host.example"};

    public static final String INIT = BASE_INIT_AND_CHECK_ROOT + "init.do";
    public static final String APPCHECK = BASE_INIT_AND_CHECK_ROOT + "appCheck.do";

    /**
     * No constant in this class builds on this upload root.
     */
    public static final String BASE_UPLOAD_ROOT = "/gf/m/upload/";

    //GOOGLE LOGIN
    public static final String GOOGLE_LOGIN = BASE_ROOT + "googlelogin.do";

    //FaceBook
    public static final String FACEBOOK_LOGIN = BASE_ROOT + "facebooklogin.do";
    public static final String APP_FB_FRIEND_LIST = BASE_ROOT + "facebookfind.do";
    public static final String APP_SUBMIT_ORDER = BASE_PAY_ROOT + "mobileorder.do";

    //tryPlay
    public static final String APP_TRY_CHANGE = BASE_ROOT + "trychange.do";
    public static final String APP_TRY_LOGIN = BASE_ROOT + "trylogin.do";

    /**
     * The Google Play callback sits under its own /gf/pay/googleplay/ path rather than under
     * BASE_PAY_ROOT.
     */
    public static final String APP_GOOGLEPLAY_PAY_CALLBACK = "/gf/pay/googleplay/callback.do";

    public static final String APP_AUTO_LOGIN = BASE_ROOT + "autoLogin.do";
    public static final String APP_GET_ACCOUNT_INFO = BASE_ROOT + "info.do";
    public static final String APP_INVITE_QUEST = "/gf/invitesdk/invite.do";
}
