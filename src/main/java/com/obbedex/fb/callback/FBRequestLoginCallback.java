package com.obbedex.fb.callback;

/**
 * Result of a Facebook login: the token (login button only) or the server's reply (login with
 * the SDK server), or a failure message.
 */
public interface FBRequestLoginCallback {

    void beforeRequest();

    void onSuccess(String result);

    void onFail(String msg);
}
