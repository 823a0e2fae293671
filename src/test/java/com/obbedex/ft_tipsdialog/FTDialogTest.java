package com.obbedex.ft_tipsdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.garvadex.sdk.SdkHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.AppBoot;
import stub.backend.UpdateRoutes;

/** The update check at doInit shows its offer in the FT dialog. */
@RunWith(RobolectricTestRunner.class)
public class FTDialogTest {

    @Test
    public void optionalUpdateShowsFTDialogThatLaterCloses() throws Exception {
        AppBoot.backend();
        UpdateRoutes.get().offerUpdate(9999999, "2", "新版本已推出");
        AppBoot.launch();
        SdkHelper.sdkEventEx("{\"eventName\":\"doInit\",\"eventData\":{}}");

        // The dialog appears only after the update check answers, so the test polls for it instead
        // of reading it right after doInit.
        assertTrue(AppBoot.waitFor(() -> ShadowDialog.getLatestDialog() instanceof FTDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("版本更新", TipsDialogTest.text(dialog, "ft_tipsdialog_no_back_title"));
        assertEquals("新版本已推出", TipsDialogTest.text(dialog, "ft_ftdialog_normal_content"));
        assertEquals("立即更新", TipsDialogTest.text(dialog, "ft_tipsdialog_no_back_negativeButton"));

        // The offer's own label sits on the negative button, so the positive button is the one
        // that dismisses the dialog.
        TipsDialogTest.view(dialog, "ft_tipsdialog_no_back_positiveButton").performClick();
        AppBoot.idle();
        assertFalse(dialog.isShowing());
        assertFalse(FTDialogUtil.getInstance().isShow());
        // Withdraws the offer so that later code reaching the routes through get() sees no update.
        UpdateRoutes.get().clearUpdate();
    }
}
