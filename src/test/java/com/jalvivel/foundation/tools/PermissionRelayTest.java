package com.jalvivel.foundation.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.garvadex.sdk.SdkHelper;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.AppBoot;
import stub.backend.BackendStub;

/**
 * doInit asks for storage through BaseSdkTools' EasyPermission (code 3158); the account SDK's init
 * waits for the answer, which comes back through the activity's onRequestPermissionsResult.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionRelayTest {

    @Test
    public void answerToTheSdkRequestReachesItsCallbackAndInitGoesOn() throws Exception {
        // phone state already granted, so no other prompt is open when the SDK asks
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // With phone state already granted, the only permission request on record after doInit is
        // the SDK's own.
        AppActivity activity = AppBoot.launch();
        SdkHelper.sdkEventEx("{\"eventName\":\"doInit\",\"eventData\":{}}");
        // A request on record shows that doInit has reached the storage prompt and is now waiting.
        assertTrue(AppBoot.waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null));

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(3158, request.requestCode);
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // the answer to another request is not this one's
        activity.onRequestPermissionsResult(3155, request.requestedPermissions, granted);
        AppBoot.runFor(500);
        // An answer under code 3155 must leave init waiting, so no init.do call has been made
        // after 500 ms.
        assertTrue(BackendStub.get().calls("/gf/app/sdk/init.do").isEmpty());

        // The permissions are granted in the shadow as well as in the result array, so a later
        // check of them also passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(3158, request.requestedPermissions, granted);
        assertTrue(AppBoot.waitFor(() -> !BackendStub.get().calls("/gf/app/sdk/init.do").isEmpty()));
        // Code 100 in the doInit answer to Lua means init went on and finished.
        assertTrue(AppBoot.waitForLua("doInit").contains("\"code\":\"100\""));
    }
}
