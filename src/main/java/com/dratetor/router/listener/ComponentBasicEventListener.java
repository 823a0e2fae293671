package com.dratetor.router.listener;

import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.PurchaseInfo;
import sdk.protocol.model.Params;

import java.util.Map;

/**
 * 基础事件列表
 * 例如SDK列表 业务层服务列表基本有的
 * 当接入的SDK相关事件可以抽象并稳定下来后
 * 归并到这里
 * 不会影响业务层 只是一层层的横向分发
 */
public interface ComponentBasicEventListener {

    void initSuccess(Params params);

    void initError(Params params);

    void loginSuccess(ChannelInfo channelInfo);

    void loginFail(String msg);

    void zhifuSuccess(PurchaseInfo info);

    void zhifuFail(PurchaseInfo info);

    void exitGame();

    void logout();

    /**
     * The three cert callbacks report the identity-verification outcome, one for each age band.
     */
    void onCertSuccessNonage();

    void onCertSuccessAdult();

    void onCertSuccessYoung();

    void registerPush(String p0);

    /**
     * 角色信息
     *
     * @param o
     * @param requestListener
     */
    void roleInfoRequest(String o, RequestListener requestListener);

    /**
     * 登录
     *
     * @param o
     * @param requestListener
     */
    void loginRequest(Map<String, String> o, RequestListener requestListener);

    /**
     * 检查充值请求
     *
     * @param o
     * @param requestListener
     */
    void checkImprestRequest(Map<String, String> o, RequestListener requestListener);

    /**
     * 充值请求
     *
     * @param o
     * @param requestListener
     */
    void payRequest(Map<String, String> o, RequestListener requestListener);

}
