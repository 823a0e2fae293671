/*
 * Drives the game's notification events through the Lua bridge. state() sends
 * doGetNotificationState and reads the status from the callback. The first test registers an FCM
 * token and reads "0" with notifications on. It then turns notifications off through the
 * NotificationManager shadow and expects "1", the token's binding removed, a delete.do call and a
 * _b.gif report. The second test expects doJumpNotificationSetting to start the notification
 * settings screen for this package.
 */
package sdk.proxy.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppBoot;
import sdk.proxy.core.FcmPushTest;
import stub.backend.BackendStub;
import stub.backend.PushRoutes;

/** The game's doGetNotificationState and doJumpNotificationSetting (FcmComponent). */
@RunWith(RobolectricTestRunner.class)
public class FcmNotificationSettingTest {

    private static String state() throws Exception {
        // Clearing first makes waitForLua see only this call's answer, not one left over from an
        // earlier state().
        Cocos2dxLuaJavaBridge.clear();
        TrackerGame.send("doGetNotificationState", "{}");
        String call = AppBoot.waitForLua("\"doGetNotificationState\"");
        // The callback string has text before its JSON, so parsing starts at the first brace.
        JSONObject data = JSON.parseObject(call.substring(call.indexOf('{'))).getJSONObject("eventData");
        assertEquals("100", data.getString("code"));
        return data.getJSONObject("obj").getString("status");
    }

    @Test
    public void stateIsOnThenOffOnceTurnedOffAndTheTokenIsUnbound() throws Exception {
        TrackerGame.init();
        FcmPushTest.fcm(FirebaseMessagingService.NEW_TOKEN, "token", "tok-state");
        // Bindings hold the token and the channel joined by a backtick; waiting here makes sure
        // the token is bound before the test expects it to be unbound.
        assertTrue(AppBoot.waitFor(() -> PushRoutes.get().bindings.containsValue("tok-state`fcm")));
        assertEquals("0", state());

        Context context = RuntimeEnvironment.getApplication();
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        assertEquals("1", state());
        assertTrue(AppBoot.waitFor(() -> !PushRoutes.get().bindings.containsValue("tok-state`fcm")));
        assertFalse(BackendStub.get().calls("/npush/superjoy_tw_tw/delete.do").isEmpty());
        assertTrue(AppBoot.waitFor(() -> BackendStub.get().calls("_b.gif").stream()
                .anyMatch(c -> "9".equals(c.param("at")) && "fcm".equals(c.param("au")))));
    }

    @Test
    public void jumpOpensTheAppsNotificationSettings() throws Exception {
        TrackerGame.init();
        TrackerGame.send("doJumpNotificationSetting", "{}");
        AppBoot.idle();
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.getAction());
        assertEquals(app.getPackageName(), started.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }
}
