/*
 * View contract adding Facebook and Google login setup to IBaseView.
 */
package com.obbedex.ft_sdk_tw.ui.view.index;

import com.jalvivel.foundation.ui.IBaseView;

public interface IIndexView extends IBaseView {
	
	void initFBWithLogin();
	
	/**
	 * google的登录
	 */
	void initGoogleWithLogin();
	
}
