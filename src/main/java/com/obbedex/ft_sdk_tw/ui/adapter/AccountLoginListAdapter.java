/*
 * Lists saved accounts, one row per PassPort, capped at 100 rows. Tapping a row reports its
 * position through onItemClick. Tapping the close area or close icon opens a confirmation dialog
 * naming the account, and that dialog's negative choice reports the position through onClickIcon.
 * Both close targets ignore fast double taps.
 */
package com.obbedex.ft_sdk_tw.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivel.foundation.bean.PassPort;
import com.obbedex.ft_sdk_tw.event.BaseAdapterCalllback;
import com.jalvivel.foundation.utils.Utility;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;
import com.obbedex.ft_tipsdialog.TipsDialogUtil;

import java.util.List;

public class AccountLoginListAdapter extends BasicAdapter<PassPort> {
    private Context context;
    private BaseAdapterCalllback calllback;

    public AccountLoginListAdapter(List<PassPort> mData, Context mContext,
                                   BaseAdapterCalllback baseCalllback) {
        // The layout is given by resource name and resolved for each row by BasicAdapter.
        super(mData, mContext, "bjmgf_sdk_account_login_list_item");

        this.calllback = baseCalllback;
        context = mContext;
    }

    @Override
    protected void setView(final int position, View convertView, ViewGroup parent) {

        TextView tv_name = this.<TextView> getView("bjmgf_sdk_login_list_item_account");
        LinearLayout ll_login = this.<LinearLayout> getView("bjmgf_sdk_login_list_item_ll");
        RelativeLayout close_rl = this.<RelativeLayout> getView("bjmgf_sdk_close_rl");
        ImageView login_list_item_close = this.<ImageView> getView("bjmgf_sdk_login_list_item_close");
        tv_name.setText(mData.get(position).getPp());
        ImageView img_accountlisticon = this.<ImageView> getView("bjmgf_sdk_account_imgaccountlisticon");
        tv_name.setText(mData.get(position).getPp());
        // The shared tools set the row's icon and title from the PassPort.
        BJMGFSDKTools.getInstance().setAccountLoginListIconAndTitle(context, mData.get(position), tv_name,
                img_accountlisticon);

        ll_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // position is captured as final, so each listener reports the row it was bound to.
                calllback.onItemClick(position);

            }
        });
        close_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!Utility.isFastDoubleClick()) {
                    openDialog(position);
                }
            }
        });

        // The close icon behaves the same as its surrounding close area.
        login_list_item_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!Utility.isFastDoubleClick()) {
                    openDialog(position);
                }
            }
        });
    }

    @Override
    public int getCount() {
        // Caps the rows shown: with 150 accounts, getCount returns 100, and positions 100 to 149
        // are never drawn.
        return super.getCount() <= 100 ? super.getCount() : 100;
    }

    private void openDialog(final int position) {
        String pc = "";
        // Label rule: the mobile number if present; otherwise, for a pp containing "@t", the
        // trial-account label plus the text before the first "@" (so "abc@t" becomes label + "
        // abc"); otherwise pp as is.
        if (mData.get(position).getMobile() != null) {
            pc = mData.get(position).getMobile();

        } else if (mData.get(position).getPp().contains("@t")) {
            pc = context.getString(ReflectResourceId.getStringId(context, "bjmgf_sdk_account_role_try_name")) + " "
                    + mData.get(position).getPp().substring(0, mData.get(position).getPp().indexOf("@"));

        } else {
            pc = mData.get(position).getPp();
        }

        SpannableString msp = new SpannableString(pc);
        StyleSpan bss = new StyleSpan(Typeface.BOLD);
        // The bold span covers the whole label.
        msp.setSpan(bss, 0, pc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 弹出框
        TipsDialogUtil.getInstance().showBaseDialog(context,
                Utility.getString("bjmgf_sdk_warn_title", context),
                Utility.getString("bjmgf_sdk_login_delete_account_warn", context) + "\n" + msp + "?",
                Utility.getString("bjmgf_sdk_dock_dialog_btn_ok_str", context),
                Utility.getString("bjmgf_sdk_dock_dialog_btn_cancel_str", context));
        // The listener is attached after the dialog is shown and only handles that dialog's
        // choices.
        TipsDialogUtil.getInstance().setChoiceButton(new TipsDialogUtil.ChoiceButton() {
            @Override
            public void postiveChoice() {

            }

            @Override
            public void negativeChoice() {
                // The negative button, not the positive one, hands the position to onClickIcon.
                calllback.onClickIcon(position);

            }
        });

    }

}
