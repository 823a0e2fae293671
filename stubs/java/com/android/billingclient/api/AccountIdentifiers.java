/*
 * Stand-in for Google Play Billing Library 3.x (com.android.billingclient:billing, served only by
 * Google Maven): only the members this project calls. See BillingClient for how it answers.
 */
package com.android.billingclient.api;

/** The ids the app attached to the purchase flow (BillingFlowParams). */
public class AccountIdentifiers {

    private final String obfuscatedAccountId;
    private final String obfuscatedProfileId;

    AccountIdentifiers(String obfuscatedAccountId, String obfuscatedProfileId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
        this.obfuscatedProfileId = obfuscatedProfileId;
    }

    public String getObfuscatedAccountId() {
        return obfuscatedAccountId;
    }

    public String getObfuscatedProfileId() {
        return obfuscatedProfileId;
    }
}
