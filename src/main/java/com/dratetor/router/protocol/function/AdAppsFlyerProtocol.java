/*
 * Contract for an attribution service: custom events, a unique user id and uninstall tracking by
 * token.
 */
package com.dratetor.router.protocol.function;

public interface AdAppsFlyerProtocol {

    /**
     * 自定义事件
     */
    void customEvent(String name);

    /**
     * 获取用户唯一标识id
     */
    String getUnigueId();

    /**
     * 卸载监听
     */
    void uninstallListener(String token);

}
