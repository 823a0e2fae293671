/*
 * Tests the permission events the game sends through SdkHelper and the READ_PHONE_STATE prompt
 * shown at launch. answer plays the user's reply: it finds the last permission request started,
 * grants or denies each named permission in the application shadow, then feeds the result back to
 * the activity. The game gets "0" for granted, "1" for not granted but still askable, and "2" for
 * refused after being asked with no rationale. A request answers the game once, with each
 * permission's status in request order.
 */
package sdk.proxy.component;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garvadex.sdk.SdkHelper;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.AppBoot;
import stub.backend.BackendStub;

/** The runtime permissions the game asks for (PermissionComponentNew) and the phone-state prompt at start. */
@RunWith(RobolectricTestRunner.class)
public class PermissionComponentNewTest {

    static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String MIC = Manifest.permission.RECORD_AUDIO;
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    @Before
    public void clear() {
        Cocos2dxLuaJavaBridge.clear();
    }

    /** The user answers the system prompt on screen; the answer comes back as on a device. */
    public static void answer(Activity activity, int... results) {
        Intent prompt = null;
        ShadowActivity.IntentForResult started;
        // Drains every start-for-result and keeps the last permission request, since other
        // activities may also have been started for a result.
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction())) {
                prompt = started.intent;
            }
        }
        // results needs one entry per requested name, in the same order; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        String[] names = prompt.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        for (int i = 0; i < names.length; i++) {
            // The shadow's grants are updated before the result is delivered, so checks made while
            // handling it see the new state.
            if (results[i] == GRANTED) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names[i]);
            } else {
                shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(names[i]);
            }
        }
        // The result is returned the way the platform returns a permission request, with the names
        // and results as extras.
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        AppBoot.idle();
    }

    private static JSONObject obj(String lua) {
        // Drops the text before the callback's JSON and returns its eventData.
        return JSON.parseObject(lua.substring(lua.indexOf('{'))).getJSONObject("eventData");
    }

    @Test
    public void phoneStatePromptComesOnceAndItsAnswerIsReported() throws Exception {
        AppActivity game = AppBoot.launch();
        // Launching asks for the phone-state permission alone.
        assertArrayEquals(new String[]{PHONE}, shadowOf(game).getLastRequestedPermission().requestedPermissions);
        SdkHelper.sdkEventEx("{\"eventName\":\"doInit\",\"eventData\":{}}");
        assertNotNull(AppBoot.waitForLua("\"doInit\""));

        // A denied phone state is reported as a _e.gif page event with eb set to no.
        answer(game, DENIED);
        assertTrue(AppBoot.waitFor(() -> BackendStub.get().calls("_e.gif").stream().anyMatch(c ->
                "read_phonestate_permission".equals(c.param("ep")) && "no".equals(c.param("eb")))));
        // the game's activity again (a new start of the same install): only the game's own gate asks
        AppActivity again = Robolectric.buildActivity(AppActivity.class).setup().get();
        AppBoot.idle();
        // Request code 1 is the game's gate; a second start for result here would mean the
        // phone-state prompt had come back.
        assertEquals(1, shadowOf(again).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(again).getNextStartedActivityForResult());
    }

    @Test
    public void hasSelfPermissionsTellsTheGameTheStatus() throws Exception {
        // PHONE is granted up front, so it reads "0" below and each test starts with it settled.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE);
        AppBoot.launch();
        SdkHelper.doHasSelfPermissions(CAMERA);
        JSONObject camera = obj(AppBoot.waitForLua("doHasSelfPermissions"));
        assertEquals("100", camera.getString("code"));
        assertEquals(CAMERA, camera.getJSONObject("obj").getString("permissionName"));
        // A camera permission that is neither granted nor ever asked for reads "1".
        assertEquals("1", camera.getJSONObject("obj").getString("status"));

        Cocos2dxLuaJavaBridge.clear();
        SdkHelper.doHasSelfPermissions(PHONE);
        assertEquals("0", obj(AppBoot.waitForLua("doHasSelfPermissions")).getJSONObject("obj").getString("status"));
    }

    @Test
    public void requestPermissionsPromptsForAllAndTellsEachAnswer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE);
        AppActivity game = AppBoot.launch();
        // Several permissions are sent as one string joined by backticks.
        SdkHelper.doRequestPermissions(CAMERA + "`" + MIC);
        assertTrue(AppBoot.waitFor(() -> shadowOf(game).getLastRequestedPermission() != null));
        assertArrayEquals(new String[]{CAMERA, MIC}, shadowOf(game).getLastRequestedPermission().requestedPermissions);
        // No answer reaches the game while the prompt is still open.
        assertTrue(AppBoot.lua("doRequestPermissions").isEmpty());

        // the microphone refused, the system would ask again
        shadowOf(game.getPackageManager()).setShouldShowRequestPermissionRationale(MIC, true);
        answer(game, GRANTED, DENIED);
        String lua = AppBoot.waitForLua("doRequestPermissions");
        // The granted camera is "0"; the refused microphone, with a rationale to show, is "1" and
        // still askable.
        assertEquals("[{\"permissionName\":\"" + CAMERA + "\",\"status\":\"0\"},{\"permissionName\":\"" + MIC + "\",\"status\":\"1\"}]",
                obj(lua).getJSONArray("obj").toJSONString());
        assertEquals(1, AppBoot.lua("doRequestPermissions").size());
    }

    @Test
    public void refusedForGoodIsStatusTwoOnceAskedButOneBefore() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE);
        AppActivity game = AppBoot.launch();
        // never asked: the system would not explain either, yet it is "1"
        SdkHelper.doHasSelfPermissions(MIC);
        assertEquals("1", obj(AppBoot.waitForLua("doHasSelfPermissions")).getJSONObject("obj").getString("status"));

        SdkHelper.doRequestPermissions(MIC);
        assertTrue(AppBoot.waitFor(() -> shadowOf(game).getLastRequestedPermission() != null));
        answer(game, DENIED);
        // Refused with no rationale after being asked gives "2", and the later status check
        // agrees.
        assertTrue(AppBoot.waitForLua("doRequestPermissions").contains("\"status\":\"2\""));
        Cocos2dxLuaJavaBridge.clear();
        SdkHelper.doHasSelfPermissions(MIC);
        assertEquals("2", obj(AppBoot.waitForLua("doHasSelfPermissions")).getJSONObject("obj").getString("status"));
    }

    @Test
    public void openPermissionSettingShowsTheAppsSettings() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE);
        AppActivity game = AppBoot.launch();
        SdkHelper.doOpenPermissionSetting();
        assertTrue(AppBoot.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The intent targets this app through a package: URI.
        assertEquals("package:" + game.getPackageName(), settings.getDataString());
    }
}
