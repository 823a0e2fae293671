/*
 * Checks that the game's calls on the TalkingData and AdTracking wrappers reach the recording
 * TalkingDataGA and TalkingDataAppCpa classes in order and with converted arguments. Each test
 * compares the whole event list, so it clears that list before acting.
 */
package com.garvadex;

import static org.junit.Assert.assertEquals;

import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TalkingDataGA;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.AppBoot;

/** TalkingData game analytics (BaseApplication's init, the Lua calls on TalkingData) and ad tracking (AdTracking). */
@RunWith(RobolectricTestRunner.class)
public class TalkingDataTest {

    @Test
    public void gameEventsReachTalkingData() throws Exception {
        // Cleared before launch, so the onResume that the launch records is part of the expected
        // list.
        TalkingDataGA.clear();
        AppActivity game = AppBoot.launch();
        assertEquals(game.getPackageName(), TalkingDataGA.getChannelId());
        TalkingData.onAccount("u1", "Hero", 5, "s1");
        TalkingData.onSetLevel(6);
        // The expected event shows the amount 3000 arriving as 30.0 and the count 60 as 60.0, with
        // allpay as payment type although the call passes none.
        TalkingData.onChargeRequest("o1", "gem60", 3000, "TWD", 60);
        TalkingData.onChargeSuccess("o1");
        // The JSON string arrives as a map, printed here as {n=2, to=fb}.
        TalkingData.onEvent("share", "{\"to\":\"fb\",\"n\":2}");
        AppBoot.started.pause();
        assertEquals(Arrays.asList("onResume org.cocos2dx.lua.AppActivity", "setAccount u1", "setAccountType u1 REGISTERED",
                "setAccountName u1 Hero", "setLevel u1 5", "setGameServer u1 s1", "setLevel u1 6",
                "onChargeRequest o1 gem60 30.0 TWD 60.0 allpay", "onChargeSuccess o1", "onEvent share {n=2, to=fb}",
                "onPause org.cocos2dx.lua.AppActivity"),
                TalkingDataGA.events());
    }

    @Test
    public void adTrackingEvents() throws Exception {
        AppActivity game = AppBoot.launch();
        // Cleared after launch, so only the calls below are expected.
        TalkingDataAppCpa.clear();
        AdTracking.init("google");
        // The second init records nothing, since the list holds a single init with the first
        // channel and the package name.
        AdTracking.init("again");
        AdTracking.onRegister("u1");
        AdTracking.onPay("o1", "gem60", 30, "TWD", "gash");
        AdTracking.onReceiveDeepLink("game://invite?code=7");
        AdTracking.onCustEvent("3");
        assertEquals(Arrays.asList("init google " + game.getPackageName(), "onRegister u1", "onPay o1 gem60 30 TWD gash",
                "onReceiveDeepLink game://invite?code=7", "onCustEvent3"), TalkingDataAppCpa.events());
    }
}
