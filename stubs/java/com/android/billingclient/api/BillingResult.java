/*
 * Stand-in for Google Play Billing Library 3.x (com.android.billingclient:billing, served only by
 * Google Maven): only the members this project calls. See BillingClient for how it answers.
 */
package com.android.billingclient.api;

/** A response code of BillingClient.BillingResponseCode with its debug message. */
public class BillingResult {

    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    @Override
    public String toString() {
        return "BillingResult{" + responseCode + ", " + debugMessage + "}";
    }
}
