/*
 * Shows a dialog page with the player's own invite code, a field for entering someone else's code,
 * and buttons for sharing through Facebook or LINE. On creation it disables the share buttons and
 * the detail link, then posts a request for invite info. onInviteInfoSuccess stores the returned
 * codes and texts, and updateView parses them. The description holds backtick-separated parts:
 * text, a link used both for sharing and for the detail page, and an optional image link. Once a
 * code has been entered, the input field and the commit button are hidden; a successful entry
 * arrives through onInviteActiveSuccess.
 */
package com.obbedex.ft_sdk_tw.ui.view.Invite.impl;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.jalvivel.foundation.bean.AppGameInfo;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ToastUtil;
import com.jalvivel.foundation.utils.Utility;
import com.obbedex.ft_logger.LogProxy;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.presenter.Invite.IInvitePresenter;
import com.obbedex.ft_sdk_tw.presenter.Invite.impl.InvitePresenterImpl;
import com.obbedex.ft_sdk_tw.ui.base.BJMGFDialog;
import com.obbedex.ft_sdk_tw.ui.base.BaseDialogPage;
import com.obbedex.ft_sdk_tw.ui.view.Invite.IInviteView;
import com.obbedex.ft_sdk_tw.utils.DeviceUtil;
import com.obbedex.ft_sdk_tw.utils.LineShareUtil;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;

/**
 * 邀请页面实现逻辑，页面根据邀请码返回的结果来区分界面显示内容
 * 并可根据不同状态让用户进行 分享、复制邀请码、输入邀请码 操作
 */
public class InviteView extends BaseDialogPage implements IInviteView, View.OnClickListener {

    private String TAG = InviteView.class.getSimpleName();
    /**
     * Share text, share link and detail link start empty, so the share handlers and the http check
     * can run before any data arrives.
     */
    private String mShareDesc = "",urlShare = "",urlMore = "";
    private String mInviteDesc = "",mMyInviteCode = "",mActiveInviteCode = "";
    private IInvitePresenter iInvitePresenter;
    private String mShareImgUrl = "";
    private String mShareContent = "";
    private TextView str_minecode, str_info;
    private EditText input_code;
    private Button btn_commit;
    private ImageButton btn_facebook, btn_line;

    //准备分享至 Facebook 相关回调事件
    private View.OnClickListener OnClickListenerFacebook = new View.OnClickListener() {
        // Copies the share text to the clipboard, shares urlShare through BJMGFSdk, then quits the
        // page at once without waiting for the Facebook callback. Only the callback's cancel and
        // error handlers do anything, and they only log.
        public void onClick(View view) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(mShareDesc);
            ToastUtil.showMessage(context, getString("bjmgf_sdk_invite_clipboard"));
            BJMGFSdk.getDefault().share(urlShare, new FacebookCallback() {

                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onCancel() {
                    LogProxy.d(TAG, "share cancle");
                }

                @Override
                public void onError(FacebookException error) {
                    LogProxy.d(TAG, "share error,msg: " + error.getMessage());
                }
            });
            quit();
        }
    };

    //文本改变监听事件，对输入字符的改变进行验证
    private TextWatcher inputTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Checks only the last character after each edit. A digit or ASCII letter is kept;
            // anything else is deleted and a toast is shown. Deleting fires this watcher again on
            // the shorter text: "ab-" becomes "ab", and the second pass keeps 'b'.
            try {
                int length = editable.toString().length();
                String s = editable.toString();
                // When the field is emptied, length is 0 and substring(-1, 0) throws. The catch
                // below absorbs the exception, so clearing the field does nothing.
                String spe = s.substring(length - 1, length);
                char speChar = spe.toCharArray()[0];
                if (speChar >= '0' && speChar <= '9') {
                    return;
                } else if (speChar >= 'A' && speChar <= 'Z') {
                    return;
                } else if (speChar >= 'a' && speChar <= 'z') {
                    return;
                } else {
                    editable.delete(length - 1, length);
                    showToastCenter(getString("bjmgf_sdk_invite_force"));
                    return;
                }
            } catch (Exception e) {

            }

        }
    };


    public InviteView(Context context, PageManager manager, BJMGFDialog dialog) {
        // Loads the bjmgf_sdk_invite_page layout by name and passes it to the base page, together
        // with the page manager and the dialog.
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_invite_page"), context, manager, dialog);
    }

    @Override
    public void onCreateView(View root) {
        super.onCreateView(root);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        btn_commit = (Button) getView("bjmgf_sdk_invite_dialog_commit_btn");
        input_code = (EditText) getView("bjmgf_sdk_invite_dialog_input");
        str_info = (TextView) getView("bjmgf_sdk_invite_dialog_info_str");
        str_minecode = (TextView) getView("bjmgf_sdk_invite_dialog_minecode_str");
        btn_facebook = (ImageButton) getView("bjmgf_sdk_invite_dialog_facebook_btn");
        btn_line = (ImageButton) getView("bjmgf_sdk_invite_dialog_line_btn");


        btn_commit.setOnClickListener(this);
        str_minecode.setOnClickListener(this);
        str_info.setOnClickListener(this);
        btn_facebook.setOnClickListener(OnClickListenerFacebook);
        btn_line.setOnClickListener(this);
        input_code.addTextChangedListener(inputTextWatcher);

        // Sharing and the detail link stay off until updateView finds a link in the description.
        btn_facebook.setEnabled(false);
        btn_line.setEnabled(false);
        str_info.setEnabled(false);

        // Runs the info request after onCreateView returns. iInvitePresenter is created in setView
        // and must exist by then; the reply closes the progress dialog.
        dialog.getWindow().getDecorView().post(new Runnable() {

            public void run() {
                showProgressDialog();
                iInvitePresenter.getInviteInfo(context);

            }
        });
    }

    private void updateView() {
        String[] infos = mInviteDesc.split("`");
        str_minecode.setText(mMyInviteCode);
        if (infos.length >= 2) {
            mShareContent = infos[0];
            str_info.setText(Html.fromHtml("<font size=\"3\" color=\"#aeaeae\">" + infos[0] +
                    "</font><font size=\"3\" color=\"#006cff\">" + context.getString(ReflectResourceId.getStringId(context,"bjmgf_sdk_invite_dialog_knowmore"))+ "</font>"));
            if (infos.length == 1) {
                str_info.setEnabled(false);
            } else {
                urlMore = infos[1];
                str_info.setEnabled(true);
            }
            urlShare = infos[1];
            btn_facebook.setEnabled(true);
            btn_line.setEnabled(true);
        } else {
            // With fewer than two parts, the description is shown as it is and the share buttons
            // stay disabled.
            str_info.setText(mInviteDesc);
        }

        // An empty active code means no code has been entered yet, so the input is offered; any
        // other value locks it.
        if("".equals(mActiveInviteCode)){
            showInviteView();
        }else{
            hideInviteView();
        }

        if (infos.length == 3) {
            mShareImgUrl = infos[2];
        }
    }

    /**
     * 如果用户已经输入则隐藏输入框
     * */
    private void hideInviteView(){
        btn_commit.setVisibility(View.GONE);
        // The field is made not focusable, so the player cannot type, and the hint replaces the
        // cleared text.
        input_code.setFocusable(false);
        input_code.setText("");
        input_code.setHint(context.getString(ReflectResourceId.getStringId(context,"bjmgf_sdk_invite_addInvite_input_disvisibility")));
        input_code.getPaint().setFakeBoldText(true);
    }

    /**
     * 用户未输入邀请码则显示输入框
     * */
    private void showInviteView(){
        btn_commit.setVisibility(View.VISIBLE);
        // Makes the field editable again and clears any earlier input.
        input_code.setFocusable(true);
        input_code.setText("");
        input_code.setHint(context.getString(ReflectResourceId.getStringId(context,"bjmgf_sdk_invite_addInvite_input_code")));
        input_code.getPaint().setFakeBoldText(true);
    }


    @Override
    public void setView() {
        iInvitePresenter = new InvitePresenterImpl(context, this);
    }

    @Override
    public void onResume() {
        LogProxy.i(TAG, "onresume");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void goBack() {
        quit();
    }

    @Override
    public void quit() {
        LogProxy.i(TAG, "quit");
        // Closes the progress dialog before the base page leaves.
        dismissProgressDialog();
        super.quit();
    }

    @Override
    public void onClick(View view) {
        if (view.equals(str_minecode)) {
            // Copies the player's own code, as displayed, only when it is not empty.
            if (!TextUtils.isEmpty(str_minecode.getText()) && !str_minecode.getText().equals("")) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(str_minecode.getText());
                ToastUtil.showMessage(context, getString("bjmgf_sdk_invite_clipboard"));
            }

        } else if (view.equals(btn_commit)) {

            // Ignores rapid repeat taps so that one tap does not send two requests.
            if (Utility.isFastDoubleClick()) {
                return;
            }
            if (!TextUtils.isEmpty(input_code.getText()) && !input_code.getText().equals("")) {
                // Compares the trimmed input with the own code shown on screen, so entering one's
                // own code only shows a toast and sends nothing.
                if (input_code.getText().toString().trim().equals(str_minecode.getText().toString())) {
                    ToastUtil.showMessage(context, getString("bjmgf_sdk_invite_invite_self"));
                } else {
                    showProgressDialog();
                    // Sends the code together with the role id, level and name; the result comes
                    // back through onInviteActiveSuccess or showError.
                    iInvitePresenter.activeInviteEvent(context,BaseSdkTools.getInstance().getCurrentPassPort().getUid(), BJMGFSdk.getDefault().getGameCode(),
                            AppGameInfo.getInstance().getRoleId(), input_code.getText().toString().trim(),AppGameInfo.getInstance().getRoleLevel(),AppGameInfo.getInstance().getRoleName());
                }
            } else {
                ToastUtil.showMessage(context, getString("bjmgf_sdk_invite_invitecode_null"));
            }



        } else if (view.equals(btn_line)) {

            // Checks that the LINE app package is installed before handing it the share text, the
            // bjmgf_sdk_invite_more_click string and urlShare. The page quits after sending.
            if (!DeviceUtil.isAppInstall(context, "jp.naver.line.android")) {
                ToastUtil.showMessage(context, getString("bjmgf_sdk_invite_need_line"));
            } else {
                LineShareUtil.getInstance().sendTextHandler(context, mShareDesc+getString("bjmgf_sdk_invite_more_click") + urlShare);
                quit();
            }
        } else if (view.equals(str_info)) {
            // Opens the detail link only when it contains http.
            if (urlMore.contains("http")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(urlMore));
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void onInviteInfoSuccess(String mMyInviteCode, String mActiveInviteCode, String mInviteDesc, String mShareDesc) {
         this.mMyInviteCode = mMyInviteCode;
        this.mActiveInviteCode = mActiveInviteCode;
        this.mInviteDesc = mInviteDesc;
        this.mShareDesc = mShareDesc;
        // Closes the progress dialog from initView before redrawing.
        dismissProgressDialog();
        updateView();
    }

    @Override
    public void onInviteActiveSuccess(String mActiveInviteCode) {
        dismissProgressDialog();
        // Stores the newly entered code, then redraws.
        this.mActiveInviteCode = mActiveInviteCode;
        //输入邀请码成功,界面刷新状态
        updateView();
        // updateView alone would show the input again if the returned code were empty; calling
        // hideInviteView afterwards keeps it hidden after a successful entry.
        hideInviteView();
    }

    @Override
    public void getInvitedRoleInfoList(String roleInfo) {
        //邀请有奖页面，不做此处理
    }

    @Override
    public void onAwardIndoSuccess(String mNum, String mActive, String mDesc, String mInvite) {
        //邀请有奖页面，不做此处理
    }

    @Override
    public void onTakeAwardSuccess(String mNum, String mActive, String mDesc, String mInvite) {
        //邀请有奖页面，不做此处理
    }

    @Override
    public void showError(String errorMsg) {
        dismissProgressDialog();
        // Closes the progress dialog and shows the error text as a toast.
        ToastUtil.showMessage(context, errorMsg);
    }

    @Override
    public void showSuccess() {
        dismissProgressDialog();
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        dismissProgressDialog();
        // The error code is not used; only the message is shown.
        ToastUtil.showMessage(context, errorMsg);
    }

}
