/*
 * Shows a URL from the intent in a ProgressWebView and keeps its own stack of visited URLs for
 * back navigation. onCreate pushes the starting URL, each link the WebViewClient intercepts is
 * pushed as it loads, and both the close view and the back key step back through getPopUrl. When
 * no earlier page remains, the close view finishes the activity and the back key falls through to
 * default handling. Orientation follows the SDK-wide setting.
 */
package com.jalvivel.cs.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvivel.cs.ui.widget.ProgressWebView;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.utils.ComprehensiveScreenUtil;
import com.jalvivel.foundation.utils.ReflectResourcer;
import com.obbedex.ft_logger.LogProxy;

import java.util.LinkedList;

public class CSHotQuestionWebViewActivity extends Activity{

    private static final String HOT_QUESTION_URL = "hot_question_url";
    private static final String TAG = "CS_Hot_Q_TAG";

    private ProgressWebView mWebView = null;
    private View mBackView = null;
    /**
     * Visited URLs with the page on screen at the head: addFirst pushes and pop removes the head.
     * It holds a single null entry if the activity was started without a URL.
     */
    private LinkedList<String> mUrlList = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenOrientation();
        setContentView(ReflectResourcer.getLayoutId(this,"ft_cs_sdk_activity_cshot_question_webview"));
        String url = getIntent().getStringExtra(HOT_QUESTION_URL);
        mUrlList.clear();
        mUrlList.addFirst(url);
        Log.i(TAG, "onCreate: url="+url);
        mWebView = (ProgressWebView)findViewById(ReflectResourcer.getViewId(CSHotQuestionWebViewActivity.this,"ft_cs_sdk_progress_web_view"));
        mBackView = findViewById(ReflectResourcer.getViewId(CSHotQuestionWebViewActivity.this,"ft_cs_sdk_id_close_customer_center_image_view"));
        mWebView.getSettings().setSupportZoom(true); //支持缩放
        mWebView.getSettings().setUseWideViewPort(true);//自适应大小
        mWebView.getSettings().setBuiltInZoomControls(true);//设置支持缩放
        mWebView.getSettings().setLoadWithOverviewMode(true);//缩放至屏幕
        mWebView.getSettings().setUseWideViewPort(true);//自适应大小
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不加载缓存
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);//缩放至屏幕
        mWebView.getSettings().setUseWideViewPort(true);//自适应大小
        // When ComprehensiveScreenUtil reports a match, the window root is padded with that
        // utility's values. Landscape pads left and right, portrait pads the top only, and any
        // other orientation value gets no padding.
        if(ComprehensiveScreenUtil.isComprehensiveScreen(this)) {
            if (BaseSdkTools.getInstance().getScreenOrientation() == 0) {//横向
                mBackView.getRootView().setPadding(ComprehensiveScreenUtil.paddingLeft, 0, ComprehensiveScreenUtil.paddingRight, 0);
            } else if (BaseSdkTools.getInstance().getScreenOrientation() == 1) {//竖向
                mBackView.getRootView().setPadding(0, ComprehensiveScreenUtil.paddingTop, 0, 0);
            }
        }
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mUrlList.addFirst(url);
                view.loadUrl(url);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                mUrlList.addFirst(request.getUrl().toString());
                view.loadUrl(request.getUrl().toString());
                return true;
            }

        });
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "web view go back : list size="+mUrlList.size());
                // For a stack [C, B, A], getPopUrl leaves [A] and returns B. B is pushed back as
                // the new current page, giving [B, A]. For [A] alone it returns null and the
                // activity closes.
                String url = getPopUrl();
                Log.i(TAG, "final url="+url);
                if(!TextUtils.isEmpty(url)){
                    mUrlList.addFirst(url);
                    mWebView.loadUrl(url);
                }else{
                    finish();
                }
            }
        });
    }

    public void setScreenOrientation(){
        if (BaseSdkTools.getInstance().getScreenOrientation() == 0) {//横向
            LogProxy.i(TAG, BaseSdkTools.getInstance().getScreenOrientation()+"");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);//自动横屏
        } else if (BaseSdkTools.getInstance().getScreenOrientation() == 1) {//竖向
            LogProxy.i(TAG, BaseSdkTools.getInstance().getScreenOrientation()+"");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            Log.i(TAG, "web view on key down: list size="+mUrlList.size());
            String url = getPopUrl();
            Log.i(TAG, "final url="+url);
            if(!TextUtils.isEmpty(url)){
                mUrlList.addFirst(url);
                mWebView.loadUrl(url);
                return true;
            }
        }
        // Reached when nothing earlier remains or for any other key, so the superclass handles it;
        // for back that finishes the activity by default.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pops twice, first the current page and then the one before it, and returns the second. pop
     * throws on an empty list and each throw is caught, so zero or one entry yields null. Both
     * entries are removed either way.
     */
    private String getPopUrl(){
        String url = null;
        try {
            String firstUrl = mUrlList.pop();
            Log.i(TAG, "first pop: firstUrl="+firstUrl);
        }catch (Exception e){}
        try {
            url = mUrlList.pop();
            Log.i(TAG, "second pop: url="+url);
        }catch (Exception e){}
        return url;
    }

    @Override
    protected void onDestroy() {
        // The WebView is blanked, its history cleared and it is removed from its parent before
        // destroy, since destroy expects a view already out of the hierarchy.
        if (mWebView != null){
            mWebView.loadDataWithBaseURL(null, "","text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    /**
     * Puts the URL under the same extra key that onCreate reads, then starts this activity.
     */
    public static void startActivity(Context context, String url){
        Intent intent = new Intent(context, CSHotQuestionWebViewActivity.class);
        intent.putExtra(HOT_QUESTION_URL, url);
        context.startActivity(intent);
    }
}
