package com.obbedex.http.callback;

import okhttp3.Call;

/**
 * What a model hands back to its presenter: the result or an error code ("001" when no reply came,
 * else the HTTP status), with the request type and url of the call.
 */
public interface BaseResultCallbackListener<T> {

    /**
     * requestType and url let one listener tell several calls apart.
     */
    void onSuccess(T result, int requestType, String url);

    void onError(Call call, String code, Exception e, int requestType, String url);
}
