/*
 * Stand-in for Google Play Billing Library 3.x (com.android.billingclient:billing, served only by
 * Google Maven): only the members this project calls. See BillingClient for how it answers.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {

    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
