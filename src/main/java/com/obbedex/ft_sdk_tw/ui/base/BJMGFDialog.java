/*
 * Hosts the SDK's paged UI in one dialog. onCreate builds a bare FrameLayout, wraps it in a
 * PageManager and adds a first page chosen from the page type. Later pages are pushed by the pages
 * themselves through that manager. Back presses go to the top page before the dialog, and
 * dismissing also clears every page from the manager.
 */
package com.obbedex.ft_sdk_tw.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

import com.jalvivel.foundation.ui.page.BasePage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.obbedex.ft_sdk_tw.ui.view.Invite.impl.AwardView;
import com.obbedex.ft_sdk_tw.ui.view.Invite.impl.InviteView;
import com.obbedex.ft_sdk_tw.ui.view.init.impl.InitView;
import com.obbedex.ft_sdk_tw.ui.view.login.impl.LoginInitView;
import com.obbedex.ft_sdk_tw.ui.view.logout.LogoutView;
import com.obbedex.ft_sdk_tw.ui.view.trychange.TryChangeView;

/**
 * The SDK's dialog: it holds a PageManager and opens with the first page of its type
 * (1 init, 2 exit, 7 login, 8 guest upgrade, 11 invite, 12 prize).
 */
public class BJMGFDialog extends Dialog {

    protected Context context;
    protected Activity activity;
    protected PageManager manager;
    private int pageType;

    public BJMGFDialog(Context context, Activity activity, int pageType) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.pageType = pageType;
        // Dialogs start non-cancelable, and pages or subclasses that allow closing call
        // setCancelable(true) themselves.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content view is set, so it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(getContext());
        setContentView(root);
        // The manager must exist before createFirstPage runs, since every page is built with it.
        manager = new PageManager(root);
        BasePage page = createFirstPage();
        if (page != null) {
            manager.addPage(page);
        }
    }

    /**
     * Subclasses may override this. An unmatched type such as 0 yields null, and the dialog then
     * opens with no page.
     */
    protected BasePage createFirstPage() {
        switch (pageType) {
            case 1:
                return new InitView(context, manager, this);
            case 2:
                return new LogoutView(context, manager, this);
            case 7:
                return new LoginInitView(context, manager, this, activity);
            case 8:
                return new TryChangeView(context, manager, this);
            case 11:
                return new InviteView(context, manager, this);
            case 12:
                return new AwardView(context, manager, this);
            default:
                return null;
        }
    }

    public int getPageType() {
        return pageType;
    }

    /** Back goes to the page first; a page that cannot go back leaves it to a cancelable dialog. */
    @Override
    public void onBackPressed() {
        BasePage page = manager == null ? null : manager.getTopPage();
        if (page != null && page.canBack()) {
            page.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The check covers a dismiss that comes before onCreate has built the manager.
        if (manager != null) {
            manager.removeAllPages();
        }
    }
}
