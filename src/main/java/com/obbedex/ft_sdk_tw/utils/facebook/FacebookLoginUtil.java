/*
 * Prepares a Facebook login button, either the one passed in or a new one, and loginFacebook
 * triggers the login by clicking it, so init must run first. init applies read permissions from
 * BaseDomainUtility and registers a callback with the SDK's shared CallbackManager. When the
 * caller gives no callback, a default one is used: on success it stores the access token in
 * BJMGFSDKTools, where FacebookFriendsUtil reads it, and posts an EventBus event; on cancel or
 * error it shows a toast. With the default callback, init also clears the stored token and logs
 * out, so each such init starts from a logged-out state.
 */
package com.obbedex.ft_sdk_tw.utils.facebook;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.jalvivel.foundation.event.BJMGFSdkEvent;
import com.jalvivel.foundation.utils.BaseDomainUtility;
import com.jalvivel.foundation.utils.ToastUtil;
import de.greenrobot.event.EventBus;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.widget.FacebookLoginButton;

/**
 * Authentication工具类
 */
public class FacebookLoginUtil {
    private static final String TAG = FacebookLoginUtil.class.getSimpleName();

    private static FacebookLoginUtil facebookShareUtil;
    private  FacebookLoginButton mFacebookLoginButton;
    private AccessToken mAccessToken;
    private Context mContext;
    private EventBus eventBus = EventBus.getDefault();

    /**
     * Lazily creates the single shared instance, with a second null check under the class lock.
     */
    public static FacebookLoginUtil getInstance() {
        if (facebookShareUtil == null) {
            synchronized (FacebookLoginUtil.class) {
                if (facebookShareUtil == null)
                    facebookShareUtil = new FacebookLoginUtil();
            }
        }
        return facebookShareUtil;
    }

    public void init(final Context context, FacebookLoginButton facebookLoginButton, final FacebookCallback<LoginResult> myCallback){
        this.mContext = context;

        eventBus.isRegistered(this);

        if (null!=facebookLoginButton){
            mFacebookLoginButton = facebookLoginButton;
        }else{
            mFacebookLoginButton = new FacebookLoginButton(context);
        }
        FacebookSdk.setIsDebugEnabled(true);
        // Configured permissions are a comma-separated string; all items are passed together.
        if(!TextUtils.isEmpty(BaseDomainUtility.getInstance().getFacebookPermission(context))) {
            String strPermission =  BaseDomainUtility.getInstance().getFacebookPermission(context);

            // A value like "email,public_profile" gives two permissions; items are not trimmed, so
            // any spaces around commas stay in the names.
            String[] strPermissions = strPermission.split(",");

            for (int i=0;i<strPermissions.length;i++) {
                LogProxy.d(TAG, "facebook permisson:" + strPermissions[i]);
            }
            mFacebookLoginButton.setReadPermissions(strPermissions);
        }
        // With a caller callback, this class neither stores the token nor logs out; the caller
        // handles the result.
        if (null!= myCallback){
            mFacebookLoginButton.registerCallback(BJMGFSdk.getDefault().getCallbackManager(), myCallback);
        }else{
            mFacebookLoginButton.registerCallback(BJMGFSdk.getDefault().getCallbackManager(), new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(final LoginResult loginResult) {
                    // Handle success
                    LogProxy.i(TAG, "FacebookCallback : onSuccess");
                    // The token is kept both here and in BJMGFSDKTools, the one the friend-list
                    // request uses.
                    mAccessToken = loginResult.getAccessToken();
                    BJMGFSDKTools.getInstance().setFBAccessToken(mAccessToken);
                    Log.i(TAG, "accessToken uid = " + mAccessToken.getUserId());
                    // Posts an event with code 43 so subscribers learn that login succeeded.
                    eventBus.post(new BJMGFSdkEvent(43));
                }

                @Override
                public void onCancel() {
                    // Handle cancel
                    LogProxy.i(TAG, "FacebookCallback : onCancel");
                    ToastUtil.showMessage(context, "User Cancel");
                }

                @Override
                public void onError(FacebookException e){
                    // Handle error
                    LogProxy.i(TAG, "FacebookCallback : onError : errorMsg = " + e.getMessage());
                    ToastUtil.showMessage(context, e.getMessage());
                }
            });
            // This runs during init, before any login, not inside the callback.
            BJMGFSDKTools.getInstance().setFBAccessToken(null);
            LoginManager.getInstance().logOut();
        }
    }



    /**
     * Needs init first; before that mFacebookLoginButton is null.
     */
    public void loginFacebook(){
        mFacebookLoginButton.callOnClick();
    }
}
