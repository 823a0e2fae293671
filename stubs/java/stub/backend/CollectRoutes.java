/*
 * Stand-in for the data collection servers (com.zaltador.collect): the report pixels
 * /_a.gif, /_s.gif, /_l.gif, /_e.gif ... on the gc/gcb/gce hosts, the behaviour log upload
 * ad/uploadFile and the screenshot and log upload ad/img/log/upload (multipart). Every request is
 * kept by BackendStub.calls(); the uploads answer with the parts they carried.
 */
package stub.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

public class CollectRoutes implements BackendStub.Route {

    /** A transparent 1x1 GIF, what a report pixel answers. */
    private static final byte[] PIXEL = {
            'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0, (byte) 0xff, (byte) 0xff, (byte) 0xff,
            '!', (byte) 0xf9, 4, 1, 0, 0, 0, 0, ',', 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 'D', 1, 0, ';'};

    @Override
    public MockResponse handle(BackendStub.Call call) {
        if (call.path.matches("/_[a-z]+\\.gif")) {
            return new MockResponse().setHeader("Content-Type", "image/gif").setBody(new Buffer().write(PIXEL));
        }
        if (call.path.endsWith("/ad/uploadFile") || call.path.endsWith("/ad/img/log/upload")) {
            Map<String, String> files = new LinkedHashMap<>();
            Map<String, String> fields = new LinkedHashMap<>();
            parseMultipart(call, files, fields);
            if (files.isEmpty()) {
                return new MockResponse().setResponseCode(400).setBody("{\"code\":1,\"msg\":\"no file\"}");
            }
            JSONObject obj = new JSONObject();
            obj.put("files", files);
            obj.put("fields", fields.size());
            JSONObject answer = new JSONObject();
            answer.put("code", 0);
            answer.put("msg", "");
            answer.put("obj", obj);
            return BackendStub.json(answer.toJSONString());
        }
        return null;
    }

    /** Fills files (field name to file name) and fields (name to value) from a multipart body. */
    static void parseMultipart(BackendStub.Call call, Map<String, String> files, Map<String, String> fields) {
        String type = call.request.getHeader("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "");
        for (String part : call.body.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String headers = part.substring(0, end);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (name == null) {
                continue;
            }
            if (fileName != null) {
                files.put(name, fileName);
            } else {
                String value = part.substring(end + 4);
                fields.put(name, value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
            }
        }
    }

    private static String attribute(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }
}
