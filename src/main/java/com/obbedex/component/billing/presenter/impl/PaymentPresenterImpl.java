/*
 * Turns the server's replies to the two payment requests into calls on the billing flow. The
 * presenter passes itself to PaymentModelImpl as the listener, so onSuccess and onError receive
 * every result and switch on the request type: 78 for order creation, 79 for the purchase report.
 * Order-creation outcomes go to the IGooglePay given at construction, and failures are also logged
 * through AcquisitionTools with the app order number held by SDKTools. Purchase-report failures go
 * to GooglePayHelper.
 */
package com.obbedex.component.billing.presenter.impl;

import android.content.Context;

import com.zaltador.collect.tools.AcquisitionTools;
import com.obbedex.component.billing.app.GooglePayHelper;
import com.obbedex.component.billing.app.IGooglePay;
import com.obbedex.component.billing.model.IPaymentModel;
import com.obbedex.component.billing.model.impl.PaymentModelImpl;
import com.obbedex.component.billing.presenter.IPaymentPresenter;
import com.obbedex.component.billing.utils.SDKTools;
import com.alibaba.fastjson.JSON;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.bean.BackResultBean;
import com.obbedex.http.callback.BaseResultCallbackListener;
import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

public class PaymentPresenterImpl implements IPaymentPresenter, BaseResultCallbackListener {

    private static final String TAG = "PaymentPresenterImpl";
    private IPaymentModel paymentModel;
    private String subsId;
    private IGooglePay googlePayUtils;
    private Context context;

    /**
     * The stored context is used only for AcquisitionTools reports; the request methods take their
     * own Context.
     */
    public PaymentPresenterImpl(Context context, IGooglePay googlePayUtils) {
        this.context = context;
        this.googlePayUtils = googlePayUtils;
        paymentModel = new PaymentModelImpl();
    }

    @Override
    public void sendProduct(Context activity, String payInfo, String mode) {
        paymentModel.sendProduct(activity, this, payInfo, mode);
    }

    @Override
    public void createOrder(Context activity) {
        paymentModel.createOrder(activity, this);
    }

    @Override
    public void onSuccess(Object response, int requestType, String url) {
        LogProxy.d(TAG, "onSuccess:" + response);
        try {
            // Every reply must be JSON matching BackResultBean; a parse failure or a non-string
            // response falls through to the catch block.
            BackResultBean<String> resultBean = JSON.parseObject((String) response, BackResultBean.class);
            switch (requestType) {
                case 79:
                    // Code 0 means the report was accepted; its obj field is itself JSON text,
                    // which is parsed again into a Map for sendProductSuccess.
                    if (resultBean.getCode() == 0) {
                        Map map = JSON.parseObject(resultBean.getObj(), Map.class);
                        googlePayUtils.sendProductSuccess(map);
                    } else {
                        GooglePayHelper.getInstance().sendProductRequestFailed(String.valueOf(resultBean.getCode()), resultBean.getMsg(), url);
                    }
                    break;
                case 78:
                    if (resultBean.getCode() == 0) {
                        String obj = resultBean.getObj();
                        Map dataMap = JSON.parseObject(obj, Map.class);
                        // fastjson returns null here when obj is null or empty, and that counts as
                        // a failure even though the code was 0.
                        if (dataMap != null) {
                            // String.valueOf turns a missing key into the text "null", so payInfo,
                            // productId and accountId are never null; only type falls back to an
                            // empty string.
                            String payInfo = String.valueOf(dataMap.get("payInfo"));
                            String productId = String.valueOf(dataMap.get("productId"));
                            Object typeObj = dataMap.get("type");
                            String type = typeObj == null ? "" : typeObj.toString();
                            String accountId = String.valueOf(dataMap.get("accountId"));
                            LogProxy.i(TAG, "payInfo = " + payInfo + "; productId = " + productId + ",type =" + type + ",accountId =" + accountId);
                            googlePayUtils.createOrderSuccess(productId, payInfo, type, accountId);
                        } else {
                            googlePayUtils.onError(resultBean.getMsg());
                            Map<String, String> extra = new HashMap<>();
                            // This relies on rechargeProduct having stored the order detail in
                            // SDKTools before the order request; the app order number tags the
                            // report as ext3.
                            extra.put("ext3", SDKTools.getInstance().getRechargeOrderDetail().getAppOrderNumber());
                            AcquisitionTools.getInstance().collectNetWorkError(context, url, "110", String.valueOf(resultBean.getCode()), "payinfo is null", extra);
                        }

                    } else {
                        googlePayUtils.onError(resultBean.getMsg());
                        Map<String, String> extra = new HashMap<>();
                        extra.put("ext3", SDKTools.getInstance().getRechargeOrderDetail().getAppOrderNumber());
                        AcquisitionTools.getInstance().collectNetWorkError(context, url, "110", String.valueOf(resultBean.getCode()), resultBean.getMsg(), extra);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception, whether from parsing or from a downstream callback, reports an error
            // to IGooglePay for either request type; the AcquisitionTools tag is 110 for type 78
            // and 112 otherwise.
            e.printStackTrace();
            LogProxy.e(TAG, e.getMessage());
            googlePayUtils.onError(e.getMessage());
            AcquisitionTools.getInstance().collectNetWorkError(context, url, requestType == 78 ? "110" : "112", "", e.getMessage());
        }
    }

    @Override
    public void onError(Call call, String code, Exception e, int requestType, String url) {
        // Errors on order creation go to IGooglePay and AcquisitionTools; every other type, which
        // in practice is 79, goes to GooglePayHelper, with an empty message when e is null.
        if (requestType == 78) {
            googlePayUtils.onError(e.getMessage());
            AcquisitionTools.getInstance().collectNetWorkError(context, url, "110", String.valueOf(code), e.getMessage());
        } else {
            GooglePayHelper.getInstance().sendProductRequestFailed(String.valueOf(code), e == null ? "" : e.getMessage(), url);
        }
    }

}
