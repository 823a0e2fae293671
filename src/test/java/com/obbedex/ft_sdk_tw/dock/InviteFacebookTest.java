/*
 * Plays the game's side of the account SDK. It sends events through SdkHelper.sdkEventEx, sends
 * role info through setGameRoleInfo and taps the floating dock, then reads the game's answers with
 * lua and the calls BackendStub recorded. A second player is simulated by posting to invite.do
 * directly with another account's uid and token, so invites can pass between two roles within one
 * test. The signed-in Facebook person is shared static state, and each test's cleanup resets it to
 * ME. Each test calls init() first and then logs in; the invite features also need enterGame
 * before they act.
 */
package com.obbedex.ft_sdk_tw.dock;

import static com.obbedex.ft_sdk_tw.login.SdkScreens.activity;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.answerStarted;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.await;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.click;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.find;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.init;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.login;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.lua;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.serverAccount;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.toastShows;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.internal.FacebookServer;
import com.garvadex.sdk.SdkHelper;
import com.jalvivel.foundation.utils.Utility;
import com.obbedex.ft_sdk_tw.utils.facebook.FacebookShareCallBack;
import com.obbedex.ft_sdk_tw.utils.facebook.FacebookShareUtil;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.AppBoot;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stub.backend.BackendStub;

/** Role info, the invite and award events and dialogs, and the Facebook events the game sends. */
@RunWith(RobolectricTestRunner.class)
public class InviteFacebookTest {

    /**
     * The first person in FacebookServer.PEOPLE, signed in again after every test.
     */
    private static final String ME = FacebookServer.PEOPLE[0][0];
    /**
     * The second person; facebookEventsAnswerTheGame logs her in once so that she shows up as a
     * friend who has an SDK account.
     */
    private static final String AMY = FacebookServer.PEOPLE[1][0];

    /**
     * Logs the SDK out, runs 100 ms, then signs ME back in, so a test that stops after switching
     * to AMY does not carry her into the next test.
     */
    @After
    public void gameLogsOut() throws Exception {
        SdkHelper.logout();
        AppBoot.runFor(100);
        FacebookServer.signInAs(ME);
    }

    static void event(String name, String data) {
        // The data is spliced in unquoted, so it must already be JSON text: event("doAwardInfo",
        // "{}") sends {"eventName":"doAwardInfo","eventData":{}}. Idling afterwards comes before
        // any read of the answer.
        SdkHelper.sdkEventEx("{\"eventName\":\"" + name + "\",\"eventData\":" + data + "}");
        AppBoot.idle();
    }

    /** The game's role enters the game world. */
    static void enterGame(String roleId) {
        // Name Ann and level 12 are what roleInfoAndInviteEventsReachTheGame expects as rolename
        // and grade on the call that enters an invite code.
        SdkHelper.setGameRoleInfo("{\"gameRoleID\":\"" + roleId + "\",\"gameRoleName\":\"Ann\",\"serverName\":\"S1\","
                + "\"gameRoleLevelStr\":\"12\",\"gameRoleBalanceStr\":\"0\",\"vipLevelStr\":\"0\",\"partyName\":\"P\","
                + "\"partyId\":\"7\",\"serverIDStr\":\"1\",\"profession\":\"mage\",\"isCreate\":false,\"isEntryTown\":true,\"isLvUp\":false}", false);
        AppBoot.idle();
    }

    /** Another player's invite call on their own device. */
    static JSONObject otherPlayer(JSONObject passport, String m, String roleId, String code) throws Exception {
        // The fields match what invite.do reads in AccountRoutes: uid must equal the token's
        // account, and roleid picks the role whose invite state is used.
        FormBody.Builder form = new FormBody.Builder().add("m", m).add("uid", passport.getString("uid"))
                .add("token", passport.getString("token")).add("roleid", roleId);
        // Only the "active" call needs the entered code plus the role's name and grade;
        // "inviteinfo" is sent with a null code.
        if (code != null) {
            form.add("invitecode", code).add("rolename", "Ben").add("grade", "3");
        }
        Request request = new Request.Builder().url("http://gfsdk.publisher-tw.example/gf/invitesdk/invite.do").post(form.build()).build();
        // Returns the whole answer envelope, so callers read obj themselves, as with myInviteCode.
        return JSON.parseObject(new OkHttpClient().newCall(request).execute().body().string());
    }

    static void guestLogin() throws Exception {
        login();
        click("bjmgf_sdk_account_login_tryTextViewId");
        lua("doLogin");
        // Clearing the answers collected so far keeps the guest login's doLogin out of the test's
        // later reads.
        Cocos2dxLuaJavaBridge.clear();
    }

    /** The player taps the floating button over the game, then one of its items. */
    static void dock(String item) {
        View icon = find(activity.getWindow().getDecorView(), "bjmgf_sdk_dock_icon");
        // Fails the test if the dock is not showing, as it must be after a login.
        assertTrue(icon.isShown());
        icon.performClick();
        find(activity.getWindow().getDecorView(), item).performClick();
        AppBoot.idle();
    }

    @Test
    public void roleInfoAndInviteEventsReachTheGame() throws Exception {
        init();
        // Calls made before this test are skipped by the check at the end, which walks only the
        // calls from this index on.
        int before = BackendStub.get().calls("/gf/invitesdk/invite.do").size();
        JSONObject ben = serverAccount("inv_ben1", "secret123", "");
        // Ben's inviteinfo call creates his role's invite state on the server and returns its
        // code. In AccountRoutes that code is the first 8 hex characters of the MD5 of uid/roleid,
        // upper-cased.
        String benCode = otherPlayer(ben, "inviteinfo", "r-ben", null).getJSONObject("obj").getString("myInviteCode");
        guestLogin();
        enterGame("r-ann1");
        event("doAwardInviteInfo", "{}");
        JSONObject info = lua("doAwardInviteInfo").getJSONObject("obj");
        String annCode = info.getString("inviteCode");
        // Ann has not entered anyone's code yet, so activeInviteCode is the empty default.
        assertEquals("", info.getString("activeInviteCode"));
        // Ann enters her own code. AccountRoutes finds her own role as the inviter and refuses
        // with FAILED; the game must see code 101 with a non-empty errmsg.
        event("doAwardInviteActive", "{\"inviteCode\":\"" + annCode + "\"}");
        JSONObject refused = lua("doAwardInviteActive");
        assertEquals("101", refused.getString("code"));
        assertFalse(refused.getJSONObject("obj").getString("errmsg").isEmpty());
        // Clears the refused answer before doAwardInviteActive is read again.
        Cocos2dxLuaJavaBridge.clear();
        event("doAwardInviteActive", "{\"inviteCode\":\"" + benCode + "\"}");
        // On success the server's obj is the entered code itself, which reaches the game as
        // response.
        assertEquals(benCode, lua("doAwardInviteActive").getJSONObject("obj").getString("response"));

        // Ben now enters Ann's code with name Ben and grade 3, which adds his role to Ann's
        // invited list.
        otherPlayer(ben, "active", "r-ben", annCode);
        event("doAwardInviteRole", "{}");
        // role_list arrives as a JSON string inside obj, hence the second parse.
        assertEquals("r-ben", JSON.parseArray(lua("doAwardInviteRole").getJSONObject("obj").getString("role_list")).getJSONObject(0).getString("roleid"));
        event("doAwardInfo", "{}");
        JSONObject award = lua("doAwardInfo").getJSONObject("obj");
        // num is the size of Ann's invited list, 1 after Ben's call. The invite task ends in `1
        // (reached, not taken) before the take and in `2 after it.
        assertEquals("1", award.getString("num"));
        assertTrue(award.getString("invite").endsWith("`1"));
        event("doAwardTake", "{\"taskId\":\"invite\"}");
        assertTrue(lua("doAwardTake").getJSONObject("obj").getString("invite").endsWith("`2"));

        // every call of the game carried the role it entered
        List<BackendStub.Call> calls = BackendStub.get().calls("/gf/invitesdk/invite.do");
        // Ben's own calls carry his token and are skipped. Each other call must carry Ann's role,
        // and the call that entered Ben's code must also carry her name and level from enterGame.
        for (BackendStub.Call call : calls.subList(before, calls.size())) {
            if (!ben.getString("token").equals(call.param("token"))) {
                assertEquals("r-ann1", call.param("roleid"));
            }
            if (benCode.equals(call.param("invitecode"))) {
                assertEquals("Ann", call.param("rolename"));
                assertEquals("12", call.param("grade"));
            }
        }
    }

    @Test
    public void inviteAndPrizeDialogsOpenFromTheDockOnceTheRoleIsInTheGame() throws Exception {
        init();
        String benCode = otherPlayer(serverAccount("inv_ben2", "secret123", ""), "inviteinfo", "r-ben", null)
                .getJSONObject("obj").getString("myInviteCode");
        guestLogin();
        dock("bjmgf_sdk_dock_invite");
        // Before any role has entered the game, the invite item only shows a toast asking for a
        // game login and opens no dialog.
        assertTrue(toastShows("bjmgf_sdk_game_login_need"));
        assertNull(top(true));

        enterGame("r-ann2");
        dock("bjmgf_sdk_dock_invite");
        TextView myCode = (TextView) await("bjmgf_sdk_invite_dialog_minecode_str");
        // Ann's code comes from the server and is 8 characters long, as AccountRoutes.role makes
        // it; waitFor allows for it arriving after the dialog opens.
        assertTrue(AppBoot.waitFor(() -> myCode.getText().length() == 8));
        ((EditText) await("bjmgf_sdk_invite_dialog_input")).setText(benCode);
        View commit = await("bjmgf_sdk_invite_dialog_commit_btn");
        AppBoot.runFor(600);
        commit.performClick();
        // The commit button hides once Ben's code is accepted.
        assertTrue(AppBoot.waitFor(() -> !commit.isShown()));
        // Back closes the invite dialog, leaving no dialog open for the prize step.
        top(true).onBackPressed();
        assertNull(top(true));

        dock("bjmgf_sdk_dock_prize");
        TextView take = (TextView) await("bjmgf_sdk_prize_dialog_getprize_btn");
        // Ann's role has entered Ben's code, so the server reports a task that can be taken; the
        // button must become enabled and show the getPrize text.
        assertTrue(AppBoot.waitFor(take::isEnabled));
        assertEquals(Utility.getString("bjmgf_sdk_prize_getPrize", activity), take.getText().toString());
        AppBoot.runFor(600);
        take.performClick();
        // After the take the button reads gotPrize and stays disabled.
        assertTrue(AppBoot.waitFor(() -> Utility.getString("bjmgf_sdk_prize_gotPrize", activity).equals(take.getText().toString())));
        assertFalse(take.isEnabled());
    }

    @Test
    public void isGoogleLoginAndIsFacebookLoginTellThePassportType() throws Exception {
        init();
        login();
        click("bjmgf_sdk_google_login");
        answerStarted();
        lua("doLogin");
        // Both values are strings; after a Google login only IsGoogleLogin is "1".
        assertEquals("1", SdkHelper.getSdkVal("IsGoogleLogin"));
        assertEquals("0", SdkHelper.getSdkVal("IsFacebookLogin"));
    }

    @Test
    public void facebookEventsAnswerTheGame() throws Exception {
        init();
        // Amy played the game with Facebook on this device before
        FacebookServer.signInAs(AMY);
        login();
        click("bjmgf_sdk_splash_facebook_login");
        answerStarted();
        String amyUid = lua("doLogin").getJSONObject("obj").getString("userId");
        SdkHelper.logout();
        // The rest of the test runs as ME, with no SDK login.
        FacebookServer.signInAs(ME);
        Cocos2dxLuaJavaBridge.clear();

        // The extend events name their action in gf_tw_extend_event_name. Each event that starts a
        // Facebook step is followed by answerStarted before its answer is read.
        event("event_set_extend", "{\"gf_tw_extend_event_name\":\"extend_event_fblogin\"}");
        answerStarted();
        assertEquals("100", lua("doForeignFBLoginCallBack").getString("code"));
        event("event_set_extend", "{\"gf_tw_extend_event_name\":\"extend_event_friendlist\"}");
        // ME's friend list holds only Amy, and pp links her Facebook id to the SDK account she
        // made above; without that earlier login this field could not be checked.
        JSONArray friends = JSON.parseArray(lua("requestFbFriendList").getJSONObject("obj").getString("info_list"));
        assertEquals(1, friends.size());
        assertEquals(AMY, friends.getJSONObject(0).getString("id"));
        assertEquals(amyUid, friends.getJSONObject(0).getString("pp"));

        // FacebookServer.SENT records what was shared or sent; each check reads only its last
        // entry, the one the event just made.
        List<String> sent = FacebookServer.SENT;
        event("event_set_extend", "{\"gf_tw_extend_event_name\":\"extend_event_share\",\"extend_param_share_contenturl\":\"http://game.example/share\"}");
        answerStarted();
        assertEquals("100", lua("faceBookShare").getString("code"));
        assertTrue(sent.get(sent.size() - 1).endsWith("link http://game.example/share"));
        Cocos2dxLuaJavaBridge.clear();
        // A 4x4 PNG is written to the cache dir so that shareType 1 shares a real image file; the
        // record must end with its size.
        File image = new File(activity.getCacheDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        event("faceBookShare", "{\"shareType\":\"1\",\"contentUrl\":\"" + image.getAbsolutePath() + "\"}");
        answerStarted();
        assertEquals("100", lua("faceBookShare").getString("code"));
        assertTrue(sent.get(sent.size() - 1).endsWith("photos [4x4]"));

        AppBoot.runFor(600);
        event("event_set_extend", "{\"gf_tw_extend_event_name\":\"extend_event_invite\",\"extend_param_invite_linkurl\":\"http://game.example/app\"}");
        answerStarted();
        assertEquals("100", lua("inviteFbFriends").getString("code"));
        assertTrue(sent.get(sent.size() - 1).endsWith("message http://game.example/app"));
        event("doFBIsInstalled", "{}");
        // The Facebook app is reported as not installed, as "0".
        assertEquals("0", lua("doFBIsInstalled").getJSONObject("obj").getString("isFBInstalled"));

        // the share helper answers the callback it was given
        List<String> answers = new ArrayList<>();
        // The callback only records which method ran; the expected list means the share succeeds
        // first and then the invite, with no failure.
        FacebookShareCallBack callBack = new FacebookShareCallBack() {
            public void onFBShareSuccess() { answers.add("shared"); }
            public void onFBShareFailed(String errorMsg) { answers.add("share failed"); }
            public void onFBInviteSuccess() { answers.add("invited"); }
            public void onFBInviteFailed(String errorMsg) { answers.add("invite failed"); }
        };
        FacebookShareUtil.getInstance().share(activity, "Join", "http://game.example/a.png", "http://game.example/news", callBack);
        answerStarted();
        FacebookShareUtil.getInstance().shareToFriend(activity, "http://game.example/app", "http://game.example/a.png", callBack);
        answerStarted();
        assertEquals(List.of("shared", "invited"), answers);
    }
}
