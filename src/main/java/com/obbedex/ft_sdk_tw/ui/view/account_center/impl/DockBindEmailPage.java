/*
 * Takes an e-mail address and checks its shape locally. It then asks the presenter to mail a code
 * and, once that succeeds, pushes DockCheckEmailPage with the address and the tag. Each reply
 * callback first closes the progress dialog.
 */
package com.obbedex.ft_sdk_tw.ui.view.account_center.impl;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.ui.page.BaseActivityPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ToastUtil;
import com.obbedex.ft_sdk_tw.presenter.account.IAccountPresenter;
import com.obbedex.ft_sdk_tw.presenter.account.impl.AccountPresenterImpl;
import com.obbedex.ft_sdk_tw.ui.view.account_center.DockCheckEmailPage;
import com.obbedex.ft_sdk_tw.ui.view.account_center.IGetVerifyCodeView;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.obbedex.ft_sdk_tw.widget.ClearEditText;

/**
 * Bind e-mail, step one: the address, to which the server mails a code; the code is entered on
 * DockCheckEmailPage.
 */
public class DockBindEmailPage extends BaseActivityPage implements IGetVerifyCodeView {

    private ClearEditText mEmailEditText;
    private IAccountPresenter accountPresenter;
    /**
     * Address of the last accepted send, kept so sendVerifyCodeSuccess can pass it on.
     */
    private String mEmail = "";
    private int mTag;

    /**
     * @param tag handed to DockCheckEmailPage: 1 there means back returns to the account page
     */
    public DockBindEmailPage(Context context, PageManager manager, BJMGFActivity activity, int tag) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_dock_account_bindemail"), context, manager, activity);
        mTag = tag;
    }

    @Override
    public void onCreateView(View view) {
        mEmailEditText = (ClearEditText) getView("bjmgf_sdk_dock_bindemail_editTextId");
        getView("bjmgf_sdk_dock_bindemail_backLlId").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        ((Button) getView("bjmgf_sdk_dock_bindemail_sendBtnId")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = mEmailEditText.getEditText().trim();
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    ToastUtil.showMessage(context, getString("bjmgf_sdk_dock_bindemail_invalid"));
                    return;
                }
                // Set before the request so the success callback forwards the address that was
                // checked.
                mEmail = email;
                showProgressDialog();
                accountPresenter.confirmAccountBindEmailVerifyCode(context, email);
            }
        });
        super.onCreateView(view);
    }

    /**
     * The presenter is created here, and the send button reads it only when tapped.
     */
    @Override
    public void setView() {
        accountPresenter = new AccountPresenterImpl(context, this);
    }

    @Override
    public void sendVerifyCodeSuccess() {
        dismissProgressDialog();
        manager.addPage(new DockCheckEmailPage(context, manager, activity, mEmail, mTag));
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
}
