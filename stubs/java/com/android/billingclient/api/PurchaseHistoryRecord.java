/*
 * Stand-in for Google Play Billing Library 3.x (com.android.billingclient:billing, served only by
 * Google Maven): only the members this project calls. See BillingClient for how it answers.
 */
package com.android.billingclient.api;

/** One purchase ever made of a sku type, consumed or not. */
public class PurchaseHistoryRecord {

    private final Purchase purchase;

    /**
     * Offers only toString; the real record also has getSku, getPurchaseToken and getPurchaseTime.
     */
    PurchaseHistoryRecord(Purchase purchase) {
        this.purchase = purchase;
    }

    @Override
    public String toString() {
        return "PurchaseHistoryRecord" + purchase;
    }
}
