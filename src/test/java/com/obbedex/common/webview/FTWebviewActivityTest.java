/*
 * Checks two things the browser opened by doOpenBrowser does for its page. On a certificate error
 * it shows a warning whose neutral button opens the error's reason, and only the warning's
 * positive button lets the page proceed. When the page asks for a file, it opens a content picker
 * with no permission request. The picked content then reaches the page as a file URI whose bytes
 * match the source.
 */
package com.obbedex.common.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;

import app.AppBoot;
import sdk.proxy.component.GeneralComponentTest;

/** What the in-game browser does for the page: a certificate error, a file the page asks for. */
@RunWith(RobolectricTestRunner.class)
public class FTWebviewActivityTest {

    /**
     * Each test launches the app and opens a fresh browser on the same URL through the general
     * component's helper.
     */
    private static FTWebviewActivity browser() throws Exception {
        return GeneralComponentTest.openBrowser(AppBoot.launch(), "doOpenBrowser",
                "{\"openUrl\":\"https://www.example.com/form\",\"orientation\":\"1\"}");
    }

    @Test
    public void certificateErrorAsksThePlayerAndGivesTheReason() throws Exception {
        FTWebviewActivity browser = browser();
        WebView page = GeneralComponentTest.page(browser);
        // A one-element array lets the anonymous handler record the call; proceed is the only
        // method overridden.
        boolean[] proceeded = {false};
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }
        };
        // Valid from the epoch until one second after it, so the certificate has long expired,
        // which fits SSL_EXPIRED.
        SslCertificate cert = new SslCertificate("www.example.com", "Example CA", new Date(0), new Date(1000));
        // The error goes straight to the page's web view client, the way WebView reports a failed
        // handshake.
        shadowOf(page).getWebViewClient().onReceivedSslError(page, handler, new SslError(SslError.SSL_EXPIRED, cert));
        AppBoot.idle();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(browser.getString(R.string.ssl_error_msg), shadowOf(warning).getMessage().toString());

        // The neutral button opens a second dialog whose text starts with the message for the
        // expired error.
        warning.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        AppBoot.idle();
        AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(details).getMessage().toString().startsWith(browser.getString(R.string.ssl_error_SSL_EXPIRED)));
        // The details dialog is closed before the warning gets its answer.
        details.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Only the warning's positive answer may lead to proceed.
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppBoot.idle();
        assertTrue(proceeded[0]);
    }

    @Test
    public void fileThePageAsksForComesFromThePickerWithoutAStoragePrompt() throws Exception {
        FTWebviewActivity browser = browser();
        WebView page = GeneralComponentTest.page(browser);
        // Holds the URIs the page's callback receives; it stays null until the picker's result
        // arrives.
        Uri[][] given = {null};
        // The params ask for one image with no capture. createIntent returns null, so the picker
        // intent checked below is built by the browser itself.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, files -> given[0] = files, new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        });
        // No permission request of any kind may come before the picker opens.
        assertNull(shadowOf(browser).getLastRequestedPermission());
        ShadowActivity.IntentForResult chooser = shadowOf(browser).getNextStartedActivityForResult();
        // The started intent is a chooser that wraps the GET_CONTENT intent in EXTRA_INTENT, typed
        // by the page's accept type.
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        byte[] picture = "picture bytes".getBytes(StandardCharsets.UTF_8);
        // The content resolver serves these bytes for the picked URI.
        shadowOf(browser.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(picture));
        shadowOf(browser).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The page gets a file URI, not the content URI, and that file must hold exactly the
        // picked bytes.
        assertEquals("file", given[0][0].getScheme());
        assertArrayEquals(picture, Files.readAllBytes(new File(given[0][0].getPath()).toPath()));
    }
}
