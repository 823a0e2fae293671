/*
 * Lists saved accounts in the login dialog and logs in with the one picked. setView asks the
 * presenter for the list. loadingAccountList keeps it and sets an adapter whose row and icon taps
 * go to pickAccount and deleteAccount. A successful automatic login ends in openWelcomePage. The
 * other-account button and deleting the last entry both hand IndexView to clearTopPage.
 */
package com.obbedex.ft_sdk_tw.ui.view.login.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ToastUtil;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.event.BaseAdapterCalllback;
import com.obbedex.ft_sdk_tw.presenter.account.IAccountPresenter;
import com.obbedex.ft_sdk_tw.presenter.account.impl.AccountPresenterImpl;
import com.obbedex.ft_sdk_tw.ui.adapter.AccountLoginListAdapter;
import com.obbedex.ft_sdk_tw.ui.base.BJMGFDialog;
import com.obbedex.ft_sdk_tw.ui.base.BaseDialogPage;
import com.obbedex.ft_sdk_tw.ui.view.index.impl.IndexView;
import com.obbedex.ft_sdk_tw.ui.view.login.IAccountLoginListView;
import com.obbedex.ft_sdk_tw.utils.AccountSDUtil;
import com.obbedex.ft_sdk_tw.utils.AccountUtil;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;

import java.util.List;

/**
 * The saved accounts: picking one logs in with its token (or asks for its password when it has
 * none), the close icon deletes it after a confirm, and "other account" opens the index page.
 */
public class AccountLoginListView extends BaseDialogPage implements IAccountLoginListView {

    private ListView mListView;
    private IAccountPresenter accountPresenter;
    /**
     * Row positions index into this list, so it is replaced together with the adapter.
     */
    private List<PassPort> mList;

    public AccountLoginListView(Context context, PageManager manager, BJMGFDialog dialog) {
        super(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_account_login_list_page"), context, manager, dialog);
    }

    @Override
    public void onCreateView(View view) {
        mListView = (ListView) getView("bjmgf_sdk_account_login_list_listView");
        Button otherButton = (Button) getView("bjmgf_sdk_account_login_list_otherBtn");
        otherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.clearTopPage(new IndexView(context, manager, dialog, BJMGFSdk.getDefault().getActivity()));
            }
        });
        super.onCreateView(view);
    }

    @Override
    public void setView() {
        accountPresenter = new AccountPresenterImpl(context, this);
        accountPresenter.loadAccountList(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike the dialog's non-cancelable default, back may close the dialog while this list
        // shows.
        dialog.setCancelable(true);
    }

    @Override
    public void loadingAccountList(List<PassPort> list, PassPort pp) {
        mList = list;
        mListView.setAdapter(new AccountLoginListAdapter(list, context, new BaseAdapterCalllback() {
            @Override
            public void onItemClick(int position) {
                pickAccount(position);
            }

            @Override
            public void onClickIcon(int position) {
                deleteAccount(position);
            }
        }));
    }

    private void pickAccount(int position) {
        PassPort passPort = mList.get(position);
        // The picked row is recorded in the shared BJMGFSDKTools field clickPositionForExpired.
        BJMGFSDKTools.getInstance().clickPositionForExpired = position;
        if (!TextUtils.isEmpty(passPort.getToken())) {
            showProgressDialog();
            // Mode 1 with the saved token, and autoLoginSuccess or showError closes the progress
            // dialog.
            accountPresenter.autoLogin(context, 1, passPort.getToken());
        } else {
            // With no token, the name goes to the loginUser preferences under userAccount, and
            // commit finishes the write before the password page is built.
            SharedPreferences.Editor editor = context.getSharedPreferences("loginUser", Context.MODE_PRIVATE).edit();
            editor.putString("userAccount", passPort.getPp());
            editor.commit();
            manager.addPage(new AccountLoginView(context, manager, dialog));
        }
    }

    private void deleteAccount(int position) {
        PassPort passPort = mList.get(position);
        AccountUtil.remove(context, passPort.getUid());
        AccountSDUtil.getInstance().removeAccount(context, passPort);
        // mList is still the list from before the delete, so a size of 1 means it is now empty.
        // With 3 accounts, deleting one reloads a list of 2, and deleting the only one opens
        // IndexView.
        if (mList.size() <= 1) {
            manager.clearTopPage(new IndexView(context, manager, dialog, BJMGFSdk.getDefault().getActivity()));
        } else {
            accountPresenter.loadAccountList(context);
        }
    }

    @Override
    public void autoLoginSuccess() {
        dismissProgressDialog();
        openWelcomePage();
    }

    @Override
    public void showError(String error) {
        dismissProgressDialog();
        ToastUtil.showMessage(context, error, true);
    }

    @Override
    public void showSuccess() {
        // A success from the presenter is handled as a successful auto-login.
        autoLoginSuccess();
    }
}
