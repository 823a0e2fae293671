package com.jalvivel.foundation.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Input field with a clear button, the full-screen style of the SDK's forms.
 */
public class ClearEditText extends ClearEditTextFullScreen {

    /**
     * Only constructors are added here. Behaviour comes from ClearEditTextFullScreen.
     */
    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
