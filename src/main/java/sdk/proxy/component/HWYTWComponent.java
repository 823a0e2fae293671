/*
 * Adapts the router's channel component to BJMGFSdk. initApplication installs the public key and
 * raw params. init configures networking, login options and SDK start-up, then creates the invite
 * presenter. The remaining overrides pass lifecycle, account and role calls straight to the SDK.
 * Extra Facebook, invite and award features arrive through setExtend or the public methods, and
 * their results return later through callbacks that report to both the game proxy and Unity. The
 * invite presenter is the only state built in init, and results from both share paths flow through
 * the single facebookCallback field.
 */
package sdk.proxy.component;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import com.zaltador.collect.tools.AcquisitionTools;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.jalvivel.foundation.config.NetWorkEnvConstants;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.presenter.Invite.impl.InvitePresenterImpl;
import com.obbedex.ft_sdk_tw.utils.facebook.FriendListCallBack;
import com.dratetor.router.component.ExtendChannelComponent;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.protocol.function.ObbProtocol;
import sdk.protocol.model.Params;

public class HWYTWComponent extends ExtendChannelComponent {
    public static final String SHARE_TYPE_IMAGE = "1";
    /**
     * Created at the end of init with a listener that routes results back to Unity and the proxy;
     * until then it is null, so the invite and award methods silently do nothing.
     */
    private InvitePresenterImpl invitePresenter;
    @Override
    public void initApplication(Params params) {
        try {
            // The p7 value is split on backticks and the second piece becomes the key, so "a`b"
            // sets "b". With no backtick, index 1 is out of bounds; that exception, like a null
            // p7, is caught and printed, so the logging and initParams below still run.
            ComponentPool.getInstance().getComponent(ObbProtocol.class)
                    .setPublicKey(params.getString("p7").split("`")[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Debugger.i("setPublicKey|p7->\n"+params.getString("p7"));
        BaseSdkTools.getInstance().initParams(params.getMaps());
    }


    @Override
    public void init(Params params) {
        // A missing or empty gf_sdk_type falls back to "1". The value is later parsed with
        // Integer.parseInt, so a non-numeric string throws NumberFormatException out of init.
        String sdkType = params.getString("gf_sdk_type");
        if (TextUtils.isEmpty(sdkType)) {
            sdkType = "1";
        }
        // Only the exact string "1" selects HTTPS; null, "0" or "true" all give HTTP.
        boolean isHttps = "1".equals(params.getString("is_use_https"));
        Debugger.d("isHttps:" + isHttps);
        BaseSdkTools.setNetWorkProxyEnv(isHttps ? NetWorkEnvConstants.HTTPS : NetWorkEnvConstants.HTTP);

        // The Google login icon is shown only when the channel name contains "googleplay" as a
        // case-sensitive substring.
        if (projectInfo().getChannel().contains("googleplay")){
            BJMGFSdk.getDefault().setIsShowGoogleLoginIcon(true);
        }else {
            BJMGFSdk.getDefault().setIsShowGoogleLoginIcon(false);
        }


        HWYTWCallbackListener hwytwCallbackListener = new HWYTWCallbackListener(getActivity());

        // Comma-separated domains become the first-request URL lists, so "a.com,b.com" gives two
        // entries and a null domain gives an empty array. Both lists are set before initSdk is
        // called.
        BaseSdkTools.getInstance().setSdkFirstRequestUrlsForProduce(projectInfo().getProDomain() != null ? projectInfo().getProDomain().split(",") : new String[0]);
        BaseSdkTools.getInstance().setSdkFirstRequestUrlsForTest(projectInfo().getSitDomain() != null ? projectInfo().getSitDomain().split(",") : new String[0]);

        // The orientation argument is 0 when screenOrientation() returns true and 1 otherwise;
        // sdkType is the value parsed from the default handled above.
        BJMGFSdk.getDefault().initSdk(getActivity(),
                params.getString("p1"),
                params.getString("p2"),
                "1",
                true,
                projectInfo().getChannel(),
                screenTool().screenOrientation() ? 0 : 1,
                hwytwCallbackListener,
                0,
                0,
                Integer.parseInt(sdkType),
                0,
                1,
                projectInfo().getAppId());
        invitePresenter = new InvitePresenterImpl(getActivity(), new InvitePresenterListener(getActivity()));
    }

    private boolean isYcProxy(){
        return projectInfo().getEnterType()!=projectInfo().getProxyType().oldProxy();
    }

    @Override
    public void login() {
        BJMGFSdk.getDefault().login(getContext());
    }


    @Override
    public void exitGame() {
        BJMGFSdk.getDefault().quit(getContext());
    }


    @Override
    public void logout() {
        BJMGFSdk.getDefault().logout(getContext());
    }


    @Override
    public void enterGame(Params params) {
        BJMGFSdk.getDefault().enterGame(
                roleInfo().getServerId(),
                roleInfo().getServerName(),
                roleInfo().getId(),
                roleInfo().getName(),
                String.valueOf(roleInfo().getLevel()),
                roleInfo().getPartyId(),
                roleInfo().getParty(),
                roleInfo().getProfession()
        );

    }

    @Override
    public void onPause() {
        // Pause, resume and destroy are forwarded only when an activity is present, while onStart
        // and onStop below are always forwarded.
        if (getActivity() != null) {
            BJMGFSdk.getDefault().onPause(getActivity());
        }
    }

    @Override
    public void onResume() {
        if (getActivity() != null) {
            BJMGFSdk.getDefault().onResume(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        if (getActivity() != null) {
            BJMGFSdk.getDefault().onDestroy(getActivity());
        }
    }

    @Override
    public void onStop() {
        BJMGFSdk.getDefault().onStop();
    }

    @Override
    public void onStart() {
        BJMGFSdk.getDefault().onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BJMGFSdk.getDefault().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The superclass handles the result first. Only request codes 3155, 3156 and 3158 are then
        // also passed to the shared permission handler, and only when one has been set.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 3155
                || requestCode == 3156
                || requestCode == 3158) {
            if (BaseSdkTools.getInstance().getPermission() != null) {
                BaseSdkTools.getInstance().getPermission().handleResult(getActivity(), requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Dispatches on gf_tw_extend_event_name. An unknown name does nothing, and a null name throws
     * NullPointerException from the string switch. The share event always uses the link share,
     * never the image share.
     */
    public void setExtend(Params params) {
        String event  = params.getString("gf_tw_extend_event_name");
        Debugger.d("事件名:"+event);
        switch (event){
            case "extend_event_fblogin":
                fbLogin();
                break;
            case "extend_event_invite":
                invite(params.getString("extend_param_invite_linkurl"),params.getString("extend_param_invite_imageurl"));
                break;
            case "extend_event_share":
                fbShare(params.getString("extend_param_share_contenturl"));
                break;
            case "extend_event_friendlist":
                requestFbFriendList();
                break;

            case "event_award_info":
                getAwardInfo();
                break;
            case "event_award_take":
                takeAward(params);
                break;
            case "event_award_offline_role_list":
                getAwardOfflineRoleList();
                break;
            case "event_award_invite_active":
                activeInvite(params);
                break;
            case "event_award_invite_info":
                getInviteinfo();
                break;
        }

    }

    //get is facebook or Google account login
    public String isFacebookLogin() {
        // This method and isGoogleLogin both read the current passport type and return "1" on a
        // case-insensitive match and "0" otherwise, so "facebook" also counts.
        String str = BJMGFSDKTools.getInstance().getCurrentPassportType(getContext());
        Debugger.i("passport type fb : " + str);
        return str.equalsIgnoreCase("Facebook") ? "1" : "0";
    }

    public String isGoogleLogin() {
        String str = BJMGFSDKTools.getInstance().getCurrentPassportType(getContext());
        Debugger.i("passport type google : " + str);
        return str.equalsIgnoreCase("Google") ? "1" : "0";
    }

    //invite and award
    public void getInviteinfo(){
        Debugger.i("getInviteinfo");
        if (invitePresenter != null){
            invitePresenter.getInviteInfo(getActivity());
        }
    }
    /**
     * Sends the account uid, app id, role id, level and name along with the inviteCode param; the
     * presenter answers through InvitePresenterListener.
     */
    public void activeInvite(Params params){
        Debugger.i("activeInvite");
        String inviteCode = params.getString("inviteCode");
        if (invitePresenter != null){
            invitePresenter.activeInviteEvent(getActivity(), accountInfo().getUid(), projectInfo().getAppId(), roleInfo().getId(), inviteCode, roleInfo().getLevel(), roleInfo().getName());
        }
    }
    public void getAwardInfo(){
        Debugger.i("getAwardInfo");
        if (invitePresenter != null){
            invitePresenter.getAwardInfo(getActivity(), accountInfo().getUid(), projectInfo().getAppId(), roleInfo().getId());
        }
    }
    public void takeAward(Params params){
        Debugger.i("takeAward");
        // The taskId param is passed through unchanged as the award type.
        String type = params.getString("taskId");
        if (invitePresenter != null){
            invitePresenter.takeAwardEvent(getActivity(), accountInfo().getUid(), projectInfo().getAppId(), roleInfo().getId(), type);
        }
    }
    public void getAwardOfflineRoleList(){
        Debugger.i("getAwardOfflineRoleList");
        if (invitePresenter != null){
            invitePresenter.getInvitedRoleInfoList(getActivity());
        }
    }

    //fb login
    public void fbLogin() {
        BJMGFSdk.getDefault().facebookLogin();
    }

    //get friendlist
    public void requestFbFriendList() {
        // On failure the proxy gets the event name itself as payload, and Unity gets a failed
        // event. On success the proxy gets the raw friend-list JSON string, while Unity gets that
        // string stored unparsed under info_list.
        BJMGFSdk.getDefault().sendFrindListRequest(new FriendListCallBack() {
            @Override
            public void onFriendListFailed() {
                gameProxyTool().onProxyToGame("event_fb_friendlist_fail", "event_fb_friendlist_fail");
                gameProxyTool().callUnity(gameProxyTool().createEventWithFail("requestFbFriendList", "").toString());
            }

            @Override
            public void onFriendList(String friendListJson) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("info_list", friendListJson);
                gameProxyTool().onProxyToGame("event_fb_friendlist", friendListJson);
                gameProxyTool().callUnity(gameProxyTool().createEventWithSuccess("requestFbFriendList", jsonObject, "").toString());
            }
        });
    }


    //invite fb friend
    public void invite(String linkUrl, String imageUrl) {
        // Success and error both notify the proxy and Unity; a cancel reaches only Unity.
        BJMGFSdk.getDefault().inviteFriend(linkUrl, imageUrl, new FacebookCallback() {
            @Override
            public void onSuccess(Object o) {
                Debugger.i("fb invite share success");
                gameProxyTool().onProxyToGame("event_invite_success", "event_invite_success");
                gameProxyTool().callUnity(gameProxyTool().createEventWithSuccess("inviteFbFriends", "").toString());
            }

            @Override
            public void onCancel() {
                gameProxyTool().callUnity(gameProxyTool().createEventWithCancel("inviteFbFriends", "").toString());
            }

            @Override
            public void onError(FacebookException e) {
                Debugger.i("fb invite share fail:" + e.getMessage());
                gameProxyTool().onProxyToGame("event_invite_failed", "event_invite_failed");
                gameProxyTool().callUnity(gameProxyTool().createEventWithFail("inviteFbFriends", "").toString());
            }
        });
    }


    //unity call fb
    public void u3dFackBookShare(Params params) {
        String shareType = params.getString("shareType");
        String contentUrl = params.getString("contentUrl");
        // Calling equals on the constant accepts a null shareType, which falls through to the link
        // share.
        if (SHARE_TYPE_IMAGE.equals(shareType)) {
            fbShareImage(contentUrl);
        } else {
            fbShare(contentUrl);
        }
    }

    private void fbShareImage(String contentUrl) {
        // Records acquisition event "1" before the share starts. facebookCallback records "4" on
        // success, so both share paths produce the same pair.
        AcquisitionTools.getInstance().collectEvent(getContext(), "1", "", "Facebook", "");
        BJMGFSdk.getDefault().shareFBImage(contentUrl, facebookCallback);
    }

    private void fbShare(String contentUrl) {
        AcquisitionTools.getInstance().collectEvent(getContext(), "1", "", "Facebook", "");
        BJMGFSdk.getDefault().share(contentUrl, facebookCallback);
    }


    public void doFBIsInstalled() {
        // Facebook counts as installed only when its package has a launch intent that resolves to
        // an activity. The answer always goes to Unity as a success event, with isFBInstalled set
        // to "1" or "0".
        PackageManager pm = getContext().getPackageManager();
        Intent mFacebook = pm.getLaunchIntentForPackage("com.facebook.katana");

        JSONObject object = new JSONObject();
        if (mFacebook != null && mFacebook.resolveActivity(pm) != null) {
            //App is installed!
            object.put("isFBInstalled", "1");
        } else {
            //App is not installed
            object.put("isFBInstalled", "0");
        }

        gameProxyTool().callUnity(gameProxyTool().createEventWithSuccess("doFBIsInstalled", object, "").toString());
    }


    /**
     * Shared by fbShare and fbShareImage, so a result does not say which kind of share produced
     * it. As an instance field initializer, it is set when the component is constructed, before
     * any share call.
     */
    private FacebookCallback facebookCallback = new FacebookCallback() {
        @Override
        public void onSuccess(Object o) {
            Debugger.i("fb share success");
            gameProxyTool().onProxyToGame("event_blog_result", "PT_UM");
            gameProxyTool().callUnity(gameProxyTool().createEventWithSuccess("faceBookShare", "").toString());
            AcquisitionTools.getInstance().collectEvent(getContext(),"4","","Facebook","");
        }

        @Override
        public void onCancel() {
            Debugger.i("fb share cancel");
            // A cancel is reported to both targets as a share failure.
            gameProxyTool().onProxyToGame("event_share_failed","event_share_failed");
            gameProxyTool().callUnity(gameProxyTool().createEventWithFail("faceBookShare", "").toString());
        }

        @Override
        public void onError(FacebookException e) {
            Debugger.i("fb share fail");
            // An error with a null or empty message is only logged, and neither the proxy nor
            // Unity hears about it.
            if (!stringTool().isEmpty(e.getMessage())) {
                gameProxyTool().onProxyToGame("event_share_failed", e.getMessage());
                gameProxyTool().callUnity(gameProxyTool().createEventWithFail("faceBookShare", "").toString());
            } else {
                Debugger.i("share is failed and msg is null or empty");
            }
        }
    };
}
