/*
 * Binds an email address to the account with a six-digit verify code. On creation the page finds
 * its views by resource name, shows a tip with the email, and starts a 60-second countdown that
 * keeps the get-code button disabled. The complete text sends the typed code and the email to the
 * presenter. The get-code button asks for a new code and restarts the countdown. The presenter
 * answers through showError, showSuccess or sendVerifyCodeSuccess, and each of them dismisses the
 * progress dialog.
 */
package com.obbedex.ft_sdk_tw.ui.view.account_center;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.ui.page.BaseActivityPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ToastUtil;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.presenter.account.IAccountPresenter;
import com.obbedex.ft_sdk_tw.presenter.account.impl.AccountPresenterImpl;
import com.obbedex.ft_sdk_tw.ui.view.account_center.impl.DockAccountPage;
import com.obbedex.ft_sdk_tw.utils.PollingTimeoutTask;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.obbedex.ft_sdk_tw.widget.ClearEditText;

/**
 * Implements the verify-code view so that AccountPresenterImpl can report results back to this
 * page.
 */
public class DockCheckEmailPage extends BaseActivityPage implements IGetVerifyCodeView {

    private final String TAG = "CheckEmail";
    /**
     * Countdown length in seconds; the button counter and the total polling time are both derived
     * from it.
     */
    private final int Timeout_Max = 60;
    private int period = 1000;
    private int delay = 0;
    private int maxTime = Timeout_Max * 1000;
    private int resendTime = Timeout_Max;

    private PollingTimeoutTask pollingTask;

    private IAccountPresenter iAccountPresenter;

    // views
    private RelativeLayout mBackLayout = null;
    private ClearEditText mCodeEditText = null;
    private Button mGetVerifyCodeButton = null;
    private TextView mWarnTextView;
    /**
     * Seconds left on the resend button; setPollingResetStart sets it back to 60 and each polling
     * tick decrements it.
     */
    private int mResetTime = Timeout_Max;
    /**
     * 60 * 1000 = 60000 ms of polling before onTimeout re-enables the button.
     */
    private final int Reset_Max_Timeout = Timeout_Max * 1000;
    private final int Reset_Period = 1 * 1000;
    private View keyboardView;
    private String mEmail;

    private TextView mcompleteTextView;
    /**
     * A value of 1 sends back navigation to the top page; any other value quits the page.
     */
    private int mTag;


    public DockCheckEmailPage(Context context, PageManager pageManager, BJMGFActivity activity, String email,int tag) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_dock_account_checkemail"), context, pageManager, activity);
        mEmail = email;
        mTag = tag;
    }

    @Override
    public void onCreateView(View containerView) {
        mBackLayout = (RelativeLayout) containerView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_float_account_manager_checkphone_backLlId"));
        mWarnTextView= (TextView) getView("bjmgf_sdk_float_account_manager_checkphone_messageToastTextViewId");
        mcompleteTextView=containerView.findViewById(ReflectResourceId.getViewId(context,"bjmgf_sdk_account_manager_checkemail_completeId"));
        mGetVerifyCodeButton=containerView.findViewById(ReflectResourceId.getViewId(context,"bjmgf_sdk_check_phone_getVerifyCodeBtnId"));
        mCodeEditText=containerView.findViewById(ReflectResourceId.getViewId(context,"bjmgf_sdk_float_account_manager_checkphone_editTextId"));
        keyboardView = containerView.findViewById(ReflectResourceId.getViewId(context,"bjmgf_sdk_float_account_manager_checkphone_keyboard"));
        // The presenter is built with this page as its view; setView builds a fresh one the same
        // way.
        iAccountPresenter = new AccountPresenterImpl(context, this);

        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mTag==1){
                    manager.backToTopPage();
                }else{
                    quit();
                }
            }
        });
        //绑定
        mcompleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = mCodeEditText.getEditText();
                int length = code.length();
                // Only a code of exactly six characters is submitted; any other length shows a
                // toast and sends no request.
                if(length == 6){
                    showProgressDialog();
                    // The empty last argument is passed as-is with the code and the stored email.
                    iAccountPresenter.accountBindEmail(context, mCodeEditText.getEditText(), mEmail, "");
                }else{
                    ToastUtil.showMessage(context,getString("bjmgf_sdk_register_dialog_checkVerifyCodeErrorStr"));
                }
            }
        });
        // The countdown starts as soon as the page opens, so the button stays disabled for the
        // first 60 seconds.
        setPollingResetStart();
        // Fills the placeholder in the tip string with the email the page was built with.
        String tips = String.format(getString("bjmgf_sdk_floatWindow_accountManager_checkEmail_messageToastStr"),mEmail);
        mWarnTextView.setText(tips);

        //获取验证码
        mGetVerifyCodeButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                showProgressDialog();
                // The request goes out before the countdown restarts; pollingTask is replaced by
                // the new task on each click.
                iAccountPresenter.confirmAccountBindEmailVerifyCode(context, mEmail);
                setPollingResetStart();
                LogProxy.i("BJMEngine", "mEmail = " + mEmail);
            }
        });
    }

    @Override
    public void goBack() {
        if(mTag == 1){
            manager.backToTopPage();
        }else{
            quit();
        }
    }

    @Override
    public void setView() {
        // Recreates the presenter bound to this page.
        iAccountPresenter = new AccountPresenterImpl(context, this);
    }

    @Override
    public View getKeyboardView() {
        return keyboardView;
    }

    @Override
    public void showError(String error) {
        dismissProgressDialog();
        ToastUtil.showMessage(context, error);
    }

    @Override
    public void showSuccess() {
        dismissProgressDialog();
        // After a successful bind, this page is replaced by the account page.
        DockAccountPage dockAccountPage = new DockAccountPage(context, manager, activity);
        manager.replacePage(dockAccountPage);
    }

    /**
     * Sets the counter to 60, greys and disables the button with the remaining time, then polls
     * every 1000 ms with no initial delay for 60000 ms and restores the red, clickable retry
     * button on timeout.
     */
    public void setPollingResetStart() {

        mResetTime = Timeout_Max;
        mGetVerifyCodeButton.setEnabled(false);
        mGetVerifyCodeButton.setBackgroundResource(ReflectResourceId.getDrawableId(context, "bjmgf_sdk_btn_gray_normal_big"));
        mGetVerifyCodeButton.setText(resetTimeText());

        pollingTask = new PollingTimeoutTask(Reset_Period,0, Reset_Max_Timeout,new PollingTimeoutTask.PollingListener() {
            @Override
            public void onTimeout() {
                mGetVerifyCodeButton.setText(getString("bjmgf_sdk_ClickTryRetryStr"));
                mGetVerifyCodeButton.setEnabled(true);
                mGetVerifyCodeButton.setBackgroundResource(ReflectResourceId.getDrawableId(context, "bjmgf_sdk_red_button_big_selector"));
            }

            @Override
            public void onExecute() {

                // The text is set before decrementing, so with a delay of 0 the first tick shows
                // 60 again, the next shows 59, and so on down.
                mGetVerifyCodeButton.setText(resetTimeText());
                mResetTime--;
            }

        });

        pollingTask.startPolling();
    }

    protected String resetTimeText() {
        // Formats the countdown string resource with the current mResetTime.
        return String.format(context.getResources().getString(ReflectResourceId.getStringId(context,"bjmgf_sdk_register_dialog_checkCodeReSetBtnStr"), mResetTime));
    }

    @Override
    public void sendVerifyCodeSuccess() {
        // Only closes the dialog; the running countdown is left as it is.
        dismissProgressDialog();
    }
}
