/*
 * Game-facing entry point for Google Play billing, kept as one lazily created instance.
 * initGooglePay prepares GooglePayHelper and probes googleapis.com to record in AppInfoData
 * whether Google is reachable. rechargeProduct stores the order detail in SDKTools and starts
 * server order creation through the helper. queryGoogleShopInfoBySkuList asks the helper for SKU
 * details and turns them into a JSON price list for the game. That query reads the reachability
 * flag, so it reflects the probe only after the probe has answered.
 */
package com.obbedex.component.billing.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.SkuDetails;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.bean.RechargeOrderDetail;
import com.jalvivel.foundation.utils.CurrencyUtils;
import com.jalvivel.foundation.utils.DialogUtil;
import com.jalvivel.foundation.utils.Utility;
import com.obbedex.component.billing.app.GooglePayHelper;
import com.obbedex.component.billing.event.GooglePayCallBack;
import com.obbedex.component.billing.event.GoogleShopInfoCallback;
import com.obbedex.component.billing.event.SkuDetailsResponseCallback;
import com.obbedex.component.billing.utils.SDKTools;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;
import com.obbedex.http.utils.OkHttpUtils;
import okhttp3.Call;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 支付脚本
 */
public class GooglePaySdk {

    private final String TAG = "GooglePay";

    private static GooglePaySdk paymentSdk;

    /**
     * Being synchronized makes the null check and the creation atomic, so concurrent first calls
     * share one instance.
     */
    public synchronized static GooglePaySdk getInstance() {
        if (paymentSdk == null) {
            paymentSdk = new GooglePaySdk();
        }
        return paymentSdk;
    }

    /**
     * 初始化GooglePay
     */
    public void initGooglePay(final Activity activity, GooglePayCallBack callback) {
        GooglePayHelper.getInstance().initGooglePay(activity, callback);
        LogProxy.d(TAG, "init google pay");
        HashMap<String, String> map = new HashMap<>();
        try {
            // The connect timeout on the shared OkHttpUtils is cut to 3000 ms for this probe and
            // set back to 10000 ms in every outcome: no connection, an HTTP reply, success, or a
            // synchronous throw.
            OkHttpUtils.getInstance().setConnectTimeout(3000);
            HttpUtility.getInstance().execute(HttpMethod.GET, "https://www.googleapis.com", map, new StringCallback() {

                @Override
                public void onError(Call call, Exception e) {
                    LogProxy.d(TAG, "exception:google.com disconnect" + e.getMessage());
                    // Only a failure with no HTTP response marks Google as unreachable.
                    AppInfoData.setIsConnectGoogle(false);
                    OkHttpUtils.getInstance().setConnectTimeout(10000);
                }

                @Override
                public void onError(Call call, okhttp3.Response response, Exception e) {
                    // any HTTP reply (the root of googleapis.com answers 404) means Google is reachable
                    onResponse(String.valueOf(response.code()));
                }

                @Override
                public void onResponse(String response) {
                    LogProxy.d(TAG, "response: google.com connect" + response);
                    AppInfoData.setIsConnectGoogle(true);
                    OkHttpUtils.getInstance().setConnectTimeout(10000);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            OkHttpUtils.getInstance().setConnectTimeout(10000);
        }
    }

    /**
     * 充值
     *
     * @param cash          金额
     * @param coins         元宝数量
     * @param productId     商品id
     * @param productName   商品名称
     * @param appOrderNum   游戏订单号
     * @param serverId      区服id
     * @param account       角色id
     * @param roleName      角色名称
     * @param outCallBackUL 回调地址
     * @param channel       渠道
     * @param accountId     用户id
     */
    public void rechargeProduct(Activity activity, BigDecimal cash, int coins, String productId, String productName, String appOrderNum, String serverId, String account, String roleName, String outCallBackUL, String channel, String accountId) {
        // A rapid repeat tap returns before anything is shown or stored.
        if (Utility.isFastDoubleClick()) {
            return;
        }
        // The shown create-order code closes this dialog only when the request cannot be sent.
        DialogUtil.showProgressDialog(activity);
        LogProxy.d(TAG, "cash = " + cash + "amount = " + coins + "productId = " + productId + "productName = " + productName + "orderId = "
                + appOrderNum + "serverId = " + serverId + "userId = " + account + "ext = " + roleName + "sendUrl = " + outCallBackUL
                + "channel = " + channel + "mobile = " + accountId);
        LogProxy.d(TAG, "start create sdk order");
        String rechargeType;
        // rechargeType is "2" only for the exact channel "kr_googleplaynn" and "1" for any other
        // or empty channel; PaymentModelImpl applies the same test to AppInfoData's channel.
        if (!TextUtils.isEmpty(channel) && channel.equals("kr_googleplaynn")) {
            rechargeType = "2";
        } else {
            rechargeType = "1";
        }
        RechargeOrderDetail rechargeDetail = new RechargeOrderDetail(appOrderNum, cash, cash, coins, account, roleName,
                outCallBackUL, channel, serverId, productId,
                rechargeType, accountId, "150", productName);
        // The detail must be stored before createOrder, because later steps read it from SDKTools,
        // for example PaymentPresenterImpl's error reports.
        SDKTools.getInstance().setRechargeOrderDetail(rechargeDetail);
        GooglePayHelper.getInstance().createOrder();
    }

    /**
     * sdk onDestroy
     */
    public void onDestroy() {
        GooglePayHelper.getInstance().onDestroy();
    }

    public void queryPurchases() {
        LogProxy.d(TAG, "do queryPurchases");
        GooglePayHelper.getInstance().queryPurchases();
    }

    /**
     * 通过sku的 id集合  与商品类型 通过sku查询商品信息
     */
    public void queryGoogleShopInfoBySkuList(String[] skuListArray, String subsId, final GoogleShopInfoCallback googleShopInfoCallback) {
        try {
            LogProxy.d(TAG, "queryGoogleShopInfoBySku, type:" + subsId);
            // A null or empty array fails at once, and nothing is queried.
            if (skuListArray == null || skuListArray.length == 0) {
                googleShopInfoCallback.onError("", "sku is empty");
                return;
            } else {
                // 未连接google时只通知游戏，查询仍继续
                if (!AppInfoData.isConnectGoogle()) {
                    LogProxy.d(TAG, "current devices is not connect google");
                    googleShopInfoCallback.onError("", "not connect google");
                }
            }
            // The copy into an ArrayList for the helper keeps both the order and any duplicates.
            ArrayList<String> skuList = new ArrayList<>();
            for (String aSkuListArray : skuListArray) {
                skuList.add(aSkuListArray);
            }

            // The result arrives later; when Google is unreachable, the game may already have had
            // onError and can then get a success or a second error from here.
            GooglePayHelper.getInstance().querySkuDetailsAsync(skuList, subsId, new SkuDetailsResponseCallback() {
                @Override
                public void onSkuDetailsResponseSuccess(List<SkuDetails> skuDetailsList) {
                    try {
                        // A null list throws inside the try and is only printed, so the game gets
                        // no callback; an empty list is reported as an error.
                        if (skuDetailsList.size() <= 0) {
                            googleShopInfoCallback.onError("", "skulist is empty or sku not exists");
                            return;
                        }
                        JSONObject shopItems = new JSONObject();
                        String currencyChar = "";
                        for (SkuDetails skuDetails : skuDetailsList) {
                            // The symbol comes from the first SKU whose currency code gives a
                            // non-empty symbol, and it is reused for every later item, even one in
                            // another currency.
                            if (TextUtils.isEmpty(currencyChar)) {
                                currencyChar = CurrencyUtils.getCurrencySymbol(skuDetails.getPriceCurrencyCode());
                            }

                            JSONObject item = new JSONObject();
                            item.put("currency", skuDetails.getPriceCurrencyCode());
                            item.put("symbol", currencyChar);
                            item.put("priceStr", skuDetails.getPrice());
                            // Micros become units: 990000 micros gives 0.99, and 1500000000 gives
                            // 1500.0.
                            item.put("price", (double) skuDetails.getPriceAmountMicros() / 1000000);
                            // Items are keyed by SKU id, so a repeated id keeps only its last
                            // details.
                            shopItems.put(skuDetails.getSku(), item);
                        }
                        JSONObject obj = new JSONObject();
                        obj.put("shopItems", shopItems);
                        // The game receives text of the form {"shopItems":{skuId:{currency,
                        // symbol, priceStr, price}}}.
                        String skuInfoStr = JSON.toJSONString(obj);
                        LogProxy.d(TAG, "back to game sku list:" + skuInfoStr);
                        googleShopInfoCallback.onSuccess(skuInfoStr);
                    } catch (Exception e) {
                        // Failures while building the JSON are only printed, and the game gets no
                        // callback.
                        e.printStackTrace();
                    }

                }

                @Override
                public void onSkuDetailsResponseError(int responseCode, String message) {
                    // The billing response code is passed on as text; for example, code 2 becomes
                    // "2".
                    googleShopInfoCallback.onError(String.valueOf(responseCode), message);
                }
            });

        } catch (Exception e) {
            // An exception outside the callbacks, such as a null googleShopInfoCallback, is only
            // printed.
            e.printStackTrace();
        }
    }
}
