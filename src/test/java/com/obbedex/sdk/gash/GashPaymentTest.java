package com.obbedex.sdk.gash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obbedex.component.billing.PayGame;
import com.obbedex.sdk.gash.activity.GashWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import stub.backend.GashRoutes;

/**
 * GashHelper.callGashPayment → GashWebActivity → the pay page's result back to the caller. The page
 * the activity loads is fetched from the backend stand-in and handed to the activity's HTMLOUT bridge
 * once the activity has asked for it on page finished (GashPages).
 */
@RunWith(RobolectricTestRunner.class)
public class GashPaymentTest {

    @Test
    public void payPageResultReturnsToCaller() throws Exception {
        Activity game = PayGame.start();
        PayGame.login();
        GashHelper.getInstance().callGashPayment(game, "s1", "role1", "150", "a", "b", "c");
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        // The caller receives its result under this request code.
        assertEquals(0x1f41, started.requestCode);

        GashWebActivity pay = Robolectric.buildActivity(GashWebActivity.class, started.intent).setup().get();
        WebView web = pay.findViewById(R.id.ft_sdk_gash_webview);
        ShadowWebView shadow = shadowOf(web);
        String url = shadow.getLastLoadedUrl();
        // The page is fetched before onPageFinished, because that call replaces the last loaded
        // URL with the javascript: URL checked below.
        String page = GashPages.fetch(url, null);
        // The shadow WebView fires no page events, so the test calls the client's handler itself.
        shadow.getWebViewClient().onPageFinished(web, url);
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:window.HTMLOUT.processHTML("));
        // Passes the page's inner HTML, wrapped in head tags, as the single string argument of
        // processHTML.
        GashPages.callBridge(shadow.getJavascriptInterface("HTMLOUT"), "processHTML", "<head>" + GashPages.innerHtml(page) + "</head>");

        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        Intent result = shadowOf(pay).getResultIntent();
        JSONObject answer = JSON.parseObject(result.getStringExtra("Response"));
        assertEquals(0, answer.getIntValue("code"));
        // payments.get(0) is taken as this test's payment, and its rrn must come back in the
        // activity's answer.
        GashRoutes.Payment paid = GashRoutes.get().payments.get(0);
        assertEquals(paid.rrn, answer.getJSONObject("obj").getString("rrn"));
        assertEquals("150", answer.getJSONObject("obj").getString("amount"));
        // gameUuid carries the role argument that was passed to callGashPayment.
        assertEquals("role1", answer.getJSONObject("obj").getString("gameUuid"));
    }
}
