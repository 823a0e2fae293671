/*
 * Stand-in for Google Play Billing Library 3.x (com.android.billingclient:billing, served only by
 * Google Maven): only the members this project calls. There is no Play Store: one store in memory,
 * shared by every client of the process, answers unpaid. A purchase flow ends with USER_CANCELED
 * (nothing paid) unless a test's own call, approveNextPurchase(), has said that the next flow is
 * paid. Products are only those a test gives with addSkuDetails. Answers arrive on the main thread.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";
    }

    // ---- the store ----

    private static final List<SkuDetails> CATALOGUE = new ArrayList<>();
    private static final List<Purchase> OWNED = new ArrayList<>();
    private static final List<Purchase> HISTORY = new ArrayList<>();
    private static int approvals;
    private static long orderSeq = 1000;

    /** Puts a product into the store (replacing one of the same sku and type). */
    public static synchronized void addSkuDetails(SkuDetails details) {
        for (int i = CATALOGUE.size() - 1; i >= 0; i--) {
            SkuDetails d = CATALOGUE.get(i);
            if (d.getSku().equals(details.getSku()) && d.getType().equals(details.getType())) {
                CATALOGUE.remove(i);
            }
        }
        CATALOGUE.add(details);
    }

    /** The test's own call: the next purchase flow is paid instead of cancelled. */
    public static synchronized void approveNextPurchase() {
        approvals++;
    }

    /**
     * The test's own call: the store holds a paid purchase, not yet consumed or acknowledged, as if
     * it had been made earlier (ids may be null, as for a purchase made outside the app).
     */
    public static synchronized Purchase addOwnedPurchase(String packageName, String sku, String skuType,
                                                        String obfuscatedAccountId, String obfuscatedProfileId) {
        Purchase purchase = newPurchase(packageName, sku, skuType, obfuscatedAccountId, obfuscatedProfileId);
        OWNED.add(purchase);
        HISTORY.add(purchase);
        return purchase;
    }

    /** Paid purchases not consumed yet. */
    public static synchronized List<Purchase> ownedPurchases() {
        return new ArrayList<>(OWNED);
    }

    public static synchronized void reset() {
        CATALOGUE.clear();
        OWNED.clear();
        HISTORY.clear();
        approvals = 0;
    }

    private static Purchase newPurchase(String packageName, String sku, String skuType, String accountId, String profileId) {
        orderSeq++;
        AccountIdentifiers ids = accountId == null && profileId == null ? null : new AccountIdentifiers(accountId, profileId);
        return new Purchase("GPA.0000-0000-0000-" + orderSeq, packageName, sku, skuType, System.currentTimeMillis(),
                UUID.randomUUID().toString().replace("-", ""), ids);
    }

    private static synchronized Purchase find(String purchaseToken) {
        for (Purchase p : OWNED) {
            if (p.getPurchaseToken().equals(purchaseToken)) {
                return p;
            }
        }
        return null;
    }

    // ---- the client ----

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        /**
         * Does nothing here, whereas in Billing Library 3.x build() throws
         * IllegalArgumentException unless this was called.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds even when no listener was set, unlike the library, which throws
         * IllegalArgumentException then.
         */
        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "billing service is not connected");
    }

    /**
     * Always reports OK on a later main-thread turn, unlike the library, which can answer with an
     * error code or later call onBillingServiceDisconnected.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public BillingResult isFeatureSupported(String feature) {
        if (!ready) {
            return disconnected();
        }
        // A fixed answer here: subscriptions are always supported and every other feature is not,
        // whereas the library asks the installed Play Store.
        if (FeatureType.SUBSCRIPTIONS.equals(feature)) {
            return result(BillingResponseCode.OK, "");
        }
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED, feature + " is not supported");
    }

    public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final boolean connected = ready;
        final List<SkuDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (SkuDetails d : CATALOGUE) {
                if (params.skus.contains(d.getSku()) && d.getType().equals(params.type)) {
                    found.add(d);
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!connected) {
                    responseListener.onSkuDetailsResponse(disconnected(), null);
                } else {
                    responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), found);
                }
            }
        });
    }

    /**
     * Stands for the Play purchase screen: the flow is started (OK) and its outcome comes to the
     * PurchasesUpdatedListener: paid if approveNextPurchase() was called, else USER_CANCELED.
     */
    public BillingResult launchBillingFlow(Activity activity, final BillingFlowParams params) {
        if (!ready) {
            return disconnected();
        }
        if (params.skuDetails == null) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "no SkuDetails in BillingFlowParams");
        }
        final Purchase purchase;
        synchronized (BillingClient.class) {
            if (approvals > 0) {
                approvals--;
                purchase = addOwnedPurchase(context.getPackageName(), params.skuDetails.getSku(),
                        params.skuDetails.getType(), params.obfuscatedAccountId, params.obfuscatedProfileId);
            } else {
                purchase = null;
            }
        }
        System.out.println("[billing] purchase flow " + params.skuDetails.getSku() + ": "
                + (purchase == null ? "cancelled, unpaid" : "paid " + purchase.getOrderId()));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (purchase == null) {
                    listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "user canceled the purchase"), null);
                } else {
                    listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), Collections.singletonList(purchase));
                }
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        final BillingResult answer;
        if (!ready) {
            answer = disconnected();
        } else {
            synchronized (BillingClient.class) {
                Purchase p = find(params.purchaseToken);
                if (p != null) {
                    OWNED.remove(p);
                }
                answer = p == null ? result(BillingResponseCode.ITEM_NOT_OWNED, "item not owned") : result(BillingResponseCode.OK, "");
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onConsumeResponse(answer, params.purchaseToken);
            }
        });
    }

    public void acknowledgePurchase(final AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener responseListener) {
        final BillingResult answer;
        if (!ready) {
            answer = disconnected();
        } else {
            synchronized (BillingClient.class) {
                Purchase p = find(params.purchaseToken);
                if (p != null) {
                    p.setAcknowledged(true);
                }
                answer = p == null ? result(BillingResponseCode.ITEM_NOT_OWNED, "item not owned") : result(BillingResponseCode.OK, "");
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onAcknowledgePurchaseResponse(answer);
            }
        });
    }

    /** Owned purchases of the type; an acknowledged subscription stays owned. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(disconnected(), null);
        }
        List<Purchase> list = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Purchase p : OWNED) {
                if (p.type.equals(skuType)) {
                    list.add(p);
                }
            }
        }
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), list);
    }

    public void queryPurchaseHistoryAsync(final String skuType, final PurchaseHistoryResponseListener responseListener) {
        final boolean connected = ready;
        final List<PurchaseHistoryRecord> records = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Purchase p : HISTORY) {
                if (p.type.equals(skuType)) {
                    records.add(new PurchaseHistoryRecord(p));
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!connected) {
                    responseListener.onPurchaseHistoryResponse(disconnected(), null);
                } else {
                    responseListener.onPurchaseHistoryResponse(result(BillingResponseCode.OK, ""), records);
                }
            }
        });
    }
}
