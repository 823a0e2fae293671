/*
 * Shows a modal loading dialog whose content is a spinning CircleLoadingView, and keeps at most
 * one instance in a static field. show dismisses any existing dialog before creating a new one;
 * hidden dismisses it and clears the field. Both swallow every exception.
 */
package com.jalvivel.foundation.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.jalvivel.foundation.R;

public class CustomProgressDialog extends Dialog {

    private static CustomProgressDialog cdlg;

    public CustomProgressDialog(Activity context) {
        super(context, R.style.commonDialog);
        setOwnerActivity(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CircleLoadingView loadingView = new CircleLoadingView(getContext(), null);
        setContentView(loadingView);
        loadingView.startLoading();
        setCanceledOnTouchOutside(false);
    }

    /**
     * 显示自定义等待对话框
     */
    public static void show(Activity context) {
        try {
            hidden();
            // A null or finishing activity gets no new dialog, but the previous one has already
            // been dismissed.
            if (context == null || context.isFinishing()) {
                return;
            }
            cdlg = new CustomProgressDialog(context);
            cdlg.show();
        } catch (Exception e) {
        }
    }

    /**
     * 隐藏自定义等待对话框
     */
    public static void hidden() {
        try {
            if (cdlg != null)
                cdlg.dismiss();
            cdlg = null;
        } catch (Exception e) {
        }
    }
}
