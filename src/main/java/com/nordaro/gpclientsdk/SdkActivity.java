/*
 * Shows a full-screen WebView that POSTs the token and order id from its launching intent to a
 * payment page. A spinner shows until the first page finishes, and a close icon sits in the
 * top-right corner. The page reports back by calling GPSDK.onTransactionResult through the
 * JavaScript bridge. That call packs the four values into JSON, sets it as the activity result
 * under SDKRESULT with Config.SDK_RESULT_CODE, and closes the activity. Cookies are accepted, and
 * syncing runs between resume and pause.
 */
package com.nordaro.gpclientsdk;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

public class SdkActivity extends Activity {

    /**
     * Payment endpoint, set in onCreate before the POST.
     */
    String path="";
    String ccbToken="";
    String ccbCoid="";
    /**
     * Kept as a field so the WebViewClient can hide it when a page finishes.
     */
    ProgressBar pb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ccbToken = intent.getStringExtra("TOKEN");
        ccbCoid = intent.getStringExtra("COID");
        // A missing extra comes back null and is concatenated as the text null, e.g.
        // TOKEN=null&COID=42.
        String postData = "TOKEN="+ccbToken+"&COID="+ccbCoid;
        Log.i("GASHSDK","coid = "+ccbCoid);
        path="https://api.eg.gashplus.com/GPSv2/GPSPay/SDKPay";

        RelativeLayout rl=new RelativeLayout(this);
        // Wrap-content and centred, so the spinner sits in the middle over the WebView.
        RelativeLayout.LayoutParams rlpw = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        pb =new ProgressBar(this);
        rlpw.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
        // Full-size params for the WebView.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        WebView wv=new WebView(this);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
        // Top-right placement for the close icon, with margins in pixels.
        RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp2.setMargins(20,12,12,20);
        ImageView iv=new ImageView(this);
        iv.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel));
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing here sets no result, so the caller sees RESULT_CANCELED (0) rather than
                // Config.SDK_RESULT_CODE.
                finish();
            }
        });
        rlp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);

        // Views are added in this order so the spinner and close icon are drawn above the WebView.
        rl.addView(wv,rlp);
        rl.addView(pb,rlpw);
        rl.addView(iv,rlp2);
        setContentView(rl);

        //hide status bar & action bar
        if (Build.VERSION.SDK_INT < 16) {
            // Before API 16 the system UI fullscreen flag is unavailable, so the window fullscreen
            // flag is used instead.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            // getActionBar can return null when the theme has no action bar, hence the check.
            ActionBar ab = getActionBar();
            if (ab != null) {
                ab.hide();
            }
        }

        // createInstance must run before any getInstance call, here and in onResume and onPause.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieSyncManager.getInstance().sync();
        pb.setVisibility(View.VISIBLE);
        wv.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // No cache, so each launch loads the page from the network.
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv.getSettings().setJavaScriptEnabled(true);
        // Exposes WebAppInterface to page scripts as the global GPSDK object; only its
        // @JavascriptInterface methods are callable.
        wv.addJavascriptInterface(new WebAppInterface(this), "GPSDK");
        wv.setWebChromeClient(new WebChromeClient());
        wv.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Replaces the WebView's own error page with a blank page.
                view.loadData(" ","text/html","UTF-8");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load rather than proceeding.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the spinner after the first finished page; nothing shows it again for
                // later navigations.
                pb.setVisibility(View.GONE);
                CookieSyncManager.getInstance().sync();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns the default, false, so the WebView itself follows links inside the page.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });


        // POSTs the form-style body to the endpoint, and the response becomes the displayed page.
        wv.postUrl(path, EncodingUtils.getBytes(postData,"BASE64"));
    }

    /**
     * Bridge object handed to the page; mContext is stored, but the callback works through the
     * enclosing activity.
     */
    private class WebAppInterface {
        Context mContext;

        /** Instantiate the interface and set the context */
        WebAppInterface(Context c) {
            mContext = c;
        }

        /**
         * Called from page script with the transaction outcome; logs it and hands the values on to
         * codeResult.
         */
        @JavascriptInterface
        public void onTransactionResult(String token,String coid,String rrn,String rcode) {
            Log.i("onTransactionResult","coid = "+coid+" rrn = "+rrn+" rcode = "+rcode);
            codeResult(token,coid,rrn,rcode);
        }
    }

    /**
     * Builds {TOKEN, COID, RRN, RCODE} as a JSON string, returns it under SDKRESULT with
     * Config.SDK_RESULT_CODE (1) and closes. If a put throws, the error is printed and the partial
     * object is still returned.
     */
    public void codeResult(String token,String coid,String rrn,String rcode){
        JSONObject jo=new JSONObject();
        try{
            jo.put("TOKEN",token);
            jo.put("COID",coid);
            jo.put("RRN",rrn);
            jo.put("RCODE",rcode);
        }catch (Exception e){
            e.printStackTrace();
        }

        //create result data intent
        Intent data = new Intent();
        data.putExtra("SDKRESULT",jo.toString());
        setResult(Config.SDK_RESULT_CODE,data);
        finish();
    }


    /**
     * Cookie syncing runs only while the activity is in the foreground, paired with stopSync in
     * onPause.
     */
    public void onResume() {
        super.onResume();
        CookieSyncManager.getInstance().startSync();
    }
    protected void onPause(){
        super.onPause();
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    public void onBackPressed() {
        // The back key is ignored, so the page result and the close icon are the only ways out.
        return;
    }
}
