/*
 * Creates an order on the server (createorder.do) for a purchase the game asked for. Subscribing
 * builds the request from the channel component's current account and the ZhifuInfo, broadcasts
 * that map to the service components that pass the proxy pool's predicate, then posts it. When
 * code is "0", the observer gets onNext once with the parsed response plus echoed product,
 * callback and role fields. Otherwise it gets onError with "response error", the server's msg or
 * the network exception's message.
 */
package com.GF.framework.observable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.GF.framework.request.RequestHelper;
import com.dratetor.event.Flow;
import com.dratetor.event.function.observable.ObservableOnSubscribe;
import com.dratetor.event.function.observer.Observer;
import com.dratetor.router.consumer.ChannelComponentLifecycleConsumer;
import com.dratetor.router.core.Util;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.model.AccountInfo;
import com.dratetor.router.model.ZhifuInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.ProxyPool;
import com.obbedex.http.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 服务器下单(createorder.do): 发出服务器的应答, 并带回游戏传入的商品和角色信息
 */
public class ZhifuObservable implements ObservableOnSubscribe<JSONObject> {

    private static final String CODE_SUCCESS = "0";

    private ZhifuInfo info;

    public ZhifuObservable(ZhifuInfo info) {
        this.info = info;
    }

    @Override
    public void subscribe(final Observer<JSONObject> observer) {
        // A null channel component or account throws here, before any request; under
        // Observable.subscribe that becomes onError.
        AccountInfo account = Util.getChannelComponent().getAccountInfo();
        Map<String, String> map = new HashMap<>();
        map.put("uid", account.getUid());
        map.put("token", account.getToken());
        map.put("sid", info.getServerId());
        map.put("sname", info.getServerName());
        map.put("roleId", info.getRoleId());
        map.put("roleName", info.getRoleName());
        map.put("roleLevel", info.getRoleLevel());
        map.put("cash", info.getGameCash());
        map.put("shopId", info.getGameProductId());
        map.put("shopName", info.getGameProductName());
        map.put("num", info.getGameCount());
        map.put("virAmount", info.getGameYuanbao());
        map.put("cpOrderNo", info.getGameOrderNo());
        map.put("callbackInfo", info.getGameCallbackInfo());
        map.put("callbackUrl", info.getGameCallbackUrl());
        map.put("currency", info.getCurrency());
        map.put("currencyMoney", info.getCurrencyMoney());
        map.put("mac", Proxyer.getInstance().getImei());
        map.put("adId", Proxyer.getInstance().getAdCode());
        // The sign is the MD5 of uid, cpOrderNo, cash and app key joined with no separator, e.g.
        // uid "42", order "A1", cash "6" and key "k" hash "42A16k".
        map.put("sign", ToolHelper.stringTool().MD5(account.getUid() + info.getGameOrderNo() + info.getGameCash()
                + ProxyPool.getInstance().getProjectInfo().getAppKey()));
        // Components get the map before the request is posted; a fresh lifecycle consumer is made
        // for each order.
        Flow.just(ComponentPool.getInstance().getServiceComponents())
                .filter(ProxyPool.getInstance().getPredicate())
                .subscribe(new ChannelComponentLifecycleConsumer().newZhifuRequestParams(map));

        RequestHelper.request("createorder.do", map, new StringCallback() {
            @Override
            public void onResponse(String response) {
                JSONObject result;
                try {
                    result = JSON.parseObject(response);
                } catch (Exception e) {
                    observer.onError(new Throwable("response error"));
                    return;
                }
                // Only code "0" counts as success; a numeric 0 also reads as "0" through
                // getString.
                if (result == null || !CODE_SUCCESS.equals(result.getString("code"))) {
                    observer.onError(new Throwable(result == null ? "response error" : result.getString("msg")));
                    return;
                }
                // These fields come from the ZhifuInfo, not the server, and overwrite any response
                // key of the same name.
                result.put("gameProductName", info.getGameProductName());
                result.put("gameCallbackInfo", info.getGameCallbackInfo());
                result.put("gameShopImageName", info.getGameShopImageName());
                result.put("serverId", info.getServerId());
                result.put("serverName", info.getServerName());
                result.put("roleId", info.getRoleId());
                result.put("roleName", info.getRoleName());
                result.put("roleLevel", info.getRoleLevel());
                observer.onNext(result);
            }

            @Override
            public void onError(Call call, Exception e) {
                // Network failures keep only the exception's message, not its type or cause.
                observer.onError(new Throwable(e.getMessage()));
            }
        });
    }
}
