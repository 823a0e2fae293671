package sdk.proxy.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.Adjust;
import com.appsflyer.AppsFlyerLib;
import com.jalvivel.foundation.utils.SpUtil;
import com.zaltador.collect.ZaltadorCollect;
import com.zaltador.collect.config.LocalEnvConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.AppBoot;
import stub.backend.BackendStub;

/**
 * The trackers at the first start of the app (one test: the first start happens once a JVM):
 * AppsFlyer and Adjust start with the Application and count the install at doInit, the advertising
 * id is fetched for the account server.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerStartTest {

    @Test
    public void trackersStartCountTheInstallAndTheAdvertisingIdReachesTheServer() throws Exception {
        AppBoot.launch();
        assertEquals("afdevkey0001", AppsFlyerLib.getInstance().getDevKey());
        assertTrue(AppsFlyerLib.getInstance().isStarted());
        // AppsFlyer's first initApplication gives the collector its region before any report
        assertEquals(LocalEnvConstants.OVERSEAS, ZaltadorCollect.getInstance().getLocalEnvConstants());

        // The install events come after the game's init, not at launch, and must reach both
        // AppsFlyer and Adjust.
        TrackerGame.init();
        assertTrue(AppBoot.waitFor(() -> AppsFlyerLib.getInstance().events.contains("sdk_installs {sdk_installs=sdk_installs}")
                && Adjust.EVENTS.contains("ins001")));
        // The AppsFlyer install is also reported to the collector as a _e.gif call with em=AF.
        assertTrue(AppBoot.waitFor(() -> BackendStub.get().calls("_e.gif").stream()
                .anyMatch(c -> "AF".equals(c.param("em")) && "sdk_installs".equals(c.param("eb")))));

        // An empty default means the advertising id was never fetched and stored.
        String gaid = SpUtil.getStringValue(RuntimeEnvironment.getApplication(), "GET_GAID_TASK_FOR_GOOGLE_PLAY_SERVERICES", "");
        assertFalse(gaid.isEmpty());
        List<BackendStub.Call> init = BackendStub.get().calls("/gf/app/sdk/init.do");
        // The latest init.do call must carry the stored id as device, so the fetch ends before
        // that call.
        assertEquals(gaid, init.get(init.size() - 1).param("device"));
    }
}
