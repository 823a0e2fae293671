package com.zaltador.collect;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppBoot;
import stub.backend.AccountRoutes;

/** The behaviour log: the game's lines written and the rotated file uploaded on the config's timer. */
@RunWith(RobolectricTestRunner.class)
public class BehaviourLogTest {

    @Test
    public void gameLinesWrittenAndUploaded() throws Exception {
        // Storage permissions are granted before init so the log can be written to external
        // storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppBoot.backend();
        // Both config values are set before init, so the config fetched at init already carries
        // them.
        AccountRoutes.get().setConfig("isOpenBehaviourGameList", "1001");
        AccountRoutes.get().setConfig("xlogCreateRule", "1000");
        Collected.init();
        Collected.send("collectGameBehaviour", "{\"et\":\"behaviour-1\",\"em\":\"shop\"}");
        // extraParams is itself a JSON string, hence the double escaping; its event_type and
        // page_id are expected back as et and ep in the uploaded line.
        Collected.send("reportEventToGam", "{\"extraParams\":\"{\\\"event_type\\\":\\\"gam-1\\\",\\\"page_id\\\":\\\"p1\\\"}\"}");
        assertNotNull(Collected.waitCall("/ad/uploadFile", c -> c.body.contains("\"et\":\"behaviour-1\"")));
        assertNotNull(Collected.waitCall("/ad/uploadFile", c -> c.body.contains("\"et\":\"gam-1\"") && c.body.contains("\"ep\":\"p1\"")));
    }
}
