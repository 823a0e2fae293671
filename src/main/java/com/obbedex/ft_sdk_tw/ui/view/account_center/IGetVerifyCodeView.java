/*
 * View callback that the presenter invokes once a verify code is sent.
 */
package com.obbedex.ft_sdk_tw.ui.view.account_center;

import com.jalvivel.foundation.ui.IBaseView;

public interface IGetVerifyCodeView extends IBaseView {
    void sendVerifyCodeSuccess();
}
