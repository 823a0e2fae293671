/*
 * Calls FBHelper's public methods directly, as their callers would, after a shared setup that
 * launches the app and waits for the game's doInit callback. Logins go through the FacebookScreens
 * helpers, which run the Facebook screen and pass its result to FBHelper.onActivityResult.
 * FacebookServer.signInAs picks the person that screen logs in, and BackendStub records each
 * request to the SDK server so the tests can read the parameters sent.
 */
package com.obbedex.fb;

import static com.obbedex.fb.FacebookScreens.AMY;
import static com.obbedex.fb.FacebookScreens.BEN;
import static com.obbedex.fb.FacebookScreens.ME;
import static com.obbedex.fb.FacebookScreens.fbHelperLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.facebook.GraphResponse;
import com.facebook.internal.FacebookServer;
import com.jalvivel.foundation.bean.AppInfoData;
import com.obbedex.fb.util.ParamsTools;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.AppBoot;
import stub.backend.BackendStub;

/**
 * FBHelper's calls that nothing in the program calls yet, called as their callers would (the
 * caller hands the login results to FBHelper.onActivityResult).
 */
@RunWith(RobolectricTestRunner.class)
public class FBHelperApiTest {

    /**
     * This is the default instance the program itself uses, so login state from earlier calls in a
     * test carries into later ones.
     */
    private final FBHelper fb = FBHelper.getDefaultInstance();
    private Activity launched;

    /**
     * Each test starts from a freshly launched activity and does not call FBHelper until the
     * doInit callback has arrived.
     */
    @Before
    public void init() throws Exception {
        launched = AppBoot.launch();
        FacebookGameTest.game("doInit", "{}");
        assertNotNull(AppBoot.waitForLua("\"doInit\""));
    }

    /**
     * Takes the newest facebooklogin.do request; if there was none, calls.get(-1) throws and the
     * test fails.
     */
    private static BackendStub.Call lastLoginCall() {
        List<BackendStub.Call> calls = BackendStub.get().calls("/gf/pp/sdk/facebooklogin.do");
        return calls.get(calls.size() - 1);
    }

    /**
     * Turns a Graph list response into text such as "[id1, id2]" by reading each entry of its data
     * array, so that whole lists can be compared as strings.
     */
    private static String ids(GraphResponse response) {
        JSONArray data = response.getJSONObject().optJSONArray("data");
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            ids.add(data.optJSONObject(i).optString("id"));
        }
        return ids.toString();
    }

    @Test
    public void loginWithTheSdkServerAnswersWithTheAccount() throws Exception {
        // signUp answers "ok " followed by the server's JSON, so the JSON starts at index 3.
        String reply = FacebookScreens.signUp(launched, AMY);
        assertTrue(reply, reply.startsWith("ok "));
        assertTrue(JSON.parseObject(reply.substring(3)).getJSONObject("obj").getString("pp").endsWith("@fb"));
        // The access token sent to the server must be the one Facebook issued to AMY.
        assertEquals(FacebookServer.tokenOf(AMY), lastLoginCall().param("accessToken"));
    }

    @Test
    public void graphCallsAnswerForTheLoggedInPlayer() throws Exception {
        // AMY logs in first and ME second, so the graph answers checked below must follow the
        // latest login, not the first.
        fbHelperLogin(launched, AMY);
        assertEquals("ok " + FacebookServer.tokenOf(ME), fbHelperLogin(launched, ME));
        List<String> got = new ArrayList<>();
        fb.getFacebookAccountInfo(launched, (me, response) -> got.add("me " + me.optString("id")));
        fb.requestPureFbFriendList(response -> got.add("friends " + ids(response)));
        fb.requestInvitableFriends(response -> got.add("invitable " + ids(response)));
        // Idling lets the three requests' callbacks run; the expected list fixes their order as
        // well as their answers.
        AppBoot.idle();
        assertEquals(Arrays.asList("me " + ME, "friends [" + AMY + "]", "invitable [" + BEN + "]"), got);
    }

    @Test
    public void homePageOpensInTheFacebookAppWhenInstalledElseInTheBrowser() {
        // With no Facebook app installed, the web URL is the one started.
        fb.openFbGameHomePage(launched, "https://www.facebook.com/superjoy", "fb://page/1001");
        assertEquals("https://www.facebook.com/superjoy", shadowOf(launched).getNextStartedActivity().getDataString());

        FacebookScreens.installFacebookApp(launched);
        fb.openFbGameHomePage(launched, "https://www.facebook.com/superjoy", "fb://page/1001");
        assertEquals("fb://page/1001", shadowOf(launched).getNextStartedActivity().getDataString());
    }

    /** The try-change login sends the url, passport token and channel it is given, with the Facebook token. */
    @Test
    public void tryChangeSendsThePassportTokenToChange() throws Exception {
        fbHelperLogin(launched, ME);
        // Starts from the foundation parameter map and overrides only token, the passport token
        // that the try-change login must forward.
        Map<String, String> params = ParamsTools.getInstance().getFoundationParamsMap(launched);
        params.put("token", "guest-passport-token");
        List<String> got = new ArrayList<>();
        // The true argument is the change flag, which the server receives as changeState=1, as
        // checked below.
        fb.requestFacebookTryChange(null, FacebookScreens.loginUrl(), true, AppInfoData.getChannel(), params,
                FacebookScreens.recorder(got));
        // The callback arrives asynchronously, so the test waits until the recorder holds an
        // answer.
        AppBoot.waitFor(() -> !got.isEmpty());
        assertTrue(got.toString(), got.get(0).startsWith("ok "));
        BackendStub.Call call = lastLoginCall();
        assertEquals("1", call.param("changeState"));
        assertEquals("guest-passport-token", call.param("token"));
        assertEquals(AppInfoData.getChannel(), call.param("channel"));
        assertEquals(FacebookServer.tokenOf(ME), call.param("accessToken"));
    }
}
