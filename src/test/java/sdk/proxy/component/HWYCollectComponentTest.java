/*
 * Sends the game's collection events through Collected, waits for the matching hit on the stub
 * backend and checks that the event's fields reach the query string. Page events go to /_e.gif,
 * network errors to /_b.gif with at 5, game start steps to /_st.gif, downloads to /_dp.gif, report
 * data to /_de.gif and files to /ad/img/log/upload. Further tests check that gameRegion "cn" adds
 * an oa field. They also check that the ids in the activation hit /_a.gif match what
 * SDKProxyManager.GetSDKValue hands out.
 */
package sdk.proxy.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.GF.framework.SDKProxyManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalvivel.foundation.bean.AppInfoData;
import com.zaltador.collect.Collected;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.AppBoot;
import stub.backend.BackendStub;

/** The game's collection events (the collection plugin's mediator lists them). */
@RunWith(RobolectricTestRunner.class)
public class HWYCollectComponentTest {

    @Test
    public void pageEventReported() throws Exception {
        Collected.init();
        Collected.send("doPageEvent", "{\"em\":\"shop\",\"ep\":\"shop_page\",\"eb\":\"buy_btn\",\"au\":\"u1\"}");
        BackendStub.Call event = Collected.waitCall("/_e.gif", c -> "shop_page".equals(c.param("ep")));
        assertEquals("shop", event.param("em"));
        assertEquals("buy_btn", event.param("eb"));
        assertEquals("u1", event.param("au"));
    }

    @Test
    public void networkErrorReported() throws Exception {
        Collected.init();
        Collected.send("doNetworkError", "{\"url\":\"http://game.example/api\",\"askType\":\"5\",\"errorCode\":\"504\",\"errorInfo\":\"gateway timeout\"}");
        // The hit is picked out by at, because other _b.gif reports may also be on the backend.
        BackendStub.Call error = Collected.waitCall("/_b.gif", c -> "5".equals(c.param("at")));
        assertEquals("http://game.example/api", error.param("au"));
        assertEquals("504", error.param("ae"));
        assertEquals("gateway timeout", error.param("ei"));
    }

    /** collectGameStart: each funnel step once, whatever the game sends again. */
    @Test
    public void gameStartStepSentOncePerId() throws Exception {
        Collected.init();
        // extraParams is itself a JSON string inside the event JSON, hence the doubled escaping;
        // its keys, such as epa, become query parameters.
        Collected.send("collectGameStart", "{\"eventId\":71,\"extraParams\":\"{\\\"epa\\\":\\\"first\\\"}\"}");
        Collected.send("collectGameStart", "{\"eventId\":71,\"extraParams\":\"{\\\"epa\\\":\\\"again\\\"}\"}");
        Collected.send("collectGameStart", "{\"eventId\":72,\"extraParams\":\"{}\"}");
        // Waits for step 72, which was sent last, before looking at step 71.
        assertNotNull(Collected.waitCall("/_st.gif", c -> "72".equals(c.param("eid"))));
        // Leaves time for a late duplicate of step 71 to arrive.
        AppBoot.runFor(300);
        // The first send's extraParams win, and the repeat carrying epa "again" must never be
        // posted.
        assertEquals("first", Collected.waitCall("/_st.gif", c -> "71".equals(c.param("eid"))).param("epa"));
        assertTrue(Collected.calls("/_st.gif").stream().noneMatch(c -> "again".equals(c.param("epa"))));
    }

    @Test
    public void gameDownloadReported() throws Exception {
        Collected.init();
        // Here et, ps and pti all come from extraParams, and pti is used to find the hit.
        Collected.send("collectGameDownload", "{\"eventId\":3,\"extraParams\":\"{\\\"et\\\":\\\"patch\\\",\\\"ps\\\":\\\"50\\\",\\\"pti\\\":\\\"p9\\\"}\"}");
        BackendStub.Call download = Collected.waitCall("/_dp.gif", c -> "p9".equals(c.param("pti")));
        assertEquals("patch", download.param("et"));
        assertEquals("50", download.param("ps"));
    }

    @Test
    public void gameReportDataReported() throws Exception {
        Collected.init();
        Collected.send("doGameCollectReportData", "{\"em\":\"m1\",\"ep\":\"p1\",\"eb\":\"b1\",\"ec\":\"e1\",\"pn\":\"3\"}");
        BackendStub.Call report = Collected.waitCall("/_de.gif", c -> "m1".equals(c.param("em")));
        assertEquals("p1", report.param("ep"));
        assertEquals("b1", report.param("eb"));
        assertEquals("e1", report.param("ec"));
        assertEquals("3", report.param("pn"));
    }

    /** gameRegion "cn": later reports carry the mainland device fields. */
    @Test
    public void gameRegionSwitchesTheDeviceFields() throws Exception {
        Collected.init();
        Collected.send("doPageEvent", "{\"ep\":\"before_region\"}");
        assertFalse(Collected.waitCall("/_e.gif", c -> "before_region".equals(c.param("ep"))).params.containsKey("oa"));
        // The region is sent as a bare JSON string, not as an object.
        Collected.send("gameRegion", "\"cn\"");
        Collected.send("doPageEvent", "{\"ep\":\"after_region\"}");
        assertTrue(Collected.waitCall("/_e.gif", c -> "after_region".equals(c.param("ep"))).params.containsKey("oa"));
    }

    @Test
    public void screenshotAndLogUploaded() throws Exception {
        Collected.init();
        // The screenshot file is left empty; the log holds a known text so that it can be found in
        // the upload body.
        File img = File.createTempFile("shot", ".png");
        File log = File.createTempFile("game", ".log");
        try (FileOutputStream out = new FileOutputStream(log)) {
            out.write("game log".getBytes());
        }
        Collected.send("doScreenShotCollect", "{\"imgPath\":\"" + img.getPath() + "\"}");
        // Both uploads go to the same path, and the multipart part name tells the image apart from
        // the log.
        assertNotNull(Collected.waitCall("/ad/img/log/upload", c -> c.body.contains("name=\"imgFile\"")));
        Collected.send("doLogDataCollect", "{\"logPath\":\"" + log.getPath() + "\"}");
        assertNotNull(Collected.waitCall("/ad/img/log/upload", c -> c.body.contains("name=\"logFile\"") && c.body.contains("game log")));
        // Waits for one toast per upload before reading the latest text.
        AppBoot.waitFor(() -> ShadowToast.shownToastCount() >= 2);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    }

    /** The ids the router's getters give the game and other components are the collector's. */
    @Test
    public void deviceIdsSharedWithOtherModules() throws Exception {
        Collected.init();
        // Any activation hit will do; its m and i are the device ids to compare.
        BackendStub.Call activate = Collected.waitCall("/_a.gif", c -> true);
        assertEquals(activate.param("m"), SDKProxyManager.GetSDKValue("deviceMac"));
        assertEquals(activate.param("i"), SDKProxyManager.GetSDKValue("gaid"));
    }

    @Test
    public void sdkParamsGivesTheReportFields() throws Exception {
        Collected.init();
        BackendStub.Call activate = Collected.waitCall("/_a.gif", c -> true);
        // SdkParams comes back as a JSON string, so it is parsed before its fields are compared.
        JSONObject params = JSON.parseObject(SDKProxyManager.GetSDKValue("SdkParams"));
        assertEquals(activate.param("m"), params.getString("m"));
        assertEquals("1001", params.getString("a"));
        assertEquals(AppInfoData.getVersion(), params.getString("sv"));
    }
}
