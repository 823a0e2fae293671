/*
 * Username and password login page shown inside the SDK dialog's page stack. The constructor reads
 * the last account from preferences, onCreateView binds widgets and click handlers, and setView
 * overrides the account field from one-shot SpUtil flags and creates the presenter. A login click
 * checks both fields, shows a progress dialog and calls the presenter, which is given this page as
 * its view. setView must run before any login click, since it is the only place the presenter is
 * created. showError and showSuccess both dismiss the progress dialog.
 */
package com.obbedex.ft_sdk_tw.ui.view.login.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.ui.IBaseView;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.StringUtility;
import com.jalvivel.foundation.utils.ToastUtil;
import de.greenrobot.event.EventBus;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.presenter.account.IAccountPresenter;
import com.obbedex.ft_sdk_tw.presenter.account.impl.AccountPresenterImpl;
import com.obbedex.ft_sdk_tw.ui.base.BJMGFDialog;
import com.obbedex.ft_sdk_tw.ui.base.BaseDialogPage;
import com.obbedex.ft_sdk_tw.ui.view.account.findpwd.impl.FindPasswordPage;
import com.obbedex.ft_sdk_tw.ui.view.index.impl.IndexView;
import com.obbedex.ft_sdk_tw.ui.view.register.AccountRegisterView;
import com.obbedex.ft_sdk_tw.utils.AccountSharePUtils;
import com.obbedex.ft_sdk_tw.utils.BJMInputFilter;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.obbedex.ft_sdk_tw.utils.SpUtil;
import com.obbedex.ft_sdk_tw.widget.ClearEditText;

public class AccountLoginView extends BaseDialogPage implements IBaseView {

    private EventBus eventBus;
    private final String TAG = AccountLoginView.class.getSimpleName();
    IAccountPresenter iAccountPresenter;
    private Button mAccountLoginButton;
    private ClearEditText mAccountEditText;
    private ClearEditText mPwdEditText;

    private LinearLayout mBackLayout;

    private RelativeLayout mRegisterTextView;
    private RelativeLayout mForgetTextView;

    //ONE KEY CHECK 超时时间(ms)
    protected final int Max_Timeout = 30 * 1000;
    //ONE KEY CHECK TIME PERID 查询时间间隔(ms)
    protected final int One_Key_Check_Perid_Time = 6 * 1000;

    private String userAccount;

    /**
     * Shows a fixed localized toast for every broadcast delivered to it and ignores the intent's
     * contents.
     */
    private BroadcastReceiver receiverMessage = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            //收到推送
            ToastUtil.showMessage(context, getString("bjmgf_sdk_receiveMessageSuccessedStr"));
        }
    };

    /**
     * Reads the last account from the "loginUser" preferences file; mode 0 is MODE_PRIVATE, and a
     * missing key yields an empty string.
     */
    public AccountLoginView(Context context, PageManager manager, BJMGFDialog dialog) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_account_login_page"), context, manager, dialog);
        eventBus = EventBus.getDefault();
        SharedPreferences sharedPreferences = context.getSharedPreferences("loginUser", 0);
        userAccount = sharedPreferences.getString("userAccount", "");
    }

    /**
     * Finds widgets by resource name, prefills the account, wires the click handlers, and only
     * then calls the base implementation.
     */
    @Override
    public void onCreateView(View contentView) {
        // setView also attaches a listener to "bjmgf_sdk_back" through backView; if both lookups
        // return the same view, whichever listener is set later replaces the other.
        mBackLayout = (LinearLayout) contentView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_back"));
        mRegisterTextView = (RelativeLayout) getView("bjmgf_sdk_account_register");
        mForgetTextView = (RelativeLayout) getView("bjmgf_sdk_account_login_forgetTextViewId");
        mAccountLoginButton = (Button) getView("bjmgf_sdk_account_login_buttonId");
        mAccountEditText = (ClearEditText) getView("bjmgf_sdk_account_login_nameEditTextId");
        mPwdEditText = (ClearEditText) getView("bjmgf_sdk_account_login_passwordEditTextId");
        // Because the preference default is "", an account that was never saved leaves the field
        // blank.
        if (userAccount != null) {
            mAccountEditText.setEditText(userAccount);
        }

        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.backToTopPage();
            }
        });

        // Each click builds a fresh register page and adds it through the page manager; the
        // forgot-password handler below does the same.
        mRegisterTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountRegisterView accountRegisterView = new AccountRegisterView(context, manager, dialog);
                manager.addPage(accountRegisterView);
            }
        });
        mForgetTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindPasswordPage findPasswordPage = new FindPasswordPage(context, manager, dialog);
                manager.addPage(findPasswordPage);
            }
        });

        mAccountLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks the account first and returns on the first empty field, so only one error
                // shows and no progress dialog opens until both fields are filled.
                if (StringUtility.isEmpty(mAccountEditText.getEditText())) {
                    showError(getString("bjmgf_sdk_login_dialog_accountInputHintStr"));
                    return;
                }

                if (StringUtility.isEmpty(mPwdEditText.getEditText())) {
                    showError(getString("bjmgf_sdk_login_dialog_passwordInputHintStr"));
                    return;
                }
                // The progress dialog opened here is closed by showError or showSuccess.
                showProgressDialog();
                iAccountPresenter.login(context, mAccountEditText.getEditText(), mPwdEditText.getEditText());

            }
        });

        // setFilters replaces the whole filter array, so only BJMInputFilter applies to this field
        // and any earlier filter, such as one from an XML maxLength, is dropped.
        mAccountEditText.getEdit().setFilters(new InputFilter[]{new BJMInputFilter()});

        super.onCreateView(contentView);

    }

    /**
     * Prefill order is expired passport, then the name whose password was just changed, then the
     * ghost-auth name, and each later source overwrites the field. For example, with
     * MODIFY_PASSWORD_USER_NAME "a" and GHOST_CHANGE_AUTH_USER_NAME "b", the field ends as "b".
     * Each flag is cleared after use, so it applies only once.
     */
    @Override
    public void setView() {
        if (SpUtil.getStringValue(context, "CURR_PASSPORT_IS_EXPIRED", "").equals("1")
                && AccountSharePUtils.getLocalAccountList(context).size() > 0) {
            SpUtil.setStringValue(context, "CURR_PASSPORT_IS_EXPIRED", "");

            // clickPositionForExpired must be a valid index into the local account list, which is
            // checked here only for being non-empty.
            mAccountEditText.setEditText(((PassPort) AccountSharePUtils.getLocalAccountList(context).get(BJMGFSDKTools.getInstance().clickPositionForExpired)).getPp());
        }
        //获取刚刚修改过密码的用户名
        if (!TextUtils.isEmpty(SpUtil.getStringValue(context, "MODIFY_PASSWORD_USER_NAME", ""))) {
            mAccountEditText.setEditText(SpUtil.getStringValue(context, "MODIFY_PASSWORD_USER_NAME", ""));
            SpUtil.setStringValue(context, "MODIFY_PASSWORD_USER_NAME", "");
        }

        //刚修改过补充认证信息的幽灵用户，未关闭过登录页面，直接打开登录界面，输入框显示注册成功后的用户名
        if (!SpUtil.getStringValue(context, "GHOST_CHANGE_AUTH_USER_NAME", "").equals("")) {
            mAccountEditText.setEditText(SpUtil.getStringValue(context, "GHOST_CHANGE_AUTH_USER_NAME", ""));
            SpUtil.setStringValue(context, "GHOST_CHANGE_AUTH_USER_NAME", "");
        }

        // Puts the cursor in the password field when any source filled the account field,
        // including the constructor's saved account.
        if (mAccountEditText.getEditText().length() != 0) {
            mPwdEditText.requestFocus();
        }
        // The login click handler depends on this field being set here.
        iAccountPresenter = new AccountPresenterImpl(context, this);

        backView = (LinearLayout) getView("bjmgf_sdk_back");
        // This handler replaces the page stack with a new IndexView, whereas mBackLayout's handler
        // calls backToTopPage.
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IndexView indexView = new IndexView(context, manager, dialog);
                manager.clearTopPage(indexView);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes the shared dialog cancelable again every time this page resumes.
        dialog.setCancelable(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Used for the local empty-field messages and also reachable by the presenter through
     * IBaseView.
     */
    @Override
    public void showError(String msg) {
        dismissProgressDialog();
        ToastUtil.showMessage(context, msg, true);
    }

    @Override
    public void goBack() {
        // Unlike the back-arrow handler, this also passes the SDK's current activity to IndexView
        // before clearing the stack down to it.
        IndexView indexView = new IndexView(context, manager, dialog, BJMGFSdk.getDefault().getActivity());
        manager.clearTopPage(indexView);
    }


    //打开欢迎页面
    private void openWelcome() {
        dismissProgressDialog();
        openWelcomePage();
    }

    //显示登录成功
    @Override
    public void showSuccess() {
        // The dialog is dismissed here and again inside openWelcome before the welcome page opens.
        dismissProgressDialog();
        openWelcome();
    }

}
