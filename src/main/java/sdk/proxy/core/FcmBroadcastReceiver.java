/*
 * Handles a tap on a push notification: it reads the message id from the broadcast extras, opens
 * the game's activity with a "fcm" type extra, and reports the click to the push API. It first
 * loads a fixed activity class by name. If that class is missing, it falls back to the first
 * activity the package manager returns for an ACTION_MAIN query limited to this app's package.
 */
package sdk.proxy.core;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.bravivia.push.PushFactory;
import com.bravivia.push.util.PushLog;

import java.util.List;

/**
 * Fcm消息点击事件
 *
 */
public class FcmBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null) return;
        // If the intent has no extras, getExtras() returns null and the call throws, so "-1" is
        // kept. A missing "messageId" key gives null instead.
        String messageId = "-1";
        try {
            messageId = intent.getExtras().getString("messageId");
        } catch (Exception e) {
            PushLog.d("Get MessageID Error:" + e.getLocalizedMessage());
        }
        PushLog.d("玩家点击了通知栏,即将跳转游戏页面");
        try {
            Class<?> classType = Class.forName("org.cocos2dx.lua.AppActivity");
            // NEW_TASK is required because a receiver's context is not an activity and cannot
            // start one in an existing task.
            Intent main = new Intent(context, classType).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            main.putExtra("type", "fcm");
            context.startActivity(main);
            // The click is reported only after startActivity returned without throwing.
            PushFactory.getPushApi().notificationClickEvent(messageId);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN);
            mainIntent.setPackage(context.getPackageName());// 仅仅查询自己应用的Activity
            List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(mainIntent, 0);
            // Takes the first resolved activity, in whatever order the package manager lists them.
            ResolveInfo info = resolveInfoList.iterator().next();
            if (info != null) {
                String packageName = info.activityInfo.packageName;
                String className = info.activityInfo.name;
                Intent launch = new Intent(Intent.ACTION_MAIN);
                launch.addCategory(Intent.CATEGORY_LAUNCHER);
                launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launch.setComponent(new ComponentName(packageName, className));
                launch.putExtra("type", "fcm");
                context.startActivity(launch);
                PushFactory.getPushApi().notificationClickEvent(messageId);
            }
        }
    }
}
