/*
 * Fetches the current user's Facebook friends through the Graph API, and asks the game server to
 * map Facebook ids to user ids. Both results go asynchronously to caller-supplied callbacks.
 */
package com.obbedex.fb.model.impl;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.jalvivel.foundation.utils.BaseDomainUtility;
import com.obbedex.fb.api.BaseApi;
import com.obbedex.fb.model.IFriendListModel;
import com.obbedex.fb.util.ParamsTools;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.BaseResultCallbackListener;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;
import okhttp3.Call;
import okhttp3.Response;

import java.util.Map;

public class FriendListModelImpl implements IFriendListModel {
    private static final String TAG = "FriendListPresenterImpl";
    @Override
    public void fbIdToUid(Context context, String ids, final BaseResultCallbackListener callbackListener) {
        Map<String, String> paramMap;
        String requestUrl;
        paramMap = ParamsTools.getInstance().getFoundationParamsMap(context);
        // ids must be non-null. Only leading and trailing whitespace is removed, so " 1,2 "
        // becomes "1,2".
        paramMap.put("ids", ids.trim());
        // The full URL is the SDK service domain for this context followed by the facebookfind
        // path.
        requestUrl = BaseDomainUtility.getInstance().getServiceSDKDomain(context) + BaseApi.FINDFACEBOOK;
        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, requestUrl, paramMap, new StringCallback() {
                @Override
                public void onResponse(String data) {
                    Log.d(TAG, "fbIdToUid:" + data);
                    // The raw response string is passed through unparsed, with 0 and the request
                    // URL as the other arguments.
                    callbackListener.onSuccess(data, 0, requestUrl);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    Log.e(TAG, "fbIdToUid error:response=" + response.toString() + ",msg=" + e.getMessage());
                    // The HTTP status code is passed on as a string, together with the exception
                    // and the URL.
                    callbackListener.onError(call, String.valueOf(response.code()), e, 0, requestUrl);
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while starting the request are only printed, so callbackListener
            // is not called in that case.
            e.printStackTrace();
        }
    }

    @Override
    public void requestFriendList(GraphRequest.Callback callback) {
        Bundle params = new Bundle();
        params.putString("fields", "id,name,picture");
        // Needs a logged-in current token, and asks only for the id, name and picture of each
        // friend.
        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/friends",
                params, com.facebook.HttpMethod.GET, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                // Forwards the Graph response to the caller unchanged.
                callback.onCompleted(response);
            }
        });
        request.executeAsync();
    }
}
