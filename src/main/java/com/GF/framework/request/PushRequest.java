/*
 * Registers a push token with the server via "xinge_notify.do". It sends the value from getImei as
 * "mac", the token, and an MD5 signature over project settings, and only logs the response.
 */
package com.GF.framework.request;

import com.obbedex.http.callback.StringCallback;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.pool.ProxyPool;

import java.util.HashMap;
import java.util.Map;

public class PushRequest {

    private PushRequest() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void request(final String tokent) {
        try {
            // A capacity of 3 matches the three entries put below.
            Map<String, String> map = new HashMap<>(3);
            map.put("mac", Proxyer.getInstance().getImei());
            map.put("token", tokent);
            // The signed text joins channel, app title plus extra sign, server version and app key
            // with no separators; e.g. "a", "b", "_c", "1", "k" give "ab_c1k" before hashing.
            StringBuffer sb = new StringBuffer();
            sb.append(ProxyPool.getInstance().getProjectInfo().getChannel());
            sb.append(ProxyPool.getInstance().getProjectInfo().getAppTitle()
                    + ProxyPool.getInstance().getProjectInfo().getExtraSign());
            sb.append(ProxyPool.getInstance().getProjectInfo().getServerVersion());
            sb.append(ProxyPool.getInstance().getProjectInfo().getAppKey());
            map.put("sign", ToolHelper.stringTool().MD5(sb.toString()));
            // Only onResponse is overridden, so this method adds no handling of its own for a
            // failed request.
            RequestHelper.request("xinge_notify.do", map, new StringCallback() {
                @Override
                public void onResponse(String response) {
                    Debugger.i(String.format("push response : %s", response));
                }
            });
        } catch (Exception e) {
            // Exceptions while building the request are only logged, and the caller gets no
            // signal.
            Debugger.i(e.getMessage());
        }
    }

}
