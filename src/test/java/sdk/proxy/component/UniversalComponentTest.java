/*
 * The universal component is driven three ways. Lua permission-check commands go through
 * sdkEventEx. Synchronous permission queries go through getSdkVal and SDKProxyManager.GetSDKValue.
 * Init runs with a service planted in the shadow ActivityManager. A query answers "1" while a
 * permission is missing and "0" once all are granted.
 */
package sdk.proxy.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.GF.framework.SDKProxyManager;
import com.garvadex.sdk.SdkHelper;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.AppBoot;
import stub.backend.BackendStub;

/** The router's UniversalComponent: the permission checks the game asks for and the integrity check at init. */
@RunWith(RobolectricTestRunner.class)
public class UniversalComponentTest {

    @Before
    public void clear() {
        // Without this, a Lua answer recorded by an earlier test could satisfy this test's
        // waitForLua.
        Cocos2dxLuaJavaBridge.clear();
    }

    @Test
    public void checkPermissionsEventsAreAnswered() throws Exception {
        // The phone permission is granted before launch, so both checks answer code 100.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionComponentNewTest.PHONE);
        AppBoot.launch();
        SdkHelper.sdkEventEx("{\"eventName\":\"doCheckRequisitePermissions\"}");
        assertTrue(AppBoot.waitForLua("\"doCheckRequisitePermissions\"").contains("\"code\":\"100\""));
        SdkHelper.sdkEventEx("{\"eventName\":\"doCheckPermissions\",\"eventData\":{}}");
        assertTrue(AppBoot.waitForLua("\"doCheckPermissions\"").contains("\"code\":\"100\""));
    }

    @Test
    public void selfPermissionQueriesAskThePermissionModule() throws Exception {
        // the manifest's bjm_permission names the phone state, not granted yet
        AppBoot.launch();
        assertEquals("1", SdkHelper.getSdkVal("HasRequisiteSelfPermissions"));
        // The permission list is one string with names joined by backquotes; here neither
        // permission is granted, so the answer is 1.
        assertEquals("1", SDKProxyManager.GetSDKValue("HasSelfPermissions", "android.permission.CAMERA`" + PermissionComponentNewTest.PHONE));
        AppBoot.runFor(200);
        // A query that finds a permission missing sends no doCheckRequisitePermissions call to
        // Lua.
        assertTrue(AppBoot.lua("doCheckRequisitePermissions").isEmpty());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionComponentNewTest.PHONE, "android.permission.CAMERA");
        // After granting, the answer turns to 0 and a doCheckRequisitePermissions call does reach
        // Lua.
        assertEquals("0", SdkHelper.getSdkVal("HasRequisiteSelfPermissions"));
        assertNotNull(AppBoot.waitForLua("doCheckRequisitePermissions"));
        assertEquals("0", SDKProxyManager.GetSDKValue("HasSelfPermissions", "android.permission.CAMERA`" + PermissionComponentNewTest.PHONE));
    }

    @Test
    public void scriptServiceFoundAtInitIsReported() throws Exception {
        // The running service is planted before launch, so the check made at doInit sees it.
        ActivityManager.RunningServiceInfo script = new ActivityManager.RunningServiceInfo();
        script.service = new ComponentName("com.cyjh.mq", "com.cyjh.mq.service.IpcService");
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setServices(Collections.singletonList(script));
        AppBoot.launch();
        SdkHelper.sdkEventEx("{\"eventName\":\"doInit\",\"eventData\":{}}");
        // The finding must show up at the backend's /_b.gif with exactly these two parameter
        // values.
        assertTrue(AppBoot.waitFor(() -> BackendStub.get().calls("/_b.gif").stream()
                .anyMatch(c -> "127".equals(c.param("at")) && "fengwo".equals(c.param("ei")))));
    }
}
