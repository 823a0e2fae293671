/*
 * Delivers the result of an asynchronous SKU details query: the details found, or a billing
 * response code and a message.
 */
package com.obbedex.component.billing.event;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * query skuDetails callbacks
 */
public interface SkuDetailsResponseCallback {

    void onSkuDetailsResponseSuccess(List<SkuDetails> skuDetailsList);

    void onSkuDetailsResponseError(int responseCode, String message);
}
