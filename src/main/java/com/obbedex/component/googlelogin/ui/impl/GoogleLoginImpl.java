/*
 * Runs the Google sign-in step for a caller. It shows a progress dialog, starts sign-in through
 * the shared GoogleLoginPlusUtil, and passes the Google token or failure reason to the caller's
 * callback. It also serves as the view for LoginPresenterImpl, whose results dismiss the dialog
 * and go to the same stored callback as game-login success or failure. One shared instance holds
 * the last context and callback, so each googleLogin call replaces them.
 */
package com.obbedex.component.googlelogin.ui.impl;

import android.content.Context;

import com.jalvivel.foundation.utils.DialogUtil;
import com.obbedex.component.googlelogin.presenter.ILoginPresenter;
import com.obbedex.component.googlelogin.presenter.impl.LoginPresenterImpl;
import com.obbedex.component.googlelogin.ui.IGoogleLogin;
import com.obbedex.component.googlelogin.utils.GoogleLoginPlusUtil;
import com.obbedex.component.googlelogin.utils.google.GoogleLoginCallBack;
import com.obbedex.ft_logger.LogProxy;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

public class GoogleLoginImpl implements IGoogleLogin {
    private static final String TAG = GoogleLoginImpl.class.getSimpleName();
    private ILoginPresenter iLoginPresenter;
    private GoogleSignInResult result1;
    private String token1;
    private static GoogleLoginImpl googleLogin;
    private Context mContext;
    private GoogleLoginCallBack googleLoginCallBack;
    /**
     * The single shared instance is created lazily, and synchronization ensures that concurrent
     * first calls create only one.
     */
    public static synchronized GoogleLoginImpl getInstance() {
        if (googleLogin == null) {
            googleLogin = new GoogleLoginImpl();
        }
        return googleLogin;
    }

    /**
     * Called by LoginPresenterImpl. googleLogin must have run first, because the callback it
     * stores is used here.
     */
    @Override
    public void onSuccess() {
        DialogUtil.dismissProgressDialog();
        googleLoginCallBack.onGameLoginSuccess();
        LogProxy.d(TAG,"success");
    }

    @Override
    public void onError(String errorMsg) {
        googleLoginCallBack.onGameLoginFail(errorMsg);
        DialogUtil.dismissProgressDialog();
        LogProxy.d(TAG,"error");
    }


    /**
     * Shows a progress dialog, builds the presenter with this object as its view, and then starts
     * Google sign-in. The dialog is dismissed whether sign-in succeeds or fails.
     */
    public void  googleLogin(Context mContext, GoogleLoginCallBack googleLoginCallBack){
        this.mContext = mContext;
        DialogUtil.showProgressDialog(mContext);
        this.googleLoginCallBack = googleLoginCallBack;
        iLoginPresenter = new LoginPresenterImpl(mContext, GoogleLoginImpl.this);
        GoogleLoginPlusUtil.getInstance().signIn(new GoogleLoginCallBack() {

            // Game-login events on this inner callback are only logged; game-login results reach
            // the caller through onSuccess and onError above.
            @Override
            public void onGameLoginSuccess() {
                LogProxy.d(TAG,"onGameLoginSuccess");
            }

            @Override
            public void onGameLoginFail(String result) {
                LogProxy.d(TAG,"onGameLoginFail");
            }

            @Override
            public void onGoogleLoginSuccess(String token) {
                LogProxy.d(TAG,"onGoogleLoginSuccess");
                DialogUtil.dismissProgressDialog();
                googleLoginCallBack.onGoogleLoginSuccess(token);
            }

            @Override
            public void onGoogleLoginFail(String result) {
                LogProxy.d(TAG,"onGoogleLoginFail result =" + result);
                DialogUtil.dismissProgressDialog();
                googleLoginCallBack.onGoogleLoginFail(result);
            }
        });
    }

}
