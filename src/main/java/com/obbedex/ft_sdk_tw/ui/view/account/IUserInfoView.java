/*
 * View callbacks for registration, info edit and head icon upload success, and for showing user
 * info.
 */
package com.obbedex.ft_sdk_tw.ui.view.account;

import com.jalvivel.foundation.ui.IBaseView;

public interface IUserInfoView extends IBaseView {
    void showRegisterHwySuccess();
    void showEditUserInfoSuccess();
    void showUploadHeadIconSuccess();
    void showUserInfo();
}
