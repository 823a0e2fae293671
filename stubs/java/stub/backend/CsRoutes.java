/*
 * Stand-in for the customer service servers (com.jalvivel.cs): the question form's save
 * service/feedback/v2/save.do (multipart, pictures as feedback_file), the player's questions
 * (list.do, detail.do, read.do, evaluate.do, append.do and pic.do for a picture of a question),
 * the FAQ file service/faq/<gameid>.json, the role query gf/cs/queryRole.do and the hot questions
 * rmwt_<productId>/data.js with the pages it links. Questions, roles and FAQ entries are kept in
 * memory; customer service's replies come from reply(), FAQ entries from addFaq() and roles from
 * addRole(), which tests call. Answers are {"code":0,"msg":"",...}, a refusal has code 1. A
 * picture is kept and served back as the bytes that were sent.
 */
package stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

public class CsRoutes implements BackendStub.Route {

    /** The salt CustomerServiceModelImpl signs the role query with. */
    public static final String VERIFY_SALT = "YOUR_VERIFY_SALT";

    /** One question: what save.do carried and the conversation that followed. */
    public static class Question {
        public int id;
        public String gameId;
        public String passport;
        public String serverId;
        public String serverName;
        public String roleId;
        public String roleName;
        public int type;
        public int subType;
        public String title;
        public String content;
        public String createTime;
        /** 0 waiting for customer service, 1 answered */
        public int status;
        /** 1 while an answer is not yet read by the player */
        public int unread;
        /** 0 not evaluated, else the score 1..3 */
        public int evaluate;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final List<Record> records = new ArrayList<>();
    }

    /** One message of a question: from "me" (the player) or "cs" (customer service). */
    public static class Record {
        public String from;
        public String content;
        public String time;
        public final List<String> pictures = new ArrayList<>();
        /** The pictures' file names and bytes as sent. */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
    }

    private static CsRoutes current;

    private final List<Question> questions = new ArrayList<>();
    private final List<String[]> faq = new ArrayList<>();
    /** productId, passport, serverId, serverName, roleId, roleName */
    private final List<String[]> roles = new ArrayList<>();
    private int nextId = 1;

    public CsRoutes() {
        current = this;
    }

    /** The routes the running backend stand-in uses. */
    public static CsRoutes get() {
        return current;
    }

    // ---- what tests read or set ----

    public synchronized List<Question> questions() {
        return new ArrayList<>(questions);
    }

    /** Customer service answers a question; the player sees it as unread. */
    public synchronized void reply(int id, String content) {
        Question q = find(id);
        if (q == null) {
            throw new IllegalArgumentException("no question " + id);
        }
        q.records.add(record("cs", content));
        q.status = 1;
        q.unread = 1;
    }

    public synchronized void addFaq(String question, String answer) {
        faq.add(new String[]{String.valueOf(faq.size() + 1), question, answer});
    }

    /** A role the role query returns for this product and player (the uid the SDK sends as passport). */
    public synchronized void addRole(String productId, String passport, String serverId, String serverName,
                                     String roleId, String roleName) {
        roles.add(new String[]{productId, passport, serverId, serverName, roleId, roleName});
    }

    @Override
    public synchronized MockResponse handle(BackendStub.Call call) {
        String path = call.path;
        if (path.startsWith("/service/feedback/v2/")) {
            Map<String, String> fields = new LinkedHashMap<>(call.params);
            Map<String, byte[]> files = new LinkedHashMap<>();
            readMultipart(call, fields, files);
            switch (path.substring("/service/feedback/v2/".length())) {
                case "save.do":
                    return save(call, fields, files);
                case "list.do":
                    return list(fields);
                case "detail.do":
                    return detail(fields);
                case "read.do":
                    return read(fields);
                case "evaluate.do":
                    return evaluate(fields);
                case "append.do":
                    return append(call, fields, files);
                case "pic.do":
                    return picture(fields);
                default:
                    return null;
            }
        }
        if (path.matches("/service/faq/[^/]+\\.json")) {
            return faqFile(call);
        }
        if (path.endsWith("/gf/cs/queryRole.do")) {
            return queryRole(call);
        }
        Matcher hot = Pattern.compile("/rmwt_([^/]+)/(data\\.js|index\\.html|faq_(\\d+)\\.html)").matcher(path);
        if (hot.matches()) {
            return hotQuestions(call, hot.group(1), hot.group(2), hot.group(3));
        }
        return null;
    }

    // ---- questions ----

    private MockResponse save(BackendStub.Call call, Map<String, String> p, Map<String, byte[]> files) {
        if (empty(p, "gameid") || empty(p, "passport")) {
            return fail("not logged in");
        }
        if (empty(p, "title") || empty(p, "content")) {
            return fail("title and content are required");
        }
        int type = parseInt(p.get("type"));
        if (type <= 0 || type % 100 != 0) {
            return fail("unknown question type " + p.get("type"));
        }
        Question q = new Question();
        q.id = nextId++;
        q.gameId = p.get("gameid");
        q.passport = p.get("passport");
        q.serverId = value(p, "serverid");
        q.serverName = value(p, "ext");
        q.roleId = value(p, "roleid");
        q.roleName = value(p, "rolename");
        q.type = type;
        q.subType = parseInt(p.get("subtype"));
        q.title = p.get("title");
        q.content = p.get("content");
        q.createTime = now();
        q.fields.putAll(p);
        Record first = record("me", q.content);
        addPictures(call, q, first, files);
        q.records.add(first);
        questions.add(q);
        JSONObject obj = new JSONObject(true);
        obj.put("id", q.id);
        obj.put("files", files.size());
        return ok(obj);
    }

    private MockResponse list(Map<String, String> p) {
        int lastId = parseInt(p.get("lastid"));
        JSONArray list = new JSONArray();
        for (int i = questions.size() - 1; i >= 0; i--) {
            Question q = questions.get(i);
            if (!q.passport.equals(value(p, "passport")) || !q.gameId.equals(value(p, "gameid"))
                    || (lastId > 0 && q.id >= lastId)) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            item.put("id", q.id);
            item.put("title", q.title);
            item.put("type", q.type);
            item.put("subtype", q.subType);
            item.put("status", q.status);
            item.put("unread", q.unread);
            item.put("evaluate", q.evaluate);
            item.put("createtime", q.createTime);
            list.add(item);
        }
        JSONObject obj = new JSONObject(true);
        obj.put("list", list);
        return ok(obj);
    }

    private MockResponse detail(Map<String, String> p) {
        Question q = own(p);
        if (q == null) {
            return fail("no such question");
        }
        JSONObject obj = new JSONObject(true);
        obj.put("id", q.id);
        obj.put("title", q.title);
        obj.put("type", q.type);
        obj.put("subtype", q.subType);
        obj.put("servername", q.serverName);
        obj.put("rolename", q.roleName);
        obj.put("status", q.status);
        obj.put("evaluate", q.evaluate);
        obj.put("createtime", q.createTime);
        JSONArray records = new JSONArray();
        for (Record r : q.records) {
            JSONObject item = new JSONObject(true);
            item.put("from", r.from);
            item.put("content", r.content);
            item.put("time", r.time);
            item.put("pics", new JSONArray(new ArrayList<Object>(r.pictures)));
            records.add(item);
        }
        obj.put("records", records);
        return ok(obj);
    }

    private MockResponse read(Map<String, String> p) {
        Question q = own(p);
        if (q == null) {
            return fail("no such question");
        }
        q.unread = 0;
        return ok(new JSONObject());
    }

    /** Only an answered question, once, with a score of 1 (worst) to 3 (best). */
    private MockResponse evaluate(Map<String, String> p) {
        Question q = own(p);
        if (q == null) {
            return fail("no such question");
        }
        int score = parseInt(p.get("score"));
        if (q.status != 1) {
            return fail("the question has no answer yet");
        }
        if (q.evaluate != 0) {
            return fail("already evaluated");
        }
        if (score < 1 || score > 3) {
            return fail("score must be 1 to 3");
        }
        q.evaluate = score;
        return ok(new JSONObject());
    }

    /** The player adds to a question; it waits for customer service again. */
    private MockResponse append(BackendStub.Call call, Map<String, String> p, Map<String, byte[]> files) {
        Question q = own(p);
        if (q == null) {
            return fail("no such question");
        }
        if (empty(p, "content")) {
            return fail("content is required");
        }
        Record r = record("me", p.get("content"));
        addPictures(call, q, r, files);
        q.records.add(r);
        q.status = 0;
        return ok(new JSONObject());
    }

    /** A picture of record {@code record} of question {@code id}, as it was sent. */
    private MockResponse picture(Map<String, String> p) {
        Question q = find(parseInt(p.get("id")));
        int record = parseInt(p.get("record"));
        byte[] bytes = q == null || record >= q.records.size() ? null : q.records.get(record).files.get(value(p, "name"));
        if (bytes == null) {
            return new MockResponse().setResponseCode(404).setBody("no such picture");
        }
        return new MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(new Buffer().write(bytes));
    }

    /** r is about to be added to q's records. */
    private void addPictures(BackendStub.Call call, Question q, Record r, Map<String, byte[]> files) {
        for (String name : files.keySet()) {
            r.pictures.add(base(call) + "/service/feedback/v2/pic.do?id=" + q.id + "&record=" + q.records.size()
                    + "&name=" + encode(name));
        }
        r.files.putAll(files);
    }

    private Question own(Map<String, String> p) {
        Question q = find(parseInt(p.get("id")));
        return q != null && q.passport.equals(value(p, "passport")) ? q : null;
    }

    private Question find(int id) {
        for (Question q : questions) {
            if (q.id == id) {
                return q;
            }
        }
        return null;
    }

    private static Record record(String from, String content) {
        Record r = new Record();
        r.from = from;
        r.content = content;
        r.time = now();
        return r;
    }

    // ---- FAQ, roles, hot questions ----

    /** {"version":v,"list":[{"ID","Question","Answer"}]}; v is the version the url asks for. */
    private MockResponse faqFile(BackendStub.Call call) {
        JSONArray list = new JSONArray();
        for (String[] entry : faq) {
            JSONObject item = new JSONObject(true);
            item.put("ID", entry[0]);
            item.put("Question", entry[1]);
            item.put("Answer", entry[2]);
            list.add(item);
        }
        JSONObject file = new JSONObject(true);
        file.put("version", call.param("v"));
        file.put("list", list);
        return BackendStub.json(file.toJSONString());
    }

    /** The roles of productId and passport, when verifyKey = md5(productId + passport + salt). */
    private MockResponse queryRole(BackendStub.Call call) {
        String productId = call.param("productId");
        String passport = call.param("passport");
        if (passport.isEmpty() || !md5(productId + passport + VERIFY_SALT).equalsIgnoreCase(call.param("verifyKey"))) {
            return fail("verify failed");
        }
        JSONArray data = new JSONArray();
        for (String[] role : roles) {
            if (role[0].equals(productId) && role[1].equals(passport)) {
                JSONObject item = new JSONObject(true);
                item.put("serverId", role[2]);
                item.put("serverName", role[3]);
                item.put("roleId", role[4]);
                item.put("roleName", role[5]);
                data.add(item);
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("code", 0);
        answer.put("msg", "");
        answer.put("data", data);
        return BackendStub.json(answer.toJSONString());
    }

    /** The hot questions are the first five FAQ entries, each with a page of its own. */
    private MockResponse hotQuestions(BackendStub.Call call, String productId, String file, String faqId) {
        String pages = base(call) + "/rmwt_" + productId + "/";
        if ("data.js".equals(file)) {
            JSONArray data = new JSONArray();
            for (int i = 0; i < faq.size() && i < 5; i++) {
                JSONObject item = new JSONObject(true);
                item.put("title", faq.get(i)[1]);
                item.put("path", pages + "faq_" + faq.get(i)[0] + ".html");
                data.add(item);
            }
            JSONObject hot = new JSONObject(true);
            hot.put("name", "rmwt_" + productId);
            hot.put("more", pages + "index.html");
            hot.put("data", data);
            return new MockResponse().setHeader("Content-Type", "application/javascript;charset=utf-8")
                    .setBody("var data = " + hot.toJSONString() + ";");
        }
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        for (String[] entry : faq) {
            if (faqId == null) {
                html.append("<p><a href=\"").append(pages).append("faq_").append(entry[0]).append(".html\">")
                        .append(escape(entry[1])).append("</a></p>");
            } else if (entry[0].equals(faqId)) {
                html.append("<h3>").append(escape(entry[1])).append("</h3><p>").append(escape(entry[2])).append("</p>");
            }
        }
        return new MockResponse().setHeader("Content-Type", "text/html;charset=utf-8").setBody(html.append("</body></html>").toString());
    }

    // ---- helpers ----

    /** Adds the text fields of a multipart body to fields and its files (name, bytes) to files. */
    private static void readMultipart(BackendStub.Call call, Map<String, String> fields, Map<String, byte[]> files) {
        String type = call.request.getHeader("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "");
        // one char a byte, so that a file's bytes come back as they were sent
        for (String part : new String(call.bytes, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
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
            String value = part.substring(end + 4);
            byte[] data = (value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value)
                    .getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                files.put(fileName, data);
            } else {
                fields.put(name, new String(data, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static String base(BackendStub.Call call) {
        return "http://" + call.url.host() + (call.url.port() == 80 ? "" : ":" + call.url.port());
    }

    private static MockResponse ok(JSONObject obj) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", 0);
        answer.put("msg", "");
        answer.put("obj", obj);
        return BackendStub.json(answer.toJSONString());
    }

    private static MockResponse fail(String msg) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", 1);
        answer.put("msg", msg);
        return BackendStub.json(answer.toJSONString());
    }

    private static boolean empty(Map<String, String> p, String key) {
        return value(p, key).trim().isEmpty();
    }

    private static String value(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
