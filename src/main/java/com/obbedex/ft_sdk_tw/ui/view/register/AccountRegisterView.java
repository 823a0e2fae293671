/*
 * Shows an account registration page with account and password fields, a register button and two
 * agreement links. A register click validates the trimmed inputs with
 * AccountAndPassportRuleHelper, then shows a progress dialog and hands the credentials to an
 * account presenter created in setView. The presenter reports back through showError, which shows
 * a toast, or showSuccess, which takes a screenshot through DeviceUtil and opens the welcome page.
 */
package com.obbedex.ft_sdk_tw.ui.view.register;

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
import com.obbedex.ft_sdk_tw.ui.dialog.ProtocolDialog;
import com.obbedex.ft_sdk_tw.utils.DeviceUtil;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.obbedex.ft_sdk_tw.widget.ClearEditText;

public class AccountRegisterView extends BaseDialogPage implements IBaseView {
    private final String TAG = AccountRegisterView.class.getSimpleName();
    private ClearEditText mAccountEditText;
    private ClearEditText mPwdEditText;
    private Button mRegisterButton;
    private TextView mProtocolTextView;
    private TextView mServicea;
    private TextView mServiceb;
    /**
     * Assigned in setView, not onCreateView, so setView must have run before the register button
     * is clicked.
     */
    private IAccountPresenter accountPresenter;

    public AccountRegisterView(Context context, PageManager manager, BJMGFDialog dialog) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_account_register_page"), context, manager, dialog);
    }

    @Override
    public void onCreateView(View view) {
        mAccountEditText = (ClearEditText) getView("bjmgf_sdk_account_register_nameEditTextId");
        mPwdEditText = (ClearEditText) getView("bjmgf_sdk_account_register_passwordEditTextId");
        mRegisterButton = (Button) getView("bjmgf_sdk_account_register_buttonId");
        mServicea = (TextView) getView("bjmgf_sdk_service_a");
        mServiceb = (TextView) getView("bjmgf_sdk_service_b");
        // Each check receives both the account and the password; if either rejects, the click ends
        // with no request and no progress dialog.
        mRegisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            //点击注册按钮后触发
            public void onClick(View v) {
                //校验账号
                if (!AccountAndPassportRuleHelper.INSTANCE.isAccountAllowed(context, mAccountEditText.getEditText().trim(),
                        mPwdEditText.getEditText().trim())) return;

                //校验密码
                if (!AccountAndPassportRuleHelper.INSTANCE.isPasswordAllowed(context, mAccountEditText.getEditText().trim(),
                        mPwdEditText.getEditText().trim())) return;

                showProgressDialog();
                // The same trimmed values that passed validation are sent, with an empty string as
                // the last argument.
                accountPresenter.registerAccount(context,mAccountEditText.getEditText().toString().trim(),mPwdEditText.getEditText().toString().trim(),"");
            }
        });
        mServicea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProtocolDialog dialog = new ProtocolDialog(context);
                // The first link loads the address held in the bjmgf_sdk_service_url string
                // resource, while the second link passes the literal "agree" instead.
                dialog.setService(getString("bjmgf_sdk_service_url"));
                dialog.show();
            }
        });
        mServiceb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProtocolDialog dialog = new ProtocolDialog(context);
                dialog.setService("agree");
                dialog.show();
            }
        });

        super.onCreateView(view);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setView() {
        accountPresenter = new AccountPresenterImpl(context, this);
    }

    @Override
    public void showError(String errMsg) {
        // On failure the page stays open with its input, so the user can correct it and register
        // again.
        dismissProgressDialog();
        ToastUtil.showMessage(context, errMsg, true);
    }

    @Override
    public void showSuccess() {
        // The screenshot is taken from pageView before the progress dialog is dismissed and the
        // welcome page replaces this page.
        DeviceUtil.screenshot(pageView,context);
        dismissProgressDialog();
        openWelcomePage();
    }
}
