/*
 * Receives the friend list as a JSON string, or a failure.
 */
package com.obbedex.ft_sdk_tw.utils.facebook;

public interface FriendListCallBack {
    public void onFriendList(String str);

    public void onFriendListFailed();
}
