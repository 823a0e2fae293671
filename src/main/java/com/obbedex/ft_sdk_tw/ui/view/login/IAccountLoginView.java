/*
 * Login view contract that also receives generic result callbacks and has separate success hooks
 * for plain, try and one-key login.
 */
package com.obbedex.ft_sdk_tw.ui.view.login;

import com.jalvivel.foundation.ui.IBaseView;
import com.obbedex.http.callback.BaseResultCallbackListener;

public interface IAccountLoginView extends IBaseView, BaseResultCallbackListener {

	/**
	 * 登录成功后显示
	 */
	void showLoginSuccess();

	void showTryLoginSuccess();

	void showOneKyeLoginSuccess();
}
