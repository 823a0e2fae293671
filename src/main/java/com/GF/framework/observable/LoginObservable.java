/*
 * Posts the server login (login.do) and reports the result to the observer once: onNext with the
 * parsed response when its code is "0", onError otherwise. An unreadable or empty body gives
 * "response error", a refusal gives the server's msg, and a network failure gives the exception's
 * message.
 */
package com.GF.framework.observable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.GF.framework.request.RequestHelper;
import com.dratetor.event.function.observable.ObservableOnSubscribe;
import com.dratetor.event.function.observer.Observer;
import com.dratetor.router.model.ChannelInfo;
import com.obbedex.http.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * 服务器登录(login.do): 发出服务器的应答, 并带上渠道登录的serverId和designatedAccount
 */
public class LoginObservable implements ObservableOnSubscribe<JSONObject> {

    /**
     * Compared as text against the response's code, so a numeric 0 also matches through getString.
     */
    private static final String CODE_SUCCESS = "0";

    private Map<String, String> params;
    private ChannelInfo channelInfo;

    public LoginObservable(Map<String, String> params, ChannelInfo channelInfo) {
        this.params = params;
        this.channelInfo = channelInfo;
    }

    @Override
    public void subscribe(final Observer<JSONObject> observer) {
        RequestHelper.request("login.do", params, new StringCallback() {
            @Override
            public void onResponse(String response) {
                JSONObject result;
                try {
                    result = JSON.parseObject(response);
                } catch (Exception e) {
                    observer.onError(new Throwable("response error"));
                    return;
                }
                // parseObject can return null, e.g. for an empty body, and the null check turns
                // that into an error.
                if (result == null || !CODE_SUCCESS.equals(result.getString("code"))) {
                    observer.onError(new Throwable(result == null ? "response error" : result.getString("msg")));
                    return;
                }
                // Added to the server's answer so the observer gets the channel's values alongside
                // it; existing keys of the same name are overwritten.
                result.put("serverId", channelInfo.getServerId());
                result.put("designatedAccount", channelInfo.getDesignatedAccount());
                observer.onNext(result);
            }

            @Override
            public void onError(Call call, Exception e) {
                observer.onError(new Throwable(e.getMessage()));
            }
        });
    }
}
