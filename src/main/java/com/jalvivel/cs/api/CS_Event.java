package com.jalvivel.cs.api;

/**
 * 客服请求事件的消息码
 */
public class CS_Event {
    /** The default error code. */
    public static final int DEFAULT_ERROR_CODE = -1;

    /** 客服请求区服和角色信息的操作码 */
    public static final int Request_Game_Server_And_Role = 100;

    /** 客服请求热门问题的操作码 */
    public static final int REQUEST_HOT_QUESTION = 101;
}
