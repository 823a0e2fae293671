/*
 * Hosts a full-screen WebView activity that loads a URL passed in the intent and lets the caller
 * set orientation, toolbar colour and whether the hardware back key closes it. onCreate reads the
 * extras, builds the views and configures the WebView, and onPostCreate starts the load. The
 * WebViewClient and WebChromeClient callbacks drive a bottom navigation toolbar, a top title bar,
 * a width-based progress bar, an SSL warning dialog and file uploads. File uploads pass through a
 * storage-permission check and a system picker, with the result routed back to the page's
 * callback. A soft-keyboard listener shifts the web layout up so the focused input stays above the
 * keyboard, and puts it back when the keyboard closes.
 */
package com.obbedex.common.webview;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obbedex.common.webview.replugin.utils.WebViewResourceHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FTWebviewActivity extends Activity {

    /**
     * Created in code in onCreate rather than inflated, then added to layout_webview by initView;
     * it is set to null once destroyed, and the callbacks that check it treat null as "activity
     * closing".
     */
    private WebView mWebView;
    private View v_process;
    private LinearLayout layout_webview;
    private LinearLayout layout_toolbar;
    private ImageView iv_toolbar_back;
    private ImageView iv_toolbar_forward;
    private ImageView iv_toolbar_reload;
    private LinearLayout layout_toolbar_top;
    private ImageView layout_toolbar_quit_img;
    private TextView tv_title_toolbar_top;

    private String mUrlInput;
    private int mThemeColor;
    private boolean bCanBackKey = false; //默认不响应物理后退键

    private int mCurrentOrientation = ORI_LANDSCAPE; //默认是横屏
    private View statusView;
    private int mStatusBarHeight;
    private int oriWebViewLayoutTopMargin = 0; //webview的初始topMargin属性值
    /**
     * Fires when the keyboard state helper attached in initView sees the keyboard open or close;
     * opens larger than 250 px ask the page where the focused input is, smaller ones only re-show
     * the bottom toolbar.
     */
    private BJMSystemSoftKeyboardStateHelper.SoftKeyboardStateListener softKeyboardStateListener = new BJMSystemSoftKeyboardStateHelper.SoftKeyboardStateListener() {
        @Override
        public void onSoftKeyboardOpened(int keyboardHeightInPx) {
            if (keyboardHeightInPx > 250) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Relies on the loaded page defining a global getFocusInputPos() whose result
                    // carries top, height and screenHeight of the focused input;
                    // evaluateJavascript delivers that result as a JSON-encoded string literal.
                    mWebView.evaluateJavascript("getFocusInputPos();", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            // A page without the function, or one returning nothing, yields "null"
                            // here, and the layout is left unmoved.
                            if (TextUtils.isEmpty(value) || "null".equals(value.toLowerCase())) {
                                return;
                            }
                            if (value.length() < 2) {
                                return;
                            }
                            try {
                                // Strips the surrounding quotes of the JSON string literal and
                                // then all backslashes, turning the escaped text back into a JSON
                                // object before parsing.
                                value = value.substring(1, value.length() -1);
                                String globalFixHardcodeStr = value.replace("\\", "");
                                JSONObject jsonObject = new JSONObject(globalFixHardcodeStr);
                                Double inputHeight = jsonObject.optDouble("height");
                                Double inputTop = jsonObject.optDouble("top");
                                int reportScreenHeight = jsonObject.optInt("screenHeight");
                                // The values are in page coordinates; moveY scales them against
                                // screenHeight to the pixel height of layout_webview.
                                moveY(keyboardHeightInPx, reportScreenHeight, inputHeight, inputTop);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } else {
                layout_toolbar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onSoftKeyboardClosed() {
            layout_toolbar.setVisibility(View.VISIBLE);
            // Restores the top margins recorded by updateLayoutViewParams, undoing any shift made
            // by moveY.
            revertMoveY();
        }
    };
    /**
     * Static, so the debounce window in isFastClick is shared by every instance of this activity
     * in the process.
     */
    private static long lastClickTime;
    private static long MIN_DELAY_TIME = 1000;// 两次点击间隔小于1秒

    public final static int ORI_PORTRAIT = 1;
    public final static int ORI_LANDSCAPE = 0;
    private static final String TAG = "FTWebviewHelper";
    /**
     * Filled by buildtCertificateError: the first %s takes the error message, the next four the
     * issuer fields, the next four the subject fields, and the two %tF take the validity dates as
     * year-month-day.
     */
    private final String CERT_DETAIL_FORMAT =
            "%s\n\n"
                    + "IssuedBy:\n\n"
                    + "Common Name:\n%s\n\n"
                    + "Distinguished Name:\n%s\n\n"
                    + "Organization:\n%s\n\n"
                    + "Organization Unit:\n%s\n\n"
                    + "IssuedTo:\n\n"
                    + "Common Name:\n%s\n\n"
                    + "Distinguished Name:\n%s\n\n"
                    + "Organization:\n%s\n\n"
                    + "Organization Unit:\n%s\n\n"
                    + "Validity Period:\n%tF To %tF";
    /**
     * Single-Uri upload callback received through the openFileChooser variants; cleared in
     * onActivityResult after it is answered.
     */
    private ValueCallback<Uri> uploadMessage;
    private static final int FILE_CHOOSER_RESULT_CODE = 10082;
    private static final int REQUEST_CHECK_PERMISSION = 1008;
    /**
     * Multi-Uri upload callback received through onShowFileChooser; onActivityResult gives it
     * precedence over uploadMessage.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * MIME type for the next picker launch, kept in a field so filePicker can still use it when it
     * runs later from onRequestPermissionsResult.
     */
    private String mAcceptType = "";
    private String[] requirePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ft_webview);
        // Any value other than ORI_LANDSCAPE or ORI_PORTRAIT leaves the requested orientation
        // unset, and updateLayoutViewParams then changes no sizes.
        mCurrentOrientation = getIntent().getIntExtra("orientation", ORI_LANDSCAPE);
        if (mCurrentOrientation == ORI_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (mCurrentOrientation == ORI_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Must exist before initView, which sizes it and adds it to layout_webview, and before
        // initWebview configures it.
        mWebView = new WebView(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mUrlInput = getIntent().getStringExtra("url_input");
        String themeColorInput = getIntent().getStringExtra("theme_color");
        if (!TextUtils.isEmpty(themeColorInput)) {
            // Color.parseColor throws IllegalArgumentException for text it cannot parse, so a bad
            // theme_color extra fails onCreate.
            mThemeColor = Color.parseColor(themeColorInput);
        } else {
            mThemeColor = getResources().getColor(R.color.toolbar_background);
        }
        bCanBackKey = getIntent().getBooleanExtra("back_key", false);
        initView();
        initWebview();
        WebViewResourceHelper.addChromeResourceIfNeeded(this);
        // Runs after initView because both toolbars are only looked up there.
        layout_toolbar.setBackgroundColor(mThemeColor);
        layout_toolbar_top.setBackgroundColor(mThemeColor);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!TextUtils.isEmpty(mUrlInput)) {
            // Loading waits until onPostCreate, after onCreate has finished setting up the views
            // and WebView clients; an empty or missing url_input loads nothing.
            mWebView.loadUrl(mUrlInput);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Null here after the quit button has already torn the WebView down, so that path does not
        // destroy it twice.
        if (mWebView != null) {
            //利用loadDataWithBaseURL()来清空webView
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    private void initView() {
        v_process = findViewById(R.id.v_process);
        layout_webview = findViewById(R.id.layout_webview);
        layout_toolbar = findViewById(R.id.layout_toolbar);
        iv_toolbar_back = findViewById(R.id.iv_toolbar_back);
        iv_toolbar_forward = findViewById(R.id.iv_toolbar_forward);
        iv_toolbar_reload = findViewById(R.id.iv_toolbar_reload);
        layout_toolbar_top = findViewById(R.id.layout_toolbar_top);
        layout_toolbar_quit_img = findViewById(R.id.layout_toolbar_quit_img);
        tv_title_toolbar_top = findViewById(R.id.tv_title_toolbar_top);
        // Both stay disabled until updateWebviewToolbar checks the history after the first page
        // finishes.
        iv_toolbar_back.setEnabled(false);
        iv_toolbar_forward.setEnabled(false);
        iv_toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.goBack();
            }
        });
        iv_toolbar_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.goForward();
            }
        });
        iv_toolbar_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.reload();
            }
        });
        layout_toolbar_quit_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tears the WebView down before finish(), so onDestroy later finds mWebView null
                // and skips its own cleanup; FTWebviewHelper is notified either way.
                if (mWebView != null) {
                    mWebView.stopLoading();
                    mWebView.getSettings().setJavaScriptEnabled(false);
                    mWebView.clearHistory();
                    mWebView.clearView();
                    mWebView.removeAllViews();
                    mWebView.destroy();
                    mWebView = null;
                }
                FTWebviewHelper.onBackButtonClicked();
                finish();
            }
        });
        // Must run first: updateTranslucentStatus builds the status view from mStatusBarHeight,
        // and updateLayoutViewParams subtracts it.
        updateStatusBarHeight();
        updateTranslucentStatus();
        updateToolbarStatus();
        FrameLayout content = ((FrameLayout) findViewById(android.R.id.content));
        // The helper watches the first child of the content frame, i.e. the root of
        // activity_ft_webview, for size changes caused by the keyboard.
        BJMSystemSoftKeyboardStateHelper helper = new BJMSystemSoftKeyboardStateHelper(content.getChildAt(0));
        helper.addSoftKeyboardStateListener(softKeyboardStateListener);

        // Posted so the sizes are computed after the first layout pass, when getLocationOnScreen
        // for the bottom toolbar returns a real position.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                updateLayoutViewParams();
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(layoutParams);
        if (mWebView.getParent() == null) {
            layout_webview.addView(mWebView);
        }
    }

    /**
     * Sizes layout_webview to the space between the bars for the current orientation and records
     * its top margin as the resting value that revertMoveY restores.
     */
    private void updateLayoutViewParams() {
        int toolbarBottomHeight = getResources().getDimensionPixelSize(R.dimen.toolbar_bottom_height);
        int toolbarTopHeight = getResources().getDimensionPixelSize(R.dimen.toolbar_bottom_height);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        if (mCurrentOrientation == ORI_PORTRAIT) {
            // In portrait the longer display side is the height, whichever way the metrics report
            // it.
            int screenHeight = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
            int[] toolbarXY = new int[2];
            layout_toolbar.getLocationOnScreen(toolbarXY);
            FrameLayout.LayoutParams frameLayoutParams;
            // Once the bottom toolbar has been placed, its screen y bounds the web area; e.g.
            // toolbar at y 1900, toolbar height 120, status bar 60 gives a height of 1900 - 120 -
            // 60 = 1720 px.
            if (toolbarXY[1] > 0) {
                frameLayoutParams = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, toolbarXY[1] - toolbarBottomHeight - mStatusBarHeight);
            } else {
                // Before layout the toolbar reports y 0, so the height is derived from the full
                // screen height minus both bar heights and the status bar instead.
                frameLayoutParams = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, screenHeight - toolbarBottomHeight - toolbarTopHeight - mStatusBarHeight);
            }
            frameLayoutParams.topMargin = toolbarBottomHeight;
            // Kept so revertMoveY can return to this margin after the keyboard closes.
            oriWebViewLayoutTopMargin = toolbarBottomHeight;
            layout_webview.setLayoutParams(frameLayoutParams);
            FrameLayout.LayoutParams pParams = (FrameLayout.LayoutParams) v_process.getLayoutParams();
            // The progress bar is kept at the same top margin as the web area so it stays on its
            // top edge.
            pParams.topMargin = toolbarBottomHeight;
            v_process.setLayoutParams(pParams);
        } else if (mCurrentOrientation == ORI_LANDSCAPE) {
            // In landscape the shorter side is the height; the top bar is hidden here, so the web
            // area starts at margin 0.
            int screenHeight = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, screenHeight - toolbarTopHeight);
            frameLayoutParams.topMargin = 0;
            oriWebViewLayoutTopMargin = 0;
            layout_webview.setLayoutParams(frameLayoutParams);
            FrameLayout.LayoutParams pParams = (FrameLayout.LayoutParams) v_process.getLayoutParams();
            pParams.topMargin = 0;
            v_process.setLayoutParams(pParams);
        }
    }

    /**
     * Shifts layout_webview (and the progress bar with it) by changing its top margin so that the
     * bottom of the focused input lands just above the keyboard; it only moves when the input
     * would otherwise be covered.
     */
    private void moveY(int keyboardHeightInPx, int reportScreenHeight, double inputHeight, double inputTop) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout_webview.getLayoutParams();
        int offset;
        // Converts the input's bottom edge from page units to layout pixels; e.g. top 600, height
        // 40, screenHeight 800 and a 1000 px layout give 750 + 50 = 800 px.
        offset = (int) (inputTop / reportScreenHeight * layoutParams.height) + (int) (inputHeight / reportScreenHeight * layoutParams.height);
        // Clamped so an input reported beyond the page bottom never pushes the offset past the
        // layout's own height.
        if (offset > layoutParams.height) {
            offset = layoutParams.height;
        }
        if (mCurrentOrientation == ORI_PORTRAIT) {
            int maxScreenHeight = Math.max(getWindow().getDecorView().getHeight(), getWindow().getDecorView().getWidth());
            int mViewHeight = layout_toolbar_top.getHeight();
            // Compares the space above the keyboard, with the status bar added back, against the
            // input's bottom edge plus the top bar height.
            if (maxScreenHeight - keyboardHeightInPx + mStatusBarHeight < layoutParams.topMargin + offset + mViewHeight) {
                layoutParams.topMargin = maxScreenHeight - keyboardHeightInPx - offset;
                layout_webview.setLayoutParams(layoutParams);
                FrameLayout.LayoutParams pParams = (FrameLayout.LayoutParams) v_process.getLayoutParams();
                pParams.topMargin = layoutParams.topMargin;
                v_process.setLayoutParams(pParams);
            }
        } else if (mCurrentOrientation == ORI_LANDSCAPE) {
            int minScreenHeight = Math.min(getWindow().getDecorView().getHeight(), getWindow().getDecorView().getWidth());
            // E.g. window short side 1080, keyboard 600, margin 0, offset 700: 480 < 700, so the
            // margin becomes 1080 - 600 - 700 = -220 and the content moves up 220 px.
            if (minScreenHeight - keyboardHeightInPx < layoutParams.topMargin + offset) {
                layoutParams.topMargin = minScreenHeight - keyboardHeightInPx - offset;
                layout_webview.setLayoutParams(layoutParams);
                FrameLayout.LayoutParams pParams = (FrameLayout.LayoutParams) v_process.getLayoutParams();
                pParams.topMargin = layoutParams.topMargin;
                v_process.setLayoutParams(pParams);
            }
        }
    }

    /**
     * Called on every keyboard close, whether or not moveY actually moved anything.
     */
    private void revertMoveY() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layout_webview.getLayoutParams();
        layoutParams.topMargin = oriWebViewLayoutTopMargin;
        layout_webview.setLayoutParams(layoutParams);
        FrameLayout.LayoutParams pParams = (FrameLayout.LayoutParams) v_process.getLayoutParams();
        pParams.topMargin = oriWebViewLayoutTopMargin;
        v_process.setLayoutParams(pParams);
    }

    private void updateTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The statusView null check keeps repeated calls from onConfigurationChanged from
            // adding a second coloured view or removing one that is already gone.
            if (mCurrentOrientation == ORI_PORTRAIT && statusView == null) {
                //设置状态栏半透明
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // With the status bar translucent, this view of status-bar height in the theme
                // colour is added to the decor view so the bar area shows that colour.
                statusView = createStatusView(mThemeColor);
                ((ViewGroup) getWindow().getDecorView()).addView(statusView);
                //此处指的view 是指顶层view，并给顶层view添加fitsSystemWindows=true属性
                ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
                ViewGroup viewGroup = (ViewGroup) content.getChildAt(0);
                // Makes the layout root pad itself below the status bar instead of drawing under
                // it.
                viewGroup.setFitsSystemWindows(true);
            } else if (mCurrentOrientation == ORI_LANDSCAPE && statusView != null) {
                ((ViewGroup) getWindow().getDecorView()).removeView(statusView);
                statusView = null;
                ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
                ViewGroup viewGroup = (ViewGroup) content.getChildAt(0);
                viewGroup.setFitsSystemWindows(true);
            }

        }
    }

    private void updateStatusBarHeight() {
        // Reads the platform's own status_bar_height dimension by name, since it is not available
        // as a public constant.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        mStatusBarHeight = getResources().getDimensionPixelSize(resourceId);
    }

    private View createStatusView(int color) {
        View statusView = new View(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mStatusBarHeight);
        statusView.setLayoutParams(layoutParams);
        statusView.setBackgroundColor(color);
        return statusView;
    }

    /**
     * 重置toolbar标题栏的显示状态
     */
    private void updateToolbarStatus() {
        if (mCurrentOrientation == ORI_LANDSCAPE) {
            //全屏显示，隐藏状态栏
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            layout_toolbar_top.setVisibility(View.GONE);
        } else if (mCurrentOrientation == ORI_PORTRAIT) {
            //退出全屏显示，显示状态栏
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Clears only the fullscreen bit, leaving the other window flags as they were.
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(params);
            layout_toolbar_top.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enables the back and forward buttons to match the WebView history; called after each page
     * finishes loading.
     */
    private void updateWebviewToolbar() {
        if (mWebView == null) {
            return;
        }
        if (mWebView.canGoBack()) {
            iv_toolbar_back.setEnabled(true);
        } else {
            iv_toolbar_back.setEnabled(false);
        }
        if (mWebView.canGoForward()) {
            iv_toolbar_forward.setEnabled(true);
        } else {
            iv_toolbar_forward.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        // With back_key false the hardware back key does nothing; when enabled it closes the
        // activity rather than going back in web history.
        if (!bCanBackKey) {
            return;
        }
        // Presses within one second of the previous press are ignored, so one quick double press
        // cannot close and notify twice.
        if (isFastClick()) {
            return;
        }
        FTWebviewHelper.onBackButtonClicked();
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // These use mCurrentOrientation taken from the intent, not newConfig.orientation.
        updateTranslucentStatus();
        updateToolbarStatus();
        if (layout_toolbar != null) {
            // The listener recomputes sizes after layout passes, once the new configuration has
            // been laid out, so getLocationOnScreen sees the updated toolbar position.
            layout_toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    updateLayoutViewParams();
                }
            });
        }
    }

    private void initWebview() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);
        // Local files may be opened, but pages loaded from file URLs get no access to other files
        // or to other origins.
        webSettings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        //启用jsvascript
        webSettings.setJavaScriptEnabled(true);
        //网页缩放
        webSettings.setBuiltInZoomControls(false);
        //js默认许诺打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        // Fixed at 100 percent so the system font scale does not enlarge the page text.
        webSettings.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= 21) {

            // Lets a secure page load some insecure subresources, with the WebView deciding which
            // kinds.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                updateWebviewToolbar();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown on page start; onProgressChanged then sizes it and hides it at 100 percent
                // or on error.
                v_process.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                v_process.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                v_process.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, final SslError error) {
                v_process.setVisibility(View.GONE);//有错误先关闭进度条
                final AlertDialog.Builder builder = new AlertDialog.Builder(FTWebviewActivity.this);
                // Not cancelable, so the user must pick one of the buttons, and proceed or cancel
                // is always called on the handler unless the scan button is the only one pressed.
                builder.setTitle(R.string.ssl_error_warning).setCancelable(false).setMessage(R.string.ssl_error_msg);
                builder.setPositiveButton(R.string.ssl_error_continue, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        handler.proceed();
                    }
                });
                // The listener is set in onShow instead, because a listener attached straight to
                // the button replaces the default one and the warning dialog stays open while the
                // certificate details are shown.
                builder.setNeutralButton(R.string.ssl_error_scan, null);
                builder.setNegativeButton(R.string.ssl_error_return, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });

                final AlertDialog normalDialog = builder.create();
                normalDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        Button button = normalDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                        button.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                AlertDialog.Builder certBuilder = new AlertDialog.Builder(FTWebviewActivity.this);
                                // Shows the primary error and the certificate fields as text built
                                // by buildtCertificateError, in a second dialog that closes only
                                // with its button.
                                certBuilder.setCancelable(false).setTitle(R.string.certificate_detail).setMessage(buildtCertificateError(error));
                                certBuilder.setPositiveButton(R.string.close, null);
                                certBuilder.show();
                            }
                        });
                    }
                });
                normalDialog.show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String url = request.getUrl().toString();
                    // Web schemes are left to the WebView itself by returning false.
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        return false;
                    }
                    //解析其他协议
                    try {
                        // Other schemes are handed to the system as a browsable VIEW intent with
                        // no explicit component or selector; if no app handles it the exception is
                        // logged and the URL is still swallowed.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            intent.setSelector(null);
                        }
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Below LOLLIPOP this returns true, so the WebView loads nothing for the request.
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mWebView == null) {
                    return;
                }
                // Hidden at 0 and at 100; between them the bar is only sized once the WebView has
                // a width to scale by.
                if (newProgress <= 0 || newProgress == 100) {
                    v_process.setVisibility(View.GONE);
                } else {
                    if (mWebView.getWidth() > 0) {
                        v_process.setVisibility(View.VISIBLE);
                        FrameLayout.LayoutParams props = (FrameLayout.LayoutParams) v_process.getLayoutParams();
                        // Width is progress as a fraction of the WebView width; e.g. 40 percent of
                        // a 1080 px WebView gives 432 px.
                        props.width = (int) ((double) newProgress / 100 * mWebView.getWidth());
                        v_process.setLayoutParams(props);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Shown in the top title bar, which is visible only in portrait.
                tv_title_toolbar_top.setText(title);
            }

            // These three carry no @Override; they only get called if the WebView runtime looks
            // them up by signature, and all store the single-Uri callback.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                uploadMessage = uploadMsg;
                openFileChooserAction("");
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;
                openFileChooserAction(acceptType);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                openFileChooserAction(acceptType);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true means this activity must always answer filePathCallback, which
                // onActivityResultAboveL and onRequestPermissionsResult do; only the first
                // accepted type is passed to the picker.
                uploadMessageAboveL = filePathCallback;
                if (fileChooserParams.getAcceptTypes().length > 0) {
                    openFileChooserAction(fileChooserParams.getAcceptTypes()[0]);
                } else {
                    openFileChooserAction("");
                }
                return true;
            }

        });
    }

    /**
     * When permissions are missing, checkPermission asks for them and returns false, and
     * filePicker is then started from onRequestPermissionsResult instead.
     */
    private void openFileChooserAction(String acceptType) {
        mAcceptType = acceptType;
        if (checkPermission()) {
            filePicker();
        }

    }

    private void filePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (!TextUtils.isEmpty(mAcceptType)) {
            intent.setType(mAcceptType);
        } else {
            // No accept type means any file type.
            intent.setType("*/*");
        }
        // The request code ties the picker's result back to onActivityResult.
        startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != FILE_CHOOSER_RESULT_CODE) {
            return;
        }
        if (uploadMessage == null && uploadMessageAboveL == null) {
            return;
        }
        // The array callback wins when both are set; the single callback is only answered when it
        // alone is pending.
        if (uploadMessageAboveL != null) {
            onActivityResultAboveL(requestCode, resultCode, intent);
        } else if (uploadMessage != null) {
            Uri result = null;
            if (resultCode == RESULT_OK) {
                result = intent == null ? null : intent.getData();
                if (result != null) {
                    // Non-file URIs, such as content URIs, are converted with UriUtil.getFileURI;
                    // if that returns null the page receives null.
                    if (!ContentResolver.SCHEME_FILE.equalsIgnoreCase(result.getScheme())) {
                        result = UriUtil.getFileURI(this, result);
                        if (result == null) {
                            Log.e(TAG, "Convert to File Uri Failed !");
                            result = null;
                        }
                    }
                    if (result == null) {
                        Log.e(TAG, "result Uri null !");
                    }
                }
                uploadMessage.onReceiveValue(result);
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, "user cancel", Toast.LENGTH_LONG).show();
                uploadMessage.onReceiveValue(null);
            } else {
                uploadMessage.onReceiveValue(null);
            }
            // Cleared so a later picker result cannot reach a callback that has already been
            // answered.
            uploadMessage = null;
        }
    }

    private boolean checkPermission() {
        // Storage permissions are only checked from M up to, but not including, R; outside that
        // range the picker opens straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            List<String> permissions = new ArrayList<>();
            for (String p : requirePermissions) {
                int result = checkSelfPermission(p);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(p);
                }
            }
            if (permissions.size() > 0) {
                // Asks only for the permissions not yet granted and returns false so the caller
                // waits for the answer.
                requestPermissions(permissions.toArray(new String[permissions.size()]), REQUEST_CHECK_PERMISSION);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CHECK_PERMISSION) {
            // Only the first result is checked; with both permissions missing that is the read
            // permission, the first one requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "onRequestPermissionsResult : success");
                filePicker();
            } else {
                Log.d(TAG, "onRequestPermissionsResult : denied");
                Toast.makeText(this, "user denied", Toast.LENGTH_LONG).show();
                // On denial the pending callback is answered with null, the array callback taking
                // precedence as in onActivityResult.
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                } else {
                    uploadMessage.onReceiveValue(null);
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            List<Uri> fileUriList = new ArrayList<>();
            if (intent != null) {
                Uri[] results = null;
                // A multi-select result arrives as ClipData; a single pick arrives as the intent's
                // data URI.
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                } else {
                    Uri result = intent.getData();
                    results = new Uri[]{result};
                }
                for (Uri result : results) {
                    // Each non-file URI is converted; one failed conversion answers the whole
                    // selection with null and clears the callback.
                    if (!ContentResolver.SCHEME_FILE.equalsIgnoreCase(result.getScheme())) {
                        result = UriUtil.getFileURI(this, result);
                        if (result == null) {
                            Log.e(TAG, "Convert to File Uri Failed !");
                            uploadMessageAboveL.onReceiveValue(null);
                            uploadMessageAboveL = null;
                            return;
                        }
                        fileUriList.add(result);
                    } else {
                        fileUriList.add(result);
                    }
                }
                // Reached with an empty ClipData, for example; the page receives null.
                if (fileUriList.size() <= 0) {
                    Log.e(TAG, "fileUriList null !");
                    uploadMessageAboveL.onReceiveValue(null);
                    return;
                }
                uploadMessageAboveL.onReceiveValue(fileUriList.toArray(new Uri[fileUriList.size()]));
            } else {
                Log.e(TAG, "intent null !");
                uploadMessageAboveL.onReceiveValue(null);
            }
        } else if (resultCode == RESULT_CANCELED) {
            Toast.makeText(this, "user cancel", Toast.LENGTH_LONG).show();
            uploadMessageAboveL.onReceiveValue(null);
        } else {
            uploadMessageAboveL.onReceiveValue(null);
        }
        uploadMessageAboveL = null;
    }

    /**
     * Builds the certificate detail text: picks a message resource for the primary SSL error,
     * falling back to the unknown-error text, then fills CERT_DETAIL_FORMAT with issuer, subject
     * and validity dates.
     */
    private String buildtCertificateError(SslError error) {
        int errorResId;
        switch (error.getPrimaryError()) {
            case SslError.SSL_NOTYETVALID:
                errorResId = R.string.ssl_error_SSL_NOTYETVALID;
                break;
            case SslError.SSL_EXPIRED:
                errorResId = R.string.ssl_error_SSL_EXPIRED;
                break;
            case SslError.SSL_IDMISMATCH:
                errorResId = R.string.ssl_error_SSL_IDMISMATCH;
                break;
            case SslError.SSL_UNTRUSTED:
                errorResId = R.string.ssl_error_SSL_UNTRUSTED;
                break;
            case SslError.SSL_DATE_INVALID:
                errorResId = R.string.ssl_error_SSL_DATE_INVALID;
                break;
            default:
                errorResId = R.string.ssl_error_SSL_unknown;
                break;
        }
        SslCertificate cert = error.getCertificate();
        SslCertificate.DName dnIssuedTo = cert.getIssuedTo();
        SslCertificate.DName dnIssuedBy = cert.getIssuedBy();
        String cert_detail= String.format(CERT_DETAIL_FORMAT,getString(errorResId),
                dnIssuedBy.getCName(),
                dnIssuedBy.getDName(),
                dnIssuedBy.getOName(),
                dnIssuedBy.getUName(),
                dnIssuedTo.getCName(),
                dnIssuedTo.getDName(),
                dnIssuedTo.getOName(),
                dnIssuedTo.getUName(),
                cert.getValidNotBeforeDate(),
                cert.getValidNotAfterDate());
        return cert_detail;
    }



    /**
     * Returns true when called less than MIN_DELAY_TIME ms after the previous call; the time is
     * recorded even when true is returned, so presses kept under one second apart keep being
     * rejected, and the first call returns false because lastClickTime starts at 0.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        if (timeD < MIN_DELAY_TIME) {
            return true;
        }
        return false;
    }

}
