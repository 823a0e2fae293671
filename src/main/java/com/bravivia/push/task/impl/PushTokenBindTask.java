/*
 * Registers a push token for one push type, either through the older proxy route or by posting it
 * to the push server's reg.do endpoint. The new route first asks PushReportUtil whether a send is
 * due. Only then does it post the parameters built by PushTools and give the RegisterResult 0 for
 * success or 1 for any failure. Failures are also logged with a negative code and reported to
 * PushCollectEvent, rate-limited per day.
 */
package com.bravivia.push.task.impl;

import android.content.Context;

import com.obbedex.http.callback.StringCallback;
import com.dratetor.proxy.utils.GameProxyUtil;
import com.dratetor.router.internal.EventManage;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.pool.ProxyPool;
import okhttp3.Call;
import okhttp3.Response;
import com.bravivia.push.http.HttpUtil;
import com.bravivia.push.result.RegisterResult;
import com.bravivia.push.task.PushCollectEvent;
import com.bravivia.push.task.Task;
import com.bravivia.push.util.PushLog;
import com.bravivia.push.util.PushReportUtil;
import com.bravivia.push.util.PushTools;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class PushTokenBindTask extends Task {

    public PushTokenBindTask(Context context, PushCollectEvent event, String type) {
        super(context, event, type);
    }


    public void send(String token, RegisterResult listener){
        PushLog.d(String.format("Token:%s\nPushType:%s",token,type));
        // An empty tkbn always selects the new-server flow.
        send(token,"",listener);
    }

    public void send(String token, String tkbn, RegisterResult listener){
        PushLog.d(String.format("Token:%s\nPushType:%s",token,type));
        // Only the exact string "1" picks the old flow; null or any other value goes to the new
        // server. The old flow never calls the listener.
        if ("1".equals(tkbn)) {
            // 向旧Push代理平台注册Push Token
            doOldFlow(token);
        }else {
            // 向新Push代理平台注册Push Token
            doNewFlow(token,listener);
        }
    }

    private void doNewFlow(String token, RegisterResult listener) {
        // When this returns false no request is made and the listener is never called, so a caller
        // waiting on the result gets nothing in that case.
        if (PushReportUtil.getInstance().reportConditionTokenBind(context, type, token)) {
            String url = PushTools.getUrl().concat("reg.do");
            HttpUtil util = new HttpUtil();
            // The token is joined to the lower-cased push type by a backtick; for example, token
            // "abc" with type "XY" gives "abc`xy".
            Map<String,String> params = PushTools.getRegisterTokenParams(token + "`" + type.toLowerCase());
            util.send(url, params, new StringCallback() {
                @Override
                public void onResponse(String response) {
                    PushLog.i("Http result:" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getString throws JSONException when "code" is missing, so that case ends
                        // in the -2 branch, the same as a body that is not JSON.
                        String code = jsonObject.getString("code");
                        if ("0".equals(code)) {
                            PushLog.i("Token and mac bind successfully");
                            listener.result(0);
                        }else {
                            bindMacByTokenFailed("-1","Token and mac binding fail,Because the binding result code is not 0");
                            listener.result(1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        bindMacByTokenFailed("-2","Token and mac binding fail,Because result is not json");
                        listener.result(1);
                    }
                }
                @Override
                public void onError(Call call, Exception e) {
                    e.printStackTrace();
                    bindMacByTokenFailed("-4","Token and mac binding abnormal.");
                    listener.result(1);
                }
                @Override
                public void onError(Call call, Response response, Exception e) {
                    // If response is null, toString throws; that is caught here so the -3 report
                    // and the listener call below still happen.
                    try {
                        e.printStackTrace();
                        PushLog.i("Token and mac binding fail:" + response.toString());
                    } catch (Exception e2) {
                        PushLog.i("Token and mac binding fail,Printing log is abnormal");
                    }
                    bindMacByTokenFailed("-3","Token and mac binding fails.");
                    listener.result(1);
                }
            });
        }
    }

    private void bindMacByTokenFailed(String code, String msg) {
        PushLog.i("bindMacException,code:" + code + ",msg:" + msg);
        // Rate-limited through reportConditionByDay under a per-type key. The given msg only
        // reaches the log; the event always carries "bind_failed" together with the code.
        if (PushReportUtil.getInstance().reportConditionByDay(context, type + "_bind_mac_failed")) {
            event.registerFailed(type, code, "bind_failed");
        }
    }

    private void doOldFlow(String token) {
        try {
            // A match between the project's enter type and its proxy type's old-proxy value sends
            // the token to the game as an "event_push_token" JSON event through the current
            // activity. Any other type goes to EventManage.registerPush.
            if (ProxyPool.getInstance().getProjectInfo().getEnterType() == ProxyPool.getInstance().getProjectInfo().getProxyType().oldProxy()) {
                PushLog.i("Send push token to the old proxy");
                JSONObject obj = new JSONObject();
                obj.put("deviceToken", token);
                GameProxyUtil.onProxyToGame(Proxyer.getInstance().getActivity(), "event_push_token", obj);
            } else {
                PushLog.i("Send push token to yc or other proxy type");
                EventManage.getInstance().registerPush(token);
            }
        } catch (Exception e) {
            // Any failure, such as missing project info or activity, is only logged, so send
            // returns normally.
            e.printStackTrace();
            PushLog.i("The token old process registers exceptions");
        }
    }
}
