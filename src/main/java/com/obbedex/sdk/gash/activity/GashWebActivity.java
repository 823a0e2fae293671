/*
 * Shows the payment page in a WebView and hands the page's final HTML back to the activity that
 * started it. onCreate reads the query string from the "data" extra, configures the view and loads
 * the identity URL with that string appended. When a finished page's URL contains
 * LibraryActivity._RETURNURL, injected script passes the document's HTML to MyJavaScriptInterface.
 * That interface strips the wrapper tags, stores the result as the "Response" extra with RESULT_OK
 * and finishes the activity.
 */
package com.obbedex.sdk.gash.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.config.NetWorkEnvConstants;
import com.jalvivel.foundation.utils.BaseDomainUtility;
import com.jalvivel.foundation.widget.ProgressWebView;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.sdk.gash.R;
import com.belviren.appjar.LibraryActivity;

public class GashWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android throws if a window feature is
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ft_sdk_gash_webview);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final ProgressWebView myWebView = (ProgressWebView) this.findViewById(R.id.ft_sdk_gash_webview);
        // If the activity is started without extras, getExtras() returns null and this line
        // throws; GashHelper always sets the "data" extra.
        final String data = this.getIntent().getExtras().getString("data");
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setDomStorageEnabled(true);
        // The name "HTMLOUT" must match the window.HTMLOUT object used by the script injected in
        // onPageFinished.
        myWebView.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");

        // setMixedContentMode exists only from API 21; compatibility mode lets an HTTPS page load
        // some HTTP content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            myWebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        myWebView.setWebViewClient(new WebViewClient() {

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Reassigning url only changes what is logged and passed to super; it does not
                // redirect the page being loaded.
                url = BaseDomainUtility.getInstance().replaceRquestStrProyHeader(url);
                LogProxy.d("gash", "pagestarted loading url:" + url);
                super.onPageStarted(view, url, favicon);
            }

            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LogProxy.d("gash", "shouldOverrideUrlLoading loading url:" + request.getUrl().toString());
                // Returning false keeps every navigation inside this WebView instead of handing it
                // to another app.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                LogProxy.d("gash", "ssl error: " + error);
                // After logging, the default WebViewClient handling applies, which cancels the
                // load.
                super.onReceivedSslError(view, handler, error);
            }

            public void onPageFinished(WebView view, String url) {
                LogProxy.d("gash", "pagefinished loading url:" + url);
                // A plain substring test: only pages whose URL contains the return URL trigger the
                // callback, and every other page is just logged.
                if (url.indexOf(LibraryActivity._RETURNURL) != -1) {
                    // The script wraps the html element's inner HTML in <head>…</head> markers,
                    // which processHTML removes again.
                    myWebView.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                }
            }

        });
        // The scheme follows the network setting: HTTPS when it equals NetWorkEnvConstants.HTTPS,
        // otherwise HTTP.
        String url = (AppInfoData.getNetWorkEnvConstants()== NetWorkEnvConstants.HTTPS?"https://":"http://") +
                "sdk.payportal.example/gf/pp/sdk/identitytoweb.do";
        LogProxy.d("gash","loadingurl:" + url);
        myWebView.loadUrl(url + "?" + data);
    }

    class MyJavaScriptInterface {
        @JavascriptInterface
        public void processHTML(String html) {
            // These patterns contain no regex metacharacters, so each one removes every literal
            // occurrence, including the page's own tags; for example
            // "<head><title>x</title></head><body>ok</body>" becomes "<title>x</title>ok".
            html = html.replaceAll("<head>", "").replaceAll("</head>", "").replaceAll("<body>", "").replaceAll("</body>", "");
            Intent intent = new Intent();
            intent.putExtra("Response", html);
            setResult(RESULT_OK, intent);
            // JavascriptInterface methods are called on a WebView background thread, so setResult
            // and finish run from that thread.
            finish();
        }
    }
}
