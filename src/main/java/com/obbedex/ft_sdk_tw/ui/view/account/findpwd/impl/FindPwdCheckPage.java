/*
 * Second page of email password recovery: the user types the code from the recovery email, while a
 * countdown decides when another email may be requested. Next step calls the presenter's reset
 * with an empty password to check the code. Success lands in showSuccess, which opens the reset
 * page with the code and the current email key. The resend button asks for another email, and
 * showSendEmailSuccess replaces the stored key, so a later check uses the newest one. The
 * countdown state, mResetTime and pollingTask, is shared by setPollingResetStart and its listener
 * callbacks.
 */
package com.obbedex.ft_sdk_tw.ui.view.account.findpwd.impl;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ToastUtil;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.presenter.account.IAccountPresenter;
import com.obbedex.ft_sdk_tw.presenter.account.impl.AccountPresenterImpl;
import com.obbedex.ft_sdk_tw.ui.base.BJMGFDialog;
import com.obbedex.ft_sdk_tw.ui.base.BaseDialogPage;
import com.obbedex.ft_sdk_tw.ui.view.account.findpwd.FindPwdResetPage;
import com.obbedex.ft_sdk_tw.ui.view.account.findpwd.ISendEmailView;
import com.obbedex.ft_sdk_tw.utils.PollingTimeoutTask;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.obbedex.ft_sdk_tw.widget.ClearEditText;

public class FindPwdCheckPage extends BaseDialogPage implements ISendEmailView {

    private final String TAG = FindPwdCheckPage.class.getSimpleName();
    private TextView mBindEmailTextView;
    private Button mNextStepButton;
    private LinearLayout mBackLayout;
    private ClearEditText mCheckCodeEditText;
    private Button mResetButton;
    /**
     * Seconds left before a resend is allowed; set to 60 on each countdown start and decremented
     * by each polling callback.
     */
    private int mResetTime = 60;
    /**
     * Polling period and total timeout in milliseconds, one second and sixty seconds, which
     * matches the count starting at 60.
     */
    private final int Reset_Max_Timeout = 60 * 1000,Reset_Period = 1000;
    /**
     * The second bar-separated part of this key is shown in the sent-email notice.
     */
    private String emailKey;
    private String mSendAccount;
    private PollingTimeoutTask pollingTask;
    private IAccountPresenter accountPresenter;

    public FindPwdCheckPage(Context context, PageManager manager , BJMGFDialog dialog, String emailKey ,String mSendAccount) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_find_password_check_page"), context, manager, dialog);
        this.emailKey = emailKey;
        this.mSendAccount = mSendAccount;
    }

    @Override
    public void setView() {
        accountPresenter = new AccountPresenterImpl(context,this);
    }

    @Override
    public void goBack() {
        manager.backToTopPage("login");
    }

    @Override
    public void showSendEmailSuccess(String emailKey) {
        dismissProgressDialog();
        this.emailKey = emailKey;
    }

    @Override
    public void showSuccess() {
        dismissProgressDialog();
        // Passes on the trimmed code and the email key held at this moment.
        FindPwdResetPage p1 = new FindPwdResetPage(context, manager, dialog,mCheckCodeEditText.getEditText().trim(), emailKey);
        manager.addPage(p1);
    }

    @Override
    public void showError(String errorMsg) {
        dismissProgressDialog();
        ToastUtil.showMessage(context, errorMsg, true);
    }


    @Override
    public void onCreateView(View view) {
        mBackLayout = (LinearLayout) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_back"));
        mBindEmailTextView = (TextView) pageView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_checkCode_sendEmailTextViewId"));
        mNextStepButton = (Button) pageView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_checkCode_nextStepBtnId"));
        mResetButton = (Button) pageView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_checkCode_resetButtonId"));
        mCheckCodeEditText = (ClearEditText) pageView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_check_verifyCode_contentEditTextId"));
        accountPresenter = new AccountPresenterImpl(context,this);

        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike goBack, this calls backToTopPage without the login page name.
                manager.backToTopPage();
            }
        });
        mNextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String verifyCode = mCheckCodeEditText.getEditText().trim();
                // The untrimmed text must be exactly six characters; for example 123456 passes,
                // while a five-character entry only shows the error toast.
                if (mCheckCodeEditText.getEditText().length() == 6){
                    showProgressDialog();
                    accountPresenter.emailResetPsw(context,verifyCode,emailKey,"");
                } else {
                    ToastUtil.showMessage(context, getString(
                            "bjmgf_sdk_register_dialog_checkVerifyCodeErrorStr"));
                }
            }
        });
        // The countdown starts as soon as the page is built, because the previous page has just
        // sent a recovery email.
        setPollingResetStart();
        //设置已发送邮箱文案
        String warnTitle = getString("bjmgf_sdk_find_password_warntitle");
        // For example a key of abc|shown splits into two parts and the notice is formatted with
        // shown; a key without a bar leaves the layout's own text.
        String [] str = emailKey.split("\\|");
        if (str != null && str.length > 1) {
            String show = String.format(warnTitle, str[1]);
            mBindEmailTextView.setText(show);
        }
        mResetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showProgressDialog();
                // Requests a new email for the account handed over by the previous page and
                // restarts the countdown at once, without waiting for the reply.
                accountPresenter.emailFindPsw(context,mSendAccount);
                setPollingResetStart();
                LogProxy.i("BJMEngine","mSendAccount = " +mSendAccount);
            }
        });

    }

    public void setPollingResetStart() {
        // Disables and greys the resend button while counting; onTimeout enables it again with the
        // red style and the retry text.
        mResetTime = 60;
        mResetButton.setEnabled(false);
        mResetButton.setBackgroundResource(ReflectResourceId.getDrawableId(context, "bjmgf_sdk_btn_gray_normal_big"));
        mResetButton.setText(resetTimeText());
        pollingTask = new PollingTimeoutTask(Reset_Period,0,Reset_Max_Timeout, new PollingTimeoutTask.PollingListener() {
            @Override
            public void onTimeout() {
                mResetButton.setText(getString("bjmgf_sdk_ClickTryRetryStr"));
                mResetButton.setEnabled(true);
                mResetButton.setBackgroundResource(ReflectResourceId
                        .getDrawableId(context, "bjmgf_sdk_red_button_big_selector"));
            }

            @Override
            public void onExecute() {
                // Shows the count before decrementing it, so the first callback repeats 60, the
                // value already shown at start, and the next one shows 59.
                mResetButton.setText(resetTimeText());
                mResetTime--;
            }
        });
        pollingTask.startPolling();

    }

    protected String resetTimeText() {
        // Formats the countdown string resource with the current mResetTime.
        return String.format(context.getResources().getString(
                ReflectResourceId.getStringId(context, "bjmgf_sdk_register_dialog_checkCodeReSetBtnStr"),
                mResetTime));
    }


}
