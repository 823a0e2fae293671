/*
 * Base for pages shown in a BJMGFDialog. It wires the shared back button, shows toasts, handles
 * network errors and expired sessions, and closes the dialog when a page quits. EventBus
 * registration follows the page's attach and detach. It is done only for subclasses that have an
 * onEventMainThread method, which hasEventMethod finds by reflection. Login pages end in
 * openWelcomePage, which saves the token, closes the dialog and posts the dock event.
 */
package com.obbedex.ft_sdk_tw.ui.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalvivel.foundation.bean.PassPort;
import com.jalvivel.foundation.event.BJMGFSdkEvent;
import com.jalvivel.foundation.tools.BaseSdkTools;
import com.jalvivel.foundation.ui.IAuthView;
import com.jalvivel.foundation.ui.INetExceptionView;
import com.jalvivel.foundation.ui.page.BasePage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ToastUtil;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.ui.view.login.impl.LoginInitView;
import com.obbedex.ft_sdk_tw.utils.SpUtil;

import java.lang.reflect.Method;

import de.greenrobot.event.EventBus;

/**
 * A page shown inside a BJMGFDialog. Pages that have onEventMainThread methods are registered on
 * the EventBus while they are in the dialog.
 */
public abstract class BaseDialogPage extends BasePage implements IAuthView, INetExceptionView {

    protected BJMGFDialog dialog;
    protected LinearLayout backView;
    /**
     * Every page shares the process-wide default bus.
     */
    protected EventBus eventBus = EventBus.getDefault();

    public BaseDialogPage(int layoutId, Context context, PageManager manager, BJMGFDialog dialog) {
        super(layoutId, context, manager);
        this.dialog = dialog;
    }

    @Override
    public void onAttach(ViewGroup viewGroup) {
        super.onAttach(viewGroup);
        // The isRegistered check keeps a page that is attached twice from registering twice.
        if (hasEventMethod() && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pages that onAttach never registered are skipped here.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    private boolean hasEventMethod() {
        // getMethods lists public methods, inherited ones included, so a public handler declared
        // in a parent page also counts while a private one does not.
        for (Method method : getClass().getMethods()) {
            if (method.getName().equals("onEventMainThread")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreateView(View view) {
        // Layouts without a bjmgf_sdk_back view get no back handling here, and hideBack and
        // showBack then do nothing.
        backView = (LinearLayout) getView("bjmgf_sdk_back");
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goBack();
                }
            });
        }
        super.onCreateView(view);
    }

    public void hideBack() {
        if (backView != null) {
            backView.setVisibility(View.INVISIBLE);
        }
    }

    public void showBack() {
        if (backView != null) {
            backView.setVisibility(View.VISIBLE);
        }
    }

    public void showToastCenter(String msg) {
        ToastUtil.showMessage(context, msg, true);
    }

    /** Closes the dialog. */
    @Override
    public void quit() {
        dialog.dismiss();
    }

    /**
     * After a login: keeps the login token for the next auto-login, greets the user, closes the
     * dialog and asks for the dock (event 14).
     */
    public void openWelcomePage() {
        PassPort passPort = BaseSdkTools.getInstance().getCurrentPassPort();
        if (passPort != null && !TextUtils.isEmpty(passPort.getToken())) {
            // The token is saved only when it is non-empty, but a missing pass port still closes
            // the dialog and posts the event.
            SpUtil.setStringValue(context, "CURRENT_USERA_TOKEN", passPort.getToken());
            // The welcome string's format slot is filled with the pass port's getPp() value.
            ToastUtil.showMessage(context, String.format(getString("bjmgf_sdk_welcome_str"), passPort.getPp()), true);
        }
        quit();
        // Posted after quit, so anything reacting to it finds the dialog already dismissed.
        eventBus.post(new BJMGFSdkEvent(14));
    }

    @Override
    public void showNetExceptionView() {
        dismissProgressDialog();
        ToastUtil.showMessage(context, getString("bjmgf_sdk_net_work_error"), true);
    }

    /**
     * The login dialog starts over (the next page asks for the account again); any other dialog
     * closes and the SDK logs out (event 30).
     */
    @Override
    public void tokenExpired(String msg) {
        dismissProgressDialog();
        ToastUtil.showMessage(context, msg, true);
        // 7 is the login dialog type from BJMGFDialog's createFirstPage.
        if (dialog.getPageType() == 7) {
            manager.clearTopPage(new LoginInitView(context, manager, dialog, BJMGFSdk.getDefault().getActivity()));
        } else {
            quit();
            eventBus.post(new BJMGFSdkEvent(30));
        }
    }
}
