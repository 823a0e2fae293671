package com.bravivia.push.result;

/**
 * 注册回调：0 成功，1 失败
 */
public interface RegisterResult {
    void result(int code);
}
