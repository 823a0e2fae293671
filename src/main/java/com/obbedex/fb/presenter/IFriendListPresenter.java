/*
 * Declares two ways to request the Facebook friend list: one returns friends matched to user ids,
 * one returns the raw Graph response.
 */
package com.obbedex.fb.presenter;

import android.content.Context;

import com.facebook.GraphRequest;
import com.obbedex.fb.callback.FBRequestFriendListCallback;

public interface IFriendListPresenter {

    void requestFriendList(Context context, FBRequestFriendListCallback mFriendListCallback);

    void requestPureFBFriendList(GraphRequest.Callback callback);
}
