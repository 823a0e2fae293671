package com.zaltador.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.os.Environment;

import com.jalvivel.foundation.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

import app.AppBoot;

/** The collector's init after init.do (its log uploader keeps the first test's storage folder: one test a class). */
@RunWith(RobolectricTestRunner.class)
public class CollectorInitTest {

    /** A behaviour log and an activation that an earlier run could not send go out now. */
    @Test
    public void initSendsWhatAnEarlierRunLeft() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A leftover .xlog file in the app's folder on external storage must be uploaded by init.
        File old = new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.getPackageName() + "/earlier.xlog");
        old.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(old)) {
            w.write("{\"et\":\"left-over\"}\n");
        }
        // A URL stored under activefaillocaldata must be requested again as it stands.
        SpUtil.setStringValue(app, "activefaillocaldata", "http://gc.collect-global.example/_a.gif?retry=earlier");
        // the xlog native libraries are missing here; init still completes (doInit answered)
        Collected.init();
        assertNotNull(Collected.waitCall("/ad/uploadFile", c -> c.body.contains("left-over")));
        assertNotNull(Collected.waitCall("/_a.gif", c -> "earlier".equals(c.param("retry"))));
        // Once sent, the file is deleted and the key emptied; this waits for both.
        AppBoot.waitFor(() -> !old.exists() && SpUtil.getStringValue(app, "activefaillocaldata", "").isEmpty());
        assertFalse(old.exists());
        assertEquals("", SpUtil.getStringValue(app, "activefaillocaldata", ""));
    }
}
