package com.obbedex.http.callback;

import com.obbedex.ft_logger.LogProxy;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Hands the reply body over as a String. A non-2xx reply goes to onError(Call, Exception) unless
 * onError(Call, Response, Exception) is overridden.
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        // Reads the whole body into memory, decoded with the charset from Content-Type, or UTF-8
        // when none is given.
        return response.body().string();
    }

    @Override
    public void onError(Call call, Exception e) {
        // Only logs; subclasses override it to show the error.
        LogProxy.e("StringCallback", call.request().url() + " : " + e);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        onError(call, e);
    }
}
