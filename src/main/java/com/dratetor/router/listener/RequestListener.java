package com.dratetor.router.listener;

/**
 * Passed to the EventManageProtocol requests; it has no error method, so only responses arrive
 * here.
 */
public interface RequestListener {

    /**
     * 请求成功回调
     * @param response 服务器返回的内容
     */
    void callback(String response);
}
