package sdk.proxy.component;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.garvadex.sdk.SdkHelper;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.AppBoot;

/**
 * doSplash (sent by the game's activity at start) and doCloseSplash. The channel of this build,
 * HWYTWComponent, names no splash images (ChannelServiceComponent's empty default), so the game's
 * screen stays as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashComponentTest {

    @Test
    public void splashOfThisChannelLeavesTheGameScreenAsItIs() throws Exception {
        AppActivity game = AppBoot.launch();
        ViewGroup content = game.findViewById(android.R.id.content);
        assertEquals(0, content.getChildCount());
        SdkHelper.sdkEventEx("{\"eventName\":\"event_start_splash\"}");
        AppBoot.runFor(200);
        assertEquals(0, content.getChildCount());
        SdkHelper.doCloseSplash();
        AppBoot.runFor(200);
        assertEquals(0, content.getChildCount());
    }
}
