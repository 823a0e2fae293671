/*
 * Follows one GASH payment from Unity and back. The bridge activity starts SdkActivity for result
 * with the token and order id, and the page that activity posts is fetched. The result call found
 * in the page's script is made on the JavaScript interface the web view was given. The finished
 * activity's result is then handed back to the bridge, which must send Unity one message with the
 * token, order id, success code and the recorded payment's RRN.
 */
package com.nordaro.gpclientsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obbedex.sdk.gash.GashPages;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.AppBoot;
import stub.backend.GashRoutes;

/**
 * The Unity bridge: onInvokeSDK → SdkActivity posts TOKEN/COID to GASH's pay page → the page's script
 * calls GPSDK.onTransactionResult → the result reaches Unity. The posted page is fetched from the
 * backend stand-in and its script's call is made on the bridge the activity registered (GashPages).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GashPages.PostingWebView.class)
public class UnityGashPayTest {

    @Test
    public void transactionResultReachesUnity() throws Exception {
        AppBoot.launch();
        // setup runs create, start and resume, so the activity is ready for onInvokeSDK.
        UnityBridgeActivity unity = Robolectric.buildActivity(UnityBridgeActivity.class).setup().get();
        unity.onInvokeSDK("tok-1", "order-7");
        // onInvokeSDK must have started an activity for result; its intent builds SdkActivity with
        // the same extras.
        ShadowActivity.IntentForResult started = shadowOf(unity).getNextStartedActivityForResult();
        SdkActivity sdk = Robolectric.buildActivity(SdkActivity.class, started.intent).setup().get();

        // The web view is taken as the first child of the content frame's first child; a different
        // layout breaks these casts.
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) sdk.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        GashPages.PostingWebView posted = Shadow.extract(web);
        String page = GashPages.fetch(posted.postedUrl, posted.postedData);
        // Captures the four quoted arguments of onTransactionResult; the lazy groups stop each one
        // at its own closing quote.
        Matcher script = Pattern.compile("GPSDK\\.onTransactionResult\\(\"(.*?)\",\"(.*?)\",\"(.*?)\",\"(.*?)\"\\)").matcher(page);
        // The page text is the failure message, so a missing call shows what was fetched.
        assertTrue(page, script.find());
        GashPages.callBridge(posted.getJavascriptInterface("GPSDK"), "onTransactionResult",
                script.group(1), script.group(2), script.group(3), script.group(4));

        assertTrue(sdk.isFinishing());
        // Returns SdkActivity's result code and intent to the bridge activity for the original
        // request.
        shadowOf(unity).receiveResult(started.intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        List<String> messages = UnityPlayer.messages();
        assertEquals(1, messages.size());
        assertTrue(messages.get(0).startsWith("Main Camera.getSdkMessage "));
        // The JSON starts at the message's first brace, after the object and method names.
        JSONObject result = JSON.parseObject(messages.get(0).substring(messages.get(0).indexOf('{')));
        assertEquals("tok-1", result.getString("TOKEN"));
        assertEquals("order-7", result.getString("COID"));
        assertEquals(GashRoutes.RCODE_OK, result.getString("RCODE"));
        assertEquals(GashRoutes.get().payments.get(0).rrn, result.getString("RRN"));
    }
}
