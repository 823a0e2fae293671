/*
 * Drives the SDK start-up dialog page through three states: an initialising state with a progress
 * bar, a one-button state for network errors, and an update prompt with update and skip buttons.
 * setView checks connectivity and creates the presenter. onEventMainThread then either finishes
 * the page or starts an update check. The presenter reports back through openUpdateView,
 * showSuccess or showError. Each way out of the page posts a BJMGFSdkEvent (2 to close the app, 15
 * to continue) and then calls quit.
 */
package com.obbedex.ft_sdk_tw.ui.view.init.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvivel.foundation.bean.UpdateBean;
import com.jalvivel.foundation.event.BJMGFSdkEvent;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ToastUtil;
import com.jalvivel.foundation.utils.Utility;
import com.obbedex.component.googlelogin.app.GoogleHelpSDK;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.event.BaseReceiveEvent;
import com.obbedex.ft_sdk_tw.presenter.init.IInitPresenter;
import com.obbedex.ft_sdk_tw.presenter.init.impl.InitSDKPresenterImpl;
import com.obbedex.ft_sdk_tw.ui.base.BJMGFDialog;
import com.obbedex.ft_sdk_tw.ui.base.BaseDialogPage;
import com.obbedex.ft_sdk_tw.ui.view.init.IInitView;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;

/**
 * 初始化界面
 */
public class InitView extends BaseDialogPage implements IInitView {
    private final String TAG = InitView.class.getSimpleName();
    private TextView mTextView;
    private ProgressBar mProgressBar;
    private Button mButtonRetry;
    // 版本更新
    private LinearLayout mUpdateLinearLayout;
    private Button mUpdateButton;
    private Button mNotUpdateButton;
    /**
     * Created in setView, so setView must run before the retry button is clicked or an event
     * arrives, or these calls meet null.
     */
    private IInitPresenter iInitPresenter;
    /**
     * Set only by openUpdateView, so the update and skip buttons must not be clicked before an
     * update prompt has been shown.
     */
    private UpdateBean mUpdateBean;
    private Handler handler = new Handler();

    public InitView(Context context, PageManager pageManager, BJMGFDialog dialog) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_init_page"), context, pageManager, dialog);

    }

    @Override
    public void onCreateView(View view) {
        mTextView = (TextView) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_init_dialog_textView"));
        mProgressBar = (ProgressBar) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_init_dialog_progressBar"));
        mButtonRetry = (Button) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_init_dialog_BtnByone"));
        mUpdateLinearLayout = (LinearLayout) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_init_dialog_updateLinearLayout"));
        mUpdateButton = (Button) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_init_dialog_updateBtn"));
        mNotUpdateButton = (Button) view.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_init_dialog_notUpdateBtn"));
        mButtonRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The one retry button serves two modes, chosen by its current label. setInitView
                // gives it the check-network label. showNetExceptionView gives it the retry label.
                String btnStr = mButtonRetry.getText().toString();
                if (btnStr.equalsIgnoreCase(context.getResources().getString(ReflectResourceId.getStringId(context, "bjmgf_sdk_init_dialog_checknet_btnStr")))) {
                    eventBus.post(new BJMGFSdkEvent(6));// 跳到网络检测
                    quit();
                } else {
                    // Retry mode switches the page back to the initialising state, then asks the
                    // presenter to load the app configuration again.
                    mButtonRetry.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.VISIBLE);
                    mTextView.setText(ReflectResourceId.getStringId(context, "bjmgf_sdk_init_dialog_initStr"));
                    iInitPresenter.appCollocation(context);
                }

            }
        });
        mUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no update URL, a click does nothing and the dialog stays open.
                if (mUpdateBean.getForceUpdateUrl() != null) {
                    downloadApk();
                }
            }
        });
        mNotUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogProxy.i(TAG, "mNotUpdateButton click : getIsForcedUpdate = " + mUpdateBean.getIsForceUpdate());
                // A forced update (flag 1) leaves no way to continue, so skipping closes the app.
                // Any other value posts event 15, the same one showSuccess posts, and the page
                // moves on.
                if (mUpdateBean.getIsForceUpdate() == 1) {
                    closeApp();
                } else {
                    eventBus.post(new BJMGFSdkEvent(15));
                    quit();
                }
            }
        });
        super.onCreateView(view);
    }

    /**
     * 功能：设置 接口还未初始化 显示的页面
     */

    private void setInitView() {
        // The check-network prompt is shown only when the device has no connection and the SDK is
        // in online mode. Otherwise the page keeps its layout default.
        if (!Utility.isConnected(context) && BJMGFSDKTools.getInstance().isOnline()) {// 网络不可用
            mTextView.setText(ReflectResourceId.getStringId(context, "bjmgf_sdk_netWorkErrorStr"));
            mButtonRetry.setText(ReflectResourceId.getStringId(context, "bjmgf_sdk_init_dialog_checknet_btnStr"));
            openOneButtonView();
        }
    }

    @Override
    public void setView() {
        setInitView();
        hideBack();
        iInitPresenter = new InitSDKPresenterImpl(context, this);
    }

    /**
     * 本类的EventBus入口
     *
     * @param baseReceiveEvent
     */
    public void onEventMainThread(BaseReceiveEvent baseReceiveEvent) {
        // Flag 1 leads on to the update check, or finishes the page at once when the update check
        // is turned off. Any other flag shows the network-error retry view.
        if (baseReceiveEvent.getFlag() == 1) {
            if (!BJMGFSDKTools.getInstance().isOpenAppCheckUpdate) {
                eventBus.post(new BJMGFSdkEvent(15));
                quit();
            } else {
                mTextView.setText(ReflectResourceId.getStringId(context, "bjmgf_sdk_init_dialog_updateVersionStr"));
                iInitPresenter.appCheck(context);
            }
        } else {
            showNetExceptionView();
        }
    }

    @Override
    public void closeApp() {
        // Event 2 is the one closeApp posts, and it reaches both skip on a forced update and the
        // end of downloadApk.
        eventBus.post(new BJMGFSdkEvent(2));
        quit();
    }

    @Override
    public void downloadApk() {
        LogProxy.i(TAG, "downloadApk : url = " + mUpdateBean.getForceUpdateUrl());
        // 获得需要打开的浏览器地址
        Uri uri = Uri.parse(mUpdateBean.getForceUpdateUrl());
        // An ACTION_VIEW intent wrapped in a chooser lets the user pick which installed app opens
        // the update URL.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 设置uri
        intent.setData(uri);
        // 获取此Uri能拥有此功能的对应的系统列表中的所有应用
        context.startActivity(Intent.createChooser(intent, getString("bjmgf_sdk_open_browser")));
        // The app is closed right after the browser is started, so the user must install the new
        // version before coming back.
        closeApp();
    }

    @Override
    public void openUpdateView(UpdateBean updateBean) {
        mUpdateBean = updateBean;
        mProgressBar.setVisibility(View.GONE);
        mButtonRetry.setVisibility(View.GONE);
        // For a forced update the skip button is relabelled as a close button, matching its
        // closeApp behaviour. Otherwise it keeps its layout label.
        if (mUpdateBean.getIsForceUpdate() == 1) {
            mNotUpdateButton.setText(Utility.getString("bjmgf_sdk_checkupdate_button_close", context));
        }
        String str = Utility.getString("bjmgf_sdk_checkupdate_text_update_version", context);
        // The version string is added directly after the localised prefix, with no separator added
        // here.
        mTextView.setText(str + mUpdateBean.getVersion());
        mUpdateLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String msg) {
        // Closes any progress dialog first, so the error toast is not hidden behind a spinner.
        dismissProgressDialog();
        ToastUtil.showMessage(context, msg, true);
    }

    @Override
    public void showSuccess() {
        eventBus.post(new BJMGFSdkEvent(15));
        quit();
        // Google sign-in is started only when both the Google login option and auto-login are on.
        // It runs after the page has already quit.
        if (BJMGFSDKTools.getInstance().isGoogleLoginShow() && BJMGFSDKTools.getInstance().isAutoLogin(context)) {
            GoogleHelpSDK.getInstance().onStart(context);
        }
    }

    /**
     * 功能：进行 一个按钮的布局显示
     */

    private void openOneButtonView() {
        // The progress bar and the update panel are hidden, so the retry button is the only
        // control left.
        mProgressBar.setVisibility(View.GONE);
        mButtonRetry.setVisibility(View.VISIBLE);
        mUpdateLinearLayout.setVisibility(View.GONE);
    }

    /**
     * 功能：进行 网络无效显示的内容中
     */
    @Override
    public void showNetExceptionView() {
        mTextView.setText(getString("bjmgf_sdk_init_dialog_connect_customer_serverStr"));
        // This label differs from the check-network label, so the next click takes the retry
        // branch in the click listener.
        mButtonRetry.setText(ReflectResourceId.getStringId(context, "bjmgf_sdk_ClickRetryStr"));
        openOneButtonView();
    }
}
