package com.zaltador.collect.config;

/**
 * 
 * <P>Description：常量配置</p>
 * <p>@ClassName: ViewConstants
 */
public class ViewConstants {

	/** 手机绑定挽留对话框 */
	public static final String DIALOG_SDK_BIND_PHONE = "DIALOG_SDK_BIND_PHONE";

	/** 是 */
	public static String FT_SDK_TEXT_YES = "yes";

	/** 否 */
	public static String FT_SDK_TEXT_NO = "no";

	/** 试玩转正对话框*/
	public static final String DIALOG_SDK_TRYCHANGE = "DIALOG_SDK_TRYCHANGE";

	/** 试玩转正密码提示对话框*/
	public static final String DIALOG_SDK_TRYCHANGE_PASSWORD_HINT = "DIALOG_SDK_TRYCHANGE_PASSWORD_HINT";

	/** 实名认证对话框*/
	public static final String DIALOG_SDK_REAL_AUTHENTICATE = "DIALOG_SDK_REAL_AUTHENTICATE";

	/** 退出挽留弹窗*/
	public static final String DIALOG_SDK_EXIT = "DIALOG_SDK_EXIT";

	/** 支付限额提醒对话框*/
	public static final String DIALOG_SDK_PAYMENT_WARN_LIMIT = "DIALOG_SDK_PAYMENT_WARN_LIMIT";

	/** 注册截图对话框*/
	public static final String DIALOG_SDK_REGISTER_SCREENSHOT = "DIALOG_SDK_REGISTER_SCREENSHOT";

	/** 注册成功截屏对话框*/
	public static final String DIALOG_SDK_REGISTER_SUCCESS_SCREEN = "DIALOG_SDK_REGISTER_SUCCESS_SCREEN";

	/** 点击按钮 底部左边Button ID */
	public static final String DIALOG_SDK_BUTTON_CLICK_LEFT = "LEFT";

	/** 点击按钮 底部右边Button ID */
	public static final String DIALOG_SDK_BUTTON_CLICK_RIGHT = "RIGHT";
	/**
	 * 展位界面
	 */
	public static String bjmgf_sdk_splash_page = "bjmgf_sdk_splash_page";

	/**
	 * 登录界面
	 */
	public static String bjmgf_sdk_account_login_page = "bjmgf_sdk_account_login_page";

	/**
	 * 注册界面
	 */
	public static String bjmgf_sdk_account_register_page = "bjmgf_sdk_account_register_page";

	/**
	 * 辅助类
	 */
	public static String bjmgf_sdk_help = "bjmgf_sdk_help";

	/**
	 * 关闭按钮 CloseId
	 */
	public static String bjmgf_sdk_closeId = "bjmgf_sdk_closeId";

	/**
	 * facebook登录
	 */
	public static String bjmgf_sdk_facebook_login = "bjmgf_sdk_splash_facebook_login";

	/**
	 * google登录
	 */
	public static String bjmgf_sdk_google_login = "bjmgf_sdk_google_login";

	/**
	 * naver登录
	 */
	public static String bjmgf_sdk_naver_login = "bjmgf_sdk_naver_login";

	/**
	 * twitter登录
	 */
	public static String bjmgf_sdk_twitter_login = "bjmgf_sdk_twitter_login";

	/**
	 * 忘记密码 bjmgf_sdk_account_login_forgetTextViewId
	 */
	public static String bjmgf_sdk_account_login_forgetTextViewId = "bjmgf_sdk_account_login_forgetTextViewId";

	/**
	 * 有无app
	 */
	public static String bjmgf_sdk_login_have_app = "1";

	/**
	 * 有无app
	 */
	public static String bjmgf_sdk_login_no_app = "0";

	/**
	 * 展示密码 取回密码
	 */
	public static final String DIALOG_SDK_SHOW_PWD_FOR_FORGET_PWD = "DIALOG_SDK_SHOW_PWD_FOR_FORGET_PWD";

	/** 实名认证采集错误码配置 */
	public static String sdk_event_id_switch_rn = "sdkrn";

	/** 实名认证采集错误码配置 */
	public static String sdk_event_page_id_init = "init.do";

	/** 实名认证采集错误码配置 */
	public static String sdk_event_page_id_appcheck = "appCheck.do";

	/** 实名认证采集错误码配置 */
	public static String sdk_event_page_id_getclientconfjson = "clientConf.json";

	/** 采集状态码 初始化类型*/
	public static String sdk_event_module_id_init = "init";

	/** 采集状态码 成功*/
	public static String sdk_event_success = "success";

	/** 采集状态码 失败*/
	public static String sdk_event_failure = "failure";

	/** 采集状态码 游客成功 */
	public static String sdk_event_guest_success = "guest_success";

	/** 采集状态码 游客失败 */
	public static String sdk_event_guest_failure = "guest_failure";

	/** 采集状态码 applogin成功 */
	public static String sdk_event_applogin_success = "applogin_success";

	/** 采集状态码 applogin失败 */
	public static String sdk_event_applogin_failure = "applogin_failure";

	/** 采集状态码 Facebook成功 */
	public static String sdk_event_Facebook_success = "Facebook_success";

	/** 采集状态码 Facebook失败 */
	public static String sdk_event_Facebook_failure = "Facebook_failure";

	/** 采集状态码 Facebook取消*/
	public static String sdk_event_Facebook_cancel = "facebook_cancel";

	/** 采集状态码 Google成功 */
	public static String sdk_event_google_success = "google_success";

	/** 采集状态码 Google失败 */
	public static String sdk_event_google_failure = "google_failure";

	/** 采集状态码 Google取消 */
	public static String sdk_event_google_cancel = "google_cancel";

	/** 采集状态码 twitter成功 */
	public static String sdk_event_twitter_success = "twitter_success";

	/** 采集状态码 twitter失败 */
	public static String sdk_event_twitter_failure = "twitter_failure";

	/** 采集状态码 naver成功 */
	public static String sdk_event_naver_success = "naver_success";

	/** 采集状态码 naver失败*/
	public static String sdk_event_naver_failure = "naver_failure";

	/** 采集状态码 Naver 取消 */
	public static String sdk_event_naver_cancel = "naver_cancel";
}
