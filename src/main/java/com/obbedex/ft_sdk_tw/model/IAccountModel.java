/*
 * Declares account operations covering password login and registration, device-id based login,
 * email binding and password reset, and Facebook and Google sign-in. Each method takes a Context
 * and a BaseResultCallbackListener and returns void, so callers learn any outcome only through
 * that listener. The interface itself imposes no call order.
 */
package com.obbedex.ft_sdk_tw.model;

import android.content.Context;

import com.obbedex.http.callback.BaseResultCallbackListener;

public interface IAccountModel {

    void login(Context context, String account, String password, BaseResultCallbackListener listener);

    void registerAccount(Context context, String account, String password, String repassword,BaseResultCallbackListener listener);

    void logout(Context context, BaseResultCallbackListener listener);

    void getAccountInfo(Context context, BaseResultCallbackListener listener);

    void changeAccountPwd(Context context, String password, String repassword, BaseResultCallbackListener listener);

    void accountBindEmail(Context context, String email, String password, String repassword, BaseResultCallbackListener listener);

    void confirmAccountBindEmailVerifyCode(Context context, String code, BaseResultCallbackListener listener);

    void emailFindPsw(Context context, String email, BaseResultCallbackListener listener);

    void emailResetPsw(Context context, String email, String verifyCode, String password, BaseResultCallbackListener listener);

    /**
     * tryLogin, autoLogin and tryChange identify the user by deviceId rather than by an account
     * name.
     */
    void tryLogin(Context context, String deviceId, BaseResultCallbackListener listener);

    void autoLogin(Context context, String deviceId, BaseResultCallbackListener listener);

    void tryChange(Context context, String deviceId, String repassword, BaseResultCallbackListener listener);

    /**
     * The listener comes last here, while requestGoogleLogin puts it before its boolean flag, so
     * implementations and callers must follow each signature's own order.
     */
    void requestFacebookLogin(Context context, String token2, boolean isLogin, BaseResultCallbackListener listener);

    void requestGoogleLogin(Context context, String idToken, BaseResultCallbackListener listener, boolean isLogin);

    void settingPwdForOtherPlatform(Context context, String password, BaseResultCallbackListener listener);
}
