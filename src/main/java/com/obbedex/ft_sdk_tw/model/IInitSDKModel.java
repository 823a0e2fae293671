/*
 * Declares three SDK start-up operations that return void and take a Context and a
 * BaseResultCallbackListener.
 */
package com.obbedex.ft_sdk_tw.model;

import android.content.Context;

import com.obbedex.http.callback.BaseResultCallbackListener;

public interface IInitSDKModel {
    void initSDK(Context context, BaseResultCallbackListener listener);

    void appCheck(Context context, BaseResultCallbackListener listener);

    void getAppCollocation(Context context, BaseResultCallbackListener listener);
}
