/*
 * Contract for reporting game milestones for ad attribution. Game start, role creation, patch and
 * guide progress, and second login take no arguments, while level changes, online time and custom
 * reports carry a fastjson JSONObject payload.
 */
package com.dratetor.router.protocol.function;

import com.alibaba.fastjson.JSONObject;

public interface AdEventProtocol {

    /**
     * 卸载监听
     */
    void uninstallListener(String token);

    /**
     * 游戏开始上报
     */
    void adGameStart();

    /**
     * 创建角色开始上报
     */
    void adCreateRoleStart();

    /**
     *
     * 游戏补丁开始上报
     */
    void adPatchStart();

    /**
     *
     * 游戏补丁完成上报
     */
    void adPatchComplete();

    /**
     *
     * 二次登录上报
     */
    void adSecondLogin();


    /**
     * 引导开始上报
     */
    void adGuideStart();

    /**
     *
     * 引导完成上报
     */
    void adGuideComplete();

    /**
     * 创建角色完成上报
     */
    void adCreateRoleComplete();

    /**
     * 等级上报
     */
    void adLevelChange(JSONObject jsonObject);

    /**
     * 在线时长
     */
    void adOnlineTime(JSONObject jsonObject);

    /**
     * 自定义数据上报
     */
    void adCustom(JSONObject jsonObject);




}
