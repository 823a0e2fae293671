/*
 * Posts a caller-supplied value, trimmed, under "ids" to facebookfind.do and forwards the raw
 * result or an error code to the caller's listener, together with cmd 60 and the url. The Context
 * given to the constructor is kept and used on every call, both for the foundation parameters and
 * for the service domain.
 */
package com.obbedex.ft_sdk_tw.model.impl;

import android.content.Context;

import com.jalvivel.foundation.utils.BaseDomainUtility;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.tools.ParamsTools;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.BaseResultCallbackListener;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;
import okhttp3.Call;
import okhttp3.Response;

import java.util.Map;

public class FacebookFriendModelImpl
{
    private static final String TAG = "FacebookFriendModelImpl";
    Context mContext;

    public FacebookFriendModelImpl(Context mContext)
    {
        this.mContext = mContext;
    }

    public void fbIdToUid(String accesstoken, final BaseResultCallbackListener callbackListener)
    {
        // 获取应用的基础参数
        Map<String, String> params = ParamsTools.getInstance().getFoundationParamsMap(mContext);
        // The argument named accesstoken goes into the "ids" field. A null value throws
        // NullPointerException at trim(), outside the try block, before any request is made.
        params.put("ids", accesstoken.trim());

        final int cmd = 60;

        final String url = BaseDomainUtility.getInstance().getServiceSDKDomain(mContext) + "/gf/pp/sdk/facebookfind.do";

        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, url, params, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    // With no Response object the fixed code "001" is reported; with one, the HTTP
                    // status is reported as a string, as in the account requests.
                    callbackListener.onError(call, "001", e, cmd, url);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    callbackListener.onError(call, String.valueOf(response.code()), e, cmd, url);
                }

                @Override
                public void onResponse(String response) {
                    callbackListener.onSuccess(response, cmd, url);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
        }

    }


}
