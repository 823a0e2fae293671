package com.zaltador.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.jalvivel.foundation.bean.AppInfoData;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.AppBoot;
import stub.backend.BackendStub;

/**
 * Activation and start on the game's doInit, and the start again after 30 s in the background. The
 * second test runs in a sandbox of its own (instrumented package), so each is its sandbox's first start.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectStartTest {

    @Test
    public void activationAndStartReportedOnDoInit() throws Exception {
        Collected.init();
        // The activation goes to the gc. host and, below, to the gcb1. host. The start report must
        // carry the same m value.
        BackendStub.Call activate = Collected.waitCall("/_a.gif", c -> c.url.host().startsWith("gc."));
        assertEquals("1001", activate.param("a"));
        assertEquals("pg_googleplay", activate.param("si"));
        assertEquals(AppInfoData.getVersion(), activate.param("sv"));
        assertNotNull(Collected.waitCall("/_a.gif", c -> c.url.host().startsWith("gcb1.")));
        BackendStub.Call start = Collected.waitCall("/_s.gif", c -> true);
        assertEquals(activate.param("m"), start.param("m"));
        assertEquals("US", start.param("in"));
    }

    /** The app's wall clock is Robolectric's here, so the 30 s in the background pass at once. */
    @Test
    @Config(instrumentedPackages = "com.zaltador.collect")
    public void startResentAfter30sInBackground() throws Exception {
        AppBoot.backend();
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        // Pending main-thread work runs before doInit is sent.
        AppBoot.idle();
        Collected.send("doInit", "{}");
        AppBoot.waitForLua("\"doInit\"");
        AppBoot.waitFor(() -> !Collected.calls("/_s.gif").isEmpty());
        // Counted after the first start, so only starts caused by the background time are compared
        // below.
        int starts = Collected.calls("/_s.gif").size();
        game.pause();
        // 29 s is under the 30 s threshold, so no new start may be sent.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(29));
        game.resume();
        // This leaves time for a start that must not come.
        AppBoot.runFor(500);
        assertEquals(starts, Collected.calls("/_s.gif").size());
        game.pause();
        // 31 s is past the threshold: exactly one more start follows.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
        game.resume();
        AppBoot.waitFor(() -> Collected.calls("/_s.gif").size() > starts);
        assertEquals(starts + 1, Collected.calls("/_s.gif").size());
    }
}
