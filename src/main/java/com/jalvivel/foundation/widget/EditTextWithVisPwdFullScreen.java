package com.jalvivel.foundation.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Password field with a show/hide button, used on the full-screen account-centre pages.
 */
public class EditTextWithVisPwdFullScreen extends EditTextWithVisPwd {

    /**
     * Only constructors are added here. Behaviour comes from EditTextWithVisPwd.
     */
    public EditTextWithVisPwdFullScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithVisPwdFullScreen(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
