/*
 * View callback for account info results: the text and whether fetching succeeded.
 */
package com.obbedex.ft_sdk_tw.ui.view.account_center;

import com.jalvivel.foundation.ui.IBaseView;

public interface IGetAccountInfo extends IBaseView {
    void showAccountInfo(String info, boolean success);
}
