/*
 * Shows the guest upgrade form and checks the new account name and password with the shared rule
 * helper. It sends both to the presenter's tryChange. The presenter answers through showError or
 * showSuccess, and on success the new name and an upgrade flag go to SpUtil and the dialog closes.
 */
package com.obbedex.ft_sdk_tw.ui.view.trychange;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.jalvivel.foundation.ui.IBaseView;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ToastUtil;
import com.jalvivel.sdkrule.AccountAndPassportRuleHelper;
import com.obbedex.ft_sdk_tw.presenter.account.IAccountPresenter;
import com.obbedex.ft_sdk_tw.presenter.account.impl.AccountPresenterImpl;
import com.obbedex.ft_sdk_tw.ui.base.BJMGFDialog;
import com.obbedex.ft_sdk_tw.ui.base.BaseDialogPage;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.obbedex.ft_sdk_tw.utils.SpUtil;
import com.obbedex.ft_sdk_tw.widget.ClearEditText;

/**
 * Guest upgrade (dialog type 8): the guest picks an account name and password, which the server
 * puts on the guest account (trychange).
 */
public class TryChangeView extends BaseDialogPage implements IBaseView {

    private ClearEditText mAccountEditText;
    private ClearEditText mPwdEditText;
    private IAccountPresenter accountPresenter;
    /**
     * Name from the last request sent, kept for showSuccess.
     */
    private String newAccount = "";

    public TryChangeView(Context context, PageManager manager, BJMGFDialog dialog) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_try_change_page"), context, manager, dialog);
    }

    @Override
    public void onCreateView(View view) {
        mAccountEditText = (ClearEditText) getView("bjmgf_sdk_try_change_nameEditTextId");
        mPwdEditText = (ClearEditText) getView("bjmgf_sdk_try_change_passwordEditTextId");
        Button changeButton = (Button) getView("bjmgf_sdk_try_change_buttonId");
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = mAccountEditText.getEditText().trim();
                String pwd = mPwdEditText.getEditText().trim();
                // Both rule checks take the name and the password, and a failed check sends no
                // request.
                if (!AccountAndPassportRuleHelper.INSTANCE.isAccountAllowed(context, account, pwd)) return;
                if (!AccountAndPassportRuleHelper.INSTANCE.isPasswordAllowed(context, account, pwd)) return;
                // Saved before the request so showSuccess stores the name that was sent.
                newAccount = account;
                showProgressDialog();
                accountPresenter.tryChange(context, account, pwd);
            }
        });
        super.onCreateView(view);
        // Made cancelable after the base setup, so back can close this dialog.
        dialog.setCancelable(true);
    }

    @Override
    public void setView() {
        accountPresenter = new AccountPresenterImpl(context, this);
    }

    @Override
    public void showError(String error) {
        dismissProgressDialog();
        ToastUtil.showMessage(context, error, true);
    }

    /** The next login page shows the new account name. */
    @Override
    public void showSuccess() {
        dismissProgressDialog();
        // The flag is the string "1", stored next to the new name under
        // GHOST_CHANGE_AUTH_USER_NAME.
        SpUtil.setStringValue(context, "try_change_flag", "1");
        SpUtil.setStringValue(context, "GHOST_CHANGE_AUTH_USER_NAME", newAccount);
        ToastUtil.showMessage(context, getString("bjmgf_sdk_try_change_success"), true);
        quit();
    }
}
