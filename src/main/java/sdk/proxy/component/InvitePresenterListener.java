/*
 * Serves as the view for InvitePresenterImpl. Each success callback copies its string arguments
 * into a fastjson object under fixed keys and sends it as a success event. The coded showError
 * maps an error code to the matching failed event names. Unity receives the event as a string,
 * while the proxy receives the event object itself along with its name. Token expiry is handled
 * separately, by posting a BJMGFSdkEvent with code 30 on the greenrobot EventBus.
 */
package sdk.proxy.component;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import com.jalvivel.foundation.event.BJMGFSdkEvent;
import com.jalvivel.foundation.ui.IAuthView;
import com.obbedex.ft_sdk_tw.ui.view.Invite.IInviteView;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.internal.Debugger;

/**
 * Receives invite/award results and forwards each one twice: to Unity by name (doAward*) and to
 * the game proxy by event (event_*_success, or event_*_failed on an error). Both carry the same
 * payload.
 */
public class InvitePresenterListener implements IInviteView, IAuthView {
    private Activity activity;
    public InvitePresenterListener(Activity act){
        activity = act;
    }

    public void onInviteInfoSuccess(String account_code, String i_code, String future_ad, String u3d_invite_text

    ) {//邀请码返回
        // 数据的拼接
        Debugger.info("InvitePresenterListener", "onInviteInfoSuccess");
        // Argument names differ from the keys: account_code goes out as inviteCode and i_code as
        // activeInviteCode.
        JSONObject object = new JSONObject();
        object.put("inviteCode", account_code);
        object.put("activeInviteCode", i_code);
        object.put("desc", future_ad);
        object.put("shareDesc", u3d_invite_text);


        ToolHelper.gameProxyTool().callUnity(ToolHelper.gameProxyTool().createEventWithSuccess("doAwardInviteInfo", object, "").toString());
        ToolHelper.gameProxyTool().onProxyToGame("event_queryinvitecode_success",
                ToolHelper.gameProxyTool().createEventWithSuccess("event_queryinvitecode_success", object, ""));

    }

    /**
     * Errors sent through this overload are dropped; only showError(int, String) reports failures.
     */
    @Override
    public void showError(String str) {
    }

    @Override
    public void onInviteActiveSuccess(String response) {
        Debugger.info("InvitePresenterListener", "onInviteActiveSuccess");
        JSONObject object = new JSONObject();
        // The activation response string is passed on unparsed under the response key.
        object.put("response", response);
        ToolHelper.gameProxyTool().callUnity(ToolHelper.gameProxyTool().createEventWithSuccess("doAwardInviteActive", object, "").toString());
        ToolHelper.gameProxyTool().onProxyToGame("event_activecode_success",
                ToolHelper.gameProxyTool().createEventWithSuccess("event_activecode_success", object, ""));
    }

    //    获取未来奖励界面
    public void onAwardIndoSuccess(String has_invite, String active_award, String future_award, String taked_awards) {
        Debugger.info("InvitePresenterListener", "onAwardIndoSuccess");
        JSONObject object = new JSONObject();
        // has_invite is sent as num, active_award as active, future_award as desc and taked_awards
        // as invite.
        object.put("num", has_invite);
        object.put("active", active_award);
        object.put("desc", future_award);
        object.put("invite", taked_awards);
        ToolHelper.gameProxyTool().callUnity(ToolHelper.gameProxyTool().createEventWithSuccess("doAwardInfo", object, "").toString());
        ToolHelper.gameProxyTool().onProxyToGame("event_queryreward_success",
                ToolHelper.gameProxyTool().createEventWithSuccess("event_queryreward_success", object, ""));
    }

    //  点领取奖励
    public void onTakeAwardSuccess(String has_invite, String taked_awards, String multi_active, String uu_idu) {
        Debugger.info("InvitePresenterListener", "onTakeAwardSuccess");
        JSONObject object = new JSONObject();
        // Uses the same four keys as onAwardIndoSuccess, but with taked_awards under active and
        // uu_idu under invite.
        object.put("num", has_invite);
        object.put("active", taked_awards);
        object.put("desc", multi_active);
        object.put("invite", uu_idu);
        ToolHelper.gameProxyTool().callUnity(ToolHelper.gameProxyTool().createEventWithSuccess("doAwardTake", object, "").toString());
        ToolHelper.gameProxyTool().onProxyToGame("event_receivereward_success",
                ToolHelper.gameProxyTool().createEventWithSuccess("event_receivereward_success", object, ""));
    }

    /**
     * A no-op; results arrive only through the specific callbacks above.
     */
    @Override
    public void showSuccess() {
    }

    @Override
    public void tokenExpired(String msg) {
        // Posts code 30 as it is, and sends nothing to Unity or the proxy.
        de.greenrobot.event.EventBus.getDefault().post(new BJMGFSdkEvent(30));
    }

    @Override
    public void getInvitedRoleInfoList(String role_list) {
        Debugger.info("InvitePresenterListener", "getInvitedRoleInfoList");
        JSONObject object = new JSONObject();
        // The role list string is forwarded unparsed.
        object.put("role_list", role_list);
        ToolHelper.gameProxyTool().callUnity(ToolHelper.gameProxyTool().createEventWithSuccess("doAwardInviteRole", object, "").toString());
        ToolHelper.gameProxyTool().onProxyToGame("event_invitereferrals_success",
                ToolHelper.gameProxyTool().createEventWithSuccess("event_invitereferrals_success", object, ""));

    }
    /**
     * The error code selects the event pair: 53 invite info, 54 invite activation, 55 award info,
     * 56 take award, 62 invited role list. Both targets receive a failed event with errmsg under
     * "errmsg".
     */
    @Override
    public void showError(int code, String errmsg) {
        Debugger.info("InvitePresenterListener", "showError");
        String unity_event="";
        String proxy_event="";
        JSONObject object = new JSONObject();
        object.put("errmsg", errmsg);
        switch (code) {
            case 53:

                unity_event="doAwardInviteInfo";
                proxy_event="event_queryinvitecode_failed";
                break;
            case 54:
                unity_event="doAwardInviteActive";
                proxy_event="event_activecode_failed";
                break;
            case 55:
                unity_event="doAwardInfo";
                proxy_event="event_queryreward_failed";
                break;
            case 56:
                unity_event="doAwardTake";
                proxy_event="event_receivereward_failed";
                break;
            case 62:
                unity_event="doAwardInviteRole";
                proxy_event="event_invitereferrals_failed";
                break;
            // Any other code leaves both names as empty strings, yet both failed events are still
            // sent.
            default:
                break;

        }

        ToolHelper.gameProxyTool().callUnity(ToolHelper.gameProxyTool().createEventWithFail(unity_event, object, "").toString());
        ToolHelper.gameProxyTool().onProxyToGame(proxy_event,
                ToolHelper.gameProxyTool().createEventWithFail(proxy_event, object, ""));
    }
}
