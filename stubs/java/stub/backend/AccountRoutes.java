/*
 * Stand-in for the account SDK's servers (com.obbedex.ft_sdk_tw): the config JSON (clientConf.json),
 * gf/app/sdk/init.do and appCheck.do, the account calls gf/pp/sdk/*.do and the invite calls
 * gf/invitesdk/invite.do. Accounts, tokens, e-mail codes and invites are kept in memory. Answers
 * are the SDK's envelope {"code":0,"msg":"","obj":...}.
 */
package stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;

public class AccountRoutes implements BackendStub.Route {

    /** Server codes the SDK tells apart. */
    public static final int TOKEN_EXPIRED = 10001;
    public static final int INVITE_TOKEN_EXPIRED = 1616;
    public static final int FAILED = 1;

    /** One account of the SDK server. */
    public static class Account {
        public String uid;
        public String pp;
        public String pwd = "";
        public String email = "";
        public String token;
        public String trykey;
        public String thirdId;
    }

    /** The invite state of one role. */
    public static class InviteRole {
        public String uid;
        public String roleId;
        public String roleName = "";
        public String grade = "";
        public String myCode;
        public String activeCode = "";
        public final List<InviteRole> invited = new ArrayList<>();
        public final List<String> taken = new ArrayList<>();
    }

    private static AccountRoutes current;

    private final Map<String, Account> accountsByPp = new LinkedHashMap<>();
    private final Map<String, Account> accountsByToken = new LinkedHashMap<>();
    private final Map<String, String> bindCodes = new LinkedHashMap<>();
    private final Map<String, String[]> resetKeys = new LinkedHashMap<>();
    private final Map<String, InviteRole> inviteRoles = new LinkedHashMap<>();
    private final Random random = new Random();
    private int nextUid = 100001;
    private String latestVersion = "";
    private boolean forceUpdate;
    private final Map<String, String> configSet = new LinkedHashMap<>();

    public AccountRoutes() {
        current = this;
    }

    /** The routes the running backend stand-in uses. */
    public static AccountRoutes get() {
        return current;
    }

    @Override
    public synchronized MockResponse handle(BackendStub.Call call) {
        String path = call.path;
        if (path.endsWith("/clientConf.json")) {
            return BackendStub.json(config(call).toJSONString());
        }
        if (path.endsWith("/gf/app/sdk/init.do")) {
            return init(call);
        }
        if (path.endsWith("/gf/app/sdk/appCheck.do")) {
            return appCheck(call);
        }
        if (path.endsWith("/gf/invitesdk/invite.do")) {
            return invite(call);
        }
        if (!path.contains("/gf/pp/sdk/")) {
            return null;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        switch (name) {
            case "login.do":
                return login(call);
            case "autoLogin.do":
                return autoLogin(call);
            case "register.do":
                return register(call);
            case "trylogin.do":
                return tryLogin(call);
            case "trychange.do":
                return tryChange(call);
            case "facebooklogin.do":
                return thirdLogin(call, call.param("accessToken"), "@fb");
            case "googlelogin.do":
                return thirdLogin(call, call.param("id_token"), "@gg");
            case "info.do":
                return info(call);
            case "changePwd.do":
                return changePwd(call);
            case "emailBindKey.do":
                return emailBindKey(call);
            case "emailBind.do":
                return emailBind(call);
            case "emailsetpwd.do":
                return emailSetPwd(call);
            case "emailFindPwd.do":
                return emailFindPwd(call);
            case "emailResetPwd.do":
                return emailResetPwd(call);
            case "logout.do":
                return logout(call);
            default:
                return null;
        }
    }

    // ---- what tests read or set ----

    public synchronized Account account(String pp) {
        return accountsByPp.get(pp);
    }

    /** The code last mailed to this address (bind e-mail or find password). */
    public synchronized String mailedCode(String email) {
        return bindCodes.get(email);
    }

    /** Makes appCheck offer this version to clients that report an older one; null answers an empty obj. */
    public synchronized void setLatestVersion(String version, boolean force) {
        latestVersion = version;
        forceUpdate = force;
    }

    /** Sets one key of the config JSON (e.g. the collector's switches), as the operator would. */
    public synchronized void setConfig(String key, String value) {
        configSet.put(key, value);
    }

    // ---- config, init, app check ----

    /** The SDK's domains all point at the host the config was fetched from. */
    private JSONObject config(BackendStub.Call call) {
        String domain = "http://" + call.url.host() + (call.url.port() == 80 ? "" : ":" + call.url.port());
        JSONObject conf = new JSONObject(true);
        conf.put("serviceSDKDomain", domain);
        conf.put("customerServiceDomain", domain);
        conf.put("faqDomain", domain);
        conf.put("faqVersion", "1");
        conf.put("imageResDomain", domain);
        conf.put("queryRoleUrl", domain + "/gf/cs/queryRole.do");
        conf.put("hotQuestionType", "1");
        conf.put("isOpenCheckDomain", "0");
        conf.put("checkDomainList", "");
        conf.put("facebookPermission", "public_profile,email,user_friends");
        conf.putAll(configSet);
        return conf;
    }

    private MockResponse init(BackendStub.Call call) {
        String uuid = call.param("uuid");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString().replace("-", "");
        }
        JSONObject obj = new JSONObject(true);
        obj.put("uuid", uuid);
        obj.put("gcState", "1");
        return ok(obj);
    }

    private MockResponse appCheck(BackendStub.Call call) {
        if (latestVersion == null) {
            return ok("");
        }
        JSONObject obj = new JSONObject(true);
        boolean newer = compareVersion(latestVersion, call.param("version")) > 0;
        obj.put("isForceUpdate", !newer ? 0 : (forceUpdate ? 1 : 2));
        obj.put("forceUpdateUrl", newer ? "http://" + call.url.host() + "/download/app-" + latestVersion + ".apk" : "");
        obj.put("version", newer ? latestVersion : call.param("version"));
        return ok(obj);
    }

    private static int compareVersion(String a, String b) {
        if (a.isEmpty()) {
            return -1;
        }
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return p - q;
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- accounts ----

    private MockResponse login(BackendStub.Call call) {
        Account a = accountsByPp.get(call.param("pp"));
        if (a == null || a.pwd.isEmpty() || !a.pwd.equals(call.param("pwd"))) {
            return fail(FAILED, "帳號或密碼錯誤");
        }
        return ok(passport(a, false));
    }

    private MockResponse autoLogin(BackendStub.Call call) {
        Account a = accountsByToken.get(call.param("token"));
        if (a == null) {
            return fail(TOKEN_EXPIRED, "登入已過期，請重新登入");
        }
        return ok(passport(a, false));
    }

    private MockResponse register(BackendStub.Call call) {
        String pp = call.param("pp");
        if (pp.isEmpty() || call.param("pwd").isEmpty()) {
            return fail(FAILED, "帳號或密碼不能為空");
        }
        if (accountsByPp.containsKey(pp)) {
            return fail(FAILED, "帳號已存在");
        }
        Account a = newAccount(pp);
        a.pwd = call.param("pwd");
        a.email = call.param("email");
        return ok(passport(a, true));
    }

    private MockResponse tryLogin(BackendStub.Call call) {
        String trykey = call.param("trykey");
        if (trykey.isEmpty()) {
            return fail(FAILED, "trykey is empty");
        }
        for (Account a : accountsByPp.values()) {
            if (trykey.equals(a.trykey)) {
                return ok(passport(a, false));
            }
        }
        Account a = newAccount(null);
        a.pp = a.uid + "@t";
        accountsByPp.put(a.pp, a);
        a.trykey = trykey;
        return ok(passport(a, true));
    }

    private MockResponse tryChange(BackendStub.Call call) {
        Account a = accountsByToken.get(call.param("token"));
        if (a == null) {
            return fail(TOKEN_EXPIRED, "登入已過期，請重新登入");
        }
        String newPp = call.param("newPp");
        if (a.trykey == null || !a.pp.endsWith("@t")) {
            return fail(FAILED, "不是遊客帳號");
        }
        if (newPp.isEmpty() || call.param("newPwd").isEmpty()) {
            return fail(FAILED, "帳號或密碼不能為空");
        }
        if (accountsByPp.containsKey(newPp)) {
            return fail(FAILED, "帳號已存在");
        }
        accountsByPp.remove(a.pp);
        a.pp = newPp;
        a.pwd = call.param("newPwd");
        a.trykey = null;
        accountsByPp.put(a.pp, a);
        return ok(passport(a, false));
    }

    /** Facebook and Google accounts are keyed by what identifies the signed-in user. */
    private MockResponse thirdLogin(BackendStub.Call call, String credential, String postfix) {
        if (credential.isEmpty()) {
            return fail(FAILED, "token is empty");
        }
        String thirdId = postfix + ":" + md5(credential);
        for (Account a : accountsByPp.values()) {
            if (thirdId.equals(a.thirdId)) {
                return ok(passport(a, false));
            }
        }
        Account a = newAccount(null);
        a.pp = md5(credential).substring(0, 12) + postfix;
        a.thirdId = thirdId;
        accountsByPp.put(a.pp, a);
        return ok(passport(a, true));
    }

    private MockResponse info(BackendStub.Call call) {
        Account a = accountsByToken.get(call.param("token"));
        if (a == null) {
            return fail(TOKEN_EXPIRED, "登入已過期，請重新登入");
        }
        JSONObject obj = new JSONObject(true);
        obj.put("uid", a.uid);
        obj.put("pp", a.pp);
        obj.put("bindEmail", a.email);
        obj.put("unSetPwd", a.pwd.isEmpty() ? "1" : "0");
        return ok(obj);
    }

    private MockResponse changePwd(BackendStub.Call call) {
        Account a = accountsByToken.get(call.param("token"));
        if (a == null) {
            return fail(TOKEN_EXPIRED, "登入已過期，請重新登入");
        }
        if (!a.pwd.equals(call.param("oldPwd"))) {
            return fail(FAILED, "原密碼錯誤");
        }
        if (call.param("newPwd").isEmpty()) {
            return fail(FAILED, "新密碼不能為空");
        }
        a.pwd = call.param("newPwd");
        return ok(passport(a, false));
    }

    private MockResponse emailBindKey(BackendStub.Call call) {
        Account a = accountsByToken.get(call.param("token"));
        if (a == null) {
            return fail(TOKEN_EXPIRED, "登入已過期，請重新登入");
        }
        String email = call.param("email");
        if (!email.contains("@")) {
            return fail(FAILED, "信箱格式錯誤");
        }
        bindCodes.put(email, code());
        return ok(new JSONObject());
    }

    private MockResponse emailBind(BackendStub.Call call) {
        Account a = accountsByToken.get(call.param("token"));
        if (a == null) {
            return fail(TOKEN_EXPIRED, "登入已過期，請重新登入");
        }
        String email = call.param("email");
        String code = bindCodes.get(email);
        if (code == null || !code.equals(call.param("verifyCode"))) {
            return fail(FAILED, "驗證碼錯誤");
        }
        bindCodes.remove(email);
        a.email = email;
        return ok(new JSONObject());
    }

    private MockResponse emailSetPwd(BackendStub.Call call) {
        Account a = accountsByToken.get(call.param("token"));
        if (a == null) {
            return fail(TOKEN_EXPIRED, "登入已過期，請重新登入");
        }
        if (call.param("password").isEmpty()) {
            return fail(FAILED, "密碼不能為空");
        }
        a.pwd = call.param("password");
        return ok(new JSONObject());
    }

    /** pp is the account name or its bound e-mail; an account named by an e-mail address gets mail there. */
    private MockResponse emailFindPwd(BackendStub.Call call) {
        String pp = call.param("pp");
        Account a = accountsByPp.get(pp);
        for (Account other : accountsByPp.values()) {
            if (a == null && !pp.isEmpty() && pp.equals(other.email)) {
                a = other;
            }
        }
        if (a == null) {
            return fail(FAILED, "帳號不存在");
        }
        String email = !a.email.isEmpty() ? a.email : (a.pp.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? a.pp : "");
        if (email.isEmpty()) {
            return fail(FAILED, "帳號未綁定信箱");
        }
        String key = UUID.randomUUID().toString().replace("-", "");
        String code = code();
        bindCodes.put(email, code);
        resetKeys.put(key, new String[]{a.pp, code});
        JSONObject obj = new JSONObject(true);
        obj.put("emailKey", key + "|" + mask(email));
        return ok(obj);
    }

    /** With the code only it checks the code; with pwd too it sets the new password. */
    private MockResponse emailResetPwd(BackendStub.Call call) {
        String emailKey = call.param("emailKey");
        String[] entry = resetKeys.get(emailKey.split("\\|")[0]);
        if (entry == null || !entry[1].equals(call.param("verifyCode"))) {
            return fail(FAILED, "驗證碼錯誤");
        }
        if (!call.param("pwd").isEmpty()) {
            Account a = accountsByPp.get(entry[0]);
            a.pwd = call.param("pwd");
            resetKeys.remove(emailKey.split("\\|")[0]);
        }
        return ok(new JSONObject());
    }

    private MockResponse logout(BackendStub.Call call) {
        Account a = accountsByToken.remove(call.param("token"));
        if (a == null) {
            return fail(TOKEN_EXPIRED, "登入已過期，請重新登入");
        }
        a.token = null;
        return ok(new JSONObject());
    }

    // ---- invite ----

    private MockResponse invite(BackendStub.Call call) {
        Account a = accountsByToken.get(call.param("token"));
        if (a == null) {
            return fail(INVITE_TOKEN_EXPIRED, "登入已過期，請重新登入");
        }
        String m = call.param("m");
        if ("queryDownList".equals(m)) {
            InviteRole role = role(a.uid, call.param("roleid"));
            JSONArray list = new JSONArray();
            for (InviteRole r : role.invited) {
                JSONObject item = new JSONObject(true);
                item.put("uid", r.uid);
                item.put("roleid", r.roleId);
                item.put("rolename", r.roleName);
                item.put("grade", r.grade);
                list.add(item);
            }
            return ok(list);
        }
        if (!a.uid.equals(call.param("uid"))) {
            return fail(FAILED, "uid does not match the token");
        }
        InviteRole role = role(a.uid, call.param("roleid"));
        switch (m) {
            case "inviteinfo": {
                JSONObject obj = new JSONObject(true);
                obj.put("myInviteCode", role.myCode);
                obj.put("activeInviteCode", role.activeCode);
                obj.put("desc", "邀請好友一起玩，雙方都有獎勵`http://" + call.url.host() + "/invite/rule.html");
                obj.put("shareDesc", "我的邀請碼是 " + role.myCode + "，快來一起玩！");
                return ok(obj);
            }
            case "active": {
                String code = call.param("invitecode");
                if (!role.activeCode.isEmpty()) {
                    return fail(FAILED, "已經輸入過邀請碼");
                }
                InviteRole inviter = null;
                for (InviteRole r : inviteRoles.values()) {
                    if (r.myCode.equals(code)) {
                        inviter = r;
                    }
                }
                if (inviter == null) {
                    return fail(FAILED, "邀請碼不存在");
                }
                if (inviter == role) {
                    return fail(FAILED, "不能輸入自己的邀請碼");
                }
                role.activeCode = code;
                role.roleName = call.param("rolename");
                role.grade = call.param("grade");
                inviter.invited.add(role);
                return ok(code);
            }
            case "awardinfo":
                return ok(awardInfo(role, call));
            case "takeaward": {
                String task = call.param("taskid");
                if (!"1".equals(taskState(role, task))) {
                    return fail(FAILED, "獎勵未達成或已領取");
                }
                role.taken.add(task);
                return ok(awardInfo(role, call));
            }
            default:
                return fail(FAILED, "unknown m " + m);
        }
    }

    /** Two tasks: "active" (entered a friend's code) and "invite" (a friend entered mine). */
    private JSONObject awardInfo(InviteRole role, BackendStub.Call call) {
        JSONObject obj = new JSONObject(true);
        obj.put("num", String.valueOf(role.invited.size()));
        obj.put("active", "active`輸入好友邀請碼獎勵`" + taskState(role, "active"));
        obj.put("invite", "invite`邀請一位好友獎勵`" + taskState(role, "invite"));
        obj.put("desc", "邀請好友領取獎勵`http://" + call.url.host() + "/invite/award.html");
        return obj;
    }

    /** "0" not reached, "1" can be taken, "2" taken. */
    private String taskState(InviteRole role, String task) {
        if (role.taken.contains(task)) {
            return "2";
        }
        boolean reached = "active".equals(task) ? !role.activeCode.isEmpty()
                : "invite".equals(task) && !role.invited.isEmpty();
        return reached ? "1" : "0";
    }

    private InviteRole role(String uid, String roleId) {
        String key = uid + "/" + roleId;
        InviteRole role = inviteRoles.get(key);
        if (role == null) {
            role = new InviteRole();
            role.uid = uid;
            role.roleId = roleId;
            role.myCode = md5(key).substring(0, 8).toUpperCase();
            inviteRoles.put(key, role);
        }
        return role;
    }

    // ---- helpers ----

    private Account newAccount(String pp) {
        Account a = new Account();
        a.uid = String.valueOf(nextUid++);
        a.pp = pp;
        if (pp != null) {
            accountsByPp.put(pp, a);
        }
        return a;
    }

    /** The passport the SDK stores; every login hands out a new token. */
    private JSONObject passport(Account a, boolean isFirst) {
        if (a.token != null) {
            accountsByToken.remove(a.token);
        }
        a.token = UUID.randomUUID().toString().replace("-", "");
        accountsByToken.put(a.token, a);
        JSONObject obj = new JSONObject(true);
        obj.put("uid", a.uid);
        obj.put("pp", a.pp);
        obj.put("token", a.token);
        obj.put("isFirst", isFirst ? "1" : "");
        obj.put("unSetPwd", a.pwd.isEmpty() ? "1" : "0");
        obj.put("be", a.email);
        return obj;
    }

    private String code() {
        return String.format("%06d", random.nextInt(1000000));
    }

    private static String mask(String email) {
        int at = email.indexOf('@');
        return (at <= 1 ? email.substring(0, Math.max(at, 0)) : email.charAt(0) + "***") + email.substring(Math.max(at, 0));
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
