/*
 * Shows a dialog page where the player claims two rewards tied to invite codes and can open a
 * linked page for more detail. On creation it disables both claim buttons, then posts a request
 * for award info. The presenter answers through onAwardIndoSuccess or onTakeAwardSuccess, which
 * store four strings and redraw the page. Each reward string holds backtick-separated fields: a
 * code sent back when claiming, the text shown, and a status that picks the button label and
 * whether the button can be tapped. The presenter is created in setView and must exist before the
 * posted request runs.
 */
package com.obbedex.ft_sdk_tw.ui.view.Invite.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvivel.foundation.bean.AppGameInfo;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.Utility;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.presenter.Invite.IInvitePresenter;
import com.obbedex.ft_sdk_tw.presenter.Invite.impl.InvitePresenterImpl;
import com.obbedex.ft_sdk_tw.ui.base.BJMGFDialog;
import com.obbedex.ft_sdk_tw.ui.base.BaseDialogPage;
import com.obbedex.ft_sdk_tw.ui.view.Invite.IInviteView;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;

/**
 * 邀请礼包页面逻辑实现
 */
public class AwardView extends BaseDialogPage implements IInviteView,View.OnClickListener {
    private String TAG = AwardView.class.getSimpleName();

    private IInvitePresenter iInvitePresenter;

    //-----------------View-------------------
    private Button btn_getPrize,btn_prizeShow;
    private TextView input_code,input_prizeShow,text_gotInviteNum,text_Desc;

    //--------------Data-----------------------
    private String activeCode = "",inviteCode = "",urlMore ="" ,mNum = "",mDesc = "",mActive = "",mInvite = "";


    /**
     * Loads the bjmgf_sdk_prize_page layout by name through ReflectResourceId and passes it to the
     * base page, together with the page manager and the dialog the page is drawn in.
     */
    public AwardView(Context context, PageManager manager,BJMGFDialog dialog) {
        super(ReflectResourceId.getLayoutId(context,"bjmgf_sdk_prize_page"),context, manager,dialog);
    }

    @Override
    public void onCreateView(View root) {
        super.onCreateView(root);
        // Lets the player close the page with back or with a tap outside the dialog.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        initView();
    }

    @Override
    public void onResume() {
        // These flags are set again on each resume, so the dialog is cancelable whenever this page
        // returns to the front, whatever flags it held before.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    private void initView(){
        btn_getPrize = (Button)getView("bjmgf_sdk_prize_dialog_getprize_btn");
        btn_prizeShow = (Button)getView("bjmgf_sdk_prize_dialog_prizeShow_btn");
        input_code = (TextView)getView("bjmgf_sdk_prize_dialog_codeinput");
        input_prizeShow = (TextView)getView("bjmgf_sdk_prize_dialog_prizeShow");
        text_gotInviteNum = (TextView)getView("bjmgf_sdk_prize_gotInviteNum");
        text_Desc = (TextView)getView("bjmgf_sdk_invite_dialog_info_str");

        btn_getPrize.setOnClickListener(this);
        btn_prizeShow.setOnClickListener(this);
        text_Desc.setOnClickListener(this);

        // Both claim buttons and the detail link stay off, with the buttons drawn as pressed,
        // until updateView sets their real state from the reply.
        btn_getPrize.setEnabled(false);
        btn_prizeShow.setEnabled(false);
        text_Desc.setEnabled(false);
        btn_getPrize.setPressed(true);
        btn_prizeShow.setPressed(true);


        // Posting to the decor view runs the request after onCreateView returns. The reply arrives
        // in onAwardIndoSuccess or showError, and both of them close this progress dialog.
        dialog.getWindow().getDecorView().post(new Runnable(){
            @Override
            public void run() {
                showProgressDialog();
                iInvitePresenter.getAwardInfo(context,BaseSdkTools.getInstance().getCurrentPassPort().getUid(), BJMGFSdk.getDefault().getGameCode(), AppGameInfo.getInstance().getRoleId());
            }

        });
    }

    /**
     * Expects descs to have at least one field and actives and invites to have at least three, as
     * checked by disposeResultForSucccess. In each array, index 0 is the code to claim with, index
     * 1 is the text to show and index 2 is the status.
     */
    private void updateView(String[] descs,String[] actives,String[] invites){
        activeCode = actives[0];
        inviteCode = invites[0];
        // Builds one TextView text from the grey description followed by the blue
        // bjmgf_sdk_invite_dialog_knowmore string.
        text_Desc.setText(Html.fromHtml("<font size=\"3\" color=\"#aeaeae\">" + descs[0] +
                "</font><font size=\"3\" color=\"#006cff\">" + context.getString(ReflectResourceId.getStringId(context,"bjmgf_sdk_invite_dialog_knowmore"))+ "</font>"));
        // The link can be tapped only when a second field exists; otherwise urlMore keeps whatever
        // value it had before.
        if (descs.length == 1) {
            text_Desc.setEnabled(false);
        } else {
            urlMore = descs[1];
            text_Desc.setEnabled(true);
        }

        input_code.setText(actives[1]);
        input_prizeShow.setText(invites[1]);
        // An empty count is shown as 0.
        text_gotInviteNum.setText(mNum.equals("") ? "0" : mNum);

        // Status "0" gives a disabled notReached label, "1" gives an enabled getPrize label, and
        // any other value gives a disabled gotPrize label. For example, mActive "A7`text`1" sets
        // activeCode to "A7", shows "text" and enables btn_getPrize.
        if(actives[2].equals("0")){
            btn_getPrize.setText(context.getString(ReflectResourceId.getStringId(context,"bjmgf_sdk_prize_notReached")));
            btn_getPrize.setEnabled(false);
            btn_getPrize.setPressed(true);
        }else if(actives[2].equals("1")){
            btn_getPrize.setText(context.getString(ReflectResourceId.getStringId(context,"bjmgf_sdk_prize_getPrize")));
            btn_getPrize.setEnabled(true);
            btn_getPrize.setPressed(false);
        }else{
            btn_getPrize.setText(context.getString(ReflectResourceId.getStringId(context,"bjmgf_sdk_prize_gotPrize")));
            btn_getPrize.setEnabled(false);
            btn_getPrize.setPressed(true);
        }

        // The same status rule applies to the second reward, read from invites[2].
        if(invites[2].equals("0")){
            btn_prizeShow.setText(context.getString(ReflectResourceId.getStringId(context,"bjmgf_sdk_prize_notReached")));
            btn_prizeShow.setEnabled(false);
            btn_prizeShow.setPressed(true);
        }else if(invites[2].equals("1")){
            btn_prizeShow.setText(context.getString(ReflectResourceId.getStringId(context,"bjmgf_sdk_prize_getPrize")));
            btn_prizeShow.setEnabled(true);
            btn_prizeShow.setPressed(false);
        }else{
            btn_prizeShow.setText(context.getString(ReflectResourceId.getStringId(context,"bjmgf_sdk_prize_gotPrize")));
            btn_prizeShow.setEnabled(false);
            btn_prizeShow.setPressed(true);
        }
    }


    @Override
    public void setView() {
        // Creates the presenter with this page as its callback target; the request posted in
        // initView depends on it.
        iInvitePresenter = new InvitePresenterImpl(context, this);
    }

    @Override
    public void goBack() {
        quit();
    }

    @Override
    public void quit() {
        super.quit();
        // Closes any open progress dialog so it does not stay on screen after the page leaves.
        dismissProgressDialog();
    }

    @Override
    public void onClick(View view) {
        if(view.equals(btn_getPrize)){
            // Ignores taps in quick succession so that one tap does not send two claims.
            if (Utility.isFastDoubleClick()) {
                return;
            }
            showProgressDialog();
            // Claims the first reward with activeCode; the result comes back through
            // onTakeAwardSuccess.
            iInvitePresenter.takeAwardEvent(context,BaseSdkTools.getInstance().getCurrentPassPort().getUid(), BJMGFSdk.getDefault().getGameCode(),
                    AppGameInfo.getInstance().getRoleId(),activeCode);
        }else if(view.equals(btn_prizeShow)){
            if (Utility.isFastDoubleClick()) {
                return;
            }
            showProgressDialog();
            // Claims the second reward, this time with inviteCode.
            iInvitePresenter.takeAwardEvent(context,BaseSdkTools.getInstance().getCurrentPassPort().getUid(),BJMGFSdk.getDefault().getGameCode(),
                    AppGameInfo.getInstance().getRoleId(),inviteCode);
        }else if (view.equals(text_Desc)) {
            // Opens the link in an external viewer only when it contains http, so an empty urlMore
            // does nothing.
            if (urlMore.contains("http")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(urlMore));
                context.startActivity(intent);
            }
        }
    }

    private void disposeResultForSucccess(){
        // Splits each string on backticks: "A7`text`1" gives three parts. An empty string gives
        // one part, so the check below skips the redraw and the old view stays as it was.
        String[] descs = mDesc.split("`");
        String[] actives = mActive.split("`");
        String[] invites = mInvite.split("`");
        if (descs.length >= 1 && actives.length >= 3 && invites.length >= 3)
            updateView(descs,actives,invites);
    }

    //========================================IinviteView========================================
    @Override
    public void onInviteInfoSuccess(String mMyInviteCode, String mActiveInviteCode, String mInviteDesc, String mShareDesc) {
         //邀请页面-不做此处理
    }

    @Override
    public void onInviteActiveSuccess(String mActiveInviteCode) {
         //邀请页面-不做此处理
    }

    @Override
    public void getInvitedRoleInfoList(String roleInfo) {

    }

    @Override
    public void onAwardIndoSuccess(String mNum, String mActive, String mDesc, String mInvite) {
        // Closes the progress dialog shown by initView before redrawing.
        dismissProgressDialog();
        this.mNum = mNum;
        this.mActive = mActive;
        this.mDesc = mDesc;
        this.mInvite = mInvite;
        disposeResultForSucccess();
    }

    @Override
    public void onTakeAwardSuccess(String mNum, String mActive, String mDesc, String mInvite) {
        // A claim reply carries the same four strings as the info reply, so the buttons are
        // redrawn with their new statuses.
        dismissProgressDialog();
        this.mNum = mNum;
        this.mActive = mActive;
        this.mDesc = mDesc;
        this.mInvite = mInvite;
        disposeResultForSucccess();
    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showSuccess() {
        dismissProgressDialog();
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        // Only closes the progress dialog; no message is shown.
        dismissProgressDialog();
    }

}
