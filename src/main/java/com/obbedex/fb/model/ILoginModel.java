package com.obbedex.fb.model;

import com.obbedex.http.callback.BaseResultCallbackListener;

import java.util.Map;

/**
 * Logs in to the account server with the current Facebook token.
 */
public interface ILoginModel {

    /**
     * requestCode goes back to the listener unchanged, so one listener can tell its requests
     * apart.
     */
    void requestFacebookLogin(String loginUrl, String passPortToken, boolean isTryChange, String channel,
                              Map<String, String> baseParams, int requestCode, BaseResultCallbackListener listener);
}
