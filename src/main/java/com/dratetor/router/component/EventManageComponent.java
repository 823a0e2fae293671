/*
 * Turns channel SDK outcomes into calls on the ProxyPool basic event listener, updating the
 * channel component's state along the way. Init and login results set its init and login flags,
 * and a failed login is also logged as a network error. Logout clears account and role data before
 * notifying, and payment success is reported to ChannelHelper before the listener hears of it. The
 * request and push methods pass their arguments straight through to the listener.
 */
package com.dratetor.router.component;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.dratetor.router.core.CollectionUtil;
import com.dratetor.router.core.Util;
import com.dratetor.router.helper.ChannelHelper;
import com.dratetor.router.listener.RequestListener;
import com.dratetor.router.model.AuthStatus;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.PurchaseInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.protocol.lifecycle.EventManageProtocol;
import sdk.protocol.model.Params;

import java.util.HashMap;
import java.util.Map;

/**
 * 回调管理组件
 */
public class EventManageComponent extends ExtendServiceComponent implements EventManageProtocol {
    /**
     * Login type of the last successful login; logout does not reset it.
     */
    private String loginType = "";

    public EventManageComponent() {
    }

    @Override
    public void initFinish(Params params, boolean value) {
        // Null params are replaced with an empty Params so the listener never receives null.
        if (params == null)
            params = new Params();
        // The flag is set before the listener runs, so callbacks already see the new init state.
        Util.getChannelComponent().setInit(value);
        if (value)
            proxyPool().getComponentBasicEventListener().initSuccess(params);
        else
            proxyPool().getComponentBasicEventListener().initError(params);
    }

    @Override
    public void login(ChannelInfo channelInfo) {
        if (channelInfo == null)
            channelInfo = new ChannelInfo();

        // Failure is judged only by the absence of all four credentials; any one of passport,
        // password, uid or token counts as success, whatever the error code says.
        if (stringTool().isEmpty(channelInfo.getPassport()) && stringTool().isEmpty(channelInfo.getPassword()) && stringTool().isEmpty(channelInfo.getUid()) && stringTool().isEmpty(channelInfo.getToken())) {
            Util.getChannelComponent().setLogin(false);

            Map<String, String> map = new HashMap<>(3);
            map.put("errorCode", channelInfo.getErrorCode());
            map.put("askType", "3");
            map.put("errorInfo", channelInfo.getMsg());
            // Logged with askType "3" and url "channelLoginFail" before the listener is told of
            // the failure.
            map.put("url", "channelLoginFail");
            CollectionUtil.networkError(map);
            String msg;
            if (TextUtils.isEmpty(channelInfo.getExt())) {
                msg = channelInfo.getMsg();
            } else {
                // When ext is set, it must parse as a JSON object, and the message is added under
                // errorMsg. For example, ext {"code":1} with msg "denied" gives an object holding
                // code 1 and errorMsg "denied".
                JSONObject jsonObject = JSON.parseObject(channelInfo.getExt());
                jsonObject.put("errorMsg", channelInfo.getMsg());
                msg = jsonObject.toString();
            }
            proxyPool().getComponentBasicEventListener().loginFail(msg);
        } else {
            // Stored before the login flag and the callback, so getLoginType is already current
            // when loginSuccess runs.
            loginType = channelInfo.getLoginType();
            Util.getChannelComponent().setLogin(true);
            proxyPool().getComponentBasicEventListener().loginSuccess(channelInfo);
        }
    }

    @Override
    public void logout() {
        ChannelServiceComponent channelComponent = Util.getChannelComponent();
        channelComponent.setLogin(false);
        if (channelComponent.getAccountInfo() != null) {
            channelComponent.getAccountInfo().clearAll();
        }
        // The cleared channel component is registered with the pool again.
        ComponentPool.getInstance().setChannelComponent(channelComponent);
        proxyPool().getRoleInfo().clearAll();
        // ChannelHelper is told after role info is cleared and before the listener's logout
        // callback.
        ChannelHelper.getInstance().sdkLogoutFinish();
        proxyPool().getComponentBasicEventListener().logout();
    }

    @Override
    public void zhifuFinish(PurchaseInfo purchaseInfo, boolean value) {
        if (purchaseInfo == null)
            purchaseInfo = new PurchaseInfo();
        if (value) {
            // Only a successful payment reaches ChannelHelper, and it does so before the
            // listener's zhifuSuccess.
            ChannelHelper.getInstance().zhifuFinish(purchaseInfo);
            proxyPool().getComponentBasicEventListener().zhifuSuccess(purchaseInfo);
        } else {
            proxyPool().getComponentBasicEventListener().zhifuFail(purchaseInfo);
        }
    }

    @Override
    public void exitGame() {
        proxyPool().getComponentBasicEventListener().exitGame();
    }

    @Override
    public void certAuth(AuthStatus auth) {
        // Statuses other than these three produce no callback.
        switch (auth) {
            case ADULT:
                proxyPool().getComponentBasicEventListener().onCertSuccessAdult();
                break;
            case YOUNG:
                proxyPool().getComponentBasicEventListener().onCertSuccessYoung();
                break;
            case NONAGE:
                proxyPool().getComponentBasicEventListener().onCertSuccessNonage();
                break;
            default:
                break;
        }
    }

    @Override
    public void loginRequest(Map<String, String> params, RequestListener loginRequestListener) {
        proxyPool().getComponentBasicEventListener().loginRequest(params, loginRequestListener);
    }

    @Override
    public void zhifuRequest(Map<String, String> params, RequestListener zhifuRequestListener) {
        // Forwarded to the listener's payRequest method.
        proxyPool().getComponentBasicEventListener().payRequest(params, zhifuRequestListener);
    }

    @Override
    public void registerPush(String userId) {
        proxyPool().getComponentBasicEventListener().registerPush(userId);
    }

    @Override
    public void roleInfoRequest(String json, RequestListener roleInfoRequestListener) {
        proxyPool().getComponentBasicEventListener().roleInfoRequest(json, roleInfoRequestListener);
    }

    public String getLoginType() {
        return loginType;
    }
}
