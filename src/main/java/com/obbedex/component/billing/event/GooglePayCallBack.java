package com.obbedex.component.billing.event;

import com.android.billingclient.api.Purchase;

import java.util.Map;

/**
 * 支付回调
 */
public interface GooglePayCallBack {

    /**
     * 请求创建订单接口成功后回调
     *
     * @param purchases
     * @param map
     */
    void onPaySuccess(Purchase purchases, Map<String, String> map);

    /**
     * 支付过程中如何程序出错即回调
     *
     * @param e
     */
    void onPayError(String e);

    /**
     * 在回调GooglePay的购买失败的时候回调
     */
    void onPayCancel();
}
