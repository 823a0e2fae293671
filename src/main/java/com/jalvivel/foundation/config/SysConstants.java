/*
 * Groups shared constants in a class with no behaviour: string keys (most equal to their own
 * constant name), the http and https scheme prefixes, account-name suffixes for each login
 * provider, polling-timer values, and integer request codes for permission and activity results.
 * The only derived value is TASK_POLLING_MAX_TIME, which is computed from the polling period so
 * the two stay in step. ERROR_CODE_SUCCESS repeats the value 0 of the constant with the same name
 * in ErrorCodeConstants.
 */
package com.jalvivel.foundation.config;

public class SysConstants {
    // MD5文件名规则：语言+国家+文件类型ID
    public static final String MAIL_TEMPLATE_FILE_NAME = "japan_kefu";

    // MD5文件版本： 日本客服邮件模板zip包
    public static final String MAIL_TEMPLATE_VERSION = "mail_template_version";

    public static final String netHeadForHttp = "http://";
    public static final String netHeadForHttps = "https://";
    // 是否关闭其他登录渠道，
    public static final String IS_CLOSE_OTHER_LOGIN_PLATFORM = "IS_CLOSE_OTHER_LOGIN_PLATFORM";
    // 设置密码需要传的用户名字段，CURRENT_USERNAME
    public static final String MODIFY_PASSWORD_USER_NAME = "MODIFY_PASSWORD_USER_NAME";
    // 魂穿修改的密码用户名字段
    public static final String GHOST_CHANGE_AUTH_USER_NAME = "GHOST_CHANGE_AUTH_USER_NAME";
    // 账号是否需要删除的flag
    public static final String ACCOUNT_DESTORY_FLAG = "ACCOUNT_DESTORY_FLAG";
    // EmailandPhone绑定三秒前的CurrentUser信息头
    public static final String CURRENT_USER_EMAILANDPHONE_INFO_HEADER = "CURRENT_USER_EMAILANDPHONE_INFO_HEADER";
    // 邮箱绑定三秒前的CurrentUser信息头
    public static final String CURRENT_USER_EMAIL_BIND_HEADER = "CURRENT_USER_EMAIL_BIND_HEADER";
    // 生效的接口绑定号码
    public static final String CURRENT_API_BIND_PHONE_NUM = "CURRENT_API_BIND_PHONE_NUM";
    public static final String CDN_JSON_FILE_NAME = "BJGMSDK_CDN_JSON";
    // 用作判断当前passport是否是过期passport
    public static final String CURR_PASSPORT_IS_EXPIRED = "CURR_PASSPORT_IS_EXPIRED";
    // 用于获取邮箱是否绑定，走findPwd接口时读取
    public static final String EMAIL_BIND_STATUS = "EMAIL_BIND_STATUS";
    // 用作判断权限是否开启
    public static final String PERMISSION_ACTIVE_FLAG_KEY = "PERMISSION_ACTIVE_FLAG_KEY";
    // 判断是否是推荐试玩转正的状态，试玩转帐号时，开启
    public static final String TRY_CHANGE_FLAG = "try_change_flag";
    // 保存试玩转正时的用户名和密码
    public static final String TRY_CHANGE_NAME_AND_PWD = "try_change_nap";
    // 首次激活时间
    public static final String FIRST_ACTIVE_TIME_KEY = "FIRST_ACTIVE_TIME";
    // 首次启动时间
    public static final String FIRST_START_TIME_KEY = "FIRST_START_TIME";
    // 是否开启RN开关
    public static final String IS_OPEN_RN_MODE = "IS_OPEN_RN_MODE";
    // 首次启动是否请求过google play cervices
    public static final String GET_GAID_TASK_FOR_GOOGLE_PLAY_SERVERICES = "GET_GAID_TASK_FOR_GOOGLE_PLAY_SERVERICES";
    // 短信发送成功广播Action
    public static final String SENT_SMS_ACTION = "sent_sms_action";
    /**
     * Paired with SENT_SMS_ACTION; the two action strings differ, so sent and delivered broadcasts
     * can be told apart by their action.
     */
    public static final String DELIVERED_SMS_ACTION = "delivered_sms_action";
    /**
     * Polling starts with no initial delay and then repeats every TASK_POLLING_PERIOD_TIME units
     * of the scheduler's time base.
     */
    public static final int TASK_POLLING_DELAY_TIME = 0;
    public static final int TASK_POLLING_PERIOD_TIME = 1000;
    /**
     * Derived as 1000 × 60 = 60000, which is sixty polling periods, so changing the period scales
     * this cap with it.
     */
    public static final int TASK_POLLING_MAX_TIME = TASK_POLLING_PERIOD_TIME * 60;

    /**
     * 60, the same count as the periods that make up TASK_POLLING_MAX_TIME.
     */
    public static final int TASK_LIFE_CYCLE = 60;
    // google的登录账号给拼接@gg
    public static final String Google_LOGIN_PASSPORT_POSTFIX = "@gg";
    // google play games登录账号给拼接@gp
    public static final String NEW_Google_LOGIN_PASSPORT_POSTFIX = "@gp";
    // google的游客账号给拼接@t
    public static final String TRY_LOGIN_PASSPORT_POSTFIX = "@t";
    // Facebook的登录账号给拼接@fb
    public static final String Facebook_LOGIN_PASSPORT_POSTFIX = "@fb";
    // naver 的登录账号给拼接@nv
    public static final String NAVER_LOGIN_PASSPORT_POSTFIX = "@nv";
    // twitter 的登录账号给拼接@wt
    public static final String TWITTER_LOGIN_PASSPORT_POSTFIX = "@wt";

    /**
     * Request codes 3155 to 3158 are consecutive and distinct, so each permission result can be
     * matched to the flow that asked for it. All of them fit in the lower 16 bits, which androidx
     * FragmentActivity requires of request codes.
     */
    public static final int REQUEST_CODE_PERMISSIONS_REGISTER = 3155;
    public static final int REQUEST_CODE_PERMISSIONS_TRY_CHANGE = 3156;
    public static final int REQUEST_CODE_PERMISSIONS_UPLOAD = 3157;
    public static final int REQUEST_CODE_PERMISSIONS_INIT_SDK = 3158;
    // js上传 文件路径 type
    public static final int FILE_SAVE_TYPE_IMAGE = 19;
    /**
     * Audio counterpart of FILE_SAVE_TYPE_IMAGE (19), one value above it.
     */
    public static final int FILE_SAVE_TYPE_AUDIO = 20;

    //限制微信H5支付Activity的请求code，防止跟游戏相同
    public static final int ACTIVITY_REQUEST_CODE_WECHAT_H5_PAY = 13279;

    // js 图片处理key
    public static final int SIZE_MAX = 800;
    public static final int JPG_QUALITY = 80;
    //定义热云SDK回调参数
    public static final String ERROR_INFO_TO_GAME_ACTION = "action";
    /**
     * Second of the two keys defined for the error info, next to "action".
     */
    public static final String ERROR_INFO_TO_GAME_TOAST = "toast";
    // success code
    public static final int ERROR_CODE_SUCCESS = 0;
    //定义横向屏幕
    public static final int BJMGF_Screen_Orientation_Landscape = 0;
    //定义竖向屏幕
    public static final int BJMGF_Screen_Orientation_Portrait = 1;
}
