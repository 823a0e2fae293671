/*
 * Callbacks that a presenter uses to hand invite results to a page: invite info, code activation,
 * the invited-role list, award info, award claims, and an error with a code.
 */
package com.obbedex.ft_sdk_tw.ui.view.Invite;

import com.jalvivel.foundation.ui.IBaseView;

public interface IInviteView extends IBaseView {

    void onInviteInfoSuccess(String mMyInviteCode, String mActiveInviteCode, String mInviteDesc, String mShareDesc);

    void onInviteActiveSuccess(String mActiveInviteCode);

    void getInvitedRoleInfoList(String roleInfo);

    void onAwardIndoSuccess(String mNum,String mActive,String mDesc,String mInvite);

    void onTakeAwardSuccess(String mNum,String mActive,String mDesc,String mInvite);

    void showError(int code, String errorMsg);

}
