package com.bravivia.push;

import com.bravivia.push.platform.ThirdPlatformBase;
import com.bravivia.push.result.RegisterResult;

import java.util.List;

/**
 * Push reporting entry point: platform registration, token binding, permission checks and
 * reporting of click, receive and failure events.
 */
public interface Push {

    /**
     * 平台注册
     * @param base
     */
    void registerPlatform(ThirdPlatformBase base);

    /**
     * 获取平台列表
     * @return List
     */
    List<ThirdPlatformBase> getPlatformList();


    /**
     * 获取平台
     * @return
     */
    ThirdPlatformBase getPlatform();


    /**
     * 注册推送
     * @param token 第三方获取到的当前设备ID
     * @param type 注册的平台类型
     * @param result 注册回调
     */
    void registerToken(String token, String type, RegisterResult result);

    /**
     * 注册推送
     * @param token 第三方获取到的当前设备ID
     * @param type 注册的平台类型
     * @param result 注册回调
     */
    void registerToken(String token, String alias,String type, RegisterResult result);

    /**
     * 验证通知权限
     * @param type 通知类型
     */
    int checkNotificationPermission(String type);

    /**
     * Push消息点击事件
     * @param type 平台类型
     * @param pushMessageId 消息ID
     */
    void notificationClickEvent(String type, String pushMessageId);

    /**
     * 点击通知事件上报
     * @param pushMessageId
     */
    void notificationClickEvent(String pushMessageId);
    /**
     * push注册失败上报
     * @param type
     * @param msg
     */
    void registerFailed(String type, String msg);

    /**
     * 接收到推送消息事件上报
     * @param type
     * @param pushMessageId
     */
    void onNotifyMessageReceive(String type, String pushMessageId);
}
