/*
 * View contract for an about screen whose only added callback displays the version.
 */
package com.obbedex.ft_sdk_tw.ui.view.about;

import com.jalvivel.foundation.ui.IBaseView;

public interface IAboutView extends IBaseView {
    public void showVersion();
}
