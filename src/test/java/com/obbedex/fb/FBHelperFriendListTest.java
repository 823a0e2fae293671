/*
 * Checks FBHelper.requestFriendList end to end. AMY first gets an account on the SDK server
 * through signUp, then ME logs in through FBHelper's own login, and the friend list is requested.
 * Each friend in the success callback is recorded as its Facebook id plus the pp field of its
 * JSON. The single expected entry pairs AMY with the uid the server gave her.
 */
package com.obbedex.fb;

import static com.obbedex.fb.FacebookScreens.AMY;
import static com.obbedex.fb.FacebookScreens.ME;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.obbedex.fb.callback.FBRequestFriendListCallback;
import com.obbedex.fb.model.entity.FBFriendInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.AppBoot;

/**
 * FBHelper.requestFriendList (no caller yet): Graph friends who play → facebookfind.do → the friends
 * with an account, their uid as "pp". Alone in its class: it needs the SDK config that only the
 * JVM's first init fetches.
 */
@RunWith(RobolectricTestRunner.class)
public class FBHelperFriendListTest {

    @Test
    public void friendListByUidHoldsTheFriendsWithAnAccount() throws Exception {
        Activity launched = AppBoot.launch();
        FacebookGameTest.game("doInit", "{}");
        assertNotNull(AppBoot.waitForLua("\"doInit\""));
        // The uid is read from signUp's "ok " reply with the prefix cut at index 3; the friend
        // list must report it as pp.
        String uid = JSON.parseObject(FacebookScreens.signUp(launched, AMY).substring(3)).getJSONObject("obj").getString("uid");
        // The list is requested as ME, so this login must come after AMY's signUp, which restores
        // ME only as the selected Facebook person.
        FacebookScreens.fbHelperLogin(launched, ME);

        final List<String> got = new ArrayList<>();
        // onSuccess and onFail both add to got, so the wait below ends on either outcome, and a
        // failure shows up in the assertion's output.
        FBHelper.getDefaultInstance().requestFriendList(launched, new FBRequestFriendListCallback() {
            @Override
            public void beforeRequest() {
            }

            @Override
            public void onSuccess(List<FBFriendInfo> friendInfoList) {
                for (FBFriendInfo friend : friendInfoList) {
                    got.add(friend.getFbId() + " " + JSON.parseObject(friend.getJson()).getString("pp"));
                }
            }

            @Override
            public void onFail(String msg) {
                got.add("fail " + msg);
            }
        });
        AppBoot.waitFor(() -> !got.isEmpty());
        assertEquals("[" + AMY + " " + uid + "]", got.toString());
    }
}
