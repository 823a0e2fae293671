package com.zaltador.collect.config;

/**
 * 
 * <P>Description：SDK自身上报的事件类型常量 </p>
 * <p>@ClassName: CollectEventConstants
 */
public class CollectEventConstants {

	/*************************** 采集事件类型***************************/
	/** SDK 无效事件 **/
	public static final String COL_DEFAULT = "0";

	/** 登录采集 自动登录 **/
	public static final String COL_AUTOLOGIN = "2";

	/** 登录采集 游客登录**/
	public static final String COL_TRY_LOGIN = "17";

	/** 游客转正-转正账号 **/
	public static final String COL_CHANGETRY = "7";

	/** 注册采集-手机号注册 **/
	public static final String COL_PHONE_REGISTER_LOGIN = "4";

	/** 登录采集游戏内登录  **/
	public static final String COL_GAMELOGIN = "8";

	/** 登录采集游戏盒子登录  **/
	public static final String COL_GAMEHELPER_LOGIN = "27";

	/** 注册采集-验证码注册  **/
	public static final String COL_ONEKEY_REGISTER_OR_LOGIN = "3";

	/** 登录采集-补充用户名密码登录 **/
	public static final String COL_INPUT_ACCOUNT_AND_PWD_LOGIN = "5";

	/**  登录采集-手机号注册与自动登录  */
	public static final String COL_REGISTER_AND_AUTOLOGIN = "1";

	/**  注册采集-QQ注册  */
	public static final String COL_QQ_REGISTER_LOGIN = "9";

	/**  注册采集-微信注册  */
	public static final String COL_WEIXIN_REGISTER_LOGIN = "10";

	/**  注册采集-facebook注册  */
	public static final String COL_FACEBOOK_REGISTER_LOGIN = "11";

	/**  注册采集-google注册  */
	public static final String COL_GOOGLE__REGISTER_LOGIN = "12";

	/**  注册采集-kakao注册  */
	public static final String COL_KAKAO_REGISTER_LOGIN = "15";

	/**  登录采集-QQ登录  */
	public static final String COL_QQ_LOGIN = "20";

	/**  登录采集-WECHAT登录  */
	public static final String COL_WEIXIN_LOGIN = "21";

	/**  vng注册采集-vng  */
	public static final String COL_FGT_REGISTER_LOGIN = "23";

	/**  vng注册采集-vng  */
	public static final String COL_FGT_LOGIN = "24";

	/**  naver注册采集-naver  */
	public static final String COL_NAVER_REGISTER_LOGIN = "25";

	/**  naver登录采集-naver  */
	public static final String COL_NAVER_LOGIN = "26";

	/**  twitter注册采集 */
	public static final String COL_TWITTER_REGISTER_LOGIN = "28";

	/**  twitter登录采集 */
	public static final String COL_TWITTER_LOGIN = "29";

	/**  mobile easy注册 */
	public static final String COL_MOBILE_EASY_REGISTER_LOGIN = "32";

	/** 话费号码正式登录 **/
	public static final String COL_MOBILE_EASY_LOGIN = "35";

	/** Facebook注册登录采集 **/
	public static final String COL_FACEBOOK_LOGIN = "18";

	/** Google注册登录采集 **/
	public static final String COL_GOOGLE_LOGIN = "19";

	/** 试玩转正账号采集 **/
	public static final String COL_TRYLOGIN_IN_GAME = "6";

	/** 手机号登录采集 .**/
	public static final String COL_PHONE_LOGIN = "13";

	/**  试玩登录  .*/
	public static final String COL_BUTTON_TRY_LOGIN_ID = "BTN_TRY";

	/**  Facebook登录按钮  .*/
	public static final String COL_BUTTON_FACEBOOK_LOGIN_ID = "BTN_FB_LOGIN";

	/** Google登录按钮  .*/
	public static final String COL_BUTTON_GOOGLE_LOGIN_ID = "BTN_GOOGLE_LOGIN";

	/** app授权登录.*/
	public static final String COL_HWY_APP_AUTH_LOGIN = "31";

	/** 自有账号登录按钮  .*/
	public static final String COL_BUTTON_SELF_LOGIN_ID = "BTN_SELF_LOGIN";

	/*************************** 采集事件类型 END***************************/

	/*******一级模块*******/
	/** 请求一级模块 */
	public static final String COL_MODULE_REQUEST_EVENT = "1";

	/** 点击一级模块 */
	public static final String COL_MODULE_CLICK_EVENT = "2";

	/** H5一级模块 */
	public static final String COL_MODULE_H5_EVENT = "3";

	/** 提交一级模块 */
	public static final String COL_MODULE_SUBMIT_EVENT = "4";

	/*******一级模块*******/

	/**游戏ID */
	public static final String COL_GAME_ID_GTQZ = "12";

	/**页面ID - 初始化页面 */
	public static final String COL_PAGE_INIT_ID = "PAGE_INIT";

	/**页面ID - 首页 */
	public static final String COL_PAGE_INDEX_ID = "PAGE_INDEX";

	/**模块ID - 加载事件*/
	public static final String	COL_LOAD_GIFT_MODULEID = "1";

	/**模块ID - 点击事件 */
	public static final String	COL_CLICK_GIFT_MODULEID = "2";

	/** 请求登录接口成功  */
	public static final String COL_HTTP_TYPE_FIRST = "1";

	/** 请求接口失败  */
	public static final String COL_HTTP_TYPE_REQUEST = "3";

	/** 会话超时(连接超时)  */
	public static final String COL_HTTP_RESPONE_CON_TIME_OUT = "001";

	/** 本地网络异常 */
	public static final String COL_HTTP_REQUEST_LOCAL_NETWORK_EXCEPTION = "002";

	/** 请求出错系统找不到指定的路径之类  */
	public static final String COL_HTTP_LOCAL_BASE_ACCOUNT_FILE_DELETED = "003";

	/** 域名查询采集*/
	public static final String COL_HTTP_CHECK_DOMAIN = "6";

	/** 当前不能发送请求错误码  */
	public static final String COL_HTTP_RESPONE_NOT_FOUND = "404";

	/** **调用getFirstForPreDownload抛异常 **/
	public static final String COL_GET_FIRST_PRE_EXCEPTION_TYPE = "97";

	/** **客户端错误类型 提醒**/
	public static final String COL_CLIENT_TIPS_EXCEPTION_TYPE = "98";

	/** **谷歌业务错误类型 * **/
	public static final String COL_GOOGLE_BIZ_EXCEPTION_TYPE = "105";

	/** **程序运行错误 **/
	public static final String COL_PROGRAM_RUNTIME_EXCEPTION = "101";

	/** SDK 返回码 **/
	public static final String COL_CLIENT_CODE_EXCEPTION = "117";

	/** **SDK返回码（调用getEmailTemplate异常）* */
	public static final String COL_GET_EMAIL_TEMPLATE_EXCEPTION = "11";

	/** **客户端错误类型 * **/
	public static final String COL_CLIENT_OPERATION_TYPE = "100";

	/** **客户端发起付款 * **/
	public static final String COL_CALL_GOOGLE_PAY = "callgooglepay";

	/**客户端发起谷歌登录**/
	public static final String COL_CALL_GOOGLE_LOGIN = "callgooglelogin";

	/**客户端发起脸书分享**/
	public static final String COL_CALL_FACEBBOOK_SHARE = "callfacebookshare";

	/**客户端发起脸书登陆**/
	public static final String	COL_CALL_FACEBOOK_LOGIN = "callfacebooklogin";

	/**客户端发起naver登陆**/
	public static final String	COL_CALL_NAVER_LOGIN = "callnaverlogin";

	/**客户端发起tw登陆**/
	public static final String	COL_CALL_TWITTER_LOGIN = "calltwitterlogin";

	/** 客户端支付异常类型 * **/
	public static final String COL_CLIENT_PPRULE_ERROR_TYPE = "7";

	/**针对服务器返回**/
	public static final String COL_SERVER_CHARGE_ERROR = "118";

	/**微信支付错误  **/
	public static final String  COL_CHARGE_ERROR_WECHAT = "120";

	/**银联支付 **/
	public static final String  COL_CHARGE_ERROR_UNIONPAY = "121";

	/**支付宝支付 **/
	public static final String  COL_CHARGE_ERROR_ALIPAY = "119";

	/** 手机充值卡**/
	public static final String 	COL_CHARGE_ERROR_RECHARGE_CARD = "122";

	/** 短信支付**/
	public static final String	COL_CHARGE_ERROR_SMS_PAY = "123";

	/**离线激活用户留存**/
	public static final String	COL_ACTIVE_FAIL_LOCAL_DATA = "activefaillocaldata";

	/**客户端删除基础账号文件**/
	public static final String COL_CLIENT_API_NAME_DELETE_BASE_ACCOUNT_FILE = "deleteBaseAccountFile";

	/**Kakao 登陆**/
	public static final String	COL_KAKAO_LOGIN = "16";

	/** 游戏行为采集功能开关  schemaId 游戏行为日志类型全部  */
	public static final String GAME_BEHAVIOUR_EVENT_TYPE_ALL = "1";

	/** 游戏行为采集功能开关  schemaId 游戏行为日志 自定义 */
	public static final String GAME_BEHAVIOUR_EVENT_TYPE_CUSTOMIZE = "2";

	/** 游戏行为采集功能开关  schemaId 游戏异常事件采集 */
	public static final String GAME_BEHAVIOUR_EVENT_TYPE_EXCEPTION = "3";

	/** 游戏行为采集功能开关  schemaId 游戏启动事件采集 */
	public static final String GAME_BEHAVIOUR_EVENT_TYPE_START = "4";

	/** SDK行为采集功能开关  schemaId SDK行为日志类型全部  */
	public static final String SDK_BEHAVIOUR_EVENT_TYPE_ALL = "sdk01";

	/** SDK行为采集功能开关  schemaId SDK行为日志 自定义 */
	public static final String SDK_BEHAVIOUR_EVENT_TYPE_CUSTOMIZE = "sdk02";

	/** SDK行为采集功能开关  schemaId SDK异常事件采集 */
	public static final String SDK_BEHAVIOUR_EVENT_TYPE_EXCEPTION = "sdk03";
}
