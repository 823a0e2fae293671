/*
 * Declares the account operations a view can ask for: password, try-play, automatic, Facebook and
 * Google sign-in, registration, password recovery and change, email binding, and reading account
 * info. Each method takes the calling Context. In the implementation shown, each request is
 * forwarded to a model, and its outcome reaches the view through callbacks rather than return
 * values.
 */
package com.obbedex.ft_sdk_tw.presenter.account;

import android.content.Context;

public interface IAccountPresenter {

    void login(Context mContext, String userName, String temppwd);

    void tryPlay(Context mContext);

    void autoLogin(Context mContext, int flag, String bjmgfAccountUid);

    void loadAccountList(Context mContext);

    void requestFacebookLogin(Context mContext, String accessToken, boolean exchangeAccount);

    void requestGooglePlayLogin(Context mContext, String googleToken, boolean exchangeAccount);

    void registerAccount(Context mContext, String email, String pwd, String mVerifyCode);

    void emailFindPsw(Context mContext, String email);

    void emailResetPsw(Context mContext, String email, String verifyCode, String tempPass);

    void getAccountInfo(Context mContext);

    void changeAccountPwd(Context mContext, String oldPassword, String newPassword);

    void confirmAccountBindEmailVerifyCode(Context mContext, String verifyCode);

    void accountBindEmail(Context mContext, String email, String verifyCode, String pwd);

    void tryChange(Context mContext, String email, String pwd);

    void settingPwdForOtherPlatform(Context mContext, String pwd);
}
