/*
 * Starts server order creation or a purchase report; the implementation handles both results
 * itself.
 */
package com.obbedex.component.billing.presenter;

import android.content.Context;

public interface IPaymentPresenter {

    /**
     * 发送订单给服务器
     *
     */
    void sendProduct(Context activity, String payInfo, String mode);

    /**
     * 创建订单
     * */
    void createOrder(Context activity);
}
