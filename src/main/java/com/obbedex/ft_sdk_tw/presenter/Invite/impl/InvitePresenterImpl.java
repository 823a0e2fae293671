/*
 * Connects the invite screens to the invite model. Each request method forwards its arguments to
 * the model with this object as the callback, and the reply comes back through onSuccess or
 * onError along with the request's tag. onSuccess parses the reply envelope, switches first on the
 * result code and then on the tag, and calls the matching view method. On the token-expiry code it
 * marks the passport expired and blanks the saved token in shared preferences before telling the
 * view. Other failure codes and network errors are shown to the view and reported to the
 * collection tool.
 */
package com.obbedex.ft_sdk_tw.presenter.Invite.impl;

import android.content.Context;

import com.zaltador.collect.tools.AcquisitionTools;
import com.jalvivel.foundation.bean.AppGameInfo;
import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.ui.IAuthView;
import com.alibaba.fastjson.JSON;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.model.IInviteModel;
import com.obbedex.ft_sdk_tw.model.entity.AwardInfoData;
import com.obbedex.ft_sdk_tw.model.entity.BackResultBean;
import com.obbedex.ft_sdk_tw.model.entity.InviteInfoData;
import com.obbedex.ft_sdk_tw.model.impl.InviteModelImpl;
import com.obbedex.ft_sdk_tw.presenter.Invite.IInvitePresenter;
import com.obbedex.ft_sdk_tw.ui.view.Invite.IInviteView;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.obbedex.ft_sdk_tw.utils.SpUtil;
import com.obbedex.http.callback.BaseResultCallbackListener;
import okhttp3.Call;

public class InvitePresenterImpl implements IInvitePresenter, BaseResultCallbackListener {
    private final String TAG = InvitePresenterImpl.class.getSimpleName();
    /**
     * Created once in the constructor, and every request goes through it.
     */
    private IInviteModel iInviteModel;
    private Context mContext;
    /**
     * Receives every outcome, and on the token-expiry path it must also implement IAuthView.
     */
    private IInviteView iInviteView;

    public InvitePresenterImpl(Context ctx, IInviteView iInviteView) {
        this.mContext = ctx;
        this.iInviteView = iInviteView;
        this.iInviteModel = new InviteModelImpl();
    }

    @Override
    public void onSuccess(Object resultInfo, int tag, String url) {
        InviteInfoData inviteInfoData;
        AwardInfoData awardInfoData;
        try {
            // The reply must be a String. Any other type throws ClassCastException, which the
            // catch turns into showError with the exception message.
            String json = (String) resultInfo;
            BackResultBean backResultBean = JSON
                    .parseObject(json, BackResultBean.class);
            // The envelope code decides the outcome first, and the tag only matters when the code
            // is 0.
            switch (backResultBean.getCode()) {
                case 0: // request succeeded
                    switch (tag) {
                        case 53: // invite info
                            // The obj field holds a nested JSON string, which is parsed a second
                            // time into the typed entity.
                            inviteInfoData = JSON.parseObject(backResultBean.getObj(), InviteInfoData.class);
                            iInviteView.onInviteInfoSuccess(inviteInfoData.getMyInviteCode(), inviteInfoData.getActiveInviteCode(),
                                    inviteInfoData.getDesc(), inviteInfoData.getShareDesc());
                            break;
                        case 54: // active invite
                            // The raw obj string is passed through without being parsed.
                            iInviteView.onInviteActiveSuccess(backResultBean.getObj());
                            break;
                        case 55: // award info
                            awardInfoData = JSON.parseObject(backResultBean.getObj(), AwardInfoData.class);
                            iInviteView.onAwardIndoSuccess(awardInfoData.getNum(), awardInfoData.getActive(),
                                    awardInfoData.getDesc(), awardInfoData.getInvite());
                            break;
                        case 56: // take award
                            // This is parsed into the same entity as award info, so the view gets
                            // the same four fields as it does after an award-info request.
                            awardInfoData = JSON.parseObject(backResultBean.getObj(), AwardInfoData.class);
                            iInviteView.onTakeAwardSuccess(awardInfoData.getNum(), awardInfoData.getActive(),
                                    awardInfoData.getDesc(), awardInfoData.getInvite());
                            break;
                        case 62: // invited role list
                            LogProxy.d(TAG, "REQUEST_GET_INVITED_ROLE_LIST json info=" + backResultBean.getObj());
                            iInviteView.getInvitedRoleInfoList(backResultBean.getObj());
                            break;
                        default:
                            // An unknown tag with a success code is ignored, and no view callback
                            // fires.
                            break;
                    }
                    break;
                case 1616: // token expired
                    // The expiry is reported with the same category string used for the other
                    // failures, before any local state changes.
                    AcquisitionTools.getInstance().collectNetWorkError(mContext, url, "3",
                            String.valueOf(backResultBean.getCode()), backResultBean.getMsg());
                    BJMGFSDKTools.getInstance().isShowUserName = true;
                    // Marks the passport expired and blanks the saved token, so code that reads
                    // these keys finds no valid token. The cast that follows throws if the view is
                    // not an IAuthView, and the catch then reports that through showError.
                    SpUtil.setStringValue(mContext, "CURR_PASSPORT_IS_EXPIRED", "1");
                    SpUtil.setStringValue(mContext, "CURRENT_USERA_TOKEN", "");
                    ((IAuthView) iInviteView).tokenExpired(backResultBean.getMsg());
                    break;
                default:
                    // The tagged overload lets the view tell which request failed.
                    iInviteView.showError(tag, backResultBean.getMsg());
                    AcquisitionTools.getInstance().collectNetWorkError(mContext, url, "3",
                            String.valueOf(backResultBean.getCode()), backResultBean.getMsg());
                    break;
            }
        } catch (Exception e) {
            // Parse failures and failed casts end up here. This untagged overload does not say
            // which request failed.
            iInviteView.showError(e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Call call, String erroNo, Exception e, int tag, String logUrl) {
        LogProxy.d(TAG, "current network error,msg:" + e.getMessage());
        // The message is looked up by resource name at runtime, so that string key must exist in
        // the app's resources.
        iInviteView.showError(tag, mContext.getString(ReflectResourceId.getStringId
                (mContext, "bjmgf_sdk_net_work_error")));
        // String.valueOf turns a null error code into the text "null" instead of failing.
        AcquisitionTools.getInstance().collectNetWorkError(mContext, logUrl, "3", String
                .valueOf(erroNo), e.getMessage());
    }

    @Override
    public void getInviteInfo(Context ctx) {
        // The uid and role come from global SDK state rather than from arguments. A current
        // passport must exist, or getUid throws before any request is sent.
        LogProxy.d(TAG, "uid:" + BaseSdkTools.getInstance().getCurrentPassPort().getUid() + ",roleId:" +
                AppGameInfo.getInstance().getRoleId
                        ());
        iInviteModel.getInviteInfo(ctx, BaseSdkTools.getInstance().getCurrentPassPort().getUid(), AppInfoData
                .getProductId(), AppGameInfo
                .getInstance().getRoleId(), this);
    }

    @Override
    public void activeInviteEvent(Context ctx, String uid, String productId, String roleId, String serverId,
                                  String inviteCode, String activeCode) {
        // Passing this as the callback sends the reply to onSuccess with the model's tag for this
        // request.
        iInviteModel.activeInviteEvent(ctx, uid, productId, roleId, serverId, inviteCode, activeCode, this);
    }

    @Override
    public void getAwardInfo(Context ctx, String uid, String productId, String roleId) {
        iInviteModel.getAwardInfo(ctx, uid, productId, roleId, this);
    }

    @Override
    public void takeAwardEvent(Context ctx, String uid, String productId, String roleId, String awardId) {
        iInviteModel.takeAwardEvent(ctx, uid, productId, roleId, awardId, this);
    }

    @Override
    public void getInvitedRoleInfoList(Context ctx) {
        iInviteModel.getInvitedRoleInfoList(ctx, this);
    }
}
