/*
 * Callbacks through which channel results reach the router: init, login, logout, purchase, exit
 * and certification. It also has request methods that send a parameter map or JSON and hand the
 * server's reply to a RequestListener.
 */
package com.dratetor.router.protocol.lifecycle;

import com.dratetor.router.listener.RequestListener;
import com.dratetor.router.model.AuthStatus;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.PurchaseInfo;

import java.util.Map;

import sdk.protocol.model.Params;

/**
 * 渠道结果回调管理
 */
public interface EventManageProtocol {

    void initFinish(Params params, boolean value);

    void login(ChannelInfo channelInfo);

    void logout();

    void zhifuFinish(PurchaseInfo purchaseInfo, boolean value);

    void exitGame();

    void certAuth(AuthStatus auth);

    void loginRequest(Map<String, String> params, RequestListener loginRequestListener);

    void zhifuRequest(Map<String, String> params, RequestListener zhifuRequestListener);

    void registerPush(String userId);

    void roleInfoRequest(String json, RequestListener roleInfoRequestListener);
}
