/*
 * Stand-in for the GASH payment pages (GASH's servers are not rebuilt): the SDK pay portal's
 * gf/pp/sdk/identitytoweb.do (com.obbedex.sdk.gash GashWebActivity), GASH's GPSv2/GPSPay/SDKPay
 * (com.nordaro.gpclientsdk SdkActivity) and the appjar's pay URL api.payment.example/v1
 * (com.belviren.appjar LibraryActivity). Each answers a plain page with the outcome computed from
 * the request: SDKPay's page calls the activity's own bridge GPSDK.onTransactionResult; the other
 * two activities hand the page's text back through their HTMLOUT bridge themselves, so their page
 * body is the result (a JSON envelope, or the Base64 transaction data that com.belviren.appjar.Trans
 * reads). The routes go by host and path, not scheme: a page named with https is the same page.
 * Payments are kept in memory.
 */
package stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.mockwebserver.MockResponse;

public class GashRoutes implements BackendStub.Route {

    public static final String RCODE_OK = "0000";
    public static final String RCODE_FAILED = "9999";

    private static GashRoutes current;

    /** One payment page served, with what was asked and what was answered. */
    public static class Payment {
        public String page;
        public final JSONObject request = new JSONObject();
        public String rrn;
        public String rcode;
    }

    public final List<Payment> payments = Collections.synchronizedList(new ArrayList<Payment>());

    private final AtomicLong rrnSeq = new AtomicLong(System.currentTimeMillis() / 1000L * 1000L);

    public GashRoutes() {
        current = this;
    }

    /** The routes the running backend stand-in uses. */
    public static GashRoutes get() {
        return current;
    }

    @Override
    public MockResponse handle(BackendStub.Call call) throws Exception {
        if (call.path.endsWith("/gf/pp/sdk/identitytoweb.do")) {
            return identityToWeb(call);
        }
        if (call.path.endsWith("/GPSv2/GPSPay/SDKPay")) {
            return sdkPay(call);
        }
        if ("api.payment.example".equals(call.url.host()) && call.path.equals("/v1")) {
            return appjarPay(call);
        }
        return null;
    }

    /** The SDK's pay page: ext is {"ext":"server`gameUuid`amount`appid`ext1`ext2`ext3"}. */
    private MockResponse identityToWeb(BackendStub.Call call) {
        Payment p = newPayment("identitytoweb.do", call);
        String[] fields = new String[0];
        try {
            String ext = JSON.parseObject(call.param("ext")).getString("ext");
            fields = ext == null ? fields : ext.split("`", -1);
        } catch (Exception ignore) {
        }
        JSONObject answer = new JSONObject(true);
        String error = null;
        if (call.param("token").isEmpty() || call.param("uuid").isEmpty() || call.param("platformid").isEmpty()) {
            error = "not logged in";
        } else if (fields.length != 7) {
            error = "bad ext";
        } else if (!fields[3].equals(call.param("appid"))) {
            error = "appid mismatch";
        } else if (!isAmount(fields[2])) {
            error = "bad amount";
        }
        if (error == null) {
            finish(p, RCODE_OK);
            JSONObject obj = new JSONObject(true);
            obj.put("rrn", p.rrn);
            obj.put("rcode", p.rcode);
            obj.put("serverNo", fields[0]);
            obj.put("gameUuid", fields[1]);
            obj.put("amount", fields[2]);
            obj.put("extInfo1", fields[4]);
            obj.put("extInfo2", fields[5]);
            obj.put("extInfo3", fields[6]);
            answer.put("code", 0);
            answer.put("msg", "");
            answer.put("obj", obj);
        } else {
            finish(p, RCODE_FAILED);
            answer.put("code", 1);
            answer.put("msg", error);
        }
        return page("<html><head></head><body>" + answer.toJSONString() + "</body></html>");
    }

    /** GASH's SDK pay page: a form TOKEN, COID; the page tells the activity through GPSDK. */
    private MockResponse sdkPay(BackendStub.Call call) {
        Payment p = newPayment("SDKPay", call);
        String token = call.param("TOKEN");
        String coid = call.param("COID");
        finish(p, token.isEmpty() || coid.isEmpty() || "null".equals(token) || "null".equals(coid) ? RCODE_FAILED : RCODE_OK);
        String script = "GPSDK.onTransactionResult(" + JSON.toJSONString(token) + "," + JSON.toJSONString(coid) + ","
                + JSON.toJSONString(p.rrn) + "," + JSON.toJSONString(p.rcode) + ");";
        return page("<html><head></head><body><p>GASH " + p.rcode + "</p><script>" + script + "</script></body></html>");
    }

    /** The appjar's pay URL: data is the Base64 JSON of the transaction nodes; the answer is the same, with RRN and RCODE. */
    private MockResponse appjarPay(BackendStub.Call call) {
        Payment p = newPayment("v1", call);
        JSONObject nodes = null;
        try {
            nodes = JSON.parseObject(new String(Base64.getMimeDecoder().decode(call.param("data")), StandardCharsets.UTF_8));
        } catch (Exception ignore) {
        }
        if (nodes == null) {
            nodes = new JSONObject(true);
        }
        boolean complete = true;
        for (String name : new String[]{"CID", "COID", "CUID", "AMOUNT"}) {
            complete &= nodes.getString(name) != null && !nodes.getString(name).isEmpty();
        }
        finish(p, complete && isAmount(nodes.getString("AMOUNT")) ? RCODE_OK : RCODE_FAILED);
        nodes.put("RRN", p.rrn);
        nodes.put("RCODE", p.rcode);
        String data = Base64.getEncoder().encodeToString(nodes.toJSONString().getBytes(StandardCharsets.UTF_8));
        return page("<html><head></head><body>" + data + "</body></html>");
    }

    private Payment newPayment(String page, BackendStub.Call call) {
        Payment p = new Payment();
        p.page = page;
        p.request.putAll(call.params);
        payments.add(p);
        return p;
    }

    private void finish(Payment p, String rcode) {
        p.rcode = rcode;
        p.rrn = RCODE_OK.equals(rcode) ? "RRN" + rrnSeq.incrementAndGet() : "";
    }

    private static boolean isAmount(String s) {
        try {
            return Double.parseDouble(s) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    private static MockResponse page(String html) {
        return new MockResponse().setHeader("Content-Type", "text/html;charset=utf-8").setBody(html);
    }
}
