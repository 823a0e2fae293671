package com.dratetor.router.protocol.function;

import sdk.protocol.model.Params;

/**
 * 通用处理
 */
public interface UniversalComponentProtocol {

    /**
     * @return 代理服务器域名，多个以 ` 分隔
     */
    String getDomain();

    /**
     * @return 推送服务器域名，多个以 ` 分隔
     */
    String getNewPushDomain();

    void sendMessage(Params params);
}
