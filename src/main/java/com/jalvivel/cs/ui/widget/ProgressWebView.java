package com.jalvivel.cs.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The customer service pages' web view: the SDK's WebView with a loading bar.
 */
public class ProgressWebView extends com.jalvivel.foundation.widget.ProgressWebView {

    /**
     * This two-argument constructor lets the view be inflated from XML layouts.
     */
    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
