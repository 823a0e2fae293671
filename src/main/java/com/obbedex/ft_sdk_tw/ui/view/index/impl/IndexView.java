/*
 * Entry page of the login dialog, offering registration, existing-account login, guest play,
 * Facebook login and Google login. Register and login push new pages through the PageManager.
 * Guest play, Facebook and Google each end in an AccountPresenterImpl request that reports back
 * through showError or showSuccess. Facebook and Google first obtain a token through their own
 * SDKs via the two callback fields and then pass it to the presenter. A back arrow appears only
 * when stored accounts exist, and it leads to the account list.
 */
package com.obbedex.ft_sdk_tw.ui.view.index.impl;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltador.collect.config.ViewConstants;
import com.zaltador.collect.tools.AcquisitionTools;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ToastUtil;
import com.obbedex.component.googlelogin.app.GoogleHelpSDK;
import com.obbedex.component.googlelogin.utils.google.GoogleLoginCallBack;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.presenter.account.IAccountPresenter;
import com.obbedex.ft_sdk_tw.presenter.account.impl.AccountPresenterImpl;
import com.obbedex.ft_sdk_tw.ui.base.BJMGFDialog;
import com.obbedex.ft_sdk_tw.ui.base.BaseDialogPage;
import com.obbedex.ft_sdk_tw.ui.view.index.IIndexView;
import com.obbedex.ft_sdk_tw.ui.view.login.impl.AccountLoginListView;
import com.obbedex.ft_sdk_tw.ui.view.login.impl.AccountLoginView;
import com.obbedex.ft_sdk_tw.ui.view.register.AccountRegisterView;
import com.obbedex.ft_sdk_tw.utils.AccountSharePUtils;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.obbedex.ft_sdk_tw.utils.SdkDialogUtils;
import com.obbedex.ft_sdk_tw.utils.facebook.FacebookLoginUtil;
import com.obbedex.ft_sdk_tw.widget.FacebookLoginButton;

import java.util.Map;

public class IndexView extends BaseDialogPage implements IIndexView {

    private final String TAG = IndexView.class.getSimpleName();

    /**
     * Set only by the four-argument constructor; null otherwise.
     */
    private Activity activity;
    private Button mAccountRegisterBtn; // 注册按钮
    private Button mAccountLoginBtn; // 登录按钮

    private RelativeLayout mRlTryPlay; // 游客登录
    private RelativeLayout mRlGooglePlusPlay;
    private RelativeLayout mGooglePlay_rl;

    private TextView google_login_tv;
    private Button mGooglePlay;
    private IAccountPresenter accountPresenter;
    private LoginButton loginButton;
    /**
     * Token from the last successful Facebook login, also handed to BJMGFSDKTools.
     */
    AccessToken mAccessToken;
    private FacebookLoginButton facebookButton;

    public IndexView(Context context, PageManager manager, BJMGFDialog dialog) {
	super(ReflectResourceId.getLayoutId(context,
		"bjmgf_sdk_splash_page"), context, manager, dialog);
    }

    public IndexView(Context context, PageManager manager, BJMGFDialog dialog,
	    Activity activity) {
	super(ReflectResourceId.getLayoutId(context,
		"bjmgf_sdk_splash_page"), context, manager, dialog);
	this.activity = activity;
    }

    @Override
    public void onCreateView(View contentView) {
        super.onCreateView(contentView);
        isDisplayBackIcon();
    }


    private void isDisplayBackIcon(){
        // backView comes from the base class; the listener is attached only if the layout has that
        // view.
        backView = (LinearLayout) getView("bjmgf_sdk_back");
        if(backView!=null){
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AccountLoginListView accountLoginListView = new AccountLoginListView(context,manager,dialog);
                    // Goes to the stored-account list through clearTopPage rather than addPage.
                    manager.clearTopPage(accountLoginListView);
                }
            });
        }

        Map<String, ?> accountListMap  = AccountSharePUtils.getAll(context);
        // Any entry in the stored account preferences shows the back arrow; an empty store hides
        // it.
        if(accountListMap.size()>0){
            showBack();
        }else{
            hideBack();
        }
    }
    @Override
    public boolean canBack() {
        return false;
    }

    @Override
    public void setView() {
        // Hides the back arrow here; isDisplayBackIcon applies its own rule based on the stored
        // accounts.
        hideBack();
        mAccountRegisterBtn = (Button) getView("bjmgf_sdk_splash_register_btn");
        mAccountLoginBtn = (Button) getView("bjmgf_sdk_splash_haved_btn");
	accountPresenter = new AccountPresenterImpl(context, this);
	mRlTryPlay = (RelativeLayout) getView("bjmgf_sdk_account_login_tryTextViewId");
	mGooglePlay_rl = (RelativeLayout) getView("bjmgf_sdk_google_login");
	google_login_tv = (TextView) getView("bjmgf_sdk_google_login_text");

    // The Google entry stays visible only if this setting is on and isShowGoogleIcon, checked at
    // the end, is also true. For example, with the setting on but the icon flag off, the entry
    // ends up GONE.
    if (BJMGFSDKTools.getInstance().isGoogleLoginShow()) {
		mGooglePlay_rl.setVisibility(View.VISIBLE);
	    } else {
		mGooglePlay_rl.setVisibility(View.GONE);
	    }

	mAccountRegisterBtn.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		        AccountRegisterView accountRegisterView = new AccountRegisterView(
			        context, manager, dialog);
		manager.addPage(accountRegisterView);
	    }
	});
	mAccountLoginBtn.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		 AccountLoginView accountLoginView = new AccountLoginView
			 (context, manager, dialog);
		manager.addPage(accountLoginView);
	    }
	});
	initFBWithLogin();

	mRlTryPlay.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		// Progress is shown before the guest request, and showSuccess or showError dismisses it.
		showProgressDialog();
		accountPresenter.tryPlay(context);
	    }
	});
	mGooglePlay_rl.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View arg0) {
		// Switches the Google button to its selected look before Google sign-in starts.
		SelectGooleLogin();
		initGoogleWithLogin();

	    }
	});

	// Runs after the visibility setting, so it can only hide the Google entry, never show it.
	if (!BJMGFSdk.getDefault().isShowGoogleIcon) {
	    mGooglePlay_rl.setVisibility(View.GONE);
	}
    }

    /**
     * Selected look: the google_login_un_bg background with white text; un_SelectGooleLogin sets
     * the other drawable and the unselected color.
     */
    public void SelectGooleLogin() {
	mGooglePlay_rl
		.setBackgroundResource(ReflectResourceId.getDrawableId(
			context, "google_login_un_bg"));
	google_login_tv.setTextColor(context.getResources().getColor(
		ReflectResourceId.getColorId(context, "bjmgf_sdk_white")));
    }

    public void un_SelectGooleLogin() {
	mGooglePlay_rl.setBackgroundResource(ReflectResourceId
		.getDrawableId(context, "google_login_bg"));
	google_login_tv.setTextColor(context.getResources().getColor(
		ReflectResourceId.getColorId(context,
			"bjmgf_sdk_google_login_unselect")));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enabled on every resume so the dialog can be cancelled while this page is on top.
        dialog.setCancelable(true);
    }

    @Override
    public void showError(String error) {
	    // Dismisses both progress dialogs, the shared SdkDialogUtils one and this page's own,
	    // before the error toast.
	    SdkDialogUtils.dismissProgressDialog();
	    dismissProgressDialog();
	    ToastUtil.showMessage(context, error);
    }

    @Override
    public void showSuccess() {
	dismissProgressDialog();
	SdkDialogUtils.dismissProgressDialog();
	// Both dialogs are closed before the welcome page opens.
	openWelcomePage();
    }

    @Override
    public void initFBWithLogin() {
	// Looks up the custom Facebook button and lets FacebookLoginUtil connect it to
	// mFacebookCallback.
	facebookButton = (FacebookLoginButton) getView("bjmgf_sdk_splash_facebook_login");
	FacebookLoginUtil.getInstance().init(context, facebookButton,
		mFacebookCallback);
    }

    FacebookCallback<LoginResult> mFacebookCallback = new FacebookCallback<LoginResult>() {
	@Override
	public void onSuccess(LoginResult loginResult) {
	    Log.i(TAG, "login success");
	    // The token object is kept here and in BJMGFSDKTools; the presenter request sends only its
	    // token string.
	    mAccessToken = loginResult.getAccessToken();

            BJMGFSDKTools.getInstance().setFBAccessToken(mAccessToken);

	    Log.i(TAG, "accessToken uid = " + mAccessToken.getUserId());
	    showProgressDialog();
	    accountPresenter.requestFacebookLogin(context,
		    mAccessToken.getToken(), false);
	}

	@Override
	public void onCancel() {
	    Log.i(TAG, "login cancel");
	    // A cancel reports a network-error event with code "98" and the Facebook-cancel event id.
	    // No progress dialog was shown, so none is dismissed.
	    AcquisitionTools.getInstance().collectNetWorkError(context,
		    "callfacebooklogin", "98", "",
		    ViewConstants.sdk_event_Facebook_cancel);

	}

	@Override
	public void onError(FacebookException error) {
	    error.printStackTrace();
	    Log.i(TAG, "login error");
	}
    };

    /**
     * google的登录
     */
    @Override
    public void initGoogleWithLogin() {

	// Starts Google sign-in on the SDK's stored activity, not this page's activity field; the
	// result comes back to googleLoginCallBack.
	GoogleHelpSDK.getInstance().googleLogin(
		BJMGFSdk.getDefault().getActivity(), googleLoginCallBack);

    }

    GoogleLoginCallBack googleLoginCallBack = new GoogleLoginCallBack() {

	@Override
	public void onGoogleLoginSuccess(String token) {

	    // Only a successful Google sign-in acts here, by showing progress and sending the token to
	    // the presenter; the three other callbacks do nothing.
	    showProgressDialog();
	    accountPresenter.requestGooglePlayLogin(context, token, false);

	}

	@Override
	public void onGoogleLoginFail(String msg) {
	}

	@Override
	public void onGameLoginFail(String msg) {
	}

	@Override
	public void onGameLoginSuccess() {
	}

    };

}
