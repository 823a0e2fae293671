/*
 * Reports a shop price lookup: JSON text on success, a code and message otherwise.
 */
package com.obbedex.component.billing.event;

public interface GoogleShopInfoCallback {

    void onSuccess(String skuList);

    void onError(String code, String msg);
}
