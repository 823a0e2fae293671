/*
 * Static facade that forwards game analytics calls to the TDGA SDK classes, covering session
 * lifecycle, account, virtual currency, items, missions and custom events. It keeps state in two
 * static fields. The activity from bindActivity is used by the lifecycle and device-id calls. The
 * account from onAccount is later updated by onSetLevel and onSetAccountName, so each field must
 * be set before the calls that read it.
 */
package com.garvadex;

import android.util.Log;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class TalkingData {
    private static String Tag = "TalkingData";
    /**
     * Null until bindActivity runs; onResume, onPause and getDeviceId pass it straight to the SDK.
     */
    private static AppActivity _gameActivity = null;
    /**
     * Null until onAccount runs; onSetLevel and onSetAccountName throw NullPointerException if
     * called earlier.
     */
    private static TDGAAccount mAccount;

    public static boolean isSupport() {
        // Reports analytics as available unconditionally.
        return true;
    }

    public static void bindActivity(AppActivity act) {
        _gameActivity = act;
    }

    public static void onResume() {
        TalkingDataGA.onResume(_gameActivity);
        Log.d(Tag, "onResume");
    }

    public static void onPause() {
        TalkingDataGA.onPause(_gameActivity);
        Log.d(Tag, "onPause");
    }

    public static String getDeviceId() {
        return TalkingDataGA.getDeviceId(_gameActivity);
    }

    public static void onAccount(String accountId, String accountName, int level, String gameServer) {
        // The account type is always recorded as registered here.
        mAccount = TDGAAccount.setAccount(accountId);
        mAccount.setAccountType(TDGAAccount.AccountType.REGISTERED);
        mAccount.setAccountName(accountName);
        mAccount.setLevel(level);
        mAccount.setGameServer(gameServer);
    }

    public static void onSetLevel(int level) {
        mAccount.setLevel(level);
    }

    public static void onSetAccountName(String accountName) {
        mAccount.setAccountName(accountName);
    }

    public static void onChargeRequest(String orderId, String iapId, int currencyAmount, String currencyType, int virtualCurrencyAmount) {
        // currencyAmount arrives as an integer in hundredths and is sent as a double, so 599
        // becomes 5.99. The payment type is the fixed string allpay.
        TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmount / 100.0, currencyType, virtualCurrencyAmount, "allpay");
    }

    public static void onChargeSuccess(String orderId) {
        TDGAVirtualCurrency.onChargeSuccess(orderId);
    }

    public static void onReward(int currencyAmount, String reason) {
        TDGAVirtualCurrency.onReward(currencyAmount, reason);
    }

    public static void onPurchase(String item, int itemNumber, int priceInVirtualCurrency) {
        TDGAItem.onPurchase(item, itemNumber, priceInVirtualCurrency);
    }

    public static void onUse(String item, int itemNumber) {
        TDGAItem.onUse(item, itemNumber);
    }

    public static void onBegin(String missionId) {
        TDGAMission.onBegin(missionId);
    }

    public static void onCompleted(String missionId) {
        TDGAMission.onCompleted(missionId);
    }

    public static void onFailed(String missionId, String cause) {
        TDGAMission.onFailed(missionId, cause);
    }

    /**
     * Each value is stored as a string via getString, which coerces it, so {"lvl":3,"win":true}
     * gives lvl="3" and win="true". Malformed JSON sends no event, and the error is only printed.
     */
    public static void onEvent(String eventId, String paramsJson) {
        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject jObj;
        Iterator it;
        try {
            jObj = new JSONObject(paramsJson);
            it = jObj.keys();

            while(it.hasNext()) {
                String key = (String)it.next();
                params.put(key, jObj.getString(key));
            }

            TalkingDataGA.onEvent(eventId, params);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable t){
            t.printStackTrace();
        }
    }
}
