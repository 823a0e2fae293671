/*
 * Contract for sending a Google ID token to the SDK server and reporting the outcome through a
 * result listener.
 */
package com.obbedex.component.googlelogin.model;

import android.content.Context;

import com.obbedex.http.callback.BaseResultCallbackListener;

public interface ILoginModel {
    void requestGoogleLogin(Context context, String token, BaseResultCallbackListener resultCallbackListener, boolean isFirst);
}
