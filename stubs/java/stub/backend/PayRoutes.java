/*
 * Stand-in for the publisher's Google Play pay server (com.obbedex.component.billing):
 * gf/pay/sdk/mobileorder.do (the kr channel: gf/pay/sdk/order.do) makes an order for the logged-in
 * account, gf/pay/googleplay/callback.do (kr: gf/pay/sdk/googleplay/callback.do) checks a Play
 * purchase against its order and marks the order paid. Orders are kept in memory. Answers are the
 * SDK's envelope {"code":0,"msg":"","obj":...}.
 */
package stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.mockwebserver.MockResponse;

public class PayRoutes implements BackendStub.Route {

    public static final int FAILED = 1;

    /** One order of the pay server. */
    public static class Order {
        public String orderNo;
        public String appOrderNo;
        public String uid;
        public String productId;
        public String type = BillingClient.SkuType.INAPP;
        public String cash;
        public String serverId;
        public String roleId;
        public String payCurrency;
        public boolean paid;
        public String purchaseToken = "";
        public String googleOrderId = "";
        /** The mode of the callback that paid it: "1" for a restored purchase, "" for a live one. */
        public String mode = "";
    }

    private static PayRoutes current;

    /** orderNo (the payInfo handed to the purchase flow) -> order */
    public final Map<String, Order> orders = new ConcurrentHashMap<>();

    private final AtomicLong orderSeq = new AtomicLong(System.currentTimeMillis() / 1000L * 1000L);

    public PayRoutes() {
        current = this;
    }

    /** The routes the running backend stand-in uses. */
    public static PayRoutes get() {
        return current;
    }

    @Override
    public MockResponse handle(BackendStub.Call call) {
        String path = call.path;
        if (path.endsWith("/gf/pay/sdk/mobileorder.do") || path.endsWith("/gf/pay/sdk/order.do")) {
            return createOrder(call);
        }
        if (path.endsWith("/gf/pay/googleplay/callback.do") || path.endsWith("/gf/pay/sdk/googleplay/callback.do")) {
            return callback(call);
        }
        return null;
    }

    private MockResponse createOrder(BackendStub.Call call) {
        AccountRoutes accounts = AccountRoutes.get();
        AccountRoutes.Account account = accounts == null ? null : accounts.account(call.param("passport"));
        if (account == null || !call.param("token").equals(account.token) || !call.param("userid").equals(account.uid)) {
            return fail(AccountRoutes.TOKEN_EXPIRED, "not logged in");
        }
        if (call.param("extend").isEmpty() || call.param("apporderno").isEmpty()) {
            return fail(FAILED, "missing product or game order");
        }
        try {
            if (new BigDecimal(call.param("cash")).signum() <= 0) {
                return fail(FAILED, "invalid cash");
            }
        } catch (NumberFormatException e) {
            return fail(FAILED, "invalid cash");
        }
        Order order = new Order();
        order.orderNo = "GF" + orderSeq.incrementAndGet();
        order.appOrderNo = call.param("apporderno");
        order.uid = account.uid;
        order.productId = call.param("extend");
        order.cash = call.param("cash");
        order.serverId = call.param("appsid");
        order.roleId = call.param("ext");
        order.payCurrency = call.param("paycurrency");
        orders.put(order.orderNo, order);

        JSONObject obj = new JSONObject(true);
        obj.put("payInfo", order.orderNo);
        obj.put("productId", order.productId);
        obj.put("type", order.type);
        obj.put("accountId", order.uid);
        return ok(obj);
    }

    private MockResponse callback(BackendStub.Call call) {
        JSONObject payData;
        try {
            payData = JSON.parseObject(call.param("payData"));
        } catch (Exception e) {
            payData = null;
        }
        if (payData == null) {
            return fail(FAILED, "payData is not readable");
        }
        Order order = orders.get(String.valueOf(payData.getString("obfuscatedExternalProfileId")));
        if (order == null) {
            return fail(FAILED, "no order for this purchase");
        }
        String accountId = payData.getString("obfuscatedExternalAccountId");
        if (!order.productId.equals(payData.getString("productId"))
                || (accountId != null && !accountId.isEmpty() && !accountId.equals(order.uid))) {
            return fail(FAILED, "purchase does not match the order");
        }
        String token = payData.getString("purchaseToken");
        synchronized (order) {
            if (order.paid && !order.purchaseToken.equals(token)) {
                return fail(FAILED, "order already paid");
            }
            // the store is asked whether the purchase is real, as the server asks Google
            if (!order.paid && !ownedByStore(token, order.productId)) {
                return fail(FAILED, "purchase not known to the store");
            }
            order.paid = true;
            order.purchaseToken = token;
            order.googleOrderId = String.valueOf(payData.getString("orderId"));
            order.mode = call.param("mode");
        }
        JSONObject obj = new JSONObject(true);
        obj.put("type", order.type);
        obj.put("money", order.cash);
        // license-test purchases carry no Google order id
        obj.put("isSandbox", order.googleOrderId.startsWith("GPA.") ? "0" : "1");
        return ok(obj);
    }

    private static boolean ownedByStore(String token, String sku) {
        for (Purchase p : BillingClient.ownedPurchases()) {
            if (p.getPurchaseToken().equals(token) && p.getSku().equals(sku)) {
                return true;
            }
        }
        return false;
    }

    private static MockResponse ok(Object obj) {
        JSONObject body = new JSONObject(true);
        body.put("code", 0);
        body.put("msg", "");
        body.put("obj", obj);
        return BackendStub.json(body.toJSONString());
    }

    private static MockResponse fail(int code, String msg) {
        JSONObject body = new JSONObject(true);
        body.put("code", code);
        body.put("msg", msg);
        body.put("obj", new JSONObject());
        return BackendStub.json(body.toJSONString());
    }
}
