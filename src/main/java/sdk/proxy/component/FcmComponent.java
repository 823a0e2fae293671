/*
 * Connects the game to the push library for FCM. init creates the push API on the application
 * context and starts FcmManager. doGetNotificationState reads the notification permission through
 * PushFactory.getPushApi() and returns it to Unity as a JSON success event.
 * doJumpNotificationSetting opens the system screen where the user can change that permission.
 */
package sdk.proxy.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.alibaba.fastjson.JSONObject;
import com.bravivia.push.PushFactory;
import com.dratetor.router.component.ExtendServiceComponent;
import com.bravivia.push.util.PushLog;

import sdk.protocol.model.Params;
import sdk.proxy.core.FcmManager;

/**
 * FCM推送组件：绑定推送token，通知开关状态与设置页
 */
public class FcmComponent extends ExtendServiceComponent {
    private static final String PUSH_TYPE = "fcm";

    @Override
    public void init(Params params) {
        PushFactory.createPushApi(getContext().getApplicationContext());
        FcmManager.getInstance().start();
    }

    /**
     * 通知开关状态：status "0" 开启，"1" 关闭
     */
    public void doGetNotificationState() {
        int state = PushFactory.getPushApi().checkNotificationPermission(PUSH_TYPE);
        PushLog.d("Notification state:" + state);
        JSONObject data = new JSONObject();
        // The int state is sent as a string; e.g. state 0 goes out as "0".
        data.put("status", String.valueOf(state));
        gameProxyTool().callUnity(gameProxyTool().createEventWithSuccess("doGetNotificationState", data, "").toString());
    }

    public void doJumpNotificationSetting() {
        // The per-app notification settings action exists only from Android 8.0, so older versions
        // open the general settings screen through Util.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Util.go2SettingActivity(getContext());
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getContext().getPackageName());
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, otherwise Android refuses the start.
        if (!(getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
    }
}
