/*
 * Shows the login start page with an auto-login message and spinner, then after a one-second delay
 * either auto-logs in with the first stored account's token or replaces the page stack with a
 * login page chosen from shared-preference flags. onCreateView binds the four widgets, which
 * setAutologinView needs, and setView hides the back control and starts the flow. Auto-login goes
 * through an account presenter that reports back to this page through showError or showSuccess.
 */
package com.obbedex.ft_sdk_tw.ui.view.login.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.ui.IBaseView;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ToastUtil;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.presenter.account.IAccountPresenter;
import com.obbedex.ft_sdk_tw.presenter.account.impl.AccountPresenterImpl;
import com.obbedex.ft_sdk_tw.ui.base.BJMGFDialog;
import com.obbedex.ft_sdk_tw.ui.base.BaseDialogPage;
import com.obbedex.ft_sdk_tw.ui.view.index.impl.IndexView;
import com.obbedex.ft_sdk_tw.utils.AccountSharePUtils;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.obbedex.ft_sdk_tw.utils.SpUtil;

import java.util.List;

public class LoginInitView extends BaseDialogPage implements IBaseView {

    private TextView mTextView;
    private ProgressBar mProgressBar;
    private Button mButtonByOne;
    private LinearLayout mUpdateLinearLayout;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * this page, and the delayed routing runs on that thread.
     */
    private Handler handler = new Handler();
    private final String TAG = LoginInitView.class.getSimpleName();

    /**
     * Used only to pass on to IndexView, whose constructor needs the hosting Activity as well as
     * the context.
     */
    private Activity activity;

    public LoginInitView(Context context, PageManager manager, BJMGFDialog dialog, Activity activity) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_init_page"), context, manager, dialog);
        this.activity=activity;
    }

    @Override
    public void onCreateView(View view) {
        mTextView = view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_init_dialog_textView"));
        mProgressBar = view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_init_dialog_progressBar"));
        mButtonByOne = view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_init_dialog_BtnByone"));
        mUpdateLinearLayout = view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_init_dialog_updateLinearLayout"));
        super.onCreateView(view);
    }

    @Override
    public void setView() {
        hideBack();
        autoLogin();
    }

    /**
     * 自动登录
     * */
    private void autoLogin() {
        setAutologinView();
        // The one-second delay keeps the auto-login message on screen, and isAutoLogin is read
        // only when the delay expires, so it sees the setting as it is then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(BJMGFSDKTools.getInstance().isAutoLogin(context)){
                    goAutoLogin();
                }else{
                    setAccountLoginPage();
                }
            }
        }, 1000);

    }

    /**
     * 自动登录调用和成功响应
     * */
    private void goAutoLogin() {

        // A new presenter for each attempt, with this page as its callback view, so the result
        // arrives through showError or showSuccess.
        IAccountPresenter presenter = new AccountPresenterImpl(context, this);
        List<PassPort> list = AccountSharePUtils.getLocalAccountList(context);
        // Always uses the first entry of the stored account list; a null or empty token is sent as
        // an empty string.
        String token = list.get(0).getToken();
        presenter.autoLogin(context,0,TextUtils.isEmpty(token)?"":token);
    }

    /**
     * 初始化请求界面布局
     * */
    private void setAutologinView() {
        mTextView.setText(ReflectResourceId.getStringId(context, "bjmgf_sdk_init_dialog_autologin"));
        mProgressBar.setVisibility(View.VISIBLE);
        mButtonByOne.setVisibility(View.GONE);
        mUpdateLinearLayout.setVisibility(View.GONE);
    }

    /**
     * Checks flags in priority order: a pending try-account switch, then an expired current
     * passport, then a pending password change, then whether any local accounts exist. Each branch
     * passes its chosen page to clearTopPage, and any exception falls back to IndexView.
     */
    private void setAccountLoginPage() {
        try {
            // The try-switch flag is one-shot: it is cleared before the account login page opens,
            // so the next visit takes the normal route.
            if(SpUtil.getStringValue(context, "try_change_flag", "").equals("1")){
                SpUtil.setStringValue(context, "try_change_flag", "");
                AccountLoginView accountLoginView = new AccountLoginView(context, manager, dialog);
                manager.clearTopPage(accountLoginView);
            }else if(!SpUtil.getStringValue(context, "CURR_PASSPORT_IS_EXPIRED", "").equals("")){
                if (AccountSharePUtils.getLocalAccountList(context).size()>0) {
                    // The expired account is picked at clickPositionForExpired; an index outside
                    // the list throws and lands in the catch block, which shows IndexView.
                    String passport = ((PassPort) AccountSharePUtils.getLocalAccountList(context)
                            .get(BJMGFSDKTools.getInstance().clickPositionForExpired)).getPp();
                    if(TextUtils.isEmpty(passport)){
                        SpUtil.setStringValue(context, "CURR_PASSPORT_IS_EXPIRED", "");
                        IndexView indexView = new IndexView(context, manager, dialog , activity);
                        manager.clearTopPage(indexView);
                    }else{
                        // A passport containing one of these markers or the localized try-role
                        // name goes to IndexView with the expired flag cleared, e.g. "name@fb"
                        // matches "@fb". Any other passport opens AccountLoginView and leaves the
                        // flag set.
                        if(passport.contains("@t")
                                || passport.contains("@gg")
                                || passport.contains("@fb")
                                || passport.contains("@wt")
                                || passport.contains(context.getString(ReflectResourceId.getStringId(context,"bjmgf_sdk_account_role_try_name")))){
                            SpUtil.setStringValue(context, "CURR_PASSPORT_IS_EXPIRED", "");
                            IndexView indexView = new IndexView(context, manager, dialog, activity);
                            manager.clearTopPage(indexView);
                        }else{
                            AccountLoginView accountLoginView = new AccountLoginView(context, manager, dialog);
                            manager.clearTopPage(accountLoginView);
                        }
                    }
                }else{
                    SpUtil.setStringValue(context, "CURR_PASSPORT_IS_EXPIRED", "");
                    IndexView indexView = new IndexView(context, manager, dialog, activity);
                    manager.clearTopPage(indexView);
                }
            }else if(!SpUtil.getStringValue(context, "MODIFY_PASSWORD_USER_NAME", "").equals("")){
                String passport = SpUtil.getStringValue(context, "MODIFY_PASSWORD_USER_NAME", "");
                // Same marker test as for expired passports, but the stored password-change name
                // is not cleared in either branch.
                if(passport.contains("@t")
                        || passport.contains("@gg")
                        || passport.contains("@fb")
                        || passport.contains("@wt")
                        || passport.contains(context.getString(ReflectResourceId.getStringId(context,"bjmgf_sdk_account_role_try_name")))){
                    IndexView indexView = new IndexView(context, manager, dialog, activity);
                    manager.clearTopPage(indexView);
                }else{
                    AccountLoginView accountLoginView = new AccountLoginView(context, manager, dialog);
                    manager.clearTopPage(accountLoginView);
                }
            }else if(AccountSharePUtils.getLocalAccountList(context).size()>0){
                AccountLoginListView accountListview = new AccountLoginListView(context, manager, dialog);
                manager.clearTopPage(accountListview);
            }else{
                IndexView indexView = new IndexView(context, manager, dialog, activity);
                manager.clearTopPage(indexView);
            }
        }catch (Exception e){
            e.printStackTrace();
            // The fallback also clears the expired flag, so a later start no longer takes the
            // expired-passport branch.
            SpUtil.setStringValue(context, "CURR_PASSPORT_IS_EXPIRED", "");
            IndexView indexView = new IndexView(context, manager, dialog, activity);
            manager.clearTopPage(indexView);
        }
    }

    /**
     * A failed auto-login ends the whole flow: it logs out of Facebook login, closes the SDK
     * dialog and blanks the stored current-user token before showing the message.
     */
    @Override
    public void showError(String errMsg) {
        dismissProgressDialog();
        LoginManager.getInstance().logOut();
        dialog.dismiss();
        SpUtil.setStringValue(context, "CURRENT_USERA_TOKEN", "");
        ToastUtil.showMessage(context, errMsg, true);
    }

    @Override
    public void showSuccess() {
        dismissProgressDialog();
        openWelcomePage();
    }
}
