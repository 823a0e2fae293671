package com.obbedex.fb.model;

import android.content.Context;

import com.facebook.GraphRequest;
import com.obbedex.http.callback.BaseResultCallbackListener;

/**
 * Source of Facebook friends and of the server mapping from Facebook ids to account uids.
 */
public interface IFriendListModel {
    /**
     * 请求facebook的好友列表数据
     */
    void requestFriendList(GraphRequest.Callback callback);

    /**
     * 请求sever 通过fb的id获取用户的uid信息
     * @param context 上下文信息
     * @param fbIds fb上的id列表
     * @param callbackListener 接口监听回调
     */
    void fbIdToUid(Context context,String fbIds, BaseResultCallbackListener callbackListener);
}
