package com.dratetor.router.protocol;

import com.dratetor.router.model.ZhifuInfo;

/**
 * 自定义扩展协议
 */

public interface HwyExtendProtocol {

    //支付
    void hwyPay(ZhifuInfo zhifuInfo);

}
