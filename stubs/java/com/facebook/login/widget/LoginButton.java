/*
 * Stand-in for the Facebook SDK's LoginButton (com.facebook:facebook-login, an AAR not on Maven
 * Central). A click opens the stand-in FacebookActivity for result with the login request code and
 * the permissions last set; the host activity's onActivityResult, through the CallbackManager
 * given to registerCallback, brings back the token, which becomes the current one.
 */
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.FacebookServer;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoginButton extends Button {

    private List<String> permissions = new ArrayList<>();

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText() == null || getText().length() == 0) {
            setText("Log in with Facebook");
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click logs in here, even when a token is current, whereas the SDK's
                // LoginButton offers to log out when someone is already logged in.
                logIn();
            }
        });
    }

    public void setPermissions(String... permissions) {
        this.permissions = new ArrayList<>(Arrays.asList(permissions));
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = new ArrayList<>(permissions);
    }

    public void setReadPermissions(String... permissions) {
        setPermissions(permissions);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN, new CallbackManagerImpl.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                CallbackManagerImpl.deliver(resultCode, data, callback, new CallbackManagerImpl.ResultParser<LoginResult>() {
                    @Override
                    public LoginResult parse(Bundle extras) {
                        AccessToken token = new AccessToken(extras.getString("access_token"), extras.getString("user_id"));
                        AccessToken.setCurrentAccessToken(token);
                        return new LoginResult(token, extras.getStringArrayList("permissions"));
                    }
                });
            }
        });
    }

    private void logIn() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            throw new FacebookException("LoginButton needs an Activity to log in from");
        }
        Intent intent = new Intent(context, FacebookActivity.class).setAction(FacebookServer.LOGIN)
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        ((Activity) context).startActivityForResult(intent, CallbackManagerImpl.LOGIN);
    }
}
