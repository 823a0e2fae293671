/*
 * Drives the pay activity from end to end. The game activity starts it for a result with the
 * encoded transaction, and Robolectric builds it from the captured intent. The test then replays
 * what the web view does after the post: it fetches the posted page, fires the page-finished
 * callback and passes the page's head to the HTMLOUT bridge. Finally it reads back the result code
 * and the Response extra as a Trans.
 */
package com.belviren.appjar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.obbedex.sdk.gash.GashPages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;

import app.AppBoot;
import stub.backend.GashRoutes;

/**
 * LibraryActivity posts the transaction Trans built and returns the pay page; the caller reads the
 * answer back with Trans. The posted page is fetched from the backend stand-in and handed to the
 * activity's HTMLOUT bridge as its page-finished script would (GashPages).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GashPages.PostingWebView.class)
public class LibraryActivityTest {

    @Test
    public void postsTransactionAndReturnsPage() throws Exception {
        Activity game = AppBoot.launch();
        Trans trans = new Trans();
        trans.putNode("CID", "C001");
        trans.putNode("COID", "order-9");
        trans.putNode("CUID", "TWD");
        trans.putNode("AMOUNT", "150");
        // Under Robolectric, startActivityForResult only records the intent. The next line picks
        // it up with request code 5 and the data extra, and the activity is built from exactly
        // that intent.
        game.startActivityForResult(new Intent(game, LibraryActivity.class).putExtra("data", trans.GetSendData()), 5);
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        LibraryActivity pay = Robolectric.buildActivity(LibraryActivity.class, started.intent).setup().get();

        // The web view is found as the first child of the first child of the content frame. Any
        // change to the activity's layout nesting breaks this lookup.
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) pay.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        GashPages.PostingWebView shadow = Shadow.extract(web);
        String page = GashPages.fetch(shadow.postedUrl, shadow.postedData);
        // Finishing the page must make the activity load a javascript: URL that calls
        // HTMLOUT.processHTML; the next assert checks this.
        shadow.getWebViewClient().onPageFinished(web, shadow.postedUrl);
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:window.HTMLOUT.processHTML("));
        // The fetched page's inner HTML is wrapped in a head element and passed to processHTML
        // through the registered interface.
        GashPages.callBridge(shadow.getJavascriptInterface("HTMLOUT"), "processHTML", "<head>" + GashPages.innerHtml(page) + "</head>");

        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        Trans answer = new Trans(shadowOf(pay).getResultIntent().getStringExtra("Response"));
        assertEquals(GashRoutes.RCODE_OK, answer.getNode("RCODE"));
        // The RRN has to equal the one the route recorded for the first payment. This ties the
        // answer to the posted transaction.
        assertEquals(GashRoutes.get().payments.get(0).rrn, answer.getNode("RRN"));
        assertEquals("order-9", answer.getNode("COID"));
    }
}
