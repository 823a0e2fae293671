/*
 * View callback that receives the email key returned once a recovery email has been sent.
 */
package com.obbedex.ft_sdk_tw.ui.view.account.findpwd;

import com.jalvivel.foundation.ui.IBaseView;

public interface ISendEmailView extends IBaseView{

    /**
     *
     * @param emailKey，返回的emailKey
     */
    void showSendEmailSuccess(String emailKey);

}
