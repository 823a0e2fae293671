/*
 * Stand-in for the publisher's REST server (the "yc" server): rest/<channel>/<version>/<app>/<call>
 * for login.do, createorder.do, checkImprest.do, xinge_notify.do and queryHorsewarRoleInfo.do.
 * Answers {"code":"0"|"1","obj":..,"msg":..} from what each request carries; sessions, orders,
 * roles and push tokens are kept in memory.
 */
package stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.mockwebserver.MockResponse;

public class RestRoutes implements BackendStub.Route {

    /** uid -> session token issued by login.do */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** orderNo -> the createorder.do request that made it */
    public final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
    /** sid + "`" + uid -> roleId -> role (from the orders placed for that role) */
    public final Map<String, Map<String, JSONObject>> roles = new ConcurrentHashMap<>();
    /** mac -> push token */
    public final Map<String, String> pushTokens = new ConcurrentHashMap<>();

    private final AtomicLong orderSeq = new AtomicLong(System.currentTimeMillis() / 1000L * 1000L);

    @Override
    public MockResponse handle(BackendStub.Call call) {
        if (!call.path.startsWith("/rest/")) {
            return null;
        }
        String suffix = call.path.substring(call.path.lastIndexOf('/') + 1);
        switch (suffix) {
            case "login.do":
                return login(call);
            case "createorder.do":
                return createOrder(call);
            case "checkImprest.do":
                return checkImprest(call);
            case "xinge_notify.do":
                return pushToken(call);
            case "queryHorsewarRoleInfo.do":
                return roleInfo(call);
            default:
                return null;
        }
    }

    private MockResponse login(BackendStub.Call call) {
        String uid = call.param("uid");
        String token = call.param("token");
        // the account server vouches for the channel login: the passport's current token and uid
        AccountRoutes accounts = AccountRoutes.get();
        AccountRoutes.Account account = accounts == null ? null : accounts.account(call.param("pp"));
        if (uid.isEmpty() || token.isEmpty() || account == null
                || !uid.equals(account.uid) || !token.equals(account.token)) {
            return fail("invalid uid or token");
        }
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(uid, session);
        JSONObject obj = new JSONObject();
        obj.put("uid", uid);
        obj.put("passport", account.pp);
        obj.put("token", session);
        obj.put("rzType", call.param("rzType"));
        obj.put("ext", call.param("ext"));
        return ok(obj);
    }

    private MockResponse createOrder(BackendStub.Call call) {
        String uid = call.param("uid");
        if (uid.isEmpty() || !call.param("token").equals(sessions.get(uid))) {
            return fail("not logged in");
        }
        if (call.param("shopId").isEmpty()) {
            return fail("missing shopId");
        }
        try {
            if (Double.parseDouble(call.param("cash")) <= 0) {
                return fail("invalid cash");
            }
        } catch (NumberFormatException e) {
            return fail("invalid cash");
        }
        String orderNo = String.valueOf(orderSeq.incrementAndGet());
        orders.put(orderNo, new ConcurrentHashMap<>(call.params));
        if (!call.param("sid").isEmpty() && !call.param("roleId").isEmpty()) {
            JSONObject role = new JSONObject();
            role.put("roleId", call.param("roleId"));
            role.put("roleName", call.param("roleName"));
            role.put("roleLevel", call.param("roleLevel"));
            role.put("serverId", call.param("sid"));
            role.put("serverName", call.param("sname"));
            roles.computeIfAbsent(call.param("sid") + "`" + uid, k -> new ConcurrentHashMap<>())
                    .put(call.param("roleId"), role);
        }
        JSONObject obj = new JSONObject();
        obj.put("orderNo", orderNo);
        obj.put("num", call.param("num").isEmpty() ? "1" : call.param("num"));
        obj.put("ext", call.param("callbackInfo"));
        obj.put("payUrl", call.param("callbackUrl"));
        obj.put("shopId", call.param("shopId"));
        obj.put("shopName", call.param("shopName"));
        obj.put("cash", call.param("cash"));
        obj.put("currency", call.param("currency"));
        obj.put("virAmount", call.param("virAmount").isEmpty() ? "0" : call.param("virAmount"));
        return ok(obj);
    }

    private MockResponse checkImprest(BackendStub.Call call) {
        String orderNo = call.param("orderNo");
        Map<String, String> order = orders.get(orderNo);
        if (order == null) {
            return fail("no such order");
        }
        JSONObject obj = new JSONObject();
        obj.put("orderNo", orderNo);
        obj.put("uid", order.get("uid"));
        obj.put("cash", order.get("cash"));
        return ok(obj);
    }

    private MockResponse pushToken(BackendStub.Call call) {
        if (call.param("token").isEmpty()) {
            return fail("missing token");
        }
        pushTokens.put(call.param("mac"), call.param("token"));
        return ok(new JSONObject());
    }

    private MockResponse roleInfo(BackendStub.Call call) {
        String sid = call.param("sid");
        String uid = call.param("uid");
        if (sid.isEmpty() || uid.isEmpty()) {
            return fail("missing sid or uid");
        }
        Map<String, JSONObject> found = roles.get(sid + "`" + uid);
        JSONArray list = new JSONArray();
        if (found != null) {
            list.addAll(found.values());
        }
        return ok(list);
    }

    private static MockResponse ok(Object obj) {
        JSONObject body = new JSONObject();
        body.put("code", "0");
        body.put("obj", obj);
        body.put("msg", "");
        return BackendStub.json(body.toString());
    }

    private static MockResponse fail(String msg) {
        JSONObject body = new JSONObject();
        body.put("code", "1");
        body.put("obj", "");
        body.put("msg", msg);
        return BackendStub.json(body.toString());
    }
}
