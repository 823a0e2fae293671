/*
 * Loads the Facebook friend list and keeps only the friends the server maps to a user id.
 * requestFriendList stores the callback and context, then asks the model for the Graph friend list
 * with this object as the GraphRequest.Callback. onCompleted parses the data array into
 * FBFriendInfo entries in mFriendsInfoMap, keyed by Facebook id, and sends the ids, joined by
 * commas, to fbIdToUid. The reply comes back with request code 0, and dealWithFbIdToUid attaches
 * each returned uid and reports the matched list. requestFriendList must run first, because every
 * later callback uses the callback and context it stores.
 */
package com.obbedex.fb.presenter.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.obbedex.fb.callback.FBRequestFriendListCallback;
import com.obbedex.fb.model.IFriendListModel;
import com.obbedex.fb.model.entity.FBFriendInfo;
import com.obbedex.ft_sdk_tw.model.entity.FidToUidData;
import com.obbedex.fb.model.impl.FriendListModelImpl;
import com.obbedex.fb.presenter.IFriendListPresenter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.obbedex.http.bean.BackResultBean;
import com.obbedex.http.callback.BaseResultCallbackListener;
import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendListPresenterImpl implements BaseResultCallbackListener, GraphRequest.Callback, IFriendListPresenter {

    private static final String TAG = "FriendListPresenterImpl";
    private FBRequestFriendListCallback mRequestFriendListCallback;
    private Context mContext;

    /**
     * Default model; setFriendListModel can replace it, and each request method reads this field
     * at call time, so a swap applies to the next request.
     */
    private IFriendListModel mFriendListModel = new FriendListModelImpl();

    public void setFriendListModel(IFriendListModel friendListModel) {
        mFriendListModel = friendListModel;
    }

    @Override
    public void requestFriendList(Context context, FBRequestFriendListCallback mFriendListCallback) {
        mRequestFriendListCallback = mFriendListCallback;
        mContext = context;
        // The caller hears beforeRequest before the Graph request is started.
        mRequestFriendListCallback.beforeRequest();
        mFriendListModel.requestFriendList(this);
    }

    @Override
    public void requestPureFBFriendList(GraphRequest.Callback callback) {

        // Skips this presenter's parsing and id mapping: the given callback receives the Graph
        // response directly, and the stored friend-list callback is neither set nor used.
        mFriendListModel.requestFriendList(callback);
    }

    @Override
    public void onSuccess(Object backObj, int requestCode, String requestMsgId) {

        //fdid to uid
        if (requestCode == 0) {

            // Request code 0 marks the id-to-uid reply, and other codes are ignored; the reply is
            // cast to String, so the model must deliver the body as text.
            dealWithFbIdToUid((String) backObj);
        }
    }

    @Override
    public void onError(Call call, String errorCode, Exception e, int requestCode, String requestMsgId) {

        //fdid to uid
        if (requestCode == 0) {

            // The failure message carries the request message id, not the error code or exception
            // text.
            mRequestFriendListCallback.onFail("REQUEST_FB_ID_TO_UID:" + requestMsgId);
        }
    }

    //对id to uid结果进行处理
    private void dealWithFbIdToUid(String idToUidStr) {

        ArrayList<FBFriendInfo> usefulFriendsInfoList = new ArrayList<>();
        BackResultBean backResultBean = JSON.parseObject(idToUidStr, BackResultBean.class);
        // An empty or missing obj skips parsing and ends in onFail below, as no friend matched.
        if (!TextUtils.isEmpty(backResultBean.getObj())) {

            JSONArray jsonArray = JSON.parseArray(backResultBean.getObj());
            for (int i = 0; i < jsonArray.size(); i++) {

                // Each array element is serialized again and reparsed so it can be bound to
                // FidToUidData.
                String itemStr = JSON.toJSONString(jsonArray.get(i));
                FidToUidData itemFidToUidData = JSON.parseObject(itemStr, FidToUidData.class);

                // A returned fid that is not in the map gives null and is skipped; the map is
                // never cleared, so friends from an earlier onCompleted can also match here.
                FBFriendInfo itemFBInfo = mFriendsInfoMap.get(itemFidToUidData.getFid());
                if (itemFBInfo != null) {

                    itemFBInfo.setuId(itemFidToUidData.getUid());

                    try {

                        // The uid is also written into the friend's stored Graph JSON under the
                        // key pp; if that JSON fails to parse, the stack trace is printed and the
                        // friend is still added with only setuId applied.
                        JSONObject jsonObject = new JSONObject(itemFBInfo.getJson());
                        jsonObject.put("pp", itemFidToUidData.getUid());
                        itemFBInfo.setJson(jsonObject.toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    usefulFriendsInfoList.add(itemFBInfo);
                }


            }
        }

        // An empty obj and a reply in which no fid matched both end here as a failure, so
        // onSuccess only ever receives a non-empty list.
        if (usefulFriendsInfoList.size() == 0) {

            mRequestFriendListCallback.onFail("dealWithFbIdToUid,friend list is empty");
        } else {

            Log.i(TAG, "return usefulFriendsInfoList");
            mRequestFriendListCallback.onSuccess(usefulFriendsInfoList);
        }

    }

    /**
     * Friends from the Graph response, keyed by Facebook id, filled in onCompleted and read in
     * dealWithFbIdToUid; a repeated id overwrites the earlier entry.
     */
    private Map<String, FBFriendInfo> mFriendsInfoMap = new HashMap<>();

    @Override
    public void onCompleted(GraphResponse response) {

        //返回结果格式
        Log.d(TAG, "friend-list-id,response:" + response.toString());

        //原始报文,可能为null
        JSONObject jsonObject = response.getJSONObject();
        //所有朋友数据json
        if (jsonObject == null) {

            // A null JSON body ends the flow before any id is collected.
            mRequestFriendListCallback.onFail("fail or fb list is null");
            return;
        }

        // optJSONArray gives null when data is missing or is not an array, so a missing list and
        // an empty list lead to the same failure.
        org.json.JSONArray dataArr = jsonObject.optJSONArray("data");
        if (dataArr == null || dataArr.length() == 0) {

            mRequestFriendListCallback.onFail("fail or fb list is null");
            return;
        }

        Log.i(TAG, "onCompleted: dataArr length=" + dataArr.length());

        //一页所有朋友的ID，用来构造朋友列表（id json）
        String ids = "";

        try {
            //Every friend data
            for (int i = 0; i < dataArr.length(); i++) {

                String friendDataStr = dataArr.get(i).toString();

                Log.i(TAG, "friend data : " + friendDataStr);
                // Empty element strings are skipped and add no id.
                if (!"".equals(friendDataStr)) {

                    JSONObject itemJson = new JSONObject(friendDataStr);

                    //构造VO
                    FBFriendInfo itemFriendInfo = new FBFriendInfo();
                    // optString returns an empty string when id is absent; that friend is still
                    // stored under the empty key and adds a lone comma to ids.
                    String friendId = itemJson.optString("id");

                    //id to uid 时需要的参数对象
                    itemFriendInfo.setFbId(friendId);
                    //好友的原始json
                    itemFriendInfo.setJson(friendDataStr);

                    mFriendsInfoMap.put(itemFriendInfo.getFbId(), itemFriendInfo);

                    // Builds a list with a trailing comma: friends with ids a and b give "a,b,".
                    ids += itemFriendInfo.getFbId() + ",";
                }
            }

        } catch (JSONException e) {

            // A parse error on any element aborts the whole page, but friends already put in the
            // map stay there.
            Log.e(TAG, "get facebook friends list Exception" + e.getMessage());
            mRequestFriendListCallback.onFail("get facebook friends list Exception" + e.getMessage());
            return;
        }

        if ("".equals(ids)) {

            Log.i(TAG, "friendInfoParam is empty!");

            mRequestFriendListCallback.onFail("friend list is empty");
            return;
        }

        // Drops the trailing comma, so "a,b," becomes "a,b".
        String friendsIdsStr = ids.substring(0, ids.length() - 1);
        Log.d(TAG, "ids : " + friendsIdsStr);

        // Catches the case where the only collected id was empty: one friend without an id leaves
        // ids as ",", which passes the check above and trims to an empty string.
        if(TextUtils.isEmpty(friendsIdsStr)){

            mRequestFriendListCallback.onFail("friend list is empty");
            return;
        }

        //req,然后请求Id->Uid
        mFriendListModel.fbIdToUid(mContext, friendsIdsStr, this);
    }
}
