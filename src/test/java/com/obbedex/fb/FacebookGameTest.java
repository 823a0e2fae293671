/*
 * Drives the game's Facebook features the way the game does: event JSON is sent through
 * SdkHelper.sdkEventEx, any Facebook screen that opens is answered, and the resulting Lua callback
 * is read. FacebookServer.signInAs picks the person the screen logs in, and its SENT list records
 * what was posted, which the share and invite tests match against. The static helpers here are
 * also used by the other Facebook tests, so changing them changes those tests too.
 */
package com.obbedex.fb;

import static com.obbedex.fb.FacebookScreens.ME;
import static com.obbedex.fb.FacebookScreens.answer;
import static com.obbedex.fb.FacebookScreens.sdkActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.internal.FacebookServer;
import com.garvadex.sdk.SdkHelper;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.AppBoot;

/** The Facebook jobs the game asks for: HWYTWComponent → BJMGFSdk → FBHelper or the account SDK's Facebook utils. */
@RunWith(RobolectricTestRunner.class)
public class FacebookGameTest {

    private Activity launched;

    /**
     * ME is selected before init, and the bridge is cleared after doInit so that callbacks from
     * setup stay out of the tests' lookups.
     */
    @Before
    public void init() throws Exception {
        launched = AppBoot.launch();
        FacebookServer.signInAs(ME);
        game("doInit", "{}");
        assertNotNull(AppBoot.waitForLua("\"doInit\""));
        Cocos2dxLuaJavaBridge.clear();
    }

    /**
     * Wraps the event in an {eventName, eventData} envelope; data is inserted as raw text, so it
     * must already be JSON. Idling afterwards runs the work the event queued.
     */
    static void game(String event, String data) {
        SdkHelper.sdkEventEx("{\"eventName\":\"" + event + "\",\"eventData\":" + data + "}");
        AppBoot.idle();
    }

    static void extend(String name, String params) {
        game("event_set_extend", "{\"gf_tw_extend_event_name\":\"" + name + "\"" + params + "}");
    }

    /** eventData of the last Lua callback of that name. */
    static JSONObject reply(String eventName) throws InterruptedException {
        // The added quotes make the search match the event name as a JSON string rather than a
        // longer name that contains it.
        String call = AppBoot.waitForLua("\"" + eventName + "\"");
        // eventName becomes the failure message, naming the callback that never came.
        assertNotNull(eventName, call);
        return JSON.parseObject(call.substring(call.indexOf('{'))).getJSONObject("eventData");
    }

    /**
     * The person is selected only for this one login; ME is restored afterwards. The screen's
     * result goes to SdkHelper, just as it would from the game's activity.
     */
    static void fbLogin(String person) {
        FacebookServer.signInAs(person);
        extend("extend_event_fblogin", "");
        answer(sdkActivity(), false);
        FacebookServer.signInAs(ME);
    }

    /**
     * Returns an empty string when nothing was sent, so endsWith and matches simply fail instead
     * of throwing.
     */
    private static String lastSent() {
        List<String> sent = FacebookServer.SENT;
        return sent.isEmpty() ? "" : sent.get(sent.size() - 1);
    }

    @Test
    public void facebookLoginKeepsTheTokenAndTellsTheGame() throws Exception {
        fbLogin(ME);
        assertEquals("100", reply("doForeignFBLoginCallBack").getString("code"));
        // The access token kept by the account SDK's tools must be the one issued to ME.
        assertEquals(FacebookServer.tokenOf(ME), BJMGFSDKTools.getInstance().getFBAccessToken().getToken());
    }

    @Test
    public void sharedLinkIsPostedAndTheGameTold() throws Exception {
        game("faceBookShare", "{\"shareType\":\"0\",\"contentUrl\":\"http://game.example/event\"}");
        answer(sdkActivity(), false);
        assertEquals("100", reply("faceBookShare").getString("code"));
        assertTrue(lastSent().endsWith("link http://game.example/event"));
    }

    @Test
    public void sharedPhotoIsPostedAndTheGameTold() throws Exception {
        // Writes a real 40x30 PNG into the cache dir; the share must post it as a photo whose size
        // is recorded as [40x30].
        File png = new File(launched.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        game("faceBookShare", "{\"shareType\":\"1\",\"contentUrl\":\"" + png.getAbsolutePath() + "\"}");
        answer(sdkActivity(), false);
        assertEquals("100", reply("faceBookShare").getString("code"));
        assertTrue(lastSent().endsWith("photos [40x30]"));
    }

    @Test
    public void inviteIsSentAndItsResultReachesTheGame() throws Exception {
        extend("extend_event_invite", ",\"extend_param_invite_linkurl\":\"http://game.example/app\""
                + ",\"extend_param_invite_imageurl\":\"http://game.example/app.png\"");
        answer(sdkActivity(), false);
        assertEquals("100", reply("inviteFbFriends").getString("code"));
        // The sent item must read "request <digits> to [<ids>] message" followed by the invite's
        // link URL.
        assertTrue(lastSent().matches("request \\d+ to \\[.+] message http://game.example/app"));
    }

    @Test
    public void facebookAppInstalledCheck() throws Exception {
        game("doFBIsInstalled", "{}");
        // No Facebook app is installed yet, so the answer is "0".
        assertEquals("0", reply("doFBIsInstalled").getJSONObject("obj").getString("isFBInstalled"));

        FacebookScreens.installFacebookApp(launched);
        // Clearing the bridge between the two checks means reply can only find the second
        // doFBIsInstalled callback.
        Cocos2dxLuaJavaBridge.clear();
        game("doFBIsInstalled", "{}");
        assertEquals("1", reply("doFBIsInstalled").getJSONObject("obj").getString("isFBInstalled"));
    }
}
