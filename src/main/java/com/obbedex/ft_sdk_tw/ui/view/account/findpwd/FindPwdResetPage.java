/*
 * Last page of email password recovery: it takes the verification code and email key gathered by
 * the earlier pages and lets the user submit a new password. The reset button checks the password
 * with the rule helper, shows a progress dialog and asks the account presenter to reset. The
 * presenter answers through showSuccess, which opens the index page, or through showError, which
 * shows a toast. Back navigation returns the page stack to the login page.
 */
package com.obbedex.ft_sdk_tw.ui.view.account.findpwd;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvivel.foundation.ui.IBaseView;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ToastUtil;
import com.jalvivel.sdkrule.AccountAndPassportRuleHelper;
import com.obbedex.ft_sdk_tw.presenter.account.IAccountPresenter;
import com.obbedex.ft_sdk_tw.presenter.account.impl.AccountPresenterImpl;
import com.obbedex.ft_sdk_tw.ui.base.BJMGFDialog;
import com.obbedex.ft_sdk_tw.ui.base.BaseDialogPage;
import com.obbedex.ft_sdk_tw.ui.view.index.impl.IndexView;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.obbedex.ft_sdk_tw.widget.ClearEditText;

public class FindPwdResetPage extends BaseDialogPage implements IBaseView{
    private final String TAG = FindPwdResetPage.class.getSimpleName();

    // verifyCode验证码，emailKey更换密码的key
    private String verifyCode ,emailKey;
    private Button mResetPwdButton;
    private TextView mPhoneNumEditText;
    private ClearEditText mPwdEditText;

    private IAccountPresenter accountPresenter;

    public FindPwdResetPage(Context context, PageManager pageController,
            BJMGFDialog mDialog,String verifyCode,String emailKey) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_find_password_reset_page"),context, pageController, mDialog);
        this.verifyCode = verifyCode;
        this.emailKey = emailKey;
    }

    /**
     * Closes the progress dialog opened by the reset click before showing the message, so a failed
     * reset leaves the page ready for another try.
     */
    @Override
    public void showError(String errorMsg) {
       dismissProgressDialog();
        ToastUtil.showMessage(context, errorMsg, true);
    }

    /**
     * The reset succeeded, so the dialog moves on by adding the index page to the same page
     * manager.
     */
    @Override
    public void showSuccess() {
        dismissProgressDialog();
        IndexView view = new IndexView(context, manager, dialog);
        manager.addPage(view);

    }

    @Override
    public void setView() {

    }

    @Override
    public void onCreateView(View pageView) {
        mResetPwdButton = (Button) pageView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_findPwd_buttonId"));
        mPhoneNumEditText = (TextView) pageView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_findPwd_nameEditTextId"));
        mPwdEditText = (ClearEditText) pageView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_findPwd_passwordEditTextId"));
        // Built with this page as its view, so the presenter's results come back to showError and
        // showSuccess.
        accountPresenter = new AccountPresenterImpl(context,this);

        mResetPwdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty string is passed as the account, so only the new password is checked; a
                // rejected password ends the click without sending a request.
                if(!AccountAndPassportRuleHelper.INSTANCE.isPasswordAllowed(context, "", mPwdEditText.getEditText().toString())) {
                    return;
                }
                showProgressDialog();
                accountPresenter.emailResetPsw(context,verifyCode,emailKey,mPwdEditText.getEditText().toString());

            }
        });
        super.onCreateView(pageView);
    }

    @Override
    public void goBack() {
        manager.backToTopPage("login");
    }
}
