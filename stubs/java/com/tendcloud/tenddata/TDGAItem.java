/*
 * Stand-in for TalkingData GA's item events (com.tendcloud.tenddata.TDGAItem); each call is
 * recorded through TalkingDataGA.
 */
package com.tendcloud.tenddata;

public class TDGAItem {

    public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
        TalkingDataGA.record("onPurchase " + item + " " + itemNumber + " " + priceInVirtualCurrency);
    }

    public static void onUse(String item, int itemNumber) {
        TalkingDataGA.record("onUse " + item + " " + itemNumber);
    }
}
