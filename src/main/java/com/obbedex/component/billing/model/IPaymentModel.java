/*
 * Network side of payment: one call asks the server to create an order, the other reports a
 * purchase, and both return their results through the given listener.
 */
package com.obbedex.component.billing.model;

import android.content.Context;

import com.obbedex.http.callback.BaseResultCallbackListener;

public interface IPaymentModel {

    /**
     * 创建订单
     */
    void createOrder(Context activity, BaseResultCallbackListener baseResultCallbackListener);

    /**
     * 发送订单给服务器
     *
     * @param purchases
     */
    void sendProduct(Context activity, BaseResultCallbackListener baseResultCallbackListener, String purchases, String mode);
}
