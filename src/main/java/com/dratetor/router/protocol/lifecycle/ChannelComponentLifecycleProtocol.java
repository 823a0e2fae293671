/*
 * Actions a channel component performs: login with or without Params, logout, and an order
 * described by ZhifuInfo. The nested Extra interface adds exit, device identifiers, update URL
 * lookup, splash images by orientation and order extras.
 */
package com.dratetor.router.protocol.lifecycle;

import com.dratetor.router.listener.CheckVersionListener;
import com.dratetor.router.model.ZhifuInfo;

import sdk.protocol.model.Params;

/**
 * 渠道生命周期
 */
public interface ChannelComponentLifecycleProtocol {

    void login();

    void login(Params params);

    void logout();

    void zhifu(ZhifuInfo zhifuInfo);

    /**
     * 渠道附加能力
     */
    interface Extra {

        void exitGame();

        String getImei();

        String getMac();

        String omCode();

        /**
         * The address comes back through CheckVersionListener.callback rather than as a return
         * value, so the lookup may finish later.
         */
        void getUpdateDownloadUrl(CheckVersionListener listener);

        String[] landscapeSplash();

        String[] portraitSplash();

        boolean requestCreateOrder();

        String ext(ZhifuInfo zhifuInfo);
    }
}
