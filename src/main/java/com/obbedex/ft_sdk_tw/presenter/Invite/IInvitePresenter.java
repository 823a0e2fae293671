/*
 * Declares the invite actions a view can request: reading invite info, activating an invite code,
 * reading and claiming awards, and listing invited roles.
 */
package com.obbedex.ft_sdk_tw.presenter.Invite;

import android.content.Context;

public interface IInvitePresenter {

    void getInviteInfo(Context ctx);

    void activeInviteEvent(Context ctx, String uid, String productId, String
            roleId, String serverId, String inviteCode, String activeCode);

    void getAwardInfo(Context ctx, String uid, String productId, String roleId);

    void takeAwardEvent(Context ctx, String uid, String productId, String roleId, String
            awardId);

    void getInvitedRoleInfoList(Context ctx);
}
