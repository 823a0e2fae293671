/*
 * Calls the SDK's customer service entry before any login and expects only a please-login toast
 * with no activity started; after logging in, the dock opens customer service on the FAQ tab.
 */
package com.jalvivel.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.obbedex.ft_sdk_tw.app.BJMGFSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The account SDK's entry refuses while nobody is logged in; after a login the dock opens customer service on its FAQ tab. */
@RunWith(RobolectricTestRunner.class)
public class OpenCustomerServiceTest {

    @Test
    public void dockOpensCustomerServiceAfterLogin() throws Exception {
        CsSteps s = new CsSteps();
        s.start();
        // Drops activities started during start, so the null check below sees only what the entry
        // starts.
        s.drainStarted();
        BJMGFSdk.getDefault().openCustomService(s.game);
        assertNull(shadowOf(s.game).getNextStartedActivity());
        assertEquals(s.string("ft_intl_sdk_please_login_first"), ShadowToast.getTextOfLatestToast());

        s.login();
        s.openFromDock();
        // The FAQ tab is selected and its list layout visible.
        assertTrue(s.view(s.cs, "ft_cs_sdk_id_common_question_text_view").isSelected());
        assertEquals(View.VISIBLE, s.view(s.cs, "ft_cs_sdk_id_common_question_list_view_linear_layout").getVisibility());
    }
}
