/*
 * Callbacks a view implements to show stored passports with one selected passport, and to learn
 * that auto-login succeeded.
 */
package com.obbedex.ft_sdk_tw.ui.view.login;

import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.ui.IBaseView;

import java.util.List;

/**
 * 用户账号登录界面UI接口
 */
public interface IAccountLoginListView extends IBaseView {

    void loadingAccountList(List<PassPort> list, PassPort pp);

    void autoLoginSuccess();
}
