/*
 * Stand-in for the publisher's update server: rest/<channel>/<version>/<app>/checkVersion.do and the
 * files it points at (update/<app>-<versionCode>.apk, or .html for a web update). Answers "no update"
 * ({"code":"0","obj":{"isForceUpdate":"0",..}}) unless a test has offered a newer version code; a
 * client whose gv is below it gets that update with its type (1 forced APK, 2 optional APK, 3 forced
 * web, 4 optional web), the file URL on the host it asked and the MD5 of the APK served there.
 */
package stub.backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

public class UpdateRoutes implements BackendStub.Route {

    private static UpdateRoutes current;

    private int latestVersionCode = -1;
    private String updateType = "0";
    private String info = "";

    public UpdateRoutes() {
        current = this;
    }

    /** The routes the running backend stand-in uses. */
    public static UpdateRoutes get() {
        return current;
    }

    /** Clients with a lower version code get an update of this type (1..4) to versionCode. */
    public synchronized void offerUpdate(int versionCode, String type, String info) {
        this.latestVersionCode = versionCode;
        this.updateType = type;
        this.info = info;
    }

    /** Back to answering "no update". */
    public synchronized void clearUpdate() {
        latestVersionCode = -1;
        updateType = "0";
        info = "";
    }

    /** The bytes served as the APK of a version: a placeholder file named for that version. */
    public static byte[] apk(int versionCode) {
        return ("stand-in APK, versionCode " + versionCode + "\n").getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public synchronized MockResponse handle(BackendStub.Call call) throws Exception {
        if (call.path.startsWith("/rest/") && call.path.endsWith("/checkVersion.do")) {
            return checkVersion(call);
        }
        if (call.path.startsWith("/update/")) {
            return file(call);
        }
        return null;
    }

    private MockResponse checkVersion(BackendStub.Call call) throws Exception {
        int gv;
        try {
            gv = Integer.parseInt(call.param("gv"));
        } catch (NumberFormatException e) {
            return fail("invalid gv");
        }
        if (call.param("sign").isEmpty()) {
            return fail("missing sign");
        }
        JSONObject obj = new JSONObject();
        obj.put("uuid", call.param("uuid").isEmpty() ? UUID.randomUUID().toString().replace("-", "") : call.param("uuid"));
        obj.put("pre_status", "0");
        if (gv < latestVersionCode) {
            // <app> is the fourth path segment: rest/<channel>/<version>/<app>/checkVersion.do
            String app = call.url.pathSegments().get(3);
            boolean web = "3".equals(updateType) || "4".equals(updateType);
            String name = app + "-" + latestVersionCode + (web ? ".html" : ".apk");
            obj.put("isForceUpdate", updateType);
            obj.put("info", info);
            obj.put("forceUpdateUrl", call.url.newBuilder().encodedPath("/update/" + name).query(null).build().toString());
            obj.put("fileMd5", web ? "" : md5(apk(latestVersionCode)));
        } else {
            obj.put("isForceUpdate", "0");
            obj.put("info", "");
            obj.put("forceUpdateUrl", "");
            obj.put("fileMd5", "");
        }
        JSONObject body = new JSONObject();
        body.put("code", "0");
        body.put("obj", obj);
        body.put("msg", "");
        return BackendStub.json(body.toString());
    }

    private MockResponse file(BackendStub.Call call) {
        String name = call.path.substring("/update/".length());
        int dash = name.lastIndexOf('-');
        int dot = name.lastIndexOf('.');
        int version;
        try {
            version = Integer.parseInt(name.substring(dash + 1, dot));
        } catch (RuntimeException e) {
            return new MockResponse().setResponseCode(404);
        }
        if (version != latestVersionCode) {
            return new MockResponse().setResponseCode(404);
        }
        if (name.endsWith(".apk")) {
            return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                    .setBody(new Buffer().write(apk(version)));
        }
        return new MockResponse().setHeader("Content-Type", "text/html;charset=utf-8")
                .setBody("<html><body><h1>Version " + version + "</h1><p>" + info + "</p></body></html>");
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static MockResponse fail(String msg) {
        JSONObject body = new JSONObject();
        body.put("code", "1");
        body.put("obj", "");
        body.put("msg", msg);
        return BackendStub.json(body.toString());
    }
}
