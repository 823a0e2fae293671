/*
 * Each test starts the game through TrackerGame.init and sends commands as Lua would with
 * TrackerGame.send. It then polls the event lists that the AppsFlyer, Adjust, Firebase and
 * Facebook stubs keep until the expected lines appear. Events are matched as whole strings of the
 * form "name {params}". Role info set beforehand supplies the role id or level that the SDK
 * attaches to some events.
 */
package sdk.proxy.component;

import static org.junit.Assert.assertTrue;
import static sdk.proxy.component.TrackerGame.send;

import com.adjust.sdk.Adjust;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.garvadex.sdk.SdkHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.AppBoot;
import stub.backend.BackendStub;

/** The game's own tracking events, as Lua sends them, and what each tracker was given. */
@RunWith(RobolectricTestRunner.class)
public class TrackerEventsTest {

    /**
     * The role reported before events; its id r7 and level 12 reappear as af_role_id and
     * level_name in the recorded events.
     */
    private static final String ROLE = "{\"gameRoleID\":\"r7\",\"gameRoleName\":\"Ann\",\"serverName\":\"S1\","
            + "\"gameRoleLevelStr\":\"12\",\"gameRoleBalanceStr\":\"0\",\"vipLevelStr\":\"0\",\"partyName\":\"\","
            + "\"partyId\":\"\",\"serverIDStr\":\"s1\",\"profession\":\"\",\"isCreate\":false,\"isEntryTown\":false,\"isLvUp\":false}";

    /**
     * True when every expected line is among the recorded events, in any order, with extra events
     * allowed; used inside waitFor so the check repeats until the asynchronous trackers catch up.
     */
    private static boolean has(List<String> events, String... lines) {
        return events.containsAll(List.of(lines));
    }

    @Test
    public void appsFlyerCustomEventsAndSubscriptionRevenue() throws Exception {
        TrackerGame.init();
        // Setting the role first is what makes the AppsFlyer custom event carry af_role_id=r7.
        SdkHelper.setGameRoleInfo(ROLE, false);
        send("doAppflyerTrackSelfDefine", "{\"selfEventName\":\"tutorial_done\",\"values\":\"\"}");
        // The values are a JSON string nested inside JSON, hence the doubled escapes. The expected
        // line has af_currency=TWD added and has no af_content_type.
        send("extend_event_appsflyer_report", "{\"appsflyer_report_content\":\"af_purchase\","
                + "\"appsflyer_report_values\":\"{\\\"af_revenue\\\":\\\"1.99\\\",\\\"af_content_type\\\":\\\"vip\\\"}\"}");
        List<String> events = AppsFlyerLib.getInstance().events;
        assertTrue(AppBoot.waitFor(() -> has(events, "tutorial_done {af_role_id=r7}", "af_purchase {af_currency=TWD, af_revenue=1.99}")));
        // The same custom event also reaches the backend's _e.gif path, with em=AF, the event name
        // as eb and the role id as au.
        assertTrue(AppBoot.waitFor(() -> BackendStub.get().calls("_e.gif").stream()
                .anyMatch(c -> "AF".equals(c.param("em")) && "tutorial_done".equals(c.param("eb")) && "r7".equals(c.param("au")))));
    }

    @Test
    public void adjustCustomEventsAndSubscriptionRevenue() throws Exception {
        TrackerGame.init();
        send("doAdjustTrackSelfDefine", "{\"selfEventName\":\"cus001\",\"values\":\"\"}");
        // event_set_extend routes by its extend_event field, here to the Adjust report; with no
        // values, cus002 is recorded bare.
        send("event_set_extend", "{\"extend_event\":\"extend_event_adjust_report\",\"adjust_report_content\":\"cus002\"}");
        // A subs_purchase report with revenue 2.5 is expected under the event token pur001, with
        // the revenue and the TWD currency.
        send("event_set_extend", "{\"extend_event\":\"extend_event_adjust_report\",\"adjust_report_content\":\"subs_purchase\","
                + "\"adjust_report_values\":\"{\\\"revenue\\\":\\\"2.5\\\"}\"}");
        assertTrue(AppBoot.waitFor(() -> has(Adjust.EVENTS, "cus001", "cus002", "pur001 2.5 TWD")));
    }

    @Test
    public void firebaseTutorialLevelAndCustomEvents() throws Exception {
        TrackerGame.init();
        SdkHelper.setGameRoleInfo(ROLE, false);
        // Each tutorial and level step is its own extend_event_ command with empty data. The level
        // events take level_name from the role level 12 set above.
        for (String event : new String[]{"tutorial_begin", "tutorial_complete", "level_start", "level_end"}) {
            send("extend_event_" + event, "{}");
        }
        // The custom Firebase values are passed on as event parameters, giving boss=dragon.
        send("extend_event_firebase_report", "{\"firebase_report_content\":\"boss_kill\",\"firebase_report_values\":\"{\\\"boss\\\":\\\"dragon\\\"}\"}");
        assertTrue(AppBoot.waitFor(() -> has(FirebaseAnalytics.EVENTS, "tutorial_begin {}", "tutorial_complete {}",
                "level_start {level_name=12}", "level_end {level_name=12}", "boss_kill {boss=dragon}")));
    }

    @Test
    public void facebookCustomEventAndLevel() throws Exception {
        TrackerGame.init();
        send("extend_event_facebook_report", "{\"facebook_report_content\":\"fb_mobile_tutorial_completion\","
                + "\"facebook_report_values\":\"{\\\"fb_success\\\":\\\"1\\\"}\"}");
        // The level given here becomes fb_level on Facebook's fb_mobile_level_achieved event.
        send("doFBTrackLevel", "{\"level\":\"7\"}");
        assertTrue(AppBoot.waitFor(() -> has(AppEventsLogger.EVENTS, "fb_mobile_tutorial_completion {fb_success=1}",
                "fb_mobile_level_achieved {fb_level=7}")));
    }
}
