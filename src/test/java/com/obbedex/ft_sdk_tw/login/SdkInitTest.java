/*
 * Checks the SDK's start-up from the game's doInit: which server calls it makes, the init screen,
 * and how appCheck's answer decides between letting the game in and showing the update panel. Each
 * test calls boot() first, then sets the version with AccountRoutes.setLatestVersion, then calls
 * doInit.
 */
package com.obbedex.ft_sdk_tw.login;

import static com.obbedex.ft_sdk_tw.login.SdkScreens.await;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.boot;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.click;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.doInit;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.lua;
import static com.obbedex.ft_sdk_tw.login.SdkScreens.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.jalvivel.foundation.utils.Utility;
import com.obbedex.ft_sdk_tw.ui.base.BJMGFDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.AppBoot;
import stub.backend.AccountRoutes;
import stub.backend.BackendStub;

/** The account SDK's init from the game's doInit: config, init.do, the init screen, appCheck and its update panel. */
@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {

    @Test
    public void initRunsConfigInitAndAppCheckThenTellsTheGame() throws Exception {
        boot();
        // AccountRoutes compares an empty version as older, so appCheck reports no update.
        AccountRoutes.get().setLatestVersion("", false);
        int before = BackendStub.get().calls().size();
        doInit();
        assertEquals("100", lua("doInit").getString("code"));
        List<String> sdkCalls = new ArrayList<>();
        for (BackendStub.Call c : BackendStub.get().calls().subList(before, BackendStub.get().calls().size())) {
            // Only calls to hosts starting with gfsdk. count, each reduced to the last path
            // segment, and they must come in this order.
            if (c.url.host().startsWith("gfsdk.")) {
                sdkCalls.add(c.path.substring(c.path.lastIndexOf('/') + 1));
            }
        }
        assertEquals(List.of("clientConf.json", "init.do", "appCheck.do"), sdkCalls);
        // the init screen was shown, and is closed
        int initScreens = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Page type 1 is the init screen; it must have been shown exactly once and be closed
            // by now.
            if (d instanceof BJMGFDialog && ((BJMGFDialog) d).getPageType() == 1) {
                initScreens++;
                assertFalse(d.isShowing());
            }
        }
        assertEquals(1, initScreens);
    }

    @Test
    public void appCheckWithAnEmptyAnswerLetsTheGameIn() throws Exception {
        boot();
        // null makes appCheck answer an empty obj, which must not block init.
        AccountRoutes.get().setLatestVersion(null, false);
        doInit();
        assertEquals("100", lua("doInit").getString("code"));
    }

    @Test
    public void forcedUpdateHoldsTheGameAtTheUpdatePanel() throws Exception {
        boot();
        // 9.9.9 is expected to be newer than the app's version, and force makes isForceUpdate 1.
        AccountRoutes.get().setLatestVersion("9.9.9", true);
        doInit();
        TextView close = (TextView) await("bjmgf_sdk_init_dialog_notUpdateBtn");
        assertEquals(Utility.getString("bjmgf_sdk_checkupdate_button_close", close.getContext()), close.getText().toString());
        assertTrue(((TextView) await("bjmgf_sdk_init_dialog_textView")).getText().toString().endsWith("9.9.9"));
        assertTrue(await("bjmgf_sdk_init_dialog_updateBtn").isShown());
        AppBoot.runFor(500);
        // The game is held at the panel: there is still no doInit answer after 500 ms.
        assertTrue(AppBoot.lua("\"doInit\"").isEmpty());
        top(true).dismiss();
    }

    @Test
    public void optionalUpdateCanBePutOff() throws Exception {
        boot();
        // An update that is not forced gives isForceUpdate 2; tapping the not-update button lets
        // doInit answer 100 and closes the panel.
        AccountRoutes.get().setLatestVersion("9.9.9", false);
        doInit();
        click("bjmgf_sdk_init_dialog_notUpdateBtn");
        assertEquals("100", lua("doInit").getString("code"));
        assertNull(top(true));
    }
}
