package com.dratetor.router;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.GF.framework.SDKProxyManager;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.EventMethodPool;
import com.dratetor.router.pool.ProxyPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppBoot;

/**
 * The rules the router jobs rest on: unknown names answer "" and do not stop the game's queue; the
 * router is registered once however often it is attached.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterRulesTest {

    @Test
    public void unknownNamesAnswerEmptyAndQueueGoesOn() throws Exception {
        AppBoot.launch();
        assertEquals("", SDKProxyManager.GetSDKValue("noSuchValue"));
        // Both overloads answer "" for an unknown name.
        assertEquals("", SDKProxyManager.GetSDKValue("noSuchValue", "x"));
        SDKProxyManager.SendToSDKProxy("not json");
        SDKProxyManager.SendToSDKProxy("{\"eventName\":\"noSuchEvent\",\"eventData\":{\"a\":1}}");
        // This comes after a non-JSON message and an unknown event. Its taking effect shows
        // neither stopped the queue.
        SDKProxyManager.SendToSDKProxy("{\"eventName\":\"setLanguage\",\"eventData\":{\"language\":\"kr\"}}");
        // Events run from the queue, so it is drained before the language is read.
        AppBoot.idle();
        assertEquals("kr", ProxyPool.getInstance().getCurrentLanguageName());
    }

    @Test
    public void secondAttachRegistersNothingTwice() throws Exception {
        AppBoot.launch();
        // Counted after launch, so any component the second attach adds shows as a larger count.
        int components = ComponentPool.getInstance().getAllComponents().size();
        Application app = RuntimeEnvironment.getApplication();
        // the Unity host's entry, on top of the install the Application already ran
        SDKProxyManager.attachBaseContext(app, app.getBaseContext());
        SDKProxyManager.onCreateApplication();
        assertEquals(components, ComponentPool.getInstance().getAllComponents().size());
        // After two attaches there is one roleID handler and two before_doInit handlers; a
        // repeated registration would double them.
        assertEquals(1, EventMethodPool.getInstance().getEvents("roleID").size());
        assertEquals(2, EventMethodPool.getInstance().getEvents("before_doInit").size());
        assertEquals("1001", SDKProxyManager.GetSDKValue("projectId"));
    }
}
