/*
 * Contract for analytics reporting: separate init and applicationInit calls that take a Context,
 * then registration, payment completion, role creation, game entry and named custom events.
 */
package com.dratetor.router.protocol.function;

import android.content.Context;

import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.PurchaseInfo;

public interface AdFirebaseProtocol {

    void init(Context context);


    /**
     * 注册上报
     */
    void sdkAccountRegister(ChannelInfo channelInfo);


    /**
     * 支付完成上报
     */
    void zhifuFinish(PurchaseInfo zhifuInfo);


    void applicationInit(Context context);

     void customEvent(String aCustomEvent);

    /**
     * 创建角色
     */
    void createRole();

    /**
     * 进入游戏
     */
    void enterGame();

}
