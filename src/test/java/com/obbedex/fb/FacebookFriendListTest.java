package com.obbedex.fb;

import static com.obbedex.fb.FacebookGameTest.extend;
import static com.obbedex.fb.FacebookGameTest.fbLogin;
import static com.obbedex.fb.FacebookGameTest.game;
import static com.obbedex.fb.FacebookGameTest.reply;
import static com.obbedex.fb.FacebookScreens.AMY;
import static com.obbedex.fb.FacebookScreens.ME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.AppBoot;

/**
 * The game's friend list: Graph friends who play → facebookfind.do → those with an account, with
 * their uid. Alone in its class: it needs the SDK config that only the JVM's first init fetches.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookFriendListTest {

    @Test
    public void friendListHoldsTheFriendsWhoHaveAnAccountWithTheirUids() throws Exception {
        Activity launched = AppBoot.launch();
        game("doInit", "{}");
        assertNotNull(AppBoot.waitForLua("\"doInit\""));

        // Amy plays, with Facebook only: no account on the SDK server yet
        fbLogin(AMY);
        // ME logs in after AMY, so the list is ME's.
        fbLogin(ME);
        extend("extend_event_friendlist", "");
        // "101" while no friend has an account on the SDK server.
        assertEquals("101", reply("requestFbFriendList").getString("code"));

        String uid = JSON.parseObject(FacebookScreens.signUp(launched, AMY).substring(3)).getJSONObject("obj").getString("uid");
        // ME logs in again after AMY's sign-up, which ran a Facebook login of its own.
        fbLogin(ME);
        // Clearing means reply waits for the new callback rather than finding the earlier "101".
        Cocos2dxLuaJavaBridge.clear();
        extend("extend_event_friendlist", "");
        JSONObject list = reply("requestFbFriendList");
        assertEquals("100", list.getString("code"));
        JSONArray friends = JSON.parseArray(list.getJSONObject("obj").getString("info_list"));
        assertEquals(1, friends.size());
        assertEquals(AMY, friends.getJSONObject(0).getString("id"));
        assertEquals(uid, friends.getJSONObject(0).getString("pp"));
    }
}
