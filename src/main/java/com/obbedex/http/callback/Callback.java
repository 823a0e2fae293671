package com.obbedex.http.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Result of a request made through HttpUtility. parseNetworkResponse runs on the network thread
 * for a 2xx reply; onResponse and both onError run on the main thread. onError(Call, Exception)
 * is for a request that got no usable reply (network failure or a parse error),
 * onError(Call, Response, Exception) for a reply with a non-2xx status.
 */
public abstract class Callback<T> {

    /**
     * An exception thrown here goes to onError(Call, Exception), never to onResponse; the response
     * is closed after this returns.
     */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onError(Call call, Response response, Exception e);

    public abstract void onResponse(T response);
}
