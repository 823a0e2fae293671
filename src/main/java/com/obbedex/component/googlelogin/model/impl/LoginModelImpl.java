/*
 * Posts a Google sign-in token to the SDK service's googlelogin endpoint, along with parameters
 * built from the token and the isFirst flag, and reports back through the given listener. Every
 * callback carries function key 85 and the endpoint path, so a shared listener can tell which
 * request finished.
 */
package com.obbedex.component.googlelogin.model.impl;

import android.content.Context;

import com.jalvivel.foundation.utils.BaseDomainUtility;
import com.obbedex.component.googlelogin.app.tools.SDKParamsTools;
import com.obbedex.component.googlelogin.model.ILoginModel;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.BaseResultCallbackListener;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;
import okhttp3.Call;
import okhttp3.Response;

import java.util.Map;

public class LoginModelImpl implements ILoginModel {
    private static final String TAG = LoginModelImpl.class.getSimpleName();
    @Override
    public void requestGoogleLogin(Context context, String token, final BaseResultCallbackListener listener, boolean isFirst) {
        Map<String, String> sdkParamsMap = SDKParamsTools.getInstance().getGoogleParamsMap(context,token, isFirst);
        try {
            // The URL is the domain resolved for this context plus a fixed path. The request runs
            // asynchronously and is answered through one of the three callbacks below.
            HttpUtility.getInstance().execute(HttpMethod.POST, BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/pp/sdk/googlelogin.do", sdkParamsMap, new StringCallback() {
                @Override
                public void onError(Call call, Response response, Exception e) {
                    // An error that has a response forwards its HTTP status as the code; for
                    // example, a 500 reply becomes code "500".
                    listener.onError(call, String.valueOf(response.code()), e, 85, "/gf/pp/sdk/googlelogin.do");
                }

                @Override
                public void onError(Call call, Exception e) {
                    // When there is no response, the fixed code "001" is used instead.
                    listener.onError(call, "001", e, 85, "/gf/pp/sdk/googlelogin.do");
                }

                @Override
                public void onResponse(String response) {
                    LogProxy.i(TAG, "requestGoogleLogin : onResponse = "+response);
                    // The raw body string goes to the listener unparsed, and LoginPresenterImpl
                    // casts it back to String.
                    listener.onSuccess(response, 85, "/gf/pp/sdk/googlelogin.do");
                }
            });
        } catch (Exception e) {
            // An exception thrown while starting the request is only logged, so the listener is
            // not called for it.
            e.printStackTrace();
            LogProxy.e(TAG,e.getMessage());
        }
    }
}
