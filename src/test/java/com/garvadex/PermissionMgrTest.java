package com.garvadex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import app.AppBoot;

/**
 * The game's permission gate: PermissionMgr.init at start, the system's answer and the return from
 * the settings screen passed on as the game's activity does. On Android 13+ (this runs API 35) the
 * storage permissions are no longer granted to anyone, so only the phone state is asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionMgrTest {

    @Test
    public void gateOpensOnceGrantedInSettings() throws Exception {
        AppActivity game = AppBoot.launch();
        boolean[] passed = {false};
        PermissionMgr.init(game, () -> passed[0] = true);
        ShadowActivity.PermissionsRequest asked = shadowOf(game).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, asked.requestedPermissions);

        PermissionMgr.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(PermissionMgr.permissionsDesc, shadowOf(dialog).getMessage().toString());
        shadowOf(game).clearNextStartedActivities();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppBoot.idle();
        ShadowActivity.IntentForResult settings = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertFalse(passed[0]);

        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PermissionMgr.onActivityResult(settings.requestCode, 0, null);
        assertTrue(passed[0]);
    }
}
