/*
 * Shows a dialog page whose WebView loads the string given to the constructor, with a close icon
 * that dismisses the dialog. A string containing "http" is loaded as a URL. Any other string names
 * an HTML file in the app's assets.
 */
package com.obbedex.ft_sdk_tw.ui.view.init.impl;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.jalvivel.foundation.ui.page.PageManager;
import com.obbedex.ft_sdk_tw.ui.base.BJMGFDialog;
import com.obbedex.ft_sdk_tw.ui.base.BaseDialogPage;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;

public class ProtocolPage extends BaseDialogPage {
    private String mStr = "";

    public ProtocolPage(Context context, PageManager pageManager, BJMGFDialog bjmgfDialog, String str) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_protocol_page"), context, pageManager, bjmgfDialog);
        this.dialog = bjmgfDialog;
        mStr = str;
    }

    @Override
    public void setView() {

    }

    @Override
    public void onCreateView(View view) {
        View dialog_close_imageView = view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_protocolCloseImageViewId"));
        dialog_close_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        WebView webView = (WebView) getView("bjmgf_sdk_wb");
        if (mStr.contains("http")) {
            webView.loadUrl(mStr);
        } else {
            webView.loadUrl("file:///android_asset/" + mStr + ".html");
        }
        super.onCreateView(view);
    }
}
