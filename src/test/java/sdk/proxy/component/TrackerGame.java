package sdk.proxy.component;

import static org.junit.Assert.assertNotNull;

import com.garvadex.sdk.SdkHelper;

import org.cocos2dx.lua.AppActivity;

import app.AppBoot;

/** What the game does in the push and tracker tests. */
public final class TrackerGame {

    private TrackerGame() {
    }

    /** The game's start: the app, then doInit answered. */
    public static AppActivity init() throws Exception {
        AppActivity activity = AppBoot.launch();
        send("doInit", "{}");
        assertNotNull(AppBoot.waitForLua("\"doInit\""));
        return activity;
    }

    /** A game command as Lua sends it. */
    public static void send(String eventName, String eventData) {
        SdkHelper.sdkEventEx("{\"eventName\":\"" + eventName + "\",\"eventData\":" + eventData + "}");
    }
}
