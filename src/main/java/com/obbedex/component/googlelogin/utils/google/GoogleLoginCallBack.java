package com.obbedex.component.googlelogin.utils.google;

/**
 * Callback for a Google sign-in followed by a game-account login; the two success and two failure
 * methods report those two stages separately.
 */
public interface GoogleLoginCallBack {

    /**
     * google账号登录成功
     * @param accessToken google登录成功后获取到的用户id
     */
    void onGoogleLoginSuccess(String accessToken);

    /**
     * google账号登录失败
     */
    void onGoogleLoginFail(String errorMsg);

    /**
     * 游戏内账号登录成功后
     */
    void onGameLoginSuccess();

    /**
     * 游戏内账号登录失败后
     * @param errorMsg 错误信息
     */
    void onGameLoginFail(String errorMsg);
}
