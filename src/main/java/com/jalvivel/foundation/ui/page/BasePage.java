package com.jalvivel.foundation.ui.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvivel.foundation.utils.DialogUtil;
import com.jalvivel.foundation.utils.ReflectResourcer;
import com.jalvivel.foundation.utils.Utility;

/**
 * Common base of the pages a PageManager stacks: the activity pages (BaseActivityPage) and the
 * dialog pages of the account SDK (BaseDialogPage). The manager inflates the layout once, then
 * calls onAttach, onCreateView (first show only), onResume / onPause as the page is uncovered or
 * covered, and onDetach when the page leaves the stack.
 */
public abstract class BasePage {

    protected Context context;
    protected PageManager manager;
    protected View pageView;
    /**
     * The handler is bound to the main looper, so posted work runs on the UI thread whatever
     * thread posts it.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    /** Bundle handed in by addViewForResult, and on the calling page the result bundle read in onViewResult. */
    protected Bundle mBundle;

    private int layoutId;
    private Bundle resultBundle;

    public BasePage(int layoutId, Context context, PageManager manager) {
        this.layoutId = layoutId;
        this.context = context;
        this.manager = manager;
    }

    /**
     * The view is inflated once and reused, so a page shown again keeps its views and their state.
     * attachToRoot is false because PageManager adds the view itself.
     */
    View inflate(ViewGroup container) {
        if (pageView == null) {
            pageView = LayoutInflater.from(context).inflate(layoutId, container, false);
        }
        return pageView;
    }

    public View getPageView() {
        return pageView;
    }

    public void onAttach(ViewGroup viewGroup) {
    }

    /**
     * This runs only when the page is pushed, not when it is uncovered again, so setView builds
     * the view once.
     */
    public void onCreateView(View view) {
        setView();
    }

    public abstract void setView();

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDetach() {
    }

    public void onViewResult(int requestCode) {
    }

    /**
     * Result for the page that opened this one with addViewForResult; it is delivered when this
     * page leaves the stack. Without a result the opener gets no onViewResult.
     */
    public void setResult(Bundle result) {
        this.resultBundle = result;
    }

    Bundle getResult() {
        return resultBundle;
    }

    public boolean canBack() {
        return true;
    }

    /**
     * On the last page of the stack this closes the whole window through quit.
     */
    public void goBack() {
        if (!manager.previousPage()) {
            quit();
        }
    }

    /** Closes the window that holds the pages. */
    public abstract void quit();

    /**
     * Valid only after inflation; before that pageView is null and this throws.
     */
    public View getView(String idName) {
        return pageView.findViewById(ReflectResourcer.getViewId(context, idName));
    }

    public String getString(String name) {
        return Utility.getString(name, context);
    }

    public void showProgressDialog() {
        DialogUtil.showProgressDialog(context);
    }

    public void dismissProgressDialog() {
        DialogUtil.dismissProgressDialog();
    }
}
