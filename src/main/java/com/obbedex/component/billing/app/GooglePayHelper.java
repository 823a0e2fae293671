/*
 * Wraps the Play Billing client in a process-wide singleton that takes a purchase from launch,
 * through server delivery, to consumption or acknowledgement. initGooglePay must run first,
 * because it is the only place where billingClient, the presenter, mContext and the app callback
 * are set. A live purchase runs createOrder, then the presenter's createOrderSuccess, then
 * launchPaymentFlow, then onPurchasesUpdated, then notifyServerToSendProductToThirdPart. From
 * there the presenter answers through sendProductSuccess, which consumes or acknowledges, or
 * through sendProductRequestFailed, which retries. queryPurchases instead fills mConsumeDataQueue
 * with unfinished purchases and drains it one entry at a time, each consume or acknowledge
 * response pulling the next. mPurchase, mSendProductCount, isSupplyBill and
 * mSendProductSuccessResults each hold a single value, so they describe one purchase in flight at
 * a time.
 */
package com.obbedex.component.billing.app;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.zaltador.collect.tools.AcquisitionTools;
import com.jalvivel.foundation.utils.DialogUtil;
import com.jalvivel.foundation.utils.queen.QueueLinked;
import com.obbedex.component.billing.event.GooglePayCallBack;
import com.obbedex.component.billing.event.SkuDetailsResponseCallback;
import com.obbedex.component.billing.presenter.IPaymentPresenter;
import com.obbedex.component.billing.presenter.impl.PaymentPresenterImpl;
import com.obbedex.component.billing.utils.SDKTools;
import com.alibaba.fastjson.JSON;
import com.obbedex.ft_logger.LogProxy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GooglePayHelper implements IGooglePay{
    private final String TAG = "GooglePay";
    private BillingClient billingClient;
    private Context mContext;

    /**
     * Holds the single shared instance, created lazily by getInstance.
     */
    private static GooglePayHelper paymentSdk;
    /**
     * Created once, in the first initGooglePay call. Its replies come back through the IGooglePay
     * methods of this class.
     */
    private IPaymentPresenter paymentPresenter;
    /**
     * Holds purchases found by queryPurchases that still need delivery. It is null until the first
     * query that returns purchases.
     */
    private QueueLinked mConsumeDataQueue;
    /**
     * Holds the purchase currently being delivered. notifyServerToSendProductToThirdPart sets it,
     * and both presenter callbacks act on it, since they receive no purchase of their own.
     */
    private Purchase mPurchase;

    /**
     * Sets the maximum number of delivery requests sent to the server for one purchase.
     */
    private final int SEND_PRODUCT_RETRY_COUNT = 3;
    /**
     * Starts as true, so any purchase reported before a fresh one arrives is treated as a
     * supplement (replayed) order. onPurchasesUpdated switches it to false for a live payment, and
     * queryPurchases sets it back to true when it queues orders to restore.
     */
    private boolean isSupplyBill = true;
    /**
     * Counts the delivery requests already sent for mPurchase. It is reset to 0 whenever a
     * different purchase starts.
     */
    private int mSendProductCount = 0;

    /**
     * Holds the last server delivery result, which is passed on to onPaySuccess after the consume
     * or acknowledge succeeds.
     */
    private Map<String, String> mSendProductSuccessResults;

    private GooglePayCallBack mGooglePayCallBack;

    /**
     * Holds the sku type of the last launched flow, used only as the label in error reports. It
     * stays empty until launchPaymentFlow has run.
     */
    private String mSkuType = "";

    /**
     * Synchronized, so concurrent first calls cannot create two instances.
     */
    public static synchronized GooglePayHelper getInstance() {
        if (paymentSdk == null) {
            paymentSdk = new GooglePayHelper();
        }
        return paymentSdk;
    }


    public void initGooglePay(Context context, GooglePayCallBack callBack) {
        // Purchase results from every flow launched on this client are delivered to
        // mPurchasesUpdatedListener.
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(mPurchasesUpdatedListener).build();

        mGooglePayCallBack = callBack;
        // On a repeated init the presenter keeps the context it was first built with, while
        // mContext and the callback are replaced.
        if(paymentPresenter == null){
            paymentPresenter = new PaymentPresenterImpl(context, this);
        }
        mContext = context;
        // The connection is set up asynchronously. Setup success, setup failure and later
        // disconnection are all only logged.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                    LogProxy.d(TAG,"onBillingSetupFinished");
                } else {
                    LogProxy.d(TAG,"onBillingSetupfail,errocode:" + billingResult.getResponseCode() + ",msg:" + billingResult.getDebugMessage());
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                LogProxy.d(TAG,"onBillingServiceDisconnected");
            }
        });
    }

    public void createOrder(){
        // The presenter answers through createOrderSuccess or onError.
        paymentPresenter.createOrder(mContext);
    }

    //purchase update listener
    PurchasesUpdatedListener mPurchasesUpdatedListener = new PurchasesUpdatedListener() {
        // Receives the result of the billing sheet. A cancel ends the pay with onPayCancel. An OK
        // with a non-null list starts server delivery for each purchased item. Every other result,
        // including an OK with a null list, is reported under "116" and ends with onPayError.
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            try{
                // Any progress dialog is closed first, whatever the outcome.
                DialogUtil.dismissProgressDialog();
                // A cancellation is reported under code "111" with the app order number, and the
                // method returns so that the failure branch below is not also taken.
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED){
                    //user cancel current payment
                    LogProxy.d(TAG,"user canceled payment");

                    Map<String,String> extraMap = new HashMap<>();
                    extraMap.put("ext3",SDKTools.getInstance().getRechargeOrderDetail().getAppOrderNumber());
                    AcquisitionTools.getInstance().collectNetWorkError(mContext, mSkuType,
                            "111",
                            String.valueOf(billingResult.getResponseCode()),
                            "cancel payment",
                            extraMap);
                    mGooglePayCallBack.onPayCancel();
                    return;
                }
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null){
                    for (Purchase purchase: purchases) {
                        // Purchases in any other state, such as pending ones, are skipped with no
                        // callback.
                        if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){

                            // Marks the order as live, so later reports use the "zhifu" labels and
                            // exhausted retries end in onError instead of moving on to the next
                            // queued order. Resetting the count gives this purchase its full set
                            // of attempts.
                            isSupplyBill = false;
                            mSendProductCount = 0;

                            DialogUtil.showProgressDialog(mContext);

                            AcquisitionTools.getInstance().collectRechargeBehavior(mContext, "zhifu", "4", purchase.getOrderId() + "," + mSkuType);

                            //send order to server
                            notifyServerToSendProductToThirdPart(purchase);
                        }
                    }
                } else {
                    //pay fail, collect error log
                    LogProxy.d(TAG,"user payment fail,errorcode:" + billingResult.getResponseCode() + ",msg:" + billingResult.getDebugMessage());

                    Map<String,String> extraMap = new HashMap<>();
                    extraMap.put("ext3",SDKTools.getInstance().getRechargeOrderDetail().getAppOrderNumber());
                    AcquisitionTools.getInstance().collectNetWorkError(mContext, mSkuType,
                            "116",
                            String.valueOf(billingResult.getResponseCode()),
                            billingResult.getDebugMessage(),
                            extraMap);
                    mGooglePayCallBack.onPayError(billingResult.getDebugMessage());
                }
            } catch (Exception e){
                e.printStackTrace();
                mGooglePayCallBack.onPayError(e.getMessage());
            }
        }
    };


    /**
     * start pay flow
     * @param context activity launching the billing flow
     * @param SkuId product id
     * @param skuType inapp or subs
     * @param pf obfuscated account id
     * @param extra obfuscated profile id
     * */
    public void launchPaymentFlow(Activity context, String SkuId, String skuType, String pf, String extra){
        // The try covers only the synchronous setup. Exceptions thrown later inside the async
        // listener are not caught here.
        try{
            mSkuType = skuType;
            List<String> skuList = new ArrayList<>();
            // Only this one sku is queried.
            skuList.add(SkuId);

            SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType).build();
            billingClient.querySkuDetailsAsync(skuDetailsParams,
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult,
                                                         List<SkuDetails> skuDetailsList) {
                            //if skuType is wrong or SkuId doesn't exist, here will be empty
                            if(skuDetailsList != null && skuDetailsList.size() > 0) {

                                // Only the first returned detail is used. The two ids come back on
                                // the Purchase's account identifiers, which
                                // notifyServerToSendProductToThirdPart copies into the delivery
                                // JSON.
                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                        .setObfuscatedAccountId(pf)
                                        .setObfuscatedProfileId(extra)
                                        .setSkuDetails(skuDetailsList.get(0))
                                        .build();
                                // OK only means the sheet was shown. The pay result arrives later
                                // in onPurchasesUpdated.
                                BillingResult responseCode = billingClient.launchBillingFlow(context, billingFlowParams);

                                if(responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK){
                                    AcquisitionTools.getInstance().collectRechargeBehavior(mContext, "zhifu", "3", SDKTools.getInstance().getRechargeOrderDetail().getAppOrderNumber() + "," + skuType);
                                    LogProxy.d(TAG,"launchBillingFlow success");
                                } else {
                                    LogProxy.d(TAG,"launchBillingFlow fail,errorcode:" + responseCode.getResponseCode());

                                    // Failure to launch is reported under "118", with the order
                                    // number and the sku joined by a comma.
                                    Map<String,String> extraMap = new HashMap<>();
                                    extraMap.put("ext3",SDKTools.getInstance().getRechargeOrderDetail().getAppOrderNumber() + "," + SkuId);
                                    AcquisitionTools.getInstance().collectNetWorkError(mContext, mSkuType,
                                            "118",
                                            String.valueOf(responseCode.getResponseCode()),
                                            responseCode.getDebugMessage(),
                                            extraMap);
                                    mGooglePayCallBack.onPayError(responseCode.getDebugMessage());
                                }
                            } else {
                                //product not found

                                Map<String,String> extraMap = new HashMap<>();
                                // An empty or null detail list is reported under "111", the same
                                // code used for a user cancel, so the two are told apart by the
                                // message and the ext3 value.
                                extraMap.put("ext3",SDKTools.getInstance().getRechargeOrderDetail().getAppOrderNumber() + "," + SkuId);
                                AcquisitionTools.getInstance().collectNetWorkError(mContext, mSkuType,
                                        "111",
                                        String.valueOf(billingResult.getResponseCode()),
                                        billingResult.getDebugMessage(),
                                        extraMap);

                                mGooglePayCallBack.onPayError("skulist is empty or sku not exists");
                            }
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Consumes an in-app purchase after the server has confirmed delivery. In supplement mode the
     * response, success or failure, then moves on to the next queued purchase.
     */
    private void consumeAsync(Purchase purchase){
        try{
            LogProxy.d(TAG,"before consume purchase:" + JSON.toJSONString(purchase));
            ConsumeParams consumeParams = ConsumeParams
                    .newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String s) {
                    // handle consume response here.
                    DialogUtil.dismissProgressDialog();

                    // Success reports step "6" of a live pay or step "4" of a supplement, then
                    // hands the purchase and the server result to onPaySuccess.
                    if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                        //consume success
                        if(!isSupplyBill) {
                            AcquisitionTools.getInstance().collectRechargeBehavior(mContext, "zhifu", "6", purchase.getOrderId() + ",inapp");
                        }else{
                            AcquisitionTools.getInstance().collectRechargeBehavior(mContext, "supplement", "4", purchase.getOrderId() + ",inapp");
                        }

                        LogProxy.d(TAG,"consume success,id:" + purchase.getOrderId());
                        mGooglePayCallBack.onPaySuccess(purchase, mSendProductSuccessResults);
                    } else {
                        //consume failed
                        LogProxy.d(TAG,"consume fail,errocode:" + billingResult.getResponseCode() + ",msg:" + billingResult.getDebugMessage());
                        AcquisitionTools.getInstance().collectNetWorkError(mContext, (purchase != null) ? purchase.getOrderId() : "","113", String.valueOf(billingResult.getResponseCode()), billingResult.getDebugMessage());

                        mGooglePayCallBack.onPayError(billingResult.getDebugMessage());
                    }

                    // Runs after either outcome, so one failed consume does not stop the rest of
                    // the queue.
                    if(isSupplyBill){
                        supplementOrder();
                    }
                }
            };

            billingClient.consumeAsync(consumeParams, consumeResponseListener);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Acknowledges a subscription after server delivery. It mirrors consumeAsync, using ",subs" in
     * the labels and the same "113" failure code.
     */
    private void acknowledgePurchase(Purchase purchase){
        try{
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();

            AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    DialogUtil.dismissProgressDialog();

                    if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                        if(!isSupplyBill){
                            AcquisitionTools.getInstance().collectRechargeBehavior(mContext, "zhifu", "6", purchase.getOrderId() + ",subs");
                        } else {
                            AcquisitionTools.getInstance().collectRechargeBehavior(mContext, "supplement", "4", purchase.getOrderId() + ",subs");
                        }

                        LogProxy.d(TAG,"acknowledgePurchase success,id:" + purchase.getOrderId());
                        mGooglePayCallBack.onPaySuccess(purchase, mSendProductSuccessResults);
                    } else {
                        LogProxy.d(TAG,"acknowledgePurchase fail,errocode:" + billingResult.getResponseCode() + ",msg:" + billingResult.getDebugMessage());
                        AcquisitionTools.getInstance().collectNetWorkError(mContext,(purchase != null) ? purchase.getOrderId() : "", "113", String.valueOf(billingResult.getResponseCode()), billingResult.getDebugMessage());
                        mGooglePayCallBack.onPayError(billingResult.getDebugMessage());
                    }

                    if(isSupplyBill){
                        supplementOrder();
                    }
                }
            };

            billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * queryPurchases uses this check to decide whether subscriptions can be queried on this
     * device.
     */
    private boolean isSubscriptionsSupported() {
        BillingResult billingResult = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);

        if(billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK){
            LogProxy.d(TAG,"current devices don't support subs");
        }
        return billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    /*
    * supplement order
    * */
    private void supplementOrder() {
        // A null queue or an empty one does nothing, which is where the chain of supplement orders
        // ends.
        if(mConsumeDataQueue != null && mConsumeDataQueue.front != null){
            // The dequeued purchase starts a fresh set of delivery attempts.
            mSendProductCount = 0;
            Purchase purchase = (Purchase) mConsumeDataQueue.dequeue();

            //send the first queued order
            notifyServerToSendProductToThirdPart(purchase);

            AcquisitionTools.getInstance().collectRechargeBehavior(mContext, "supplement", "2", purchase.getOrderId());
        }
    }

    /**
     * Queues a restored purchase and reports its full text under "114", URL-encoded as UTF-8.
     * Because the enqueue happens first, the purchase stays queued even if encoding throws.
     */
    private void addOrderToQueen(Purchase purchase){
        try {
            mConsumeDataQueue.enqueue(purchase);
            String jsonstr = purchase.toString();
            String encodestr = URLEncoder.encode(jsonstr, "UTF-8");
            LogProxy.d(TAG,"purchase jsonstr utf8:" + encodestr);
            AcquisitionTools.getInstance().collectRechargeBehavior(mContext, "supplement", "1", purchase.getOrderId());
            AcquisitionTools.getInstance().collectNetWorkError(mContext, purchase.getOrderId(), "114", "", encodestr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * fetch unconsumed data
     * */
    public void queryPurchases(){
        try{
            // Reads the client's cached in-app purchases synchronously. Subscription purchases are
            // appended to the same list below, so one loop handles both types.
            Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
            if(isSubscriptionsSupported()) {
                Purchase.PurchasesResult subscriptionResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
                // A failed subscription query is reported under "115", and the in-app results are
                // still processed.
                if (subscriptionResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    purchasesResult.getPurchasesList().addAll(
                            subscriptionResult.getPurchasesList());
                } else {
                    LogProxy.d(TAG,
                            "Got an error response trying to query subscription purchases");
                    AcquisitionTools.getInstance().collectNetWorkError(mContext,"google_pay_queryinventory_api","115", String.valueOf(subscriptionResult.getBillingResult().getResponseCode()), subscriptionResult.getBillingResult().getDebugMessage());
                }
            }else{
                LogProxy.d(TAG,"current devices don't support subs");
            }

            if(purchasesResult != null) {
                if (purchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    List<Purchase> purchaseList = purchasesResult.getPurchasesList();
                    LogProxy.i(TAG, "queryPurchases purchases size = " + (purchaseList == null ? 0 : purchaseList.size()));
                    // Nothing is done when there are no purchases. Otherwise a new queue replaces
                    // any earlier one, together with its unprocessed entries.
                    if (purchaseList != null && purchaseList.size() > 0) {
                        mConsumeDataQueue = new QueueLinked();
                        // Puts the helper in supplement mode, so that delivery is flagged "1" and
                        // each finished purchase pulls the next one.
                        isSupplyBill = true;
                        //reconsume order
                        for (Purchase purchase : purchaseList) {
                            LogProxy.i(TAG, "queryPurchases purchases = " + purchase.toString() + "purchases state:" + purchase.getPurchaseState());
                            // Pending purchases are not queued.
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                addOrderToQueen(purchase);
                            }
                        }
                        // Starts the chain with the first queued purchase. The rest are taken one
                        // at a time from the consume or acknowledge callbacks, or from
                        // notifyServerToSendProductToThirdPart once retries run out.
                        supplementOrder();
                    }
                } else {
                    LogProxy.d(TAG,"Got an error response trying to query purchases");
                    AcquisitionTools.getInstance().collectNetWorkError(mContext,"google_pay_queryinventory_api","115", String.valueOf(purchasesResult.getBillingResult().getResponseCode()), purchasesResult.getBillingResult().getDebugMessage());
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onDestroy(){
        LogProxy.d(TAG, "Destroying the billing.");
        // The connection is closed only if it is ready. The singleton and its fields remain in
        // place.
        if(billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }
    }

    // get sku details
    public void querySkuDetailsAsync(List<String> skuList,String skuType, SkuDetailsResponseCallback skuDetailsResponseCallback){
        // Passes the raw result to the caller. On OK the list may still be null or empty when no
        // sku matches.
        SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType).build();
        billingClient.querySkuDetailsAsync(skuDetailsParams,
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {

                        // Process the result.
                        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            LogProxy.d(TAG, "skudetailslist:" + skuDetailsList);
                            skuDetailsResponseCallback.onSkuDetailsResponseSuccess(skuDetailsList);
                        } else {
                            LogProxy.d(TAG,"querySkuDetailsAsync fail,errocode:" + billingResult.getResponseCode() + ",msg:" + billingResult.getDebugMessage());
                            skuDetailsResponseCallback.onSkuDetailsResponseError(billingResult.getResponseCode(), billingResult.getDebugMessage());
                        }
                    }
                });
    }

    // get purchase history
    private void queryPurchaseHistoryAsync(String skuType){
        PurchaseHistoryResponseListener purchaseHistoryResponseListener =
                new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
                billingResult.getResponseCode();
            }
        };
        billingClient.queryPurchaseHistoryAsync(skuType, purchaseHistoryResponseListener);
    }

    @Override
    public void createOrderSuccess(String skuId, String extra, String skuType, String pf) {
        // An empty extra means no payment flow is launched; the pay ends with an error. Any type
        // other than "subs" is normalised to "inapp".
        if(!"".equals(extra)){
            if(!BillingClient.SkuType.SUBS.equals(skuType)){
                skuType = BillingClient.SkuType.INAPP;
            } else {
                skuType = BillingClient.SkuType.SUBS;
            }
            AcquisitionTools.getInstance().collectRechargeBehavior(mContext, "zhifu", "2", SDKTools.getInstance().getRechargeOrderDetail().getAppOrderNumber() + "," + skuType);
            DialogUtil.dismissProgressDialog();

            try {
                // mContext must be an Activity. Otherwise the ClassCastException is only logged,
                // and no pay callback fires.
                launchPaymentFlow((Activity) mContext, skuId, skuType, pf, extra);
            } catch (Exception e) {
                e.printStackTrace();
                LogProxy.e(TAG,"launchPurchaseFlow exception:" + e.getMessage());
            }
        } else {
            onError("payInfo is empty");
        }
    }

    @Override
    public void onError(String msg) {
        DialogUtil.dismissProgressDialog();
        LogProxy.i(TAG,"payment error,error msg:" + msg);
        mGooglePayCallBack.onPayError(msg);
    }

    @Override
    public void sendProductSuccess(Map<String, String> datamap) {
        try {
            LogProxy.i(TAG, "callback success data:" + datamap.toString());

            // A missing "type" key becomes an empty string, which the check below turns into
            // inapp.
            String skuType = datamap.containsKey("type") ? datamap.get("type") : "";
            if (!skuType.equals(BillingClient.SkuType.SUBS)) {
                skuType = BillingClient.SkuType.INAPP;
            } else {
                skuType = BillingClient.SkuType.SUBS;
            }

            // The same map, with "skuType" added, is later passed to onPaySuccess.
            mSendProductSuccessResults = datamap;
            datamap.put("skuType", skuType);

            // Live orders report step "5" under "zhifu", and restored ones report step "3" under
            // "supplement".
            if (!isSupplyBill) {
                AcquisitionTools.getInstance().collectRechargeBehavior(mContext, "zhifu", "5", mPurchase.getOrderId() + "," + skuType);
            } else {
                AcquisitionTools.getInstance().collectRechargeBehavior(mContext, "supplement", "3", mPurchase.getOrderId() + "," + skuType);
            }

            DialogUtil.dismissProgressDialog();

            //consume in-app products, acknowledge subscriptions
            if (skuType.equals(BillingClient.SkuType.INAPP)) {
                consumeAsync(mPurchase);
            } else {
                acknowledgePurchase(mPurchase);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /*
    * send product to thirdparty server, retried up to SEND_PRODUCT_RETRY_COUNT times
    * */
    private void notifyServerToSendProductToThirdPart(Purchase purchase){
        // Sends one delivery request for the purchase, or gives up once the count reaches
        // SEND_PRODUCT_RETRY_COUNT. Success comes back through sendProductSuccess, and failure
        // comes back through sendProductRequestFailed, which calls this method again.
        LogProxy.d(TAG,"notifyServerToSendProductToThirdPart:send product count:" + mSendProductCount + ",isSupplyBill:" + isSupplyBill);
        LogProxy.d(TAG,"purchase info:" + purchase.toString());
        // Recorded so that the presenter callbacks know which purchase they refer to.
        mPurchase = purchase;

        // Traced with a cap of 3: calls at counts 0, 1 and 2 send and increment the count, and the
        // fourth call sees 3 and stops. So at most three requests are sent per purchase.
        if(mSendProductCount < SEND_PRODUCT_RETRY_COUNT) {
            // Builds the delivery payload by string concatenation. acknowledgementState is sent as
            // 1 or 0, and the account ids are empty strings when the purchase has no account
            // identifiers.
            String json = "{\"orderId\":\""+purchase.getOrderId()+"\",\"packageName\":\""+purchase.getPackageName()+"\",\"productId\":\""+purchase.getSku()+"\",\"purchaseTime\":\""+purchase.getPurchaseTime()+"\",\"purchaseState\":\""+purchase.getPurchaseState()+"\",\"acknowledgementState\":\""+(purchase.isAcknowledged() ? 1 : 0)+"\",\"obfuscatedExternalAccountId\":\""+(purchase.getAccountIdentifiers() == null ? "" : purchase.getAccountIdentifiers().getObfuscatedAccountId())+"\",\"obfuscatedExternalProfileId\":\""+(purchase.getAccountIdentifiers() == null ? "" : purchase.getAccountIdentifiers().getObfuscatedProfileId())+"\",\"purchaseToken\":\""+purchase.getPurchaseToken()+"\"}";
            // The third argument "1" marks the request as a supplement order, and an empty string
            // marks a live one.
            paymentPresenter.sendProduct(mContext, json, (isSupplyBill ? "1" : ""));

            mSendProductCount++;
        } else {
            // When retries run out in supplement mode, the current purchase is left unconsumed and
            // the next queued one is started. A live pay ends with onError.
            if (isSupplyBill) {
                //supplement order
                supplementOrder();
            }else {
                onError("send product failed!");
            }
        }
    }

    /**
     * server reply fail when send product to thirdpart server
     * */
    @Override
    public void sendProductRequestFailed(String errorcode, String errormsg, String reason) {
        // Reports the failure under "112" with the order id, then retries the same purchase. The
        // retry cap in notifyServerToSendProductToThirdPart stops the loop.
        LogProxy.d(TAG, "send product fail");
        // With no current purchase nothing is reported or retried.
        if(mPurchase != null) {
            SDKTools.getInstance().getRechargeOrderDetail();
            Map<String,String> extraMap = new HashMap<>();
            extraMap.put("ext3",mPurchase != null ? mPurchase.getOrderId() : "");
            AcquisitionTools.getInstance().collectNetWorkError(mContext, reason, "112", errorcode, errormsg,extraMap);
            notifyServerToSendProductToThirdPart(mPurchase);
        }
    }
}
