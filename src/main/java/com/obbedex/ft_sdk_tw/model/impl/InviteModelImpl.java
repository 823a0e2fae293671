/*
 * Posts invite-related requests for a player to one server path and hands each outcome to a
 * listener supplied by the caller. Each of the five methods takes the base parameter map from
 * ParamsTools, adds an "m" value that picks the operation along with player identifiers, builds
 * the URL from the SDK domain, and sends it as a POST through HttpUtility. Each StringCallback
 * adapter reports a failure with no response as code "001", reports an HTTP failure as the
 * response status code, and passes a success through as raw JSON. Every outcome is tagged with a
 * fixed number for its method and with the URL. Results reach the caller only through the
 * listener.
 */
package com.obbedex.ft_sdk_tw.model.impl;

import android.content.Context;

import com.jalvivel.foundation.bean.AppGameInfo;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.utils.BaseDomainUtility;
import com.obbedex.ft_sdk_tw.app.tools.ParamsTools;
import com.obbedex.ft_sdk_tw.model.IInviteModel;
import com.obbedex.http.HttpUtility;
import com.obbedex.http.callback.BaseResultCallbackListener;
import com.obbedex.http.callback.StringCallback;
import com.obbedex.http.config.HttpMethod;
import okhttp3.Call;
import okhttp3.Response;

import java.util.Map;

/**
 * 描述：邀请控制器，调用邀请相关接口<br/>
 */

public class InviteModelImpl implements IInviteModel {

    private static final String TAG = "InviteModelImpl";

    /**
     * Fetches invite information for one player role by sending the "inviteinfo" operation with
     * the user, game code and role identifiers.
     */
    @Override
    public void getInviteInfo(final Context context, String username, String gameCode, String roleId,
                              final BaseResultCallbackListener callbackListener) {

        Map<String, String> paramMap = ParamsTools.getInstance().getFoundationParamsMap(context);
        // Every method posts to the same path, so this "m" value is what tells the server which
        // invite operation to run.
        paramMap.put("m", "inviteinfo");
        paramMap.put("uid", username);
        paramMap.put("gamecode", gameCode);
        paramMap.put("roleid", roleId);
        // The URL is final so the anonymous callback can capture it and echo it back to the
        // listener with each outcome.
        final String url = BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/invitesdk/invite.do";

        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, url, paramMap, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    // This overload carries no response, so a fixed "001" stands in for a status
                    // code.
                    callbackListener.onError(call, "001", e, 53, url);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // Here an HTTP response exists, so its status code, for example 404, becomes
                    // the string "404" passed as the error code.
                    callbackListener.onError(call, String.valueOf(response.code()), e, 53, url);
                }

                @Override
                public void onResponse(String json) {
                    // The value 53 goes with every outcome of this request, which sets it apart
                    // from the 54, 55, 56 and 62 used by the other methods.
                    callbackListener.onSuccess(json, 53, url);
                }
            });
        } catch (Exception e) {

            // If dispatching the request throws, the exception is only printed, and the listener
            // receives neither callback.
            e.printStackTrace();
        }
    }

    /**
     * Sends the "active" operation, which adds the invite code, grade and role name to the usual
     * user, game and role identifiers. Outcomes are tagged 54.
     */
    @Override
    public void activeInviteEvent(Context context, String username, String gameCode, String roleId, String inviteCode, String grade, String rolename, final BaseResultCallbackListener callbackListener) {

        Map<String, String> paramMap = ParamsTools.getInstance().getFoundationParamsMap(context);
        paramMap.put("m", "active");
        paramMap.put("uid", username);
        paramMap.put("gamecode", gameCode);
        paramMap.put("roleid", roleId);
        paramMap.put("invitecode", inviteCode);
        paramMap.put("grade", grade);
        paramMap.put("rolename", rolename);

        final String url = BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/invitesdk/invite.do";

        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, url, paramMap, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    callbackListener.onError(call, "001", e, 54, url);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    callbackListener.onError(call, String.valueOf(response.code()), e, 54, url);
                }

                @Override
                public void onResponse(String json) {
                    callbackListener.onSuccess(json, 54, url);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Requests award information with the "awardinfo" operation for the given user, game code and
     * role. Outcomes are tagged 55.
     */
    @Override
    public void getAwardInfo(final Context context, String username, String gameCode, String roleId, final BaseResultCallbackListener callbackListener) {

        Map<String, String> paramMap = ParamsTools.getInstance().getFoundationParamsMap(context);
        paramMap.put("m", "awardinfo");
        paramMap.put("uid", username);
        paramMap.put("gamecode", gameCode);
        paramMap.put("roleid", roleId);
        final String url = BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/invitesdk/invite.do";

        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, url, paramMap, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {

                    callbackListener.onError(call, "001", e, 55, url);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    callbackListener.onError(call, String.valueOf(response.code()), e, 55, url);
                }

                @Override
                public void onResponse(String json) {
                    callbackListener.onSuccess(json, 55, url);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the "takeaward" operation together with the task id to claim. It follows the same
     * callback mapping, tagged 56.
     */
    @Override
    public void takeAwardEvent(final Context context, String username, String gameCode, String roleId, String taskId, final BaseResultCallbackListener callbackListener) {

        Map<String, String> paramMap = ParamsTools.getInstance().getFoundationParamsMap(context);
        paramMap.put("m", "takeaward");
        paramMap.put("uid", username);
        paramMap.put("gamecode", gameCode);
        paramMap.put("roleid", roleId);
        paramMap.put("taskid", taskId);

        final String url = BaseDomainUtility.getInstance().getServiceSDKDomain(context) + "/gf/invitesdk/invite.do";
        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, url, paramMap, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    callbackListener.onError(call, "001", e, 56, url);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    callbackListener.onError(call, String.valueOf(response.code()), e, 56, url);
                }

                @Override
                public void onResponse(String json) {
                    callbackListener.onSuccess(json, 56, url);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Unlike the other methods, this one takes no player arguments. The game code comes from
     * AppInfoData's product id and the role id from the AppGameInfo singleton, and no "uid" entry
     * is added.
     */
    @Override
    public void getInvitedRoleInfoList(Context applicationContext, final BaseResultCallbackListener callbackListener) {
        Map<String, String> paramMap = ParamsTools.getInstance().getFoundationParamsMap(applicationContext);
        paramMap.put("m", "queryDownList");
        paramMap.put("gamecode", AppInfoData.getProductId());
        // The role id is read when this line runs, so it reflects whatever role AppGameInfo holds
        // at call time.
        paramMap.put("roleid", AppGameInfo.getInstance().getRoleId());

        final String url = BaseDomainUtility.getInstance().getServiceSDKDomain(applicationContext) + "/gf/invitesdk/invite.do";

        try {
            HttpUtility.getInstance().execute(HttpMethod.POST, url, paramMap, new StringCallback() {
                // These overrides are declared in a different order here, but the mapping matches
                // the other methods: status code with a response, "001" without one, all tagged
                // 62.
                @Override
                public void onError(Call call, Response response, Exception e) {
                    callbackListener.onError(call, String.valueOf(response.code()), e, 62, url);
                }

                @Override
                public void onError(Call call, Exception e) {
                    callbackListener.onError(call, "001", e, 62, url);
                }

                @Override
                public void onResponse(String json) {
                    callbackListener.onSuccess(json, 62, url);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
