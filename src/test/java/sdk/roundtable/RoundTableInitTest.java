/*
 * Launches the app, calls init_plugins_lua through RoundTableProxy and expects Lua's doInit answer
 * with code 100.
 */
package sdk.roundtable;

import static org.junit.Assert.assertEquals;

import com.GF.framework.GameBridgeTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.AppBoot;

/** Its own class: only the JVM's first init_plugins_lua starts the init. */
@RunWith(RobolectricTestRunner.class)
public class RoundTableInitTest {

    @Test
    public void initPluginsLuaAnswersDoInitOnceTheChannelIsInit() throws Exception {
        AppBoot.launch();
        RoundTableProxy.callFunction("init_plugins_lua", "{}");
        // The code is read from eventData of the answer that was sent to Lua.
        assertEquals("100", GameBridgeTest.data(AppBoot.waitForLua("\"doInit\"")).getString("code"));
    }
}
