/*
 * Shared constants for customer service: a request code, two counts, key names used to read
 * configuration and passed data, and names of locally stored JSON files and preference entries.
 */
package com.jalvivel.cs.config;

public class SysConstant {

    /**
     * This request code has to differ from any other request code handled by the same activity, or
     * the results would be confused.
     */
    public static final int REQUEST_CODE_CHOOSE = 734;

    /* 有多少张图片需要展示和上传 */
    public static final int FT_CUSTOMER_TOTAL_IMAGE_COUNT = 4;
    /**
     * A count fixed at 5, set beside the image count of 4.
     */
    public static final int FT_CUSTOMER_TOTAL_ROLE_COUNT = 5;

    /** 客服的gameId的key */
    public static final String CUSTOMER_GAME_ID = "gameId";
    /** 客服的serverId  */
    public static final String CUSTOMER_SERVER_ID = "serverId";
    /** 客服的locale  */
    public static final String CUSTOMER_LOCALE = "locale";

    /** 客服域名的key */
    public static final String CUSTOMER_SERVICE_DOMAIN = "service_custom_domain";

    /** 客服横屏的值 */
    public static final int ft_cs_Screen_Orientation_Landscape = 0;

    /* 第三方用户passport的key */
    public static final String GF_CS_PASS_PORT = "passport";

    /* 透传角色名称和区服的名称 */
    public static final String GF_CS_ROLE_NAME = "roleName";
    /**
     * Key for the server name, paired with GF_CS_ROLE_NAME for passing role and server names.
     */
    public static final String GF_CS_SERVER_NAME = "serverName";
    public static final String GF_CS_FAQ_URL = "faq_url";
    /**
     * Key for a FAQ version value, kept next to the FAQ URL key.
     */
    public static final String GF_CS_FAQ_VERSION = "faq_ver";

    /** 与我的问题页面对应的详情页面的附加文件名 */
    public static final String MY_QUESTION_DETAIL_ATTACH_FILE_NAME = "attach_image.jpg";

    /** 与客服信息存放到SharedPreference配置中的String键值 */
    public static final String CUSTOMER_JSON = "CUSTOMER_JSON";

    /** 获取区服角色信息的salt */
    public static final String RequestGameServerAndRoleSolt = "YOUR_SALT";

    /** FAQ的json文件名  */
    public static final String FAQ_JSON_FILE_NAME = "ft_cs_faq.json";

    /**
     * Local file name for my-question data, separate from the FAQ file above.
     */
    public static final String MY_QUESTION_JSON_FILE_NAME = "ft_cs_my_question.json";

    /** 与SDK对应的cdn json数据的名称 */
    public static final String CDN_JSON_FILE_NAME = "BJGMSDK_CDN_JSON";
}
