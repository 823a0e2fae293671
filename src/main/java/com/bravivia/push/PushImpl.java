/*
 * Implements Push as a process-wide singleton that keeps the registered platforms, the last
 * registered platform and the last platform type, and hands work to task objects that share one
 * PushCollectEvent. registerToken and checkNotificationPermission store their type in pushType
 * before building a task. The one-argument click report and registerFailed read that stored type,
 * so they depend on one of those calls having run first. Click and failure reports go out only
 * when PushReportUtil's check passes for the context.
 */
package com.bravivia.push;

import android.content.Context;

import com.bravivia.push.platform.ThirdPlatformBase;
import com.bravivia.push.result.RegisterResult;
import com.bravivia.push.task.PushCollectEvent;
import com.bravivia.push.task.impl.CheckNotificationPermissionTask;
import com.bravivia.push.task.impl.PushTokenBindTask;
import com.bravivia.push.util.PushReportUtil;

import java.util.ArrayList;
import java.util.List;

public class PushImpl implements Push {
    private Context context;
    private static Push _instance;
    private List<ThirdPlatformBase> platformList;
    private PushCollectEvent collectEvent;
    private String pushType;

    private PushImpl(Context context) {
        this.context = context;
        collectEvent = new PushCollectEvent();
        platformList = new ArrayList<>();
    }

    public static Push getInstance(Context context) {
        synchronized (PushImpl.class) {
            // Only the first caller's context is kept; later calls return the existing instance
            // and ignore their argument.
            if (_instance == null) _instance = new PushImpl(context);
            return _instance;
        }
    }

    private ThirdPlatformBase base;

    @Override
    public void registerPlatform(ThirdPlatformBase base) {
        // base becomes the current platform even when it is already listed, while the list holds
        // each platform once, compared with equals.
        this.base = base;
        if(platformList == null) return;
        if(platformList.contains(base)) return;
        platformList.add( base);
    }
    /**
     * 获取平台列表
     * @return List
     */
    @Override
    public List<ThirdPlatformBase> getPlatformList() {
        // Returns the live list, so a caller's changes show up here.
        return platformList;
    }

    /**
     * 获取平台
     * @return
     */
    @Override
    public ThirdPlatformBase getPlatform() {
        return base;
    }

    @Override
    public void registerToken(String token, String type, RegisterResult result) {
        pushType = type;
        new PushTokenBindTask(context, collectEvent, pushType).send(token, result);
    }


    @Override
    public void registerToken(String token, String alias, String type, RegisterResult result) {
        pushType = type;
        new PushTokenBindTask(context, collectEvent, pushType).send(token, alias, result);
    }

    @Override
    public int checkNotificationPermission(String type) {
        pushType = type;
        return new CheckNotificationPermissionTask(context, collectEvent,pushType).check();
    }

    @Override
    public void notificationClickEvent(String type, String pushMessageId) {
        if (PushReportUtil.getInstance().clickEventDelay(context))
            collectEvent.sendClickEvent(type, pushMessageId);
    }

    @Override
    public void notificationClickEvent(String pushMessageId) {
        // Uses the type stored by the last registerToken or checkNotificationPermission call,
        // which is null before any of them.
        if (PushReportUtil.getInstance().clickEventDelay(context))
            collectEvent.sendClickEvent(pushType, pushMessageId);
    }

    @Override
    public void registerFailed(String type, String msg) {
        // Both the condition key and the first argument use the stored pushType, not the type
        // parameter; before any registering call the key becomes "null_register_failed".
        if (PushReportUtil.getInstance().reportConditionByDay(context, pushType + "_register_failed"))
            collectEvent.registerFailed(pushType, type, msg);
    }

    @Override
    public void onNotifyMessageReceive(String type, String pushMessageId) {
        // Goes through the three-argument sendClickEvent with a fixed "2" and with no
        // PushReportUtil check, unlike the click reports.
        collectEvent.sendClickEvent(type, "2", pushMessageId);
    }
}
