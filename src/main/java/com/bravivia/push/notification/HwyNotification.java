/*
 * Shows a notification in one of three forms: a large image from a resource id, a large image from
 * a URL, or a plain one.
 */
package com.bravivia.push.notification;

/**
 * 通知栏消息；点击后以 action 发广播给 broadcastReceiver
 */
public interface HwyNotification {

    void notificationForBigImage(int resId, Class broadcastReceiver, String action);

    void notificationForBigImage(String url, Class broadcastReceiver, String action);

    void notificationForNormal(Class broadcastReceiver, String action);
}
