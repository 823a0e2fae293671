/*
 * Reports success, or failure with a message, for a Facebook share or app invite.
 */
package com.obbedex.ft_sdk_tw.utils.facebook;

public interface FacebookShareCallBack {
    public void onFBShareSuccess();
    public void onFBShareFailed(String errorMsg);
    public void onFBInviteSuccess();
    public void onFBInviteFailed(String errorMsg);
}
