package com.obbedex.fb.callback;

import com.obbedex.fb.model.entity.FBFriendInfo;

import java.util.List;

/**
 * Result of the friend list: the Facebook friends the server knows, each with its uid.
 */
public interface FBRequestFriendListCallback {

    void beforeRequest();

    void onSuccess(List<FBFriendInfo> friendInfoList);

    void onFail(String msg);
}
