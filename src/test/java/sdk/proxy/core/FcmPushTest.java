/*
 * Robolectric builds the FCM listener service and starts it with an intent carrying the message
 * extras. The tests then inspect the shadow NotificationManager, the activities the app started
 * and the calls the backend stub recorded. fcm idles the app after each delivery so the service's
 * work is done before the assertions run. The image test installs a default ResponseCache so that
 * a java.net fetch of the https picture is answered from memory. PushRoutes records push-server
 * bindings, and one test swaps its appKey to provoke a refusal.
 */
package sdk.proxy.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.appsflyer.AppsFlyerLib;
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
import sdk.proxy.component.TrackerGame;
import stub.backend.BackendStub;
import stub.backend.PushRoutes;

/**
 * Push as Android drives it: FCM hands a message or a new token to MyFcmListenerService, a tap on
 * the notification sends its broadcast to FcmBroadcastReceiver.
 */
@RunWith(RobolectricTestRunner.class)
public class FcmPushTest {

    /** FCM starts the service with a message or a new token. */
    public static void fcm(String action, String... extras) {
        // The action selects the kind of delivery: MESSAGING_EVENT for a message, NEW_TOKEN for a
        // token.
        Intent intent = new Intent(action);
        // Extras come as alternating key/value pairs; an odd count would throw
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // create followed by startCommand with flags 0 and start id 1 runs the service once for
        // this intent.
        Robolectric.buildService(MyFcmListenerService.class, intent).create().startCommand(0, 1);
        AppBoot.idle();
    }

    /**
     * Every notification currently posted, as recorded by the shadow NotificationManager.
     */
    private static List<Notification> shown() {
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * True when any recorded call to the path matches every name/value pair given. The params
     * alternate name then value; a call that lacks a name gives null, which fails the equals.
     */
    private static boolean reported(String path, String... params) {
        return BackendStub.get().calls(path).stream().anyMatch(c -> {
            for (int i = 0; i < params.length; i += 2) {
                if (!params[i + 1].equals(c.param(params[i]))) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void dataMessageIsShownAndItsTapOpensTheGameAndIsReported() throws Exception {
        TrackerGame.init();
        // A data message with the text and the FCM id m-1.
        fcm(FirebaseMessagingService.MESSAGING_EVENT, "google.message_id", "m-1", "message", "Double gems today");
        // Exactly one notification is posted at this point; its title, text and icon are checked
        // next.
        assertEquals(1, shown().size());
        Notification notification = shown().get(0);
        assertEquals("SuperJoy", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Double gems today", notification.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(notification.getSmallIcon());
        // Android 12+ refuses a PendingIntent that says neither mutable nor immutable
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
        // a later message, then one with nothing to show
        fcm(FirebaseMessagingService.MESSAGING_EVENT, "google.message_id", "m-2", "message", "Sale tonight");
        fcm(FirebaseMessagingService.MESSAGING_EVENT, "google.message_id", "m-3", "msg_id", "88");
        // a notification whose data has no msg_id goes by its FCM id
        fcm(FirebaseMessagingService.MESSAGING_EVENT, "google.message_id", "m-4", "campaign", "spring", "gcm.notification.body", "Spring sale");

        // the older notification is tapped
        notification.contentIntent.send();
        // Sending the PendingIntent and then idling lets the receiver run and start the game
        // activity.
        AppBoot.idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("fcm", started.getStringExtra("type"));
        // The tap is reported with eb=1 and the FCM id m-1 as au.
        assertTrue(AppBoot.waitFor(() -> reported("_e.gif", "em", "sdk", "eb", "1", "au", "m-1")));
        // each shown message was reported received, the one not shown was not
        assertTrue(AppBoot.waitFor(() -> reported("_e.gif", "em", "sdk", "ep", "fcm", "eb", "2", "au", "m-1")
                && reported("_e.gif", "em", "sdk", "ep", "fcm", "eb", "2", "au", "m-2")
                && reported("_e.gif", "em", "sdk", "ep", "fcm", "eb", "2", "au", "m-4")));
        // Only m-1 was tapped, so m-2 has no tap report. The message that showed nothing is
        // reported under neither its FCM id m-3 nor its msg_id 88.
        assertFalse(reported("_e.gif", "au", "m-2", "eb", "1") || reported("_e.gif", "au", "m-3") || reported("_e.gif", "au", "88"));
    }

    @Test
    public void notificationWithAnHttpsImageIsShownAsBigPicture() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 PNG, enough to decode into a Bitmap for the big picture.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Installed before launch, so a fetch of exactly this URL is answered by ImageHost.
        ResponseCache.setDefault(new ImageHost("https://img.publisher-tw.example/sale.png", png.toByteArray()));
        AppBoot.launch();
        fcm(FirebaseMessagingService.MESSAGING_EVENT, "google.message_id", "m-2", "msg_id", "77",
                "media_url", "https://img.publisher-tw.example/sale.png",
                "gcm.notification.title", "Sale", "gcm.notification.body", "Half price");
        // The notification may be posted only after fcm returns, so the test polls for it.
        assertTrue(AppBoot.waitFor(() -> shown().size() == 1));
        Notification notification = shown().get(0);
        assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Notification.BigPictureStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
        // The tap intent carries the data's msg_id 77 as messageId, not the FCM id m-2.
        assertEquals("77", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("messageId"));
    }

    @Test
    public void tokenFromBeforeInitIsBoundAtInitAndGivenToAppsFlyer() throws Exception {
        AppBoot.launch();
        // A token that arrives before doInit is already handed to AppsFlyer for uninstall
        // tracking.
        fcm(FirebaseMessagingService.NEW_TOKEN, "token", "tok-new");
        assertTrue(AppsFlyerLib.getInstance().uninstallTokens.contains("tok-new"));
        TrackerGame.init();
        // The push server stores the token joined to the fcm type by a backquote, and does so only
        // once init has run.
        assertTrue(AppBoot.waitFor(() -> PushRoutes.get().bindings.containsValue("tok-new`fcm")));
        // The registration request also carries lang tw and the pg_googleplay alias.
        assertTrue(reported("/npush/superjoy_tw_tw/reg.do", "token", "tok-new`fcm", "lang", "tw", "oprAlias", "pg_googleplay"));
    }

    @Test
    public void tokenRefusedByThePushServerTakesTheOldFlow() throws Exception {
        TrackerGame.init();
        // The key is saved and restored in finally, so later tests in the same JVM meet a push
        // server that accepts them.
        String appKey = PushRoutes.get().appKey;
        PushRoutes.get().appKey = "another-key";
        try {
            fcm(FirebaseMessagingService.NEW_TOKEN, "token", "tok-old");
            assertTrue(AppBoot.waitFor(() -> reported("xinge_notify.do", "token", "tok-old")));
            assertFalse(PushRoutes.get().bindings.containsValue("tok-old`fcm"));
            // The refusal is also logged to _b.gif with ae=-1 and au=fcm.
            assertTrue(AppBoot.waitFor(() -> reported("_b.gif", "at", "9", "ae", "-1", "au", "fcm")));
        } finally {
            PushRoutes.get().appKey = appKey;
        }
    }

    /** The image host: serves one picture for its https URL from the cache, nothing goes out. */
    private static class ImageHost extends ResponseCache {
        /**
         * The only URL this cache answers; any other URI gets null, which is a cache miss.
         */
        private final String url;
        private final byte[] image;

        ImageHost(String url, byte[] image) {
            this.url = url;
            this.image = image;
        }

        @Override
        public SecureCacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
            // A SecureCacheResponse rather than a plain CacheResponse, since the URL is https and
            // HttpsURLConnection reads cipher and certificate details from a cached response.
            return !uri.toString().equals(url) ? null : new SecureCacheResponse() {
                public Map<String, List<String>> getHeaders() {
                    // The null header key holds the status line, which URLConnection parses into
                    // the response code 200.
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
                    return null;
                }

                public Principal getLocalPrincipal() {
                    return null;
                }
            };
        }

        @Override
        public CacheRequest put(URI uri, URLConnection connection) {
            // Null means nothing fetched is ever stored in this cache.
            return null;
        }
    }
}
