/*
 * Sends the two payment requests to the SDK server as POST forms built by SDKParamsTools, choosing
 * the endpoint path by app channel. Each outcome goes to the caller's BaseResultCallbackListener
 * with a request type (78 for order creation, 79 for the purchase report) and the full URL, so one
 * listener can serve both calls and tell them apart. Transport errors, HTTP errors and response
 * bodies all arrive asynchronously; neither method returns anything.
 */
package com.obbedex.component.billing.model.impl;

import android.content.Context;
import android.text.TextUtils;

import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.utils.BaseDomainUtility;
import com.jalvivel.foundation.utils.DialogUtil;
import com.obbedex.component.billing.model.IPaymentModel;
import com.obbedex.component.billing.utils.SDKParamsTools;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.BaseResultCallbackListener;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;
import okhttp3.Call;
import okhttp3.Response;

import java.util.Map;

public class PaymentModelImpl implements IPaymentModel {

    private static final String TAG = "PaymentModelImpl";


    @Override
    public void createOrder(Context activity, final BaseResultCallbackListener listener) {
        Map<String, String> map = SDKParamsTools.getInstance().getPaymentParams(activity);

        String channel = AppInfoData.getChannel();
        String apiPath;
        // Only the exact channel "kr_googleplaynn" adds paycurrency=K and uses order.do; a null,
        // empty or any other channel takes mobileorder.do.
        if (!TextUtils.isEmpty(channel) && channel.equals("kr_googleplaynn")) {
            map.put("paycurrency", "K");
            apiPath = "/gf/pay/sdk/order.do";
        } else {
            apiPath = "/gf/pay/sdk/mobileorder.do";
        }

        final String url = BaseDomainUtility.getInstance().getServiceSDKDomain(activity) + apiPath;
        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, url, map, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    listener.onError(call, "001", e, 78, url);
                }

                @Override
                public void onResponse(String response) {
                    // The raw body is passed on unparsed, so the listener decides whether the
                    // server accepted the order.
                    listener.onSuccess(response, 78, url);
                    LogProxy.i(TAG, response);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // An HTTP error status is passed on as text; for example, status 500 becomes
                    // "500".
                    listener.onError(call, String.valueOf(response.code()), e, 78, url);
                }
            });
        } catch (Exception e) {
            // Only a synchronous throw from execute lands here: the progress dialog is closed, and
            // the listener is not notified from this path.
            DialogUtil.dismissProgressDialog();
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
        }
    }

    @Override
    public void sendProduct(Context activity, final BaseResultCallbackListener listener, String payInfo, String mode) {
        // The params carry the purchase data as payInfo plus the mode, and the listener later
        // receives request type 79.
        Map<String, String> params = SDKParamsTools.getInstance().getPaymentParams(activity, payInfo);
        params.put("mode", mode);

        String channel = AppInfoData.getChannel();
        String apiPath;
        // Same channel rule as order creation: "kr_googleplaynn" selects the
        // /gf/pay/sdk/googleplay path, and every other value selects the shorter path.
        if (!TextUtils.isEmpty(channel) && channel.equals("kr_googleplaynn")) {
            apiPath = "/gf/pay/sdk/googleplay/callback.do";
        } else {
            apiPath = "/gf/pay/googleplay/callback.do";
        }
        final String url = BaseDomainUtility.getInstance().getServiceSDKDomain(activity) + apiPath;
        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, url, params, new StringCallback() {

                @Override
                public void onError(Call call, Exception e) {
                    listener.onError(call, "001", e, 79, url);
                }

                @Override
                public void onResponse(String response) {
                    listener.onSuccess(response, 79, url);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    listener.onError(call, String.valueOf(response.code()), e, 79, url);
                }

            });
        } catch (Exception e) {
            // Unlike createOrder, a synchronous failure here leaves the progress dialog as it is.
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
        }
    }


}
