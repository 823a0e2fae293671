/*
 * Posts the launching intent's "data" extra to a fixed HTTPS endpoint in a full-screen WebView and
 * lets the pages run there. When a page finishes loading at a URL that contains the static
 * _RETURNURL (which Trans.putNode sets), injected script sends the page markup through the HTMLOUT
 * bridge to processHTML. processHTML returns that markup as the "Response" extra with RESULT_OK
 * and closes the activity.
 */
package com.belviren.appjar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class LibraryActivity extends Activity {
	public static String _RETURNURL="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LinearLayout layout = new LinearLayout(this);
		final WebView myWebView = new WebView(this);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// With no extras at all, getExtras returns null and this line throws; with extras but no
		// "data" key, postData is null and the body below becomes "data=null".
		String postData = bundle.getString("data");

		myWebView.setLayoutParams(params);

		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.getSettings().setLoadWithOverviewMode(true);
		myWebView.getSettings().setUseWideViewPort(true);
		myWebView.getSettings().setDomStorageEnabled(true);
		// Page scripts see MyJavaScriptInterface as window.HTMLOUT, the object that the script
		// injected in onPageFinished calls.
		myWebView.addJavascriptInterface(new MyJavaScriptInterface(), "HTMLOUT");

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			myWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		myWebView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					WebResourceRequest request) {
				// Returning false keeps navigations and redirects inside this WebView, so
				// onPageFinished sees the return URL.
				return false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedSslError(WebView view,final SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);
			}

			@Override
			public void onPageFinished(WebView view, String url) {					
				// An empty _RETURNURL matches every page, because indexOf("") returns 0.
				if(url.indexOf(_RETURNURL)!=-1)
				{
					// Wraps the html element's innerHTML in <head> tags and passes it to
					// processHTML, which strips those wrappers again.
					myWebView.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
				}
			}
		});

		// The extra's text is sent without further encoding, and getBytes uses the platform
		// default charset.
		myWebView.postUrl("https://api.payment.example/v1", ("data="+ postData).getBytes());

		layout.addView(myWebView);

		View mView = new View(this);

		layout.addView(mView);

		setContentView(layout);
	}

	class MyJavaScriptInterface {
		@JavascriptInterface
		public void processHTML(String html)
		{
			// Runs on the WebView's JavaBridge thread, not the UI thread. It removes every <head>,
			// </head>, <body> and </body> tag, including the page's own.
			html = html.replaceAll("<head>", "").replaceAll("</head>", "").replaceAll("<body>", "").replaceAll("</body>", "");
			Bundle bundle = new Bundle();
			bundle.putString("Response", html);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
