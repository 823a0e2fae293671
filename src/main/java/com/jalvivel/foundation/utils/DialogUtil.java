package com.jalvivel.foundation.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivel.foundation.R;
import com.jalvivel.foundation.widget.CircleLoadingView;
import com.jalvivel.foundation.widget.CustomProgressDialog;

/**
 * The SDK's loading dialogs.
 */
public class DialogUtil {

    /** Shows the shared loading dialog over the context's activity; without one there is no window to hold it. */
    public static void showProgressDialog(Context context) {
        // This unwraps wrappers such as themed contexts until an Activity is found. An application
        // context ends the loop and no dialog is shown.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            CustomProgressDialog.show((Activity) context);
        }
    }

    public static void dismissProgressDialog() {
        CustomProgressDialog.hidden();
    }

    /** A loading dialog with a message on a transparent background; the caller shows and dismisses it. */
    public static Dialog createTransparentProgressDialog(Context context, String message) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        CircleLoadingView loadingView = new CircleLoadingView(context, null);
        layout.addView(loadingView);
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setGravity(Gravity.CENTER);
        layout.addView(textView);
        // The animation runs from creation on, before the caller shows the dialog.
        loadingView.startLoading();
        Dialog dialog = new Dialog(context, R.style.commonDialog);
        dialog.setContentView(layout);
        // Touching outside does not close it; the back key or the caller still can.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
