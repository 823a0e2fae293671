/*
 * Covers both branches of dealErrorCode, which are split at 500000. A code above 500000 opens a
 * BaseDialog whose single visible button runs the action when clicked. A code of exactly 500000
 * gets a toast, and the action runs at once. The view and text helpers find views by resource name
 * and are also used by FTDialogTest.
 */
package com.obbedex.ft_tipsdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.jalvivel.foundation.tools.BaseSdkTools;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import app.AppBoot;

/** Error codes as the customer service page hands them to BaseSdkTools.dealErrorCode. */
@RunWith(RobolectricTestRunner.class)
public class TipsDialogTest {

    @Test
    public void codeAbove500000ShowsTipsDialogAndItsButtonRunsTheAction() throws Exception {
        AppActivity activity = AppBoot.launch();
        AtomicInteger actions = new AtomicInteger();

        // 500001 is the smallest code on the dialog side, and the action must not run until the
        // button is pressed.
        BaseSdkTools.getInstance().dealErrorCode(activity, "伺服器忙碌", 500001, actions::incrementAndGet);
        AppBoot.idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BaseDialog && dialog.isShowing());
        assertEquals("提示", text(dialog, "ft_tipsdialog_no_back_title"));
        assertEquals("伺服器忙碌", text(dialog, "ft_tipsdialog_no_back_message"));
        // Only the negative button is visible, so it is the one that must carry the action.
        assertEquals(View.GONE, view(dialog, "ft_tipsdialog_no_back_positiveButton").getVisibility());
        assertEquals(0, actions.get());

        view(dialog, "ft_tipsdialog_no_back_negativeButton").performClick();
        AppBoot.idle();
        assertFalse(dialog.isShowing());
        assertFalse(TipsDialogUtil.getInstance().isShow());
        assertEquals(1, actions.get());
    }

    @Test
    public void codeAtOrBelow500000ShowsToastAndRunsTheActionAtOnce() throws Exception {
        AppActivity activity = AppBoot.launch();
        AtomicInteger actions = new AtomicInteger();

        // 500000 is the boundary value, and it must take the toast path rather than the dialog.
        BaseSdkTools.getInstance().dealErrorCode(activity, "問題已送出過", 500000, actions::incrementAndGet);

        assertTrue(AppBoot.waitFor(() -> "問題已送出過".equals(ShadowToast.getTextOfLatestToast())));
        // No dialog was shown anywhere in this test's sandbox, so the latest dialog is null.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, actions.get());
    }

    /**
     * Resolves the id at run time through ReflectResourceId, so callers need no generated R ids;
     * it is package-private so FTDialogTest can share it.
     */
    static View view(Dialog dialog, String name) {
        return dialog.findViewById(ReflectResourceId.getViewId(dialog.getContext(), name));
    }

    /**
     * The cast means this helper only suits text views such as titles, messages and buttons.
     */
    static String text(Dialog dialog, String name) {
        return ((TextView) view(dialog, name)).getText().toString();
    }
}
