/*
 * Tests the update check that the game's doInit starts. If /checkVersion.do offers nothing, init
 * answers code 100 and no FTDialog appears. If it offers a newer version, the update type sets the
 * dialog's behaviour. Type "1" hides the positive button and downloads and installs an APK while
 * the dialog stays up. Type "2" can be dismissed and is not shown again on a second doInit. Type
 * "3" opens a web page through a chooser.
 */
package sdk.proxy.component;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.garvadex.sdk.SdkHelper;
import com.obbedex.ft_tipsdialog.FTDialog;
import com.obbedex.ft_tipsdialog.FTDialogUtil;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.List;

import app.AppBoot;
import stub.backend.BackendStub;
import stub.backend.UpdateRoutes;

/** The app update check the game's doInit starts (ForceUpdateComponent on before_doInit, ResponseHandler). */
@RunWith(RobolectricTestRunner.class)
public class ForceUpdateComponentTest {

    /**
     * This is one above the gv value 1000001 that the check sends, so the backend's offer counts
     * as newer.
     */
    private static final int NEWER = 1000002;

    @Before
    public void freshStart() throws Exception {
        AppBoot.backend();
        // Without this, an update offered by one test could still be served to the next.
        UpdateRoutes.get().clearUpdate();
        // a new process has no update dialog up
        FTDialogUtil.getInstance().setShow(false);
        Cocos2dxLuaJavaBridge.clear();
    }

    /**
     * Starts the game, sends doInit and waits until the latest dialog is the update dialog, which
     * it returns.
     */
    private static Dialog initShowsDialog() throws Exception {
        AppBoot.launch();
        SdkHelper.sdkEventEx("{\"eventName\":\"doInit\",\"eventData\":{}}");
        assertTrue(AppBoot.waitFor(() -> ShadowDialog.getLatestDialog() instanceof FTDialog));
        return ShadowDialog.getLatestDialog();
    }

    private static View button(Dialog dialog, String id) {
        // The dialog's buttons are found by resolving their resource name in the app's package at
        // run time.
        return dialog.findViewById(dialog.getContext().getResources().getIdentifier(id, "id", dialog.getContext().getPackageName()));
    }

    private static Intent started() {
        // Each call pops one started activity, so the loops below drain the queue until null means
        // none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void noUpdateLetsInitGoOn() throws Exception {
        AppBoot.launch();
        SdkHelper.sdkEventEx("{\"eventName\":\"doInit\",\"eventData\":{}}");
        // With no update offered, init goes through and the game gets code 100.
        assertTrue(AppBoot.waitForLua("\"doInit\"").contains("\"code\":\"100\""));
        List<BackendStub.Call> checks = BackendStub.get().calls("/checkVersion.do");
        assertEquals("1000001", checks.get(0).param("gv"));
        // Runs on for 300 ms so that a late dialog would have time to show.
        AppBoot.runFor(300);
        assertFalse(ShadowDialog.getLatestDialog() instanceof FTDialog);
    }

    @Test
    public void forcedUpdateDownloadsTheApkAndInstallsIt() throws Exception {
        UpdateRoutes.get().offerUpdate(NEWER, "1", "Version 1.0.2 is required.");
        Dialog dialog = initShowsDialog();
        // A forced update gives no way to dismiss the dialog, so its positive button is gone.
        assertEquals(View.GONE, button(dialog, "ft_tipsdialog_no_back_positiveButton").getVisibility());

        button(dialog, "ft_tipsdialog_no_back_negativeButton").performClick();
        Intent install = null;
        // Polls for up to 10 seconds, advancing 100 ms at a time. The install intent may take
        // several rounds to appear and may be queued behind other started activities.
        for (long end = System.currentTimeMillis() + 10000; install == null && System.currentTimeMillis() < end; ) {
            AppBoot.runFor(100);
            for (Intent next; (next = started()) != null; ) {
                if ("application/vnd.android.package-archive".equals(next.getType())) {
                    install = next;
                }
            }
        }
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The APK is handed over as a content URI under this authority with read permission
        // granted, not as a file path.
        assertEquals("com.dorvoto.superjoy.google.updateplugin.provider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream apk = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(install.getData())) {
            // The bytes read through the provider must equal what the backend served for this
            // version.
            assertArrayEquals(UpdateRoutes.apk(NEWER), apk.readAllBytes());
        }
        // a forced update keeps the player on the dialog
        assertTrue(dialog.isShowing());
    }

    @Test
    public void optionalUpdateIsOfferedOnceADay() throws Exception {
        UpdateRoutes.get().offerUpdate(NEWER, "2", "Version 1.0.2 is out.");
        Dialog dialog = initShowsDialog();
        button(dialog, "ft_tipsdialog_no_back_positiveButton").performClick();
        AppBoot.idle();
        assertFalse(dialog.isShowing());

        // Counts the checks so far, so the wait below sees the second doInit's own check.
        int checks = BackendStub.get().calls("/checkVersion.do").size();
        SdkHelper.sdkEventEx("{\"eventName\":\"doInit\",\"eventData\":{}}");
        assertTrue(AppBoot.waitFor(() -> BackendStub.get().calls("/checkVersion.do").size() > checks));
        // Exactly one FTDialog over both inits: the second check finds the update, but no new
        // dialog is shown.
        AppBoot.runFor(1000);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof FTDialog).count());
    }

    @Test
    public void failedDownloadIsToldAndNothingInstalled() throws Exception {
        UpdateRoutes.get().offerUpdate(NEWER, "1", "Version 1.0.2 is required.");
        Dialog dialog = initShowsDialog();
        // the offered file is gone from the server by the time the player taps
        UpdateRoutes.get().offerUpdate(NEWER + 1, "1", "Version 1.0.3 is required.");
        button(dialog, "ft_tipsdialog_no_back_negativeButton").performClick();
        assertTrue(AppBoot.waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("更新包下載失敗，請重試", ShadowToast.getTextOfLatestToast());
        // Drains every started activity to be sure none of them is an install.
        for (Intent next; (next = started()) != null; ) {
            assertFalse("application/vnd.android.package-archive".equals(next.getType()));
        }
    }

    @Test
    public void webUpdateOpensThePageInABrowser() throws Exception {
        UpdateRoutes.get().offerUpdate(NEWER, "3", "Version 1.0.2 is required.");
        Dialog dialog = initShowsDialog();
        button(dialog, "ft_tipsdialog_no_back_negativeButton").performClick();
        AppBoot.idle();
        Intent chooser = null;
        // The last chooser among the started activities is kept; the intent it wraps is the page
        // to open.
        for (Intent next; (next = started()) != null; ) {
            if (Intent.ACTION_CHOOSER.equals(next.getAction())) {
                chooser = next;
            }
        }
        Intent page = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The page path is built from the version offered, here ending
        // superjoy_tw_tw-1000002.html.
        assertTrue(page.getDataString().endsWith("/update/superjoy_tw_tw-" + NEWER + ".html"));
    }
}
