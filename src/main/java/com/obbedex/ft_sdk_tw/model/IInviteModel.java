/*
 * Declares invitation operations that return void and take a BaseResultCallbackListener; most of
 * them are keyed by gameId, kid and roleId strings.
 */
package com.obbedex.ft_sdk_tw.model;

import android.content.Context;

import com.obbedex.http.callback.BaseResultCallbackListener;

public interface IInviteModel {
    void getInviteInfo(Context context, String gameId, String kid, String roleId, BaseResultCallbackListener listener);

    void getAwardInfo(Context context, String gameId, String kid, String roleId, BaseResultCallbackListener listener);

    void activeInviteEvent(Context context, String gameId, String kid, String roleId, String roleName, String roleLv, String inviteCode, BaseResultCallbackListener listener);

    void takeAwardEvent(Context context, String gameId, String kid, String roleId, String roleName, BaseResultCallbackListener listener);

    /**
     * Unlike the other methods, this one takes no game, kid or role identifiers, only a Context
     * and a listener.
     */
    void getInvitedRoleInfoList( Context context, BaseResultCallbackListener listener);
}
