/*
 * Hosts a stack of pages in a bare FrameLayout through a PageManager. onCreate picks the
 * orientation, builds the root and manager, and creates the first page by reflection from the
 * intent. Lifecycle calls and the back key go to the current page, and on destroy every page is
 * removed before the dock event is posted.
 */
package com.jalvivel.foundation.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.jalvivel.foundation.bean.AppInfoData;
import com.jalvivel.foundation.event.BJMGFSdkEvent;
import com.jalvivel.foundation.ui.page.BasePage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.obbedex.ft_logger.LogProxy;

import de.greenrobot.event.EventBus;

/**
 * Activity that shows BaseActivityPages (account centre pages, customer service). The first page
 * is named by the intent extra EXTRA_PAGE_CLASS (a BaseActivityPage with a
 * (Context, PageManager, BJMGFActivity) constructor); subclasses may add their own instead.
 * When it closes it asks for the floating dock again (event 14) unless setNeedOpenDock(false).
 */
public class BJMGFActivity extends Activity {

    private static final String TAG = BJMGFActivity.class.getSimpleName();
    public static final String EXTRA_PAGE_CLASS = "bjmgf_page_class";

    /** When true the activity follows the game's orientation; otherwise it stays portrait. */
    public static boolean canLandscape = false;

    protected ViewGroup root;
    protected PageManager manager;
    protected EventBus eventBus = EventBus.getDefault();
    private boolean needOpenDock = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run before any content view is set, so it comes ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setScreenOrientation();
        root = new FrameLayout(this);
        setContentView(root);
        manager = new PageManager(root);
        // Class.forName needs the fully qualified class name, and getConstructor finds only a
        // public (Context, PageManager, BJMGFActivity) constructor. Without the extra, the stack
        // starts empty.
        String pageClass = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_PAGE_CLASS);
        if (pageClass != null) {
            try {
                BasePage page = (BasePage) Class.forName(pageClass)
                        .getConstructor(android.content.Context.class, PageManager.class, BJMGFActivity.class)
                        .newInstance(this, manager, this);
                manager.addPage(page);
            } catch (Exception e) {
                LogProxy.e(TAG, "cannot open page " + pageClass + ": " + e);
                finish();
            }
        }
    }

    private void setScreenOrientation() {
        // For example, canLandscape true and orientation 0 give sensor landscape; canLandscape
        // false or orientation 1 give portrait.
        if (canLandscape && AppInfoData.getScreenOrientation() == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void setNeedOpenDock(boolean needOpenDock) {
        this.needOpenDock = needOpenDock;
    }

    @Override
    protected void onResume() {
        super.onResume();
        manager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        manager.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // With an empty stack, normal back handling closes the activity. A page whose canBack is
        // false swallows the key; otherwise goBack pops the page, or finishes the activity when it
        // is the last one.
        BasePage page = manager.getTopPage();
        if (page == null) {
            super.onBackPressed();
        } else if (page.canBack()) {
            page.goBack();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the pages first gives each its onPause and onDetach, where event-bus pages
        // unregister, before the activity goes.
        manager.removeAllPages();
        super.onDestroy();
        if (needOpenDock) {
            eventBus.post(new BJMGFSdkEvent(14));
        }
    }
}
