/*
 * Posts to a caller-chosen endpoint, defaulting to "checkImprest.do", and forwards the raw
 * response string to the listener. Errors reach the listener only when it is an
 * OnWholeRequestListener; any other listener hears nothing on failure.
 */
package com.GF.framework.request;

import android.text.TextUtils;

import com.obbedex.http.callback.StringCallback;
import com.dratetor.router.listener.OnWholeRequestListener;
import com.dratetor.router.listener.RequestListener;
import okhttp3.Call;
import okhttp3.Response;

import java.util.Map;

public class CheckImprestRequest {

    private CheckImprestRequest() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void request(Map<String, String> param, final RequestListener listener) {
        // remove takes "suffix" out of the caller's map so it is not posted as a parameter; an
        // absent or empty value falls back to the default endpoint.
        String suffix = param.remove("suffix");
        if(TextUtils.isEmpty(suffix)) {
            suffix = "checkImprest.do";
        }
        RequestHelper.request(suffix, param, new StringCallback() {
            @Override
            public void onResponse(String response) {
                listener.callback(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                // This variant carries no response, so null is passed; RequestHelper uses it for
                // its final failure after every domain has failed.
                if (listener instanceof OnWholeRequestListener) {
                    ((OnWholeRequestListener) listener).failure(null, e);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (listener instanceof OnWholeRequestListener) {
                    ((OnWholeRequestListener) listener).failure(response, e);
                }
            }

        });
    }


}
