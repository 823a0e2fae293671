package com.zaltador.collect.config;

/**
 * 
 * <P>
 * Description：SDK域名配置
 * </p>
 * <p>
 * @ClassName: ApiConstants
 */
public class ApiConstants {

	/******************************域名配置*******************************/
	/**
	 * 要发送的Http请求url
	 */
	public static String httpUrl = "";

	/** 国内服务器 gcb主要用于手动补传*/
	public static String Base_Collect_Root_Domain_Mainland = "https://gc.collect-cn.example/";

	/** 国内服务器 gcb主要用于手动补传*/
	public static String Base_Collect_Root_Domain_Mainland2 = "https://gcb.collect-cn.example/";

	/** 海外正式主报备服务器 gcb主要用于手动补传*/
	public static String Base_Collect_Root_Domain_Oversea = "https://gc.collect-global.example/";

	/** 香港| 澳门| 台湾  gcb主要用于手动补传*/
	public static String Base_Collect_Root_Domain_HONGKONG_MACAU_TAIWAN = "https://gc.collect-hmt.example/";

	/** 海外备用报备服务器 gcb主要用于手动补传*/
	public static String Base_Collect_Root_Domain_Oversea2 = "https://gcb1.collect-backup.example/";

	/** 国内服务器  */
	public static String Behaviour_Collect_Root_Domain_Mainland = "https://gce.collect-cn.example/";

	/** 海外服务器  */
	public static String Behaviour_Collect_Root_Domain_Oversea = "https://gce.collect-global.example/";

	/** 香港| 澳门| 台湾  */
	public static String Behaviour_Collect_Root_Domain_HONGKONG_MACAU_TAIWAN = "https://gce.collect-hmt.example/";

	/************** Xlog上传API配置 ***************/
	/** Xlog日志统一上传测试环境域名 */
	public static String UPLOAD_XLOG_FILE_URL_TEST = "http://192.168.0.148:8001/ad/uploadFile";

	/************** URL后缀拼接方法API配置 ***************/
	/** 域名 */
	public static final String SUFFIX_CHECK_DOMAIN = "_bc.gif";

	/** 启动 */
	public static final String SUFFIX_GAME_START = "_st.gif";

	/** 下载 */
	public static final String SUFFIX_GAME_DOWNLOAD = "_dp.gif";

	/** 上传文件 */
	public static final String SUFFIX_UPLOAD_IMAGE_AND_FILE = "ad/img/log/upload";

	/******************** 上传的API************************/

	/** 上传Xlog文件 域名 */
	public static final String UPLOAD_XLOG_FILE = "ad/uploadFile";
	/*************** 自拼参数上传的API ***************/
	/** http请求耗时数据上传路径 */
	public static final String Suffix_network_consume = "_rt.gif";
	/** http请求错误数据上传路径 */
	public static final String Suffix_network_error = "_b.gif";
	/** 激活失败数据上传路径 */
	public static final String Suffix_activate = "_a.gif";
	/** 启动崩溃重启数据上传路径 */
	public static final String Suffix_start = "_s.gif";
	/** 操作记录数据上传路径 */
	public static final String Suffix_event_page = "_e.gif";
	/** 标准事件-创建角色采集路径 */
	public static final String Suffix_create_role = "_c.gif";
	/** 标准事件-登录采集路径 */
	public static final String Suffix_login = "_l.gif";
	/** 标准事件-自定义采集路径 */
	public static final String Suffix_user_defined = "_de.gif";
}
