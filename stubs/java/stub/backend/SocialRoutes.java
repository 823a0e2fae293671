/*
 * Stand-in for the SDK server's Facebook friend lookup, gf/pp/sdk/facebookfind.do: of the Facebook
 * ids sent in "ids" (comma-separated), those that have an account here, as [{"fid":..,"uid":..}] in
 * the SDK's envelope. facebooklogin.do and googlelogin.do are answered by AccountRoutes, which names
 * a Facebook account after the access token it was made with (md5 of the token, 12 hex digits,
 * then "@fb"); the Facebook stand-in gives each person one token, so an id is looked up by the
 * account its token names.
 */
package stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.internal.FacebookServer;

import java.security.MessageDigest;

import okhttp3.mockwebserver.MockResponse;

public class SocialRoutes implements BackendStub.Route {

    @Override
    public MockResponse handle(BackendStub.Call call) {
        if (!call.path.endsWith("/gf/pp/sdk/facebookfind.do")) {
            return null;
        }
        JSONArray found = new JSONArray();
        for (String fid : call.param("ids").split(",")) {
            String token = FacebookServer.tokenOf(fid.trim());
            AccountRoutes.Account account = token == null || AccountRoutes.get() == null ? null
                    : AccountRoutes.get().account(md5(token).substring(0, 12) + "@fb");
            if (account != null) {
                JSONObject item = new JSONObject(true);
                item.put("fid", fid.trim());
                item.put("uid", account.uid);
                found.add(item);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("code", 0);
        body.put("msg", "");
        body.put("obj", found);
        return BackendStub.json(body.toJSONString());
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
