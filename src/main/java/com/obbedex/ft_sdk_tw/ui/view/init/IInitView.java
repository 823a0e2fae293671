/*
 * Declares the view callbacks for closing the app, opening an update download and showing an
 * update prompt.
 */
package com.obbedex.ft_sdk_tw.ui.view.init;

import com.jalvivel.foundation.bean.UpdateBean;
import com.jalvivel.foundation.ui.IBaseView;

public interface IInitView extends IBaseView {

	public void closeApp();

	public void downloadApk();

	public void openUpdateView(UpdateBean updateBean);
}
