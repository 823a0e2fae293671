package com.dratetor.router.listener;

public interface OnWholeRequestListener extends RequestListener {

    /**
     * 请求失败回掉
     * @param o 请求时传入的对象
     * @param exception 返回的异常
     */
    void failure(Object o, Exception exception);
}
