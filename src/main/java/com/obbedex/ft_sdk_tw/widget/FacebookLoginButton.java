package com.obbedex.ft_sdk_tw.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.login.widget.LoginButton;

/**
 * The Facebook login button of the SDK's login page.
 */
public class FacebookLoginButton extends LoginButton {

    /**
     * Both constructors pass through unchanged, for use from code and from layouts.
     */
    public FacebookLoginButton(Context context) {
        super(context);
    }

    public FacebookLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
