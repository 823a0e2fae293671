package com.jalvivel.cs.ui.view.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvivel.foundation.ui.activity.BJMGFActivity;
import com.jalvivel.foundation.ui.page.BaseActivityPage;
import com.jalvivel.foundation.ui.page.PageManager;
import com.jalvivel.foundation.utils.ReflectResourcer;
import com.jalvivel.foundation.utils.ToastUtil;

/**
 * A page with one text field that the question form opens with addViewForResult. Its bundle gives
 * "title" (page title), "desc" (hint) and "edit" (the current text); the page's own title and hint
 * stand in when the bundle has none. Finishing hands the trimmed text back under "info".
 */
public abstract class EditQuestionView extends BaseActivityPage implements View.OnClickListener {

    private final String defaultTitleName;
    private final String defaultHintName;
    private EditText mEditText;
    private View mBackView;
    private View mFinishView;

    public EditQuestionView(String layoutName, String defaultTitleName, String defaultHintName,
                            Context context, PageManager manager, BJMGFActivity activity) {
        super(ReflectResourcer.getLayoutId(context, layoutName), context, manager, activity);
        this.defaultTitleName = defaultTitleName;
        this.defaultHintName = defaultHintName;
    }

    @Override
    public void setView() {
        TextView titleView = (TextView) getView("ft_cs_sdk_float_account_manager_titleTextViewId");
        mEditText = (EditText) getView("ft_cs_sdk_dialog_edit");
        mBackView = getView("ft_cs_sdk_customer_back");
        mFinishView = getView("ft_cs_sdk_finish");

        // mBundle is null when the page opens without arguments; each key then falls back to the
        // page's defaults.
        String title = mBundle == null ? null : mBundle.getString("title");
        String desc = mBundle == null ? null : mBundle.getString("desc");
        String edit = mBundle == null ? null : mBundle.getString("edit");
        // An empty string in the bundle also falls back, not only a missing key.
        titleView.setText(TextUtils.isEmpty(title) ? getString(defaultTitleName) : title);
        mEditText.setHint(TextUtils.isEmpty(desc) ? getString(defaultHintName) : desc);
        if (!TextUtils.isEmpty(edit)) {
            mEditText.setText(edit);
            // Puts the cursor after the prefilled text so typing continues at its end.
            mEditText.setSelection(mEditText.getText().length());
        }
        mBackView.setOnClickListener(this);
        mFinishView.setOnClickListener(this);
    }

    /** Null when the text may be handed back, else the name of the string that says why not. */
    protected String checkInput(String text) {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v == mBackView) {
            goBack();
        } else if (v == mFinishView) {
            // Trimmed once here, so checkInput and the "info" result see the same text.
            String text = mEditText.getText().toString().trim();
            String refusal = checkInput(text);
            // A refusal keeps the page open and sets no result.
            if (refusal != null) {
                ToastUtil.showMessage(context, getString(refusal));
                return;
            }
            Bundle result = new Bundle();
            result.putString("info", text);
            setResult(result);
            goBack();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // mEditText is still null if onPause runs before setView.
        if (imm != null && mEditText != null) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }
}
