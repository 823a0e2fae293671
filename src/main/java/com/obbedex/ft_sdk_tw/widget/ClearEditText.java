package com.obbedex.ft_sdk_tw.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jalvivel.foundation.widget.ClearEditTextFullScreen;

/**
 * The SDK's input field with a clear button (getEditText, setEditText, getEdit).
 */
public class ClearEditText extends ClearEditTextFullScreen {

    /**
     * Only the inflation constructors exist, so code creating this field must pass an AttributeSet
     * too.
     */
    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
