/*
 * Callbacks for channel account registration, finished logout and finished purchases.
 */
package com.dratetor.router.protocol;

import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.PurchaseInfo;

/**
 * 渠道扩展事件，由 ChannelHelper 广播
 */
public interface ChannelExtendProtocol {

    void sdkAccountRegister(ChannelInfo channelInfo);

    void sdkLogoutFinish();

    void zhifuFinish(PurchaseInfo purchaseInfo);
}
