/*
 * Queries role information for a user on the current server via "queryHorsewarRoleInfo.do" and
 * passes the raw response to the listener. Failures are only logged and the listener is not
 * called, so a caller waiting on it hears nothing.
 */
package com.GF.framework.request;

import com.obbedex.http.callback.StringCallback;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.listener.RequestListener;
import com.dratetor.router.pool.ProxyPool;
import okhttp3.Call;
import okhttp3.Response;

import java.util.HashMap;
import java.util.Map;

public class RequestRoleInfoRequest {

    private RequestRoleInfoRequest() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void request(String uid, final RequestListener listener) {
        try {
            Map<String, String> map = new HashMap<>(3);
            // The server id comes from the stored role info, so role info must be set before this
            // is called.
            String sid = ProxyPool.getInstance().getRoleInfo().getServerId();
            map.put("sid", sid);
            map.put("uid", uid);
            StringBuffer sb = new StringBuffer();
            // The signature is MD5 over sid, uid and app key with no separators; e.g. "1", "u9",
            // "k" give "1u9k".
            sb.append(sid).append(uid).append(ProxyPool.getInstance().getProjectInfo().getAppKey());
            map.put("sign", ToolHelper.stringTool().MD5(sb.toString()));
            RequestHelper.request("queryHorsewarRoleInfo.do", map, new StringCallback() {
                @Override
                public void onResponse(String response) {
                    listener.callback(response);
                }

                @Override
                public void onError(Call call, Exception e) {
                    // Both error variants only log the failure.
                    Debugger.i(e.getMessage());
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    Debugger.i(e.getMessage());
                }

            });
        } catch (Exception e) {
            // Exceptions while building the request, such as missing role or project info, are
            // only logged.
            Debugger.i(e.getMessage());
        }
    }


}
