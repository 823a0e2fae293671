/*
 * Receives Firebase Cloud Messaging messages, turns them into local notifications, and passes on
 * new registration tokens. A data payload with a "message" key takes the older path: a plain
 * notification titled with the app name, then an early return. Otherwise the data may supply an
 * image URL and a message id, and any notification payload is shown with them. Each shown
 * notification is reported to the push API under "fcm". Its tap is routed through
 * FcmBroadcastReceiver with the fixed broadcast action string.
 */
package sdk.proxy.core;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dratetor.router.helper.ComponentHelper;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.protocol.function.AdEventProtocol;
import com.dratetor.router.protocol.function.AppsflyerProtocol;
import com.bravivia.push.PushFactory;
import com.bravivia.push.notification.HwyNotification;
import com.bravivia.push.notification.NotificationImpl;
import com.bravivia.push.util.PushLog;

import java.util.Map;

public class MyFcmListenerService extends FirebaseMessagingService {
    private static Context context;

    @Override
    public void onCreate() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            Map<String, String> data = remoteMessage.getData();
            String imageUri = "";
            String msgId = "-1";
            if (data != null && data.size() > 0) {
                PushLog.i("Notification has other Message");
                // In the older flow the id comes from the remote message itself, not from a
                // "msg_id" key.
                if (data.get("message") != null) {
                    new NotificationImpl.Builder(ProxyPool.getInstance().getContext())
                            .setSmallIcon(NotificationImpl.NotificationUtil.getIcon(getApplicationContext()))
                            .setMessgae(data.get("message"))
                            .setTitle(NotificationImpl.NotificationUtil.getAppName(getApplicationContext()))
                            .setBannerState(true)
                            .setMessageId(remoteMessage.getMessageId())
                            .build()
                            .notificationForNormal(FcmBroadcastReceiver.class, "com.bravivia.push.broadcast");
                    PushFactory.getPushApi().onNotifyMessageReceive("fcm", remoteMessage.getMessageId());
                    PushLog.i("Show Notification Of Old Flow");
                    // The return stops the new flow from showing a second notification for the
                    // same message.
                    return;
                }
                // Either key may be absent and give null. A missing msg_id keeps "-1", so the
                // remote message id is used instead.
                imageUri = data.get("media_url");
                msgId = data.get("msg_id") != null ? data.get("msg_id") : msgId;
                PushLog.d("ImageUrl:" + imageUri);
                PushLog.d("MessageId:" + msgId);
            }
            // Messages carrying only data and no "message" key reach here without a notification
            // payload and show nothing.
            if (null != remoteMessage.getNotification()) {
                PushLog.i("Show Notification Of New Flow");
                // For example, msg_id "42" is kept as "42". With no msg_id, "-1" is swapped for
                // the FCM message id, so the notification and the receive report carry the same
                // id.
                msgId = "-1".equals(msgId) ? remoteMessage.getMessageId() : msgId;
                HwyNotification hwyNotification = new NotificationImpl.Builder(ProxyPool.getInstance().getContext())
                        .setBannerState(true)
                        .setTitle(TextUtils.isEmpty(remoteMessage.getNotification().getTitle()) ? NotificationImpl.NotificationUtil.getAppName(getApplicationContext()) : remoteMessage.getNotification().getTitle())
                        .setSmallIcon(NotificationImpl.NotificationUtil.getIcon(getApplicationContext()))
                        .setMessgae(remoteMessage.getNotification().getBody())
                        .setMessageId(msgId)
                        .build();
                if (!TextUtils.isEmpty(imageUri) && "https".equals(imageUri.substring(0, 5))) {
                    hwyNotification.notificationForBigImage(imageUri, FcmBroadcastReceiver.class, "com.bravivia.push.broadcast");
                } else {
                    hwyNotification.notificationForNormal(FcmBroadcastReceiver.class, "com.bravivia.push.broadcast");
                }
                PushFactory.getPushApi().onNotifyMessageReceive("fcm", msgId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            PushLog.d("Get Push Message Failed:" + e.getMessage());
        }
    }


    @Override
    public void onNewToken(String s) {
        PushLog.d("Token:" + s);
        // The token is stored with FcmManager before the listeners below see it.
        FcmManager.getInstance().setToken(s);

        //attribution组件卸载监听
        AdEventProtocol adEventProtocol = ComponentHelper.getComponent(AdEventProtocol.class);
        if (adEventProtocol != null) {
            adEventProtocol.uninstallListener(s);
        }
        //Appsflyer组件卸载监听
        AppsflyerProtocol appsflyerProtocol =
                ComponentHelper.getComponent(AppsflyerProtocol.class);
        if (appsflyerProtocol != null) {
            appsflyerProtocol.uninstallListener(s);
        }
        // The superclass call runs last, after every local consumer has the token.
        super.onNewToken(s);
    }
}
