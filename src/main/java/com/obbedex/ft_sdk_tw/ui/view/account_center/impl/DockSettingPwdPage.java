/*
 * Lets the user set a password, hands it to the account presenter, and on success records the
 * account locally and logs out. The presenter is built with this page as its view, so the outcome
 * comes back through showError or showSuccess. Both of these close the progress dialog that is
 * opened before the request.
 */
package com.obbedex.ft_sdk_tw.ui.view.account_center.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.ui.IBaseView;
import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.ui.page.BaseActivityPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ToastUtil;
import com.jalvivel.foundation.widget.EditTextWithVisPwdFullScreen;
import com.obbedex.ft_sdk_tw.R;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.presenter.account.IAccountPresenter;
import com.obbedex.ft_sdk_tw.presenter.account.impl.AccountPresenterImpl;
import com.obbedex.ft_sdk_tw.utils.SpUtil;

public class DockSettingPwdPage extends BaseActivityPage implements IBaseView {

	private RelativeLayout mBackLayout;
	
	private EditTextWithVisPwdFullScreen mPwdEditText;
	
	private Button mOkButton;
	
	private IAccountPresenter iAccountPresenter;
	
	public DockSettingPwdPage(Context context, PageManager manager,
			BJMGFActivity activity) {
		super(R.layout.bjmgf_sdk_dock_account_settingpwd, context, manager, activity);
	}

	@Override
	public void onCreateView(View contentView) {
		mBackLayout = (RelativeLayout) contentView
				.findViewById(R.id.bjmgf_sdk_float_account_manager_bindemail_backLlId);
		mOkButton=(Button)contentView.findViewById(R.id.bjmgf_sdk_float_account_manager_settingpwd_btnfinish);
		mPwdEditText=(EditTextWithVisPwdFullScreen)contentView.findViewById(R.id.bjmgf_sdk_float_account_manager_settingpwd_edtpwd);
		
		iAccountPresenter=new AccountPresenterImpl(context,this);

		mBackLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				manager.previousPage();
			}
		});
		
		mOkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				final String password=mPwdEditText.getEditText();
				// Null or empty input stops here with a hint toast and sends no request;
				// whitespace-only text still passes this check.
				if(TextUtils.isEmpty(password)){
					ToastUtil.showMessage(context, getString("bjmgf_sdk_login_dialog_passwordInputHintStr"));
					return;
				}
				// Shown before the request so that either result callback has a dialog to dismiss.
				showProgressDialog();
				iAccountPresenter.settingPwdForOtherPlatform(context, password);
			}
		});

		super.onCreateView(contentView);
	}


	@Override
	public void showError(String error) {
		dismissProgressDialog();
		ToastUtil.showMessage(context, error);
	}

	@Override
	public void showSuccess() {
		dismissProgressDialog();
		//修改密码的账号记录在本地
		SpUtil.setStringValue(context,"MODIFY_PASSWORD_USER_NAME", BaseSdkTools.getInstance().getCurrentPassPort().getPp());
		// Ordered so that the flag is set before the page quits and the SDK logs out.
		activity.setNeedOpenDock(false);
		quit();
		BJMGFSdk.getDefault().logout(context);
	}

	@Override
	public void setView() {
		
	}
}
