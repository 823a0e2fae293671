/*
 * Stand-in for the Adjust SDK's event (com.adjust.sdk, not on Maven Central): a token, an optional
 * revenue and partner parameters.
 */
package com.adjust.sdk;

import java.util.Map;
import java.util.TreeMap;

public class AdjustEvent {
    final String eventToken;
    Double revenue;
    String currency;
    final Map<String, String> partnerParameters = new TreeMap<>();

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void addPartnerParameter(String key, String value) {
        // A null key throws here; the SDK logs and skips an invalid parameter.
        partnerParameters.put(key, value);
    }

    @Override
    public String toString() {
        return eventToken + (revenue == null ? "" : " " + revenue + " " + currency)
                + (partnerParameters.isEmpty() ? "" : " " + partnerParameters);
    }
}
