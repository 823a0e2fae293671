/*
 * Two string-based report calls: one for error messages, one for game callback data.
 */
package com.dratetor.router.protocol.function;

/**
 * 错误与游戏回调信息上报
 */
public interface NktProtocol {

    void sendErrorMessage(String message);

    void sendGameCallbackInfo(String eventData);
}
