/*
 * Handles account sign-in and account management. Each public method forwards to the account model
 * with this object as the callback, and replies come back through onSuccess or onError together
 * with a request tag. The login, register and change-password methods first store the password in
 * a field, because the passport parsed from the matching reply is given that password before it is
 * saved locally. Each successful sign-in reply makes the passport current, marks the user online,
 * replaces the saved record for that uid and posts events on the default EventBus. Failure codes
 * reach the view, or reset the stored token on expiry, and every failure code is reported to the
 * collection tool.
 */
package com.obbedex.ft_sdk_tw.presenter.account.impl;

import android.content.Context;
import android.text.TextUtils;

import com.zaltador.collect.tools.AcquisitionTools;
import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.event.BJMGFSdkEvent;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.ui.IAuthView;
import com.jalvivel.foundation.ui.IBaseView;
import com.jalvivel.foundation.ui.INetExceptionView;
import de.greenrobot.event.EventBus;
import com.alibaba.fastjson.JSON;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.model.IAccountModel;
import com.obbedex.ft_sdk_tw.model.entity.BackResultBean;
import com.obbedex.ft_sdk_tw.model.impl.AccountModelImpl;
import com.obbedex.ft_sdk_tw.presenter.account.IAccountPresenter;
import com.obbedex.ft_sdk_tw.ui.view.account.findpwd.ISendEmailView;
import com.obbedex.ft_sdk_tw.ui.view.account_center.IGetAccountInfo;
import com.obbedex.ft_sdk_tw.ui.view.account_center.IGetVerifyCodeView;
import com.obbedex.ft_sdk_tw.ui.view.login.IAccountLoginListView;
import com.obbedex.ft_sdk_tw.utils.AccountSDUtil;
import com.obbedex.ft_sdk_tw.utils.AccountSharePUtils;
import com.obbedex.ft_sdk_tw.utils.AccountUtil;
import com.obbedex.ft_sdk_tw.utils.SpUtil;
import com.obbedex.ft_sdk_tw.utils.WarnUtil;
import com.obbedex.http.callback.BaseResultCallbackListener;
import okhttp3.Call;

import java.util.List;

import org.json.JSONObject;

public class AccountPresenterImpl implements IAccountPresenter, BaseResultCallbackListener {

    private IBaseView iBaseView;
    /**
     * This is the process-wide default bus, and sign-in results are broadcast on it to any
     * subscribed listener.
     */
    EventBus eventBus = EventBus.getDefault();

    private final String TAG = AccountPresenterImpl.class.getSimpleName();

    private int viewFlag = 0;
    /**
     * Holds the password from the most recent login call, which is attached to the passport from
     * the login reply. A second login before the first reply arrives replaces it.
     */
    private String tempPwd = "";
    /**
     * Holds the new password from changeAccountPwd, which is attached to the passport from the
     * change-password reply.
     */
    private String updatetempPwd = "";
    /**
     * Holds the password from registerAccount, which is attached to the passport built from the
     * register reply.
     */
    private String registerPwd = "";
    private String mBindEmail = "";
    private IAccountModel iAccountModel;

    Context context;

    /**
     * iBaseView must also implement each narrower view interface that the handled replies cast it
     * to: IAuthView, IGetAccountInfo, IGetVerifyCodeView, ISendEmailView, INetExceptionView and
     * IAccountLoginListView.
     */
    public AccountPresenterImpl(Context context, IBaseView iBaseView) {
        this.iBaseView = iBaseView;
        iAccountModel = new AccountModelImpl();
        this.context = context;
    }

    @Override
    public void onSuccess(Object resultInfo, int tag, String logUrl) {
        try {
            // resultInfo must not be null. If it is, toString throws, the catch only logs, and the
            // view gets no callback.
            LogProxy.d(TAG, "response:" + resultInfo.toString());
            BackResultBean backResultBean = JSON.parseObject(((String) resultInfo), BackResultBean.class);
            PassPort passPort;
            switch (backResultBean.getCode()) {
                // On success the tag picks the handling. An unknown tag falls through the inner
                // switch and does nothing.
                case 0:
                    switch (tag) {
                        case 3: // register
                            // The passport from the reply gets the password saved by
                            // registerAccount, so the locally stored copy includes it. The expired
                            // flag is cleared before the passport becomes current.
                            passPort = JSON.parseObject(backResultBean.getObj(), PassPort.class);
                            passPort.setPassWord(registerPwd);
                            SpUtil.setStringValue(context, "CURR_PASSPORT_IS_EXPIRED", "");
                            BaseSdkTools.getInstance().setCurrentPassPort(passPort);
                            BJMGFSDKTools.getInstance().setCurrUserStatusOnLine(true);
                            // Removing and then saving replaces any earlier record stored under
                            // this uid.
                            AccountUtil.remove(context, passPort.getUid());
                            AccountUtil.saveAccount(context, passPort.getUid(), JSON.toJSONString(passPort));
                            // Register posts event 10 and then event 3 with its own marker string,
                            // and listeners receive them in that order.
                            eventBus.post(new BJMGFSdkEvent(10));
                            eventBus.post(new BJMGFSdkEvent(3, "1"));
                            iBaseView.showSuccess();
                            break;
                        case 8: // login
                            passPort = JSON.parseObject(backResultBean.getObj(), PassPort.class);
                            // Follows the same steps as register, with the password from the
                            // latest login call, but posts only event 3.
                            passPort.setPassWord(tempPwd);
                            SpUtil.setStringValue(context, "CURR_PASSPORT_IS_EXPIRED", "");
                            BaseSdkTools.getInstance().setCurrentPassPort(passPort);
                            BJMGFSDKTools.getInstance().setCurrUserStatusOnLine(true);
                            AccountUtil.remove(context, passPort.getUid());
                            AccountUtil.saveAccount(context, passPort.getUid(), JSON.toJSONString(passPort));
                            eventBus.post(new BJMGFSdkEvent(3, "5"));
                            iBaseView.showSuccess();
                            break;
                        case 9: // try play
                            // Try play neither clears the expired flag nor attaches a password
                            // held by this presenter.
                            passPort = JSON.parseObject(backResultBean.getObj(), PassPort.class);
                            BaseSdkTools.getInstance().setCurrentPassPort(passPort);
                            BJMGFSDKTools.getInstance().setCurrUserStatusOnLine(true);
                            // If a record already exists for this uid, its stored password is
                            // copied over so the replacement record keeps it.
                            if (AccountUtil.getPassportByUid(context, passPort.getUid()) != null) {
                                passPort.setPassWord(AccountUtil.getPassportByUid(context, passPort.getUid()).getPassWord());
                            }
                            AccountUtil.remove(context, passPort.getUid());
                            AccountUtil.saveAccount(context, passPort.getUid(), JSON.toJSONString(passPort));
                            eventBus.post(new BJMGFSdkEvent(3, "2"));
                            iBaseView.showSuccess();
                            break;
                        case 44: // auto login
                            // Unlike the other sign-ins, this stores the raw obj string rather
                            // than a re-serialized passport. It then has AccountSDUtil update its
                            // account list, clears the try warning and posts event 42.
                            passPort = JSON.parseObject(backResultBean.getObj(), PassPort.class);
                            BaseSdkTools.getInstance().setCurrentPassPort(passPort);
                            AccountUtil.remove(context, passPort.getUid());
                            AccountUtil.saveAccount(context, passPort.getUid(), backResultBean.getObj().toString());
                            AccountSDUtil.getInstance().updateAccountList(context);
                            BJMGFSDKTools.getInstance().setCurrUserStatusOnLine(true);
                            WarnUtil.clearTryWarn(context);
                            eventBus.post(new BJMGFSdkEvent(42, "7"));
                            iBaseView.showSuccess();
                            break;
                        // These tags only need a plain success notice and use no data from the
                        // reply.
                        case 10:
                            iBaseView.showSuccess();
                            break;
                        case 43:
                            passPort = JSON.parseObject(backResultBean.getObj(), PassPort.class);
                            BaseSdkTools.getInstance().setCurrentPassPort(passPort);
                            BJMGFSDKTools.getInstance().setCurrUserStatusOnLine(true);
                            AccountUtil.remove(context, passPort.getUid());
                            AccountUtil.saveAccount(context, passPort.getUid(), JSON.toJSONString(passPort));
                            // An empty or null isFirst posts only event 3 with "17". A non-empty
                            // value posts event 10 first and then event 3 with "6". The Facebook
                            // and Google cases below use the same split with their own markers.
                            if (TextUtils.isEmpty(passPort.getIsFirst())) {
                                eventBus.post(new BJMGFSdkEvent(3, "17"));
                            } else {
                                eventBus.post(new BJMGFSdkEvent(10));
                                eventBus.post(new BJMGFSdkEvent(3, "6"));
                            }
                            iBaseView.showSuccess();
                            break;
                        case 51: // facebook login
                            LogProxy.i(TAG, "facebook login success");
                            passPort = JSON.parseObject(backResultBean.getObj(), PassPort.class);
                            SpUtil.setStringValue(context, "CURR_PASSPORT_IS_EXPIRED", "");
                            BaseSdkTools.getInstance().setCurrentPassPort(passPort);
                            BJMGFSDKTools.getInstance().setCurrUserStatusOnLine(true);
                            AccountUtil.remove(context, passPort.getUid());
                            AccountUtil.saveAccount(context, passPort.getUid(), backResultBean.getObj().toString());
                            // The Facebook and Google flags are set opposite to each other, so
                            // only the provider used most recently is marked. Google sets them the
                            // other way round.
                            BJMGFSDKTools.getInstance().ISFACEBOOKLOGIN = true;
                            BJMGFSdk.getDefault().ISGOOGLEPLUSLOGIN = false;
                            BJMGFSdk.getDefault().ISGOOGLENEEDINIT = false;

                            if (TextUtils.isEmpty(passPort.getIsFirst())) {
                                eventBus.post(new BJMGFSdkEvent(3, "18"));
                            } else {
                                eventBus.post(new BJMGFSdkEvent(10));
                                eventBus.post(new BJMGFSdkEvent(3, "11"));
                            }
                            iBaseView.showSuccess();
                            break;
                        case 52: // google login
                            LogProxy.i(TAG, "GOOGLE login success");
                            passPort = JSON.parseObject(backResultBean.getObj(), PassPort.class);
                            SpUtil.setStringValue(context, "CURR_PASSPORT_IS_EXPIRED", "");
                            BaseSdkTools.getInstance().setCurrentPassPort(passPort);
                            BJMGFSDKTools.getInstance().setCurrUserStatusOnLine(true);
                            AccountUtil.remove(context, passPort.getUid());
                            AccountUtil.saveAccount(context, passPort.getUid(), backResultBean.getObj().toString());
                            BJMGFSDKTools.getInstance().ISFACEBOOKLOGIN = false;
                            BJMGFSdk.getDefault().ISGOOGLEPLUSLOGIN = true;
                            BJMGFSdk.getDefault().ISGOOGLENEEDINIT = true;
                            if (TextUtils.isEmpty(passPort.getIsFirst())) {
                                eventBus.post(new BJMGFSdkEvent(3, "19"));
                            } else {
                                eventBus.post(new BJMGFSdkEvent(10));
                                eventBus.post(new BJMGFSdkEvent(3, "12"));
                            }
                            iBaseView.showSuccess();
                            break;

                        case 15: // change password
                            passPort = JSON.parseObject(backResultBean.getObj(), PassPort.class);
                            // The stored passport keeps the new password. This case leaves the
                            // online status alone and posts no events.
                            passPort.setPassWord(updatetempPwd);
                            BaseSdkTools.getInstance().setCurrentPassPort(passPort);
                            AccountUtil.remove(context, passPort.getUid());
                            AccountUtil.saveAccount(context, passPort.getUid(), JSON.toJSONString(passPort));
                            iBaseView.showSuccess();
                            break;
                        case 16: // account info
                            String jsonData = backResultBean.getObj();
                            // This uses org.json, so getString throws if bindEmail or unSetPwd is
                            // missing. The outer catch only logs it, and the view then gets no
                            // callback.
                            JSONObject jsonData1 = new JSONObject(jsonData);
                            String bindEmail = jsonData1.getString("bindEmail");
                            // Only the exact string "1" means no password is set. For example, "1"
                            // gives false, while "0" or any other value gives true.
                            boolean isSetPwd = !(jsonData1.getString("unSetPwd").equals("1"));
                            ((IGetAccountInfo) iBaseView).showAccountInfo(bindEmail, isSetPwd);
                            break;
                        // This cast requires the view to implement IGetVerifyCodeView.
                        case 59: // verify code sent
                            ((IGetVerifyCodeView) iBaseView).sendVerifyCodeSuccess();
                            break;
                        case 63:
                            iBaseView.showSuccess();
                            break;
                        case 45:
                            iBaseView.showSuccess();
                            break;
                        case 46: // find-password email sent
                            String json = backResultBean.getObj();
                            JSONObject json1 = new JSONObject(json);
                            // The emailKey is handed to the view unchanged, and a missing key
                            // throws into the logging catch.
                            String emailKey = json1.getString("emailKey");
                            ((ISendEmailView) iBaseView).showSendEmailSuccess(emailKey);
                            break;
                    }
                    break;
                default:
                    // For non-zero codes, 10001 is treated as token expiry and every other code
                    // shows the server message. Both paths are then reported to the collection
                    // tool.
                    if (backResultBean.getCode() == 10001) { // token expired
                        BJMGFSDKTools.getInstance().isShowUserName = true;
                        SpUtil.setStringValue(context, "CURR_PASSPORT_IS_EXPIRED", "1");
                        // Marks the passport expired and blanks the saved token before the view is
                        // told through its IAuthView cast.
                        SpUtil.setStringValue(context, "CURRENT_USERA_TOKEN", "");
                        ((IAuthView) iBaseView).tokenExpired(backResultBean.getMsg());
                    } else {
                        iBaseView.showError(backResultBean.getMsg());
                    }
                    AcquisitionTools.getInstance().collectNetWorkError(context, logUrl, "3",
                            String.valueOf(backResultBean.getCode()), backResultBean.getMsg());
                    break;
            }
        } catch (Exception e) {
            // Any exception from parsing or from a view cast ends here and is only logged, so no
            // view callback fires.
            LogProxy.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onError(Call call, String erroNo, Exception e, int tag, String logUrl) {
        try {
            // Every network failure goes to the net-exception view. If iBaseView does not
            // implement INetExceptionView, the cast throws, the error is printed, and the report
            // to the collection tool is skipped.
            LogProxy.d(TAG, "current network error,msg:" + e.getMessage());
            ((INetExceptionView) iBaseView).showNetExceptionView();
            AcquisitionTools.getInstance().collectNetWorkError(context,
                    logUrl, "3", erroNo, e.getMessage());
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    @Override
    public void login(Context context, String userName, String pwd) {
        // The password is stored before the request so the login reply can attach it.
        this.tempPwd = pwd;
        iAccountModel.login(context, userName, pwd, this);
    }

    @Override
    public void tryPlay(Context context) {
        // Each try-play request asks BaseSdkTools for a fresh try key.
        iAccountModel.tryLogin(context, BaseSdkTools.getInstance().getNewTryKey(context), this);
    }

    @Override
    public void autoLogin(Context context, int autoFlag, String uid) {
        viewFlag = autoFlag;
        // Only the uid is sent, and the reply is saved as returned, without a password from this
        // presenter.
        iAccountModel.autoLogin(context, uid, this);
    }

    @Override
    public void loadAccountList(Context context) {
        // The first account is passed as the selected one, so the list must not be empty. get(0)
        // throws on an empty list, and nothing here catches it.
        List<PassPort> list = AccountSharePUtils.getLocalAccountList(context);
        ((IAccountLoginListView) iBaseView).loadingAccountList(list, list.
                get(0));
    }

    @Override
    public void requestFacebookLogin(Context context, String token, boolean isBind) {
        iAccountModel.requestFacebookLogin(context, token, isBind, this);
    }

    @Override
    public void requestGooglePlayLogin(Context context, String token, boolean isBind) {
        // The model's Google method takes the callback before the bind flag, unlike the Facebook
        // method.
        iAccountModel.requestGoogleLogin(context, token, this, isBind);
    }

    @Override
    public void registerAccount(Context context, String email, String pwd, String verifyCode) {
        // The password is stored before the request so the register reply can attach it.
        registerPwd = pwd;
        iAccountModel.registerAccount(context, email, pwd, verifyCode, this);
    }

    @Override
    public void emailFindPsw(Context context, String email) {
        iAccountModel.emailFindPsw(context, email, this);
    }

    @Override
    public void emailResetPsw(Context context, String email, String verifyCode, String tempPass) {
        iAccountModel.emailResetPsw(context, email, verifyCode, tempPass, this);
    }

    @Override
    public void getAccountInfo(Context context) {
        iAccountModel.getAccountInfo(context, this);
    }

    @Override
    public void changeAccountPwd(Context context, String oldPassword, String newPassword) {
        // Only the new password is kept, and the old one goes no further than the model.
        updatetempPwd = newPassword;
        iAccountModel.changeAccountPwd(context, oldPassword, newPassword, this);
    }

    @Override
    public void confirmAccountBindEmailVerifyCode(Context context, String verifyCode) {
        iAccountModel.confirmAccountBindEmailVerifyCode(context, verifyCode, this);
    }

    @Override
    public void accountBindEmail(Context context, String email, String verifyCode, String pwd) {
        // This password is not kept in a field.
        iAccountModel.accountBindEmail(context, email, verifyCode, pwd, this);
    }

    @Override
    public void tryChange(Context mContext, String email, String pwd) {
        iAccountModel.tryChange(mContext, email, pwd, this);
    }

    @Override
    public void settingPwdForOtherPlatform(Context mContext, String pwd) {
        iAccountModel.settingPwdForOtherPlatform(mContext, pwd, this);
    }
}
