/*
 * Builds and posts one system notification from values gathered in a Builder. Each public entry
 * point first records the broadcast receiver class and action, then shows either a plain
 * notification or a big-picture one. The picture comes from a drawable resource or from a URL
 * downloaded on a background thread, with the result handed back on the main thread.
 * showNotification wires a broadcast PendingIntent carrying the message id, makes sure the channel
 * exists on Android 8 and later, and posts the notification. NotificationUtil separately resolves
 * the small icon and the app name.
 */
package com.bravivia.push.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.bravivia.push.util.PushLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class NotificationImpl implements HwyNotification {
    private Builder builder;
    /**
     * Shared by every notification and incremented on every show so each PendingIntent has its own
     * request code; with FLAG_UPDATE_CURRENT a shared code would overwrite the extras of earlier
     * notifications.
     */
    private static int requestCode = 1;
    private final static String channelId = "default";
    /**
     * showNotification reads broadcastReceiver and action, so every public method sets them before
     * showing; with a URL they are read only after the download finishes.
     */
    private Class broadcastReceiver;
    private String action;

    private NotificationImpl(Builder builder) {
        this.builder = builder;
        PushLog.d("Push Message:" + builder.toString());
    }

    @Override
    public void notificationForBigImage(int resId, Class broadcastReceiver, String action) {
        this.broadcastReceiver = broadcastReceiver;
        this.action = action;

        // decodeResource returns null when the resource cannot be decoded, which leads to a plain
        // notification below.
        Bitmap bitmapBig = BitmapFactory.decodeResource(builder.context.getResources(), resId);
        notificationForBigImage(bitmapBig);
    }

    @Override
    public void notificationForBigImage(String url, Class broadcastReceiver, String action) {
        this.broadcastReceiver = broadcastReceiver;
        this.action = action;
        // The callback runs on the main thread, and only after the download ends, whether it
        // succeeded or failed.
        loadImage(url, new LoadImageListener() {
            @Override
            public void onComplete(Bitmap bitmap) {
                notificationForBigImage(bitmap);
            }
        });
    }

    private void notificationForBigImage(Bitmap bitmap) {
        NotificationCompat.Builder notificationBuilder = getBuilder();
        // A missing picture, whether a failed download or an undecodable resource, still shows the
        // notification, just without the big-picture style.
        if (bitmap == null) {
            showNotification(notificationBuilder);
        } else {
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(bitmap);
            // The expanded view takes the same title and message as the collapsed one.
            bigPictureStyle.setBigContentTitle(builder.title);
            bigPictureStyle.setSummaryText(builder.message);

            notificationBuilder.setStyle(bigPictureStyle);
            showNotification(notificationBuilder);
        }
    }

    @Override
    public void notificationForNormal(Class broadcastReceiver, String action) {
        this.broadcastReceiver = broadcastReceiver;
        this.action = action;
        showNotification(getBuilder());

    }

    private void showNotification(NotificationCompat.Builder builder) {
        // this.builder is the data Builder, while the parameter builder is the NotificationCompat
        // builder being filled.
        Intent intent = new Intent(this.builder.context, broadcastReceiver);
        intent.setAction(action);
        intent.putExtra("messageId", this.builder.messageId);
        // FLAG_IMMUTABLE stops whoever fires the PendingIntent from changing its extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.builder.context, requestCode++, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);


        if (this.builder.isBanner) {
            // The tap intent doubles as the full-screen intent only when the banner flag is set.
            builder.setFullScreenIntent(pendingIntent, true);
        }

        // 获取NotificationManager实例
        NotificationManager notificationManager = (NotificationManager) this.builder.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating a channel whose id already exists keeps the
        // existing one, so doing it on every show adds no duplicates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "default", NotificationManager.IMPORTANCE_MAX);
            notificationManager.createNotificationChannel(channel);
        }

        // 激活当前Notification
        notificationManager.notify(Integer.parseInt((System.currentTimeMillis() + "").substring(0, 10)), builder.build());
    }

    /**
     * Uses channelId so the notification lands in the channel showNotification creates.
     * largeBitmap is null unless setLargeIcon was called.
     */
    private NotificationCompat.Builder getBuilder() {
        NotificationCompat.Builder builder1 = new NotificationCompat.Builder(this.builder.context, channelId);
        builder1.setSmallIcon(this.builder.smallIcon);
        builder1.setContentTitle(this.builder.title);
        builder1.setContentText(this.builder.message);
        builder1.setAutoCancel(true);
        builder1.setDefaults(NotificationCompat.DEFAULT_ALL);
        builder1.setLargeIcon(builder.largeBitmap);
        return builder1;
    }

    /**
     * Downloads on a new thread because network access is not allowed on the main thread. The
     * finally block always posts to the main looper, so the listener gets either the bitmap or
     * null.
     */
    private void loadImage(final String url, final LoadImageListener loadImageListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PushLog.i("Image URL:" + url);
                Bitmap bitmap = null;
                try {
                    //创建一个url连接对象
                    URL u = new URL(url);
                    HttpURLConnection connection = (HttpURLConnection) u.openConnection();
                    connection.setDoInput(true);
                    connection.connect();

                    InputStream input = connection.getInputStream();
                    // decodeStream returns null for data it cannot decode, which reaches the
                    // listener like a failed download.
                    bitmap = BitmapFactory.decodeStream(input);
                    input.close();
                } catch (MalformedURLException e) {
                    PushLog.i("Load Image Error:" + e.getLocalizedMessage());
                    e.printStackTrace();
                } catch (IOException e) {
                    PushLog.i("Load Image Error1:" + e.getLocalizedMessage());
                    e.printStackTrace();
                } finally {

                    final Bitmap finalBitmap = bitmap;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            PushLog.i(finalBitmap == null ? "Load Image Failed." : finalBitmap.toString());
                            loadImageListener.onComplete(finalBitmap);
                        }
                    });
                }
            }
        }).start();

    }

    public interface LoadImageListener {
        void onComplete(Bitmap bitmap);
    }

    /**
     * messageId defaults to "0" and isBanner to false when their setters are not called.
     */
    public static final class Builder {
        private Context context;
        private String title;
        private String message;
        private int smallIcon;
        private int largeIcon;
        private Bitmap largeBitmap;
        private boolean isBanner = false;
        private String messageId = "0";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessageId(String messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder setMessgae(String message) {
            this.message = message;
            return this;
        }

        public Builder setSmallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }


        public Builder setBannerState(boolean isBanner) {
            this.isBanner = isBanner;
            return this;
        }

        public Builder setLargeIcon(int largeIcon) {
            this.largeIcon = largeIcon;
            // The bitmap is decoded as soon as the id is set, which needs the context passed to
            // the constructor.
            largeBitmap = createLargeBitmap(largeIcon);
            return this;
        }

        private Bitmap createLargeBitmap(int largeIconResId) {
            return BitmapFactory.decodeResource(context.getResources(), largeIconResId);
        }

        @Override
        public String toString() {
            try {
                // A null title or message just prints as null. A null context makes
                // context.toString() throw, which leads to the fallback text.
                return String.format("Title:%s\nMessage:%s\nsmallIcon:%d\nlargeIcon:%d\nlargeBitmap:%s,\nContext:%s", title, message, smallIcon, largeIcon, null == largeBitmap ? "null" : largeBitmap.toString(), context.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "Has Params Is Null.";
        }

        public NotificationImpl build() {
            return new NotificationImpl(this);
        }
    }


    public static class NotificationUtil {
        /**
         * 获取推送图标的id
         *
         * @param context
         * @return
         */
        public static int getIcon(Context context) {
            // getIdentifier returns 0 when no drawable named notify_icon exists. The code then
            // falls back to the drawable named in the bjm_icon_name meta-data entry.
            int resid = context.getResources().getIdentifier("notify_icon", "drawable", context.getPackageName());
            if (resid <= 0) {
                //获取配置的默认图标
                try {
                    ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    Object value = appInfo.metaData == null ? null : appInfo.metaData.get("bjm_icon_name");
                    String icon = value == null ? "" : value.toString();
                    // If neither name resolves, 0 is returned. A NameNotFoundException leaves the
                    // first lookup's result in place.
                    resid = context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return resid;
        }

        /**
         * 获取appName
         *
         * @param context
         * @return
         */
        public static String getAppName(Context context) {
            try {
                // labelRes is 0 when the label is not a string resource; getString then throws,
                // and the catch returns "".
                return context.getResources().getString(context.getApplicationInfo().labelRes);
            } catch (Exception e) {

            }
            return "";
        }

    }
}
