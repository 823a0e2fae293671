package com.obbedex.fb.presenter;

import com.facebook.login.widget.LoginButton;
import com.obbedex.fb.callback.FBRequestLoginCallback;

import java.util.Map;

/**
 * Facebook login followed by the account server login, and the try-change login with the current
 * Facebook token.
 */
public interface ILoginPresenter {

    void initFacebookLogin(LoginButton loginButton, String loginUrl, String passPortToken, boolean isTryChange,
                           String channel, Map<String, String> baseParams, FBRequestLoginCallback callback);

    /**
     * No LoginButton is involved. The login uses whatever Facebook token is current.
     */
    void requestFacebookTryChange(String loginUrl, String passPortToken, boolean isTryChange, String channel,
                                  Map<String, String> baseParams, FBRequestLoginCallback callback);
}
