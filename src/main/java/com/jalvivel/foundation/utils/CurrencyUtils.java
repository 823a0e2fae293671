package com.jalvivel.foundation.utils;

import java.util.Currency;

public class CurrencyUtils {

    /** Symbol of an ISO 4217 currency code, e.g. "USD" gives "$"; the code itself when unknown. */
    public static String getCurrencySymbol(String currencyCode) {
        try {
            // A null or unknown code throws, so the code comes back as it was given.
            return Currency.getInstance(currencyCode).getSymbol();
        } catch (Exception e) {
            return currencyCode;
        }
    }
}
