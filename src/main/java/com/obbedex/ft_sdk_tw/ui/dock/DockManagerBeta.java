/*
 * Builds, shows and tears down a floating dock view laid over an activity's content. createDock
 * inflates the layout and wires the icon to toggle the menu. It wires each menu item to close the
 * menu and run its action, then adds the dock hidden at the top-start corner. openDock, hideDock
 * and closeDock only change visibility, and they do nothing until a dock has been built.
 */
package com.obbedex.ft_sdk_tw.ui.dock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.obbedex.ft_sdk_tw.app.BJMGFSdk;
import com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools;
import com.obbedex.ft_sdk_tw.app.tools.DockTypeTools;
import com.obbedex.ft_sdk_tw.ui.view.account_center.impl.DockAccountPage;
import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;

/**
 * The floating dock over the game: a button that opens a menu of account centre, customer
 * service, invite and prize.
 */
public class DockManagerBeta {

    /**
     * Activity the dock sits on and that menu actions start from, read at click time.
     */
    private Activity activity;
    private View dockView;
    private View menuView;
    private View badgeView;

    public void createDock(Activity context, Activity activity) {
        // Removing any earlier dock first keeps repeated calls from stacking docks on screen.
        removeDock();
        this.activity = activity;
        // With the no-dock type, dockView stays null after removeDock, so the later show and hide
        // calls do nothing.
        if (DockTypeTools.getInstance().isNoDockType()) {
            return;
        }
        // The first argument inflates the layout and resolves ids by name, and the second is the
        // activity the dock is attached to.
        dockView = LayoutInflater.from(context).inflate(ReflectResourceId.getLayoutId(context, "bjmgf_sdk_dock_view"), null);
        menuView = dockView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_dock_menu"));
        badgeView = dockView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_dock_badge"));
        dockView.findViewById(ReflectResourceId.getViewId(context, "bjmgf_sdk_dock_icon")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the icon clears the message badge and toggles the menu, for example from
                // hidden to shown.
                badgeView.setVisibility(View.GONE);
                menuView.setVisibility(menuView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        setItem(context, "bjmgf_sdk_dock_account", new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(DockManagerBeta.this.activity, BJMGFActivity.class);
                intent.putExtra(BJMGFActivity.EXTRA_PAGE_CLASS, DockAccountPage.class.getName());
                DockManagerBeta.this.activity.startActivity(intent);
            }
        });
        setItem(context, "bjmgf_sdk_dock_service", new Runnable() {
            @Override
            public void run() {
                BJMGFSdk.getDefault().openCustomService(DockManagerBeta.this.activity);
            }
        });
        setItem(context, "bjmgf_sdk_dock_invite", new Runnable() {
            @Override
            public void run() {
                BJMGFSdk.getDefault().openLshInvite(DockManagerBeta.this.activity);
            }
        });
        setItem(context, "bjmgf_sdk_dock_prize", new Runnable() {
            @Override
            public void run() {
                BJMGFSdk.getDefault().openLshPrize(DockManagerBeta.this.activity);
            }
        });
        // Added to the activity's content frame at its natural size, pinned top-start.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(dockView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        // Starts hidden until openDock finds a user online.
        dockView.setVisibility(View.GONE);
    }

    private void setItem(Context context, String idName, final Runnable action) {
        dockView.findViewById(ReflectResourceId.getViewId(context, idName)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu closes before the action runs, so it is not left open behind what the
                // action opens.
                menuView.setVisibility(View.GONE);
                action.run();
            }
        });
    }

    /** Shows the dock while a user is logged in. */
    public void openDock() {
        // When no user is online the call changes nothing.
        if (dockView != null && BJMGFSDKTools.getInstance().isCurrUserStatusOnLine()) {
            dockView.setVisibility(View.VISIBLE);
        }
    }

    public void hideDock() {
        if (dockView != null) {
            dockView.setVisibility(View.GONE);
        }
    }

    public void closeDock() {
        if (dockView != null) {
            menuView.setVisibility(View.GONE);
            dockView.setVisibility(View.GONE);
        }
    }

    public void removeDock() {
        if (dockView != null && dockView.getParent() != null) {
            ((ViewGroup) dockView.getParent()).removeView(dockView);
        }
        // dockView is cleared even when it had no parent, and every other method treats null as no
        // dock.
        dockView = null;
    }

    /** Marks the dock button: a message is waiting. */
    public void notifyMessage() {
        if (badgeView != null) {
            badgeView.setVisibility(View.VISIBLE);
        }
    }

    public Context getActivity() {
        return activity;
    }
}
