/*
 * First page of email password recovery: the user enters an account and the page asks the account
 * presenter to send a recovery email. The presenter reports back through showSendEmailSuccess,
 * which opens the code check page with the returned email key and the entered account. On failure
 * it calls showError instead, which closes the progress dialog and shows a toast. The presenter is
 * created in setView, so that must run before the next-step button is clicked.
 */
package com.obbedex.ft_sdk_tw.ui.view.account.findpwd.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.StringUtility;
import com.jalvivel.foundation.utils.ToastUtil;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.presenter.account.IAccountPresenter;
import com.obbedex.ft_sdk_tw.presenter.account.impl.AccountPresenterImpl;
import com.obbedex.ft_sdk_tw.ui.base.BJMGFDialog;
import com.obbedex.ft_sdk_tw.ui.base.BaseDialogPage;
import com.obbedex.ft_sdk_tw.ui.view.account.findpwd.ISendEmailView;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.obbedex.ft_sdk_tw.widget.ClearEditText;

public class FindPasswordPage extends BaseDialogPage implements ISendEmailView {

    private final String TAG = FindPasswordPage.class.getSimpleName();
    protected Context context;
    private Button mNextStepButton;
    private ClearEditText mAccountEditText;
    private IAccountPresenter accountPresenter;


    public FindPasswordPage(Context context,
            PageManager manager, BJMGFDialog dialog) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_find_password_page"), context, manager, dialog);
        this.context = context;
    }

    @Override
    public void onCreateView(View pageView) {

        mNextStepButton = (Button) pageView.findViewById(ReflectResourceId
                .getViewId(context, "bjmgf_sdk_find_password_nextStepBtnId"));
        mAccountEditText = (ClearEditText) pageView
                .findViewById(ReflectResourceId.getViewId(context,
                        "bjmgf_sdk_find_pwd_nameEditTextId"));
        //查询账号，记录在sharepreference内
        SharedPreferences loginUser = context.getSharedPreferences("loginUser", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = loginUser.edit();//获取编辑器
        // Stores what the account field holds at the moment the view is built, under userAccount
        // in the private loginUser preferences; commit writes it synchronously.
        editor.putString("userAccount", mAccountEditText.getEditText()
                .trim().toString());
        editor.commit();
        mNextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field only shows a toast; otherwise the trimmed account is sent and a
                // progress dialog is shown until the presenter answers.
                if (StringUtility.isEmpty(mAccountEditText.getEditText())) {
                    ToastUtil.showMessage(context, getString("check_user_input_str"));
                } else {
                    String userLoginAccount = mAccountEditText.getEditText()
                            .trim();
                    if (!StringUtility.isEmpty(userLoginAccount)) {
                        LogProxy.i(TAG, "userLoginAccount22= \t\t" + mAccountEditText.getEditText());
                        accountPresenter.emailFindPsw(context,userLoginAccount);
                    }
                    showProgressDialog();
                }
            }
        });

        super.onCreateView(pageView);
    }

    @Override
    public void showSendEmailSuccess(String emailKey) {
        dismissProgressDialog();
        // The field text is passed on as the account, so the check page can use it to request the
        // email again.
        FindPwdCheckPage p1 = new FindPwdCheckPage(context, manager, dialog,
                emailKey, mAccountEditText.getEditText());
        manager.addPage(p1);
    }

    @Override
    public void showSuccess() {

    }

    @Override
    public void setView() {
        // The presenter is set up here rather than in onCreateView, and the click handler relies
        // on it already existing.
        accountPresenter = new AccountPresenterImpl(context, this);

    }

    @Override
    public void showError(String errorMsg) {
        dismissProgressDialog();
        ToastUtil.showMessage(context, errorMsg, true);
    }

    @Override
    public void goBack() {
        manager.backToTopPage("login");
    }


}
