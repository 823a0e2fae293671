/*
 * Fetches the logged-in user's Facebook friends through the Graph API, sends their ids to the
 * backend through FacebookFriendModelImpl.fbIdToUid, and reports to FriendListCallBack only the
 * friends the backend returns a uid for. The Graph callback fills friendsInfoMap and passes a
 * comma-joined id string onward. mCallBack then reads that same map to match each returned fid
 * back to its friend, storing the uid with setPp. The work runs on one shared instance, and
 * setCallBack must be called before sendRequestToGetFriendList, since it supplies the model and
 * listener that later steps call.
 */
package com.obbedex.ft_sdk_tw.utils.facebook;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.model.entity.BackResultBean;
import com.obbedex.ft_sdk_tw.model.entity.FBFriendInfo;
import com.obbedex.ft_sdk_tw.model.entity.FidToUidData;
import com.obbedex.ft_sdk_tw.model.impl.FacebookFriendModelImpl;
import com.obbedex.http.callback.BaseResultCallbackListener;
import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class FacebookFriendsUtil {

    private static final String TAG = FacebookFriendsUtil.class.getSimpleName();

    private static FacebookFriendsUtil mFacebookFriendsUtil;
    private FacebookFriendModelImpl mFacebookFriendModelImpl;
    private List<FBFriendInfo> usefulFriendsInfoList;
    private Map<String, FBFriendInfo> friendsInfoMap;
    private FriendListCallBack mFriendListCallBack;
    private Context mContext;

    /**
     * Creates the one shared instance on first use, rechecking under the class lock so two threads
     * that both saw null do not each build one.
     */
    public static FacebookFriendsUtil getInstance() {
        if (mFacebookFriendsUtil == null) {
            synchronized (FacebookFriendsUtil.class) {
                if (mFacebookFriendsUtil == null)
                    mFacebookFriendsUtil = new FacebookFriendsUtil();
            }
        }
        return mFacebookFriendsUtil;
    }

    /**
     * Each call builds a new model bound to the given context and replaces the listener, so
     * results go to whichever listener was set last.
     */
    public void setCallBack(Context mContext, FriendListCallBack mFacebookShareCallBack) {
        this.mContext = mContext;
        mFacebookFriendModelImpl = new FacebookFriendModelImpl(mContext);
        this.mFriendListCallBack = mFacebookShareCallBack;
    }

    /**
     * 获取好友列表数据
     */
    public void sendRequestToGetFriendList() {
        boolean isLogin = BJMGFSdk.getDefault().isFacebookLogin();
        // When not logged in it returns without calling either listener method, so the caller gets
        // no result at all.
        if (!isLogin) {
            LogProxy.i(TAG, "facebook is not login!");
            return;
        }
        final Bundle params = new Bundle();
        params.putString("fields", "id,name,picture");
        new GraphRequest(
                BJMGFSDKTools.getInstance().getFBAccessToken(),
                "me/friends",
                params,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                        LogProxy.i(TAG, "friend-list-id : response = " + response.toString());
                        // an error response carries no JSON body
                        org.json.JSONObject json = response.getJSONObject();
                        org.json.JSONArray data = json != null ? json.optJSONArray("data") : null;
                        // A fresh map is built for each response; mCallBack later looks up
                        // returned fids here, so it must hold this request's friends.
                        friendsInfoMap = new HashMap<>();
                        String str = "";
                        try {
                            for (int i = 0; data != null && i < data.length(); i++) {
                                // Each array element is turned into its JSON text and parsed into
                                // FBFriendInfo; a friend with a duplicate id overwrites the
                                // earlier entry in the map but is still appended to str.
                                String typeJson = data.get(i) + "";
                                LogProxy.i(TAG, "friend data : " + typeJson);
                                if (!"".equals(typeJson)) {
                                    FBFriendInfo friendInfo = JSON.parseObject(typeJson, FBFriendInfo.class);
                                    friendsInfoMap.put(friendInfo.getId(), friendInfo);
                                    // Ids are collected with a trailing comma, for example
                                    // "11,22,", which is stripped further down to "11,22".
                                    str = str + friendInfo.getId() + ",";
                                }
                            }
                        } catch (JSONException e) {
                            LogProxy.i(TAG, e.getMessage());
                        }
                        // An empty str means no friend was parsed, whether because data was
                        // missing, empty or failed on its first element, so the listener gets
                        // onFriendListFailed.
                        if ("".equals(str)) {
                            LogProxy.i(TAG, "friendInfoParam is empty!");
                            mFriendListCallBack.onFriendListFailed();
                            return;
                        }
                        String ids = str.substring(0, str.length() - 1);
                        LogProxy.i(TAG, "ids : " + ids);
                        mFacebookFriendModelImpl.fbIdToUid(ids, mCallBack);
                    }
                }
        ).executeAsync();
    }

    /**
     * Handles the backend reply to fbIdToUid, which must arrive after friendsInfoMap was filled by
     * the Graph callback above.
     */
    BaseResultCallbackListener<String> mCallBack = new BaseResultCallbackListener<String>() {
        @Override
        public void onSuccess(String response, int code, String extras) {
            LogProxy.i(TAG, "onSuccess : response = " + response);
            usefulFriendsInfoList = new ArrayList<FBFriendInfo>();
            BackResultBean backResultBean = JSON.parseObject(response, BackResultBean.class);
            // An empty or missing obj means no friend is registered and leads to onFriendListFailed.
            if (!TextUtils.isEmpty(backResultBean.getObj())) {
                JSONArray objJsonArray = JSON.parseArray(backResultBean.getObj());
                // Each entry pairs a Facebook id with a uid; the matching friend from
                // friendsInfoMap receives the uid through setPp, and that same map object is added
                // to the result list.
                for (int i = 0; i < objJsonArray.size(); i++) {
                    String strJson = JSON.toJSONString(objJsonArray.get(i));
                    FidToUidData fidToUidData = JSON.parseObject(strJson, FidToUidData.class);
                    FBFriendInfo fbFriendInfo = friendsInfoMap.get(fidToUidData.getFid());
                    fbFriendInfo.setPp(fidToUidData.getUid());
                    usefulFriendsInfoList.add(fbFriendInfo);
                }
            }
            // If at least one friend was matched, the list goes out as a JSON array string; an
            // empty list is reported as a failure.
            if (usefulFriendsInfoList.size() != 0)
                mFriendListCallBack.onFriendList(JSON.toJSONString(usefulFriendsInfoList));
            else
                mFriendListCallBack.onFriendListFailed();
            LogProxy.i(TAG, "usefulFriendsInfoList : " + JSON.toJSONString(usefulFriendsInfoList));
        }

        @Override
        public void onError(Call call, String response, Exception exception, int code, String extras) {
            LogProxy.i(TAG, "onError : exception = " + exception.getMessage());
            mFriendListCallBack.onFriendListFailed();

        }
    };

}
