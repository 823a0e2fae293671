/*
 * Declares the three entry points an init screen calls: SDK start-up, update check and remote
 * configuration.
 */
package com.obbedex.ft_sdk_tw.presenter.init;

import android.content.Context;

public interface IInitPresenter {

    /**
     * 初始化SDK
     */
    void initSDK(Context context);

    /**
     * 应用更新检测
     */
    void appCheck(Context context);

    /**
     * 远程配置
     */
    void appCollocation(Context context);
}
