/*
 * Changes the current account's password. The confirm button reads the old, new and confirm fields
 * and checks them with AccountAndPassportRuleHelper against the current passport's account name
 * and mobile. If the check passes, it passes the old and new passwords to the presenter. On
 * success the page saves the account name, stops the dock from reopening, quits and logs out of
 * the SDK. On error it shows a toast. Back goes to the previous page.
 */
package com.obbedex.ft_sdk_tw.ui.view.account_center;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.ui.IBaseView;
import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.ui.page.BaseActivityPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ToastUtil;
import com.jalvivel.sdkrule.AccountAndPassportRuleHelper;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.presenter.account.IAccountPresenter;
import com.obbedex.ft_sdk_tw.presenter.account.impl.AccountPresenterImpl;
import com.obbedex.ft_sdk_tw.ui.base.BJMGFDialog;
import com.obbedex.ft_sdk_tw.utils.AccountUtil;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.obbedex.ft_sdk_tw.utils.SpUtil;
import com.obbedex.ft_sdk_tw.widget.ClearEditText;

/**
 * Implements the base view so that AccountPresenterImpl can call showError and showSuccess.
 */
public class DockModifyPasswordPage extends BaseActivityPage implements IBaseView {

    private final String TAG = DockModifyPasswordPage.class.getSimpleName();

    private IAccountPresenter accountPresenter;

    // views
    private RelativeLayout mBackLayout = null;
    private ClearEditText mOldPwdEditText;
    private ClearEditText mNewPwdEditText;
    private ClearEditText mConfirmPwdEditText;
    private Button mCheckButton = null;
    protected BJMGFDialog dialog;

    private View keyboardView;
    /**
     * Set from the locally stored passport's password each time confirm is clicked.
     */
    private String theCurrentAccountPwd = "";


    public DockModifyPasswordPage(Context context, PageManager pageManager, BJMGFActivity activity) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_dock_account_modifypwd"), context, pageManager, activity);

    }

    @Override
    public void onCreateView(View containerView) {
        mBackLayout = containerView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_modifypwd_backLlId"));
        mOldPwdEditText=containerView.findViewById(ReflectResourceId.getViewId(context,"bjmgf_sdk_float_account_manager_modifypwd_oldPwdEditTextId"));
        mNewPwdEditText=containerView.findViewById(ReflectResourceId.getViewId(context,"bjmgf_sdk_float_account_manager_modifypwd_newPwdEditTextId"));
        mConfirmPwdEditText=containerView.findViewById(ReflectResourceId.getViewId(context,"bjmgf_sdk_float_account_manager_modifypwd_newConfirmPwdEditTextId"));
        mCheckButton=containerView.findViewById(ReflectResourceId.getViewId(context,"bjmgf_sdk_float_account_manager_modifypwd_buttonId"));
        keyboardView = containerView.findViewById(ReflectResourceId.getViewId(context,"bjmgf_sdk_float_account_manager_modifypwd_keyboard"));
        accountPresenter = new AccountPresenterImpl(context, this);
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.previousPage();
            }
        });
        mCheckButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Looks up the locally saved passport by the current passport's uid; if it is
                    // null, the next line throws and the catch below prints the trace, so no
                    // request is sent.
                    PassPort passPort = AccountUtil.getPassportByUid(context,BaseSdkTools.getInstance().getCurrentPassPort().getUid());
                    theCurrentAccountPwd = passPort.getPassWord();
                    // Validation uses trimmed field text plus the account name and mobile of the
                    // current passport; when it fails, nothing is sent.
                    if(AccountAndPassportRuleHelper.INSTANCE.checkPasswordValidForModify(context,mOldPwdEditText.getEditText().trim(),mNewPwdEditText.getEditText().trim(),mConfirmPwdEditText.getEditText().trim(), BaseSdkTools.getInstance().getCurrentPassPort().getPp(), BaseSdkTools.getInstance().getCurrentPassPort().getMobile())){
                        // The progress dialog stays up until showError or showSuccess dismisses
                        // it.
                        showProgressDialog();
                        accountPresenter.changeAccountPwd(context, mOldPwdEditText.getEditText().toString(), mNewPwdEditText.getEditText().toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Base page setup runs after this page's views and listeners are wired.
        super.onCreateView(containerView);
    }
    @Override
    public void setView() {
        // Recreates the presenter bound to this page.
        accountPresenter = new AccountPresenterImpl(context, this);
    }

    @Override
    public View getKeyboardView() {
        return keyboardView;
    }

    @Override
    public void goBack() {
        manager.previousPage();
    }

    @Override
    public void showError(String error) {
        dismissProgressDialog();
        ToastUtil.showMessage(context, error);
    }

    @Override
    public void showSuccess() {
        dismissProgressDialog();
        ToastUtil.showMessage(context,getString("bjmgf_sdk_PswModifySuccessedStr"));
        //保存修改密码的用户名
        SpUtil.setStringValue(context,"MODIFY_PASSWORD_USER_NAME",BaseSdkTools.getInstance().getCurrentPassPort().getPp());
        // The dock flag is cleared before quitting; the SDK logout runs last, after the page has
        // closed.
        activity.setNeedOpenDock(false);
        quit();
        BJMGFSdk.getDefault().logout(context);
    }

}
