/*
 * Handles a login response. onNext reports the raw result as a "login.do" event. It then parses
 * the nested "obj" JSON string into an AccountInfo, stores that on the channel component and calls
 * onComplete. onComplete builds a success event with code "100" from project info, the stored
 * account and top-level response fields, and sends it to Unity and to the game. If parsing or
 * storing throws, onError sends a failure event instead, with code "101" and an empty obj. The
 * response field carries the raw result from onNext to onComplete, so onComplete relies on onNext
 * having run first.
 */
package com.GF.framework.observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.dratetor.event.function.observer.Observer;
import com.dratetor.router.core.Util;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.model.AccountInfo;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.process.AutowiredProcess;

import sdk.proxy.protocol.GameProxyToolProtocol;

public class LoginObserver implements Observer<JSONObject> {

    /**
     * Holds the result last given to onNext; onComplete reads serverId and designatedAccount from
     * it, so it is null until onNext runs.
     */
    private JSONObject response;

    /**
     * Filled by AutowiredProcess.inject in the constructor and assigned nowhere else here, so
     * onError and onComplete rely on that injection having found the tool.
     */
    private GameProxyToolProtocol gameProxyTool;


    public LoginObserver() {
        //注入游戏代理工具
        AutowiredProcess.inject(this);
    }

    @Override
    public void onNext(JSONObject result) {
        try {
            response = result;
            Proxyer.getInstance().eventHandler("login.do", result.toString());
            // The "obj" value is itself a JSON string and is parsed a second time; a missing or
            // malformed value causes an exception here or on the next lines, which the catch turns
            // into the failure event.
            JSONObject obj = JSON.parseObject(response.getString("obj"));
            AccountInfo accountInfo = new AccountInfo();
            accountInfo.setUid(obj.getString("uid"));
            accountInfo.setPassport(obj.getString("passport"));
            accountInfo.setToken(obj.getString("token"));
            accountInfo.setRzType(obj.getString("rzType"));
            accountInfo.setExt(obj.getString("ext"));
            //存储登录成功后的基本信息
            Util.getChannelComponent().setAccountInfo(accountInfo);
        } catch (Exception e) {
            Debugger.i(e.getMessage());
            // The real exception message is only logged; the game gets the fixed message "response
            // error", and the return keeps onComplete from also sending a success event.
            onError(new Throwable("response error"));
            return;
        }
        onComplete();
    }

    @Override
    public void onError(Throwable e) {
        JSONObject obj = new JSONObject();
        obj.put("code", "101");
        obj.put("obj", new JSONObject());
        obj.put("msg", e.getMessage());
        // The one event built here goes to Unity as a string and to the game under
        // "v2_sdk_login_fail".
        JSONObject event = gameProxyTool.createEvent("doLogin", obj);
        gameProxyTool.callUnity(event.toString());
        gameProxyTool.onProxyToGame("v2_sdk_login_fail", event);

    }

    @Override
    public void onComplete() {
        JSONObject obj = new JSONObject();
        obj.put("code", "100");
        JSONObject info = new JSONObject();

        // channelCode and channelUid below both take the same project channel value.
        info.put("appCode", ProxyPool.getInstance().getProjectInfo().getAppTitle());
        info.put("appKey", ProxyPool.getInstance().getProjectInfo().getAppKey());
        info.put("channelCode", ProxyPool.getInstance().getProjectInfo().getChannel());
        info.put("serverVersion", ProxyPool.getInstance().getProjectInfo().getServerVersion());
        info.put("adCode", Proxyer.getInstance().getAdCode());
        // These read back the AccountInfo that onNext stored just before, so they reflect this
        // login.
        info.put("userId", Util.getChannelComponent().getAccountInfo().getUid());
        info.put("token", Util.getChannelComponent().getAccountInfo().getToken());
        info.put("rzType", Util.getChannelComponent().getAccountInfo().getRzType());
        info.put("channelUid", ProxyPool.getInstance().getProjectInfo().getChannel());
        info.put("channelPPort", Util.getChannelComponent().getAccountInfo().getPassport());

        // serverId and designatedAccount come from the top level of the response, not from the
        // parsed obj.
        info.put("serverId", response.getString("serverId"));
        info.put("designatedAccount", response.getString("designatedAccount"));

        obj.put("obj", info);
        obj.put("msg", "");
        JSONObject event = gameProxyTool.createEvent("doLogin", obj);
        // The success event is handed to loginSuccessParams before it is sent to Unity and the
        // game.
        Proxyer.getInstance().loginSuccessParams(event);
        gameProxyTool.callUnity(event.toString());
        gameProxyTool.onProxyToGame("v2_sdk_login_finish", event);
    }
}
