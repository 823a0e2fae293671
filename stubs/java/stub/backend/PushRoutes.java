/*
 * Stand-in for the publisher's push server: npush/<appTitle+extraSign>/reg.do binds a device (mac)
 * to its push token ("token`type"), npush/<..>/delete.do removes the device's binding. The sign is
 * MD5(oprAlias + appTitle + extraSign + version + appKey), the app key read from the project's
 * assets/sdk.xml. Bindings are kept in memory; answers are {"code":"0"|"1","msg":..}.
 */
package stub.backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;

public class PushRoutes implements BackendStub.Route {

    private static PushRoutes current;

    /** appTitle + "`" + mac -> "token`type" */
    public final Map<String, String> bindings = new ConcurrentHashMap<>();
    public String appKey = readAppKey();

    public PushRoutes() {
        current = this;
    }

    /** The routes the running backend stand-in uses. */
    public static PushRoutes get() {
        return current;
    }

    @Override
    public MockResponse handle(BackendStub.Call call) {
        String[] parts = call.path.split("/");
        // "", "npush", appTitle, call
        if (parts.length != 4 || !"npush".equals(parts[1])) {
            return null;
        }
        String appTitle = parts[2];
        String mac = call.param("mac");
        if (mac.isEmpty()) {
            return answer("1", "mac is empty");
        }
        String sign = md5(call.param("oprAlias") + appTitle + call.param("version") + appKey);
        if (!sign.equalsIgnoreCase(call.param("sign"))) {
            return answer("1", "sign error");
        }
        String key = appTitle + "`" + mac;
        switch (parts[3]) {
            case "reg.do":
                String token = call.param("token");
                if (token.indexOf('`') <= 0) {
                    return answer("1", "token error");
                }
                bindings.put(key, token);
                return answer("0", "bound");
            case "delete.do":
                return bindings.remove(key) == null ? answer("1", "not bound") : answer("0", "deleted");
            default:
                return null;
        }
    }

    private static MockResponse answer(String code, String msg) {
        JSONObject body = new JSONObject();
        body.put("code", code);
        body.put("msg", msg);
        return BackendStub.json(body.toString());
    }

    private static String readAppKey() {
        try {
            String xml = new String(Files.readAllBytes(Paths.get("src/main/assets/sdk.xml")), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("Name=\"appKey\"\\s+Value=\"([^\"]*)\"").matcher(xml);
            return m.find() ? m.group(1) : "";
        } catch (Exception e) {
            return "";
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
