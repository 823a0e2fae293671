/*
 * Shows the account centre inside a BJMGFActivity and fills it from the server. onCreateView shows
 * the current pass port name, offers the upgrade button only to guest play and wires every button.
 * setView then asks the presenter for account info behind a progress dialog. showAccountInfo
 * stores the bound e-mail and password flag, which decide both the button labels and which page
 * each button pushes. The other callbacks close the progress dialog and report errors or the end
 * of the session.
 */
package com.obbedex.ft_sdk_tw.ui.view.account_center.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.event.BJMGFSdkEvent;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.ui.IAuthView;
import com.jalvivel.foundation.ui.INetExceptionView;
import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.ui.page.BaseActivityPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ToastUtil;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.presenter.account.IAccountPresenter;
import com.obbedex.ft_sdk_tw.presenter.account.impl.AccountPresenterImpl;
import com.obbedex.ft_sdk_tw.ui.view.account_center.DockModifyPasswordPage;
import com.obbedex.ft_sdk_tw.ui.view.account_center.IGetAccountInfo;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;

import de.greenrobot.event.EventBus;

/**
 * The account centre: the account and its bound e-mail, with change or set password, bind e-mail,
 * guest upgrade and quit game.
 */
public class DockAccountPage extends BaseActivityPage implements IGetAccountInfo, IAuthView, INetExceptionView {

    private TextView mEmailTextView;
    private Button mPwdButton;
    private Button mEmailButton;
    private IAccountPresenter accountPresenter;
    /**
     * Empty means no e-mail is bound, and showAccountInfo turns a null reply into empty.
     */
    private String mBindEmail = "";
    /**
     * True until the server says otherwise, so before the reply the password button opens the
     * modify page and the e-mail button the bind page.
     */
    private boolean mIsSetPwd = true;

    public DockAccountPage(Context context, PageManager manager, BJMGFActivity activity) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_dock_account_page"), context, manager, activity);
    }

    @Override
    public void onCreateView(View view) {
        TextView nameTextView = (TextView) getView("bjmgf_sdk_dock_account_nameTextView");
        mEmailTextView = (TextView) getView("bjmgf_sdk_dock_account_emailTextView");
        mPwdButton = (Button) getView("bjmgf_sdk_dock_account_pwdBtn");
        mEmailButton = (Button) getView("bjmgf_sdk_dock_account_emailBtn");
        Button upgradeButton = (Button) getView("bjmgf_sdk_dock_account_upgradeBtn");
        PassPort passPort = BaseSdkTools.getInstance().getCurrentPassPort();
        // No pass port gives an empty name.
        nameTextView.setText(passPort == null ? "" : passPort.getPp());
        // Only guest play is offered the upgrade.
        upgradeButton.setVisibility(BJMGFSDKTools.getInstance().isCurrUserTryPlay(context) ? View.VISIBLE : View.GONE);

        getView("bjmgf_sdk_dock_account_backLlId").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quit();
            }
        });
        mPwdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a password set, the change page opens, otherwise the set-password page.
                manager.addPage(mIsSetPwd ? new DockModifyPasswordPage(context, manager, activity)
                        : new DockSettingPwdPage(context, manager, activity));
            }
        });
        mEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty mBindEmail the bind page opens, otherwise the modify page gets the
                // current address, and both get tag 1.
                manager.addPage(TextUtils.isEmpty(mBindEmail) ? new DockBindEmailPage(context, manager, activity, 1)
                        : new DockModifyEmailPage(context, manager, activity, mBindEmail, 1));
            }
        });
        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The centre closes first, and tryChange runs on the SDK's activity rather than
                // this page's.
                quit();
                BJMGFSdk.getDefault().tryChange(BJMGFSdk.getDefault().getActivity());
            }
        });
        getView("bjmgf_sdk_dock_account_exitBtn").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit runs on this page's activity without closing the centre first.
                BJMGFSdk.getDefault().sdkExit(activity);
            }
        });
        super.onCreateView(view);
    }

    @Override
    public void setView() {
        accountPresenter = new AccountPresenterImpl(context, this);
        // Progress stays up until showAccountInfo, showError, showNetExceptionView or tokenExpired
        // dismisses it.
        showProgressDialog();
        accountPresenter.getAccountInfo(context);
    }

    @Override
    public void showAccountInfo(String bindEmail, boolean isSetPwd) {
        dismissProgressDialog();
        mBindEmail = bindEmail == null ? "" : bindEmail;
        mIsSetPwd = isSetPwd;
        mEmailTextView.setText(TextUtils.isEmpty(mBindEmail) ? getString("bjmgf_sdk_dock_account_email_unbind") : mBindEmail);
        mPwdButton.setText(getString(isSetPwd ? "bjmgf_sdk_dock_account_modifypwd" : "bjmgf_sdk_dock_account_settingpwd"));
        mEmailButton.setText(getString(TextUtils.isEmpty(mBindEmail) ? "bjmgf_sdk_dock_account_bindemail" : "bjmgf_sdk_dock_account_modifyemail"));
    }

    @Override
    public void showError(String error) {
        dismissProgressDialog();
        ToastUtil.showMessage(context, error);
    }

    @Override
    public void showSuccess() {
        dismissProgressDialog();
    }

    @Override
    public void showNetExceptionView() {
        dismissProgressDialog();
        ToastUtil.showMessage(context, getString("bjmgf_sdk_net_work_error"));
    }

    /** The session is over: the centre closes and the SDK logs out (event 30). */
    @Override
    public void tokenExpired(String msg) {
        dismissProgressDialog();
        ToastUtil.showMessage(context, msg);
        // Clears the activity's need-open-dock flag before quitting, since the user is being
        // logged out.
        activity.setNeedOpenDock(false);
        quit();
        EventBus.getDefault().post(new BJMGFSdkEvent(30));
    }
}
