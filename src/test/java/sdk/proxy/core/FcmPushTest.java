package sdk.proxy.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.appsflyer.AppsFlyerLib;
import com.garvadex.sdk.SdkHelper;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.CacheRequest;
import java.net.ResponseCache;
import java.net.SecureCacheResponse;
import java.net.URI;
import java.net.URLConnection;
import java.security.Principal;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.AppBoot;
import stub.backend.BackendStub;
import stub.backend.PushRoutes;

/**
 * Push as Android drives it: FCM hands a message or a new token to MyFcmListenerService, a tap on
 * the notification sends its broadcast to FcmBroadcastReceiver.
 */
@RunWith(RobolectricTestRunner.class)
public class FcmPushTest {

    /** FCM starts the service with the message or token. */
    public static void fcm(String action, String... extras) {
        Intent intent = new Intent(action);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        Robolectric.buildService(MyFcmListenerService.class, intent).create().startCommand(0, 1);
        AppBoot.idle();
    }

    public static void init() throws Exception {
        AppBoot.launch();
        SdkHelper.sdkEventEx("{\"eventName\":\"doInit\",\"eventData\":{}}");
        assertNotNull(AppBoot.waitForLua("\"doInit\""));
    }

    private static List<Notification> shown() {
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void dataMessageIsShownAndItsTapOpensTheGameAndIsReported() throws Exception {
        init();
        fcm(FirebaseMessagingService.MESSAGING_EVENT, "google.message_id", "m-1", "message", "Double gems today");
        assertEquals(1, shown().size());
        Notification notification = shown().get(0);
        assertEquals("SuperJoy", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Double gems today", notification.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(shadowOf(notification.contentIntent).isImmutable());

        notification.contentIntent.send();
        AppBoot.idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("fcm", started.getStringExtra("type"));
        assertTrue(AppBoot.waitFor(() -> BackendStub.get().calls("_e.gif").stream()
                .anyMatch(c -> "m-1".equals(c.param("au")) && "sdk".equals(c.param("em")) && "1".equals(c.param("eb")))));
    }

    @Test
    public void notificationWithAnHttpsImageIsShownAsBigPicture() throws Exception {
        // the image host: the picture comes from the cache, nothing goes out
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        ResponseCache.setDefault(new ImageHost("https://img.publisher-tw.example/sale.png", png.toByteArray()));
        AppBoot.launch();
        fcm(FirebaseMessagingService.MESSAGING_EVENT, "google.message_id", "m-2", "msg_id", "77",
                "media_url", "https://img.publisher-tw.example/sale.png",
                "gcm.notification.title", "Sale", "gcm.notification.body", "Half price");
        assertTrue(AppBoot.waitFor(() -> shown().size() == 1));
        Notification notification = shown().get(0);
        assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Notification.BigPictureStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
        assertEquals("77", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("messageId"));
    }

    @Test
    public void newTokenIsBoundWithThePushServerAndGivenToAppsFlyer() throws Exception {
        init();
        fcm(FirebaseMessagingService.NEW_TOKEN, "token", "tok-new");
        assertTrue(AppBoot.waitFor(() -> PushRoutes.get().bindings.containsValue("tok-new`fcm")));
        assertEquals("tw", BackendStub.get().calls("/npush/superjoy_tw_tw/reg.do").get(0).param("lang"));
        assertTrue(AppsFlyerLib.getInstance().uninstallTokens.contains("tok-new"));
    }

    @Test
    public void tokenRefusedByThePushServerTakesTheOldFlow() throws Exception {
        init();
        String appKey = PushRoutes.get().appKey;
        PushRoutes.get().appKey = "another-key";
        try {
            fcm(FirebaseMessagingService.NEW_TOKEN, "token", "tok-old");
            assertTrue(AppBoot.waitFor(() -> BackendStub.get().calls("xinge_notify.do").stream()
                    .anyMatch(c -> "tok-old".equals(c.param("token")))));
            assertTrue(!PushRoutes.get().bindings.containsValue("tok-old`fcm"));
        } finally {
            PushRoutes.get().appKey = appKey;
        }
    }

    /** Serves one picture for its https URL. */
    private static class ImageHost extends ResponseCache {
        private final String url;
        private final byte[] image;

        ImageHost(String url, byte[] image) {
            this.url = url;
            this.image = image;
        }

        @Override
        public SecureCacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
            if (!uri.toString().equals(url)) {
                return null;
            }
            return new SecureCacheResponse() {
                public Map<String, List<String>> getHeaders() {
                    return Collections.singletonMap(null, Collections.singletonList("HTTP/1.1 200 OK"));
                }

                public InputStream getBody() {
                    return new ByteArrayInputStream(image);
                }

                public String getCipherSuite() {
                    return "TLS_AES_128_GCM_SHA256";
                }

                public List<Certificate> getLocalCertificateChain() {
                    return null;
                }

                public List<Certificate> getServerCertificateChain() {
                    return Collections.emptyList();
                }

                public Principal getPeerPrincipal() {
                    return () -> "img.publisher-tw.example";
                }

                public Principal getLocalPrincipal() {
                    return null;
                }
            };
        }

        @Override
        public CacheRequest put(URI uri, URLConnection connection) {
            return null;
        }
    }
}
