/*
 * Singleton bridge between the router and the game. Its inner listener, registered with the router
 * by YcComponent, turns each basic event into a success or fail event from the game proxy tool and
 * sends it to Unity as JSON text. Init success and channel login first broadcast parameters to the
 * service components that pass the proxy pool's predicate. It also serves the router's server
 * requests, the login and order ones through RequestHelper.
 */
package com.GF.framework;

import com.alibaba.fastjson.JSONObject;

import com.GF.framework.observable.LoginObservable;
import com.GF.framework.observer.LoginObserver;
import com.GF.framework.request.CheckImprestRequest;
import com.GF.framework.request.PushRequest;
import com.GF.framework.request.RequestHelper;
import com.GF.framework.request.RequestRoleInfoRequest;
import com.dratetor.event.Flow;
import com.dratetor.event.Observable;
import com.dratetor.event.function.consumer.Consumer;
import com.dratetor.router.consumer.ChannelComponentLifecycleConsumer;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.listener.ComponentBasicEventListener;
import com.dratetor.router.listener.OnWholeRequestListener;
import com.dratetor.router.listener.RequestListener;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.PurchaseInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.ProxyPool;
import com.obbedex.http.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import sdk.protocol.model.Params;

/**
 * 游戏桥接: 把路由的基础事件(初始化、登录、支付、登出、退出)回调给游戏
 */
public class YCBasic {

    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile YCBasic instance;

    private final ComponentBasicEventListener listener = new BasicEventListener();
    /**
     * One lifecycle consumer builds the broadcast parameters for every callback.
     */
    private final ChannelComponentLifecycleConsumer consumer = new ChannelComponentLifecycleConsumer();

    private YCBasic() {
    }

    public static YCBasic getInstance() {
        if (instance == null) {
            synchronized (YCBasic.class) {
                if (instance == null) {
                    instance = new YCBasic();
                }
            }
        }
        return instance;
    }

    public ComponentBasicEventListener getListener() {
        return listener;
    }

    /**
     * The parameter shadows the consumer field; callers pass what that field's factory methods
     * return, and Flow hands each element to it in order.
     */
    private void broadcast(Consumer consumer) {
        Flow.just(ComponentPool.getInstance().getServiceComponents())
                .filter(ProxyPool.getInstance().getPredicate())
                .subscribe(consumer);
    }

    private static void callGame(JSONObject event) {
        ToolHelper.gameProxyTool().callUnity(event.toString());
    }

    private static void request(String suffix, Map<String, String> params, final RequestListener listener) {
        RequestHelper.request(suffix, params, new StringCallback() {
            @Override
            public void onResponse(String response) {
                // Every response body, whatever its code, goes to callback; reading it is left to
                // the listener.
                listener.callback(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                // Failures reach only listeners that are OnWholeRequestListener, called with a
                // null Call; other listeners hear nothing.
                if (listener instanceof OnWholeRequestListener) {
                    ((OnWholeRequestListener) listener).failure(null, e);
                }
            }
        });
    }

    private class BasicEventListener implements ComponentBasicEventListener {

        @Override
        public void initSuccess(Params params) {
            JSONObject event = ToolHelper.gameProxyTool().createEventWithSuccess("doInit", new JSONObject(params.getMaps()), "");
            // Components get the init event before the game does.
            broadcast(consumer.newInitSuccessParams(event));
            callGame(event);
        }

        @Override
        public void initError(Params params) {
            callGame(ToolHelper.gameProxyTool().createEventWithFail("doInit", params.getString("msg")));
        }

        /**
         * 渠道登录成功后到服务器登录(login.do), 结果由LoginObserver回调给游戏
         */
        @Override
        public void loginSuccess(ChannelInfo channelInfo) {
            Map<String, String> map = new HashMap<>();
            map.put("uid", channelInfo.getUid());
            map.put("token", channelInfo.getToken());
            map.put("passport", channelInfo.getPassport());
            map.put("pp", channelInfo.getPp());
            map.put("loginType", channelInfo.getLoginType());
            map.put("accountsType", channelInfo.getAccountsType());
            map.put("rzType", channelInfo.getRzType());
            map.put("time", channelInfo.getTime());
            map.put("ext", channelInfo.getExt());
            map.put("mac", Proxyer.getInstance().getImei());
            map.put("adId", Proxyer.getInstance().getAdCode());
            // The sign is the MD5 of uid, token and the project's app key joined with no
            // separator, e.g. uid "42", token "t" and key "k" hash "42tk".
            map.put("sign", ToolHelper.stringTool().MD5(channelInfo.getUid() + channelInfo.getToken()
                    + ProxyPool.getInstance().getProjectInfo().getAppKey()));
            // Components receive the request map before the server login starts.
            broadcast(consumer.newLoginRequestParams(map));
            // LoginObservable posts login.do and reports to LoginObserver, which also gets onError
            // if building the request throws.
            Observable.create(new LoginObservable(map, channelInfo)).subscribe(new LoginObserver());
        }

        @Override
        public void loginFail(String msg) {
            callGame(ToolHelper.gameProxyTool().createEventWithFail("doLogin", msg));
        }

        @Override
        public void zhifuSuccess(PurchaseInfo info) {
            callGame(ToolHelper.gameProxyTool().createEventWithSuccess("doPay", ""));
        }

        @Override
        public void zhifuFail(PurchaseInfo info) {
            // The game gets the purchase's own message as the failure reason.
            callGame(ToolHelper.gameProxyTool().createEventWithFail("doPay", info.getMsg()));
        }

        @Override
        public void exitGame() {
            callGame(ToolHelper.gameProxyTool().createEventWithSuccess("doExit", ""));
        }

        @Override
        public void logout() {
            callGame(ToolHelper.gameProxyTool().createEventWithSuccess("doLogout", ""));
        }

        @Override
        public void onCertSuccessNonage() {
            certAuth("NONAGE");
        }

        @Override
        public void onCertSuccessAdult() {
            certAuth("ADULT");
        }

        @Override
        public void onCertSuccessYoung() {
            certAuth("YOUNG");
        }

        /**
         * The three cert callbacks differ only in authStatus, e.g. data {"authStatus":"ADULT"} for
         * an adult.
         */
        private void certAuth(String status) {
            JSONObject obj = new JSONObject();
            obj.put("authStatus", status);
            callGame(ToolHelper.gameProxyTool().createEventWithSuccess("doCertAuth", obj, ""));
        }

        @Override
        public void registerPush(String token) {
            PushRequest.request(token);
        }

        @Override
        public void roleInfoRequest(String uid, RequestListener requestListener) {
            RequestRoleInfoRequest.request(uid, requestListener);
        }

        @Override
        public void loginRequest(Map<String, String> params, RequestListener requestListener) {
            // Login and order requests use the local request helper; role info, push and imprest
            // checks have their own request classes.
            request("login.do", params, requestListener);
        }

        @Override
        public void checkImprestRequest(Map<String, String> params, RequestListener requestListener) {
            CheckImprestRequest.request(params, requestListener);
        }

        @Override
        public void payRequest(Map<String, String> params, RequestListener requestListener) {
            request("createorder.do", params, requestListener);
        }
    }
}
