/*
 * Sends the Facebook login request to the account server and passes the outcome to a
 * BaseResultCallbackListener, tagging each call with the caller's request code and the login url
 * so one listener can tell requests apart. The parameters are built into one map and handed to
 * HttpUtility as a POST with a string callback.
 */
package com.obbedex.fb.model.impl;

import com.facebook.AccessToken;
import com.obbedex.fb.model.ILoginModel;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.BaseResultCallbackListener;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;
import okhttp3.Call;
import okhttp3.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts the base params, the channel and the current Facebook token ("accessToken") to the login
 * url; a try change also sends changeState "1" with the passport token to change. The raw reply
 * goes to the listener with the caller's request code.
 */
public class LoginModelImpl implements ILoginModel {
    private static final String TAG = "LoginModelImpl";

    @Override
    public void requestFacebookLogin(final String loginUrl, String passPortToken, boolean isTryChange, String channel,
                                     Map<String, String> baseParams, final int requestCode,
                                     final BaseResultCallbackListener listener) {
        // A fresh map leaves the caller's baseParams untouched while the request keys are added;
        // null baseParams just means no base keys.
        Map<String, String> params = new HashMap<>();
        if (baseParams != null) {
            params.putAll(baseParams);
        }
        // Without a current token the request still goes out, with an empty accessToken.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Being put after the base params, channel and accessToken replace any same keys from
        // baseParams.
        params.put("channel", channel);
        params.put("accessToken", accessToken == null ? "" : accessToken.getToken());
        if (isTryChange) {
            params.put("changeState", "1");
            params.put("token", passPortToken);
        }
        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, loginUrl, params, new StringCallback() {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    // The HTTP status of the failed response becomes the error code text; a 500
                    // answer gives "500".
                    listener.onError(call, String.valueOf(response.code()), e, requestCode, loginUrl);
                }

                @Override
                public void onError(Call call, Exception e) {
                    // A failure without a response uses the code "001", the same as an exception
                    // while starting the request below.
                    listener.onError(call, "001", e, requestCode, loginUrl);
                }

                @Override
                public void onResponse(String response) {
                    LogProxy.i(TAG, "requestFacebookLogin : onResponse = " + response);
                    listener.onSuccess(response, requestCode, loginUrl);
                }
            });
        } catch (Exception e) {
            LogProxy.e(TAG, "requestFacebookLogin : " + e.getMessage());
            listener.onError(null, "001", e, requestCode, loginUrl);
        }
    }
}
