/*
 * Shows the email currently bound to the account and lets the user go on to a bind-email page to
 * replace it. The layout and view ids are looked up by name at runtime through ReflectResourceId.
 * The tag passed to the second constructor decides where back navigation goes: 1 returns into the
 * account pages, and any other value quits this page. The shorter constructor leaves the email
 * null and that tag 0, so back always quits.
 */
package com.obbedex.ft_sdk_tw.ui.view.account_center.impl;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivel.foundation.ui.IBaseView;
import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.ui.page.BaseActivityPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;

import java.util.HashMap;

/**
 * 修改邮箱的页面
 *
 */
public class DockModifyEmailPage extends BaseActivityPage implements
	IBaseView {
    private final String TAG = DockModifyEmailPage.class.getSimpleName();
    private RelativeLayout mBackLayout = null;

    private String bindEmail; // 初始化控件时的邮箱
    private String theBindEmail;
    private View keyboardView; // 适配全面屏键盘
    /**
     * Page kind handed to DockBindEmailPage; nothing here changes it, so the bind page always
     * receives 1.
     */
    private int mTag = 1;// 默认修改邮箱界面类型
    private TextView mShowEmailTextView;
    private Button mNextButton;
    /**
     * Caller-supplied mode; only the value 1 is treated specially, by both the back button and
     * goBack.
     */
    private int mTempTag;

    public DockModifyEmailPage(Context context, PageManager manager,
	    BJMGFActivity activity) {
	super(ReflectResourceId.getLayoutId(context,
		"bjmgf_sdk_dock_account_modifyemail"), context, manager,
		activity);
    }

    public DockModifyEmailPage(Context context, PageManager manager,
	    BJMGFActivity activity, String bindEmail, int tag) {
	super(ReflectResourceId.getLayoutId(context,
		"bjmgf_sdk_dock_account_modifyemail"), context, manager,
		activity);
	this.bindEmail = bindEmail;
	this.mTempTag = tag;
    }

    @Override
    public void onCreateView(View contentView) {
	mShowEmailTextView = (TextView) contentView
		.findViewById(ReflectResourceId.getViewId(context,
			"bjmgf_sdk_float_account_manager_bindemail_show"));
	mBackLayout = (RelativeLayout) contentView
		.findViewById(ReflectResourceId.getViewId(context,
			"bjmgf_sdk_float_account_manager_bindemail_backLlId"));
	mNextButton = (Button) contentView
		.findViewById(ReflectResourceId.getViewId(context,
			"bjmgf_sdk_floatWindow_accountManager_bindEmail_ok"));
	keyboardView = contentView
		.findViewById(ReflectResourceId.getViewId(context,
			"bjmgf_sdk_float_account_manager_modifyphone_keyboard"));

	mBackLayout.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		// From the account flow, back swaps this page for a freshly built DockAccountPage through
		// replacePage.
		if (mTempTag == 1) {
		    DockAccountPage accountPage = new DockAccountPage(context,
			    manager, activity);
		    manager.replacePage(accountPage);
		} else {
		    quit();
		}
	    }
	});
	mNextButton.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		DockBindEmailPage bindEmailPage = new DockBindEmailPage(
			context, manager, activity, mTag);
		HashMap<String, Object> params = new HashMap<>();
		// The extra parameter is stored as the string "1", not as an int.
		params.put("isHidePwdEdit", "1");
		bindEmailPage.putParams(params);
		// Uses addPage, unlike the back handler's replacePage, so this page is not swapped out.
		manager.addPage(bindEmailPage);
	    }
	});
	super.onCreateView(contentView);
    }

    @Override
    public View getKeyboardView() {
	return keyboardView;
    }

    @Override
    public void setView() {
	mShowEmailTextView.setText(bindEmail);
    }

    @Override
    public void onResume() {
	super.onResume();
	// Resets the text on every resume, so returning from the bind page shows the email given at
	// construction again, not any newly bound one.
	mShowEmailTextView.setText(bindEmail);
    }

    @Override
    public void showError(String error) {
    }

    @Override
    public void showSuccess() {
    }

    @Override
    public void goBack() {
	// Same split as the back button, except that tag 1 goes to the manager's top page instead of
	// building a new DockAccountPage.
	if (mTempTag == 1) {
	    manager.backToTopPage();
	} else {
	    quit();
	}
    }

}
