/*
 * Builds and sends the SDK's startup HTTP requests and hands each reply to the caller's listener.
 * initSDK and appCheck post the same parameters, the foundation parameter map plus the app
 * channel, to two paths on the SDK domain. getAppCollocation sends a GET with no parameters to a
 * path under the config root that FirstDomainUtil picks from the production and test roots. All
 * three go through execute, which turns the HTTP library's callbacks into listener calls tagged
 * with the request number and URL, so one listener can tell the requests apart.
 */
package com.obbedex.ft_sdk_tw.model.impl;

import android.content.Context;

import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.utils.BaseDomainUtility;
import com.jalvivel.foundation.utils.FirstDomainUtil;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.api.BaseApi;
import com.obbedex.ft_sdk_tw.app.tools.ParamsTools;
import com.obbedex.ft_sdk_tw.model.IInitSDKModel;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.BaseResultCallbackListener;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;
import okhttp3.Call;
import okhttp3.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Startup requests: the config JSON from the config hosts (tag 37), then init.do (tag 1) and
 * appCheck.do (tag 2) on the SDK domain the config names.
 */
public class InitSDKModelImpl implements IInitSDKModel {

    /**
     * Log tag taken from the class name, used when a request cannot be started.
     */
    private final String TAG = InitSDKModelImpl.class.getSimpleName();

    @Override
    public void initSDK(Context context, BaseResultCallbackListener listener) {
        Map<String, String> params = ParamsTools.getInstance().getFoundationParamsMap(context);
        params.put("channel", AppInfoData.getChannel());
        String url = BaseDomainUtility.getInstance().getServiceSDKDomain(context) + BaseApi.INIT;
        execute(HttpMethod.POST, url, params, 1, listener);
    }

    @Override
    public void appCheck(Context context, BaseResultCallbackListener listener) {
        Map<String, String> params = ParamsTools.getInstance().getFoundationParamsMap(context);
        params.put("channel", AppInfoData.getChannel());
        String url = BaseDomainUtility.getInstance().getServiceSDKDomain(context) + BaseApi.APPCHECK;
        execute(HttpMethod.POST, url, params, 2, listener);
    }

    @Override
    public void getAppCollocation(Context context, BaseResultCallbackListener listener) {
        String url = FirstDomainUtil.getInstance().getFirstDomainUrl(BaseApi.APP_COLLOCATION_INFO_ROOT_PRODUCES,
                BaseApi.APP_COLLOCATION_INFO_ROOT_TESTS) + BaseApi.APP_COLLOCATION_INFO_SUFFIX;
        execute(HttpMethod.GET, url, new HashMap<String, String>(), 37, listener);
    }

    /**
     * cmd and url are final because the anonymous callback reads them after execute has returned.
     */
    private void execute(HttpMethod method, final String url, Map<String, String> params, final int cmd,
                         final BaseResultCallbackListener listener) {
        try {
            HttpUtility.getInstance().execute(method, url, params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    // With no HTTP response there is no status, so the code passed on is "001".
                    listener.onError(call, "001", e, cmd, url);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // A response came back with an error, and its status goes on as a string, for
                    // example 500 becomes "500".
                    listener.onError(call, String.valueOf(response.code()), e, cmd, url);
                }

                @Override
                public void onResponse(String response) {
                    listener.onSuccess(response, cmd, url);
                }
            });
        } catch (Exception e) {
            // Errors thrown while starting the request are only logged, and the listener is not
            // called for them.
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
        }
    }
}
