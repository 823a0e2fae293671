/*
 * Builds a title-less dialog from a layout found by resource name and offers setters for its title
 * text, message text and two buttons. Callers set the texts and click listeners and then show it;
 * the buttons run only their listeners, so a listener must dismiss the dialog itself.
 */
package com.obbedex.ft_sdk_tw.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obbedex.ft_sdk_tw.utils.ReflectResourceId;

/**
 * A confirm dialog with a title, a message and two buttons.
 */
public class ExitDialog extends Dialog {

    private final TextView titleView;
    private final TextView messageView;
    private final Button positiveButton;
    private final Button negativeButton;

    public ExitDialog(Activity activity) {
        super(activity);
        // Must come before setContentView; Android rejects window features requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ReflectResourceId.getLayoutId(activity, "bjmgf_sdk_exit_dialog"));
        titleView = (TextView) findViewById(ReflectResourceId.getViewId(activity, "bjmgf_sdk_exit_dialog_title"));
        messageView = (TextView) findViewById(ReflectResourceId.getViewId(activity, "bjmgf_sdk_exit_dialog_message"));
        positiveButton = (Button) findViewById(ReflectResourceId.getViewId(activity, "bjmgf_sdk_exit_dialog_ok"));
        negativeButton = (Button) findViewById(ReflectResourceId.getViewId(activity, "bjmgf_sdk_exit_dialog_cancel"));
    }

    /**
     * Overloads Dialog.setTitle(CharSequence) with a String parameter, so a String argument fills
     * the layout's title view rather than the window title, which is hidden.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
    }
}
