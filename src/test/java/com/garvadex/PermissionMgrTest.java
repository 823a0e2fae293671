package com.garvadex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import app.AppBoot;
import sdk.proxy.component.PermissionComponentNewTest;

/**
 * The game's permission gate: the game's activity starts PermissionMgr at its start and passes on
 * the system's answer and the return from the settings screen. On Android 13+ (this runs API 35)
 * the storage permissions are no longer granted to anyone, so only the phone state is asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionMgrTest {

    /** How often the game's Notifier was called. */
    private static long passed() {
        // Counts the game's "permission gate passed" log lines, so each test can check that the
        // gate opened exactly once.
        return ShadowLog.getLogsForTag("AppActivity").stream().filter(l -> l.msg.equals("permission gate passed")).count();
    }

    @Test
    public void deniedAtStartTheGateOpensOnceGrantedInSettings() throws Exception {
        AppActivity game = AppBoot.launch();
        // On API 35 only the phone state is asked for; a storage permission in this request would
        // fail the array match.
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, shadowOf(game).getLastRequestedPermission().requestedPermissions);

        // A denial brings up the explanation dialog rather than passing the gate.
        PermissionComponentNewTest.answer(game, PackageManager.PERMISSION_DENIED);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("需要权限", shadowOf(dialog).getTitle().toString());
        assertEquals(PermissionMgr.permissionsDesc, shadowOf(dialog).getMessage().toString());
        // The positive button leads to the app's details page in the system settings.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppBoot.idle();
        ShadowActivity.IntentForResult settings = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // The gate stays shut while the player is in the settings.
        assertEquals(0, passed());

        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The settings page always comes back with RESULT_CANCELED, so the gate has to check the
        // permission again rather than trust the result code.
        shadowOf(game).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, passed());
    }

    @Test
    public void grantedAtStartTheGateOpensAtOnce() throws Exception {
        AppActivity game = AppBoot.launch();
        PermissionComponentNewTest.answer(game, PackageManager.PERMISSION_GRANTED);
        assertEquals(1, passed());
        // A grant at the first ask opens the gate without any dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
