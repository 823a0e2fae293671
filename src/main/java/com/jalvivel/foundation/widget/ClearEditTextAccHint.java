/*
 * Wraps an EditText in a RelativeLayout with a clear button pinned to its right edge, and passes
 * the field's focus and text events on to optional listeners. Both constructors build the EditText
 * from the layout's own attributes and then run initWithAttrs, which reads the styled attributes,
 * pads the field, adds the image and wires the listeners. The widget is both the field's
 * TextWatcher and the image's click listener: typing shows or hides the button, a click empties
 * the field, and each watcher step is forwarded to whichever OnTextChange and
 * OnTextChangeWithParam callbacks are set.
 */
package com.jalvivel.foundation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivel.foundation.utils.ReflectResourcer;
import com.jalvivel.foundation.utils.StringUtility;
import com.jalvivel.foundation.utils.Utility;

/**
 * 带清空按钮的EditText控件,其功能为可快速清空输入框内容。此控件经过自定义，适用于补全和填写账户信息时，可显示相关提示信息
 */
public class ClearEditTextAccHint extends RelativeLayout implements TextWatcher, View.OnClickListener {
    private final String TAG = ClearEditText.class.getSimpleName();
    private EditText editText;
    private ImageView clearImage;
    private TextView textView;
    /**
     * PaddingTop and PaddingBottom are raw pixels handed to the clear image's setPadding, so
     * unlike the dimension resources below they do not scale with density.
     */
    private final int PaddingTop = 10;
    private final int PaddingBottom = 16;
    /**
     * MarginRight is written to the image's layout params, but the later setMargins call sets all
     * four margins and replaces it.
     */
    private final int MarginRight = 10;
    /**
     * All three callbacks stay null until their setters run, and every dispatch point checks for
     * null, so any of them may be left unset.
     */
    OnFocusChange onFocusChange = null;
    OnTextChange onTextChange = null;
    OnTextChangeWithParam onTextChangeWithParam = null;

    /**
     * The inner EditText gets the same attrs, so XML attributes such as hint or input type act on
     * the field itself; it must exist before initWithAttrs adds and pads it.
     */
    public ClearEditTextAccHint(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context, attrs);
        initWithAttrs(context, attrs);
    }

    public ClearEditTextAccHint(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        editText = new EditText(context, attrs, defStyle);
        initWithAttrs(context, attrs);
    }

    public void setOnFocusChange(OnFocusChange onFocusChange) {
        this.onFocusChange = onFocusChange;
    }

    public void setOnTextChange(OnTextChange onTextChange) {
        this.onTextChange = onTextChange;
    }

    public void setOnTextChangeWithParam(OnTextChangeWithParam onTextChangeWithParam) {
        this.onTextChangeWithParam = onTextChangeWithParam;
    }

    private void initWithAttrs(Context context, AttributeSet attrs) {
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        addView(editText, lp);

        int clear_id = 0;
        String title = "";

        // The styleable array is looked up by name; when it is null no custom attributes are read,
        // the title stays empty and the icon falls back to ft_foundation_sdk_button_gray_close.
        int[] attrsArray = ReflectResourcer.getStyleableArray(context,
                "ft_foundation_sdk_clearEdit");


        if (attrsArray != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, attrsArray);
            clear_id = a.getResourceId(
                    ReflectResourcer.getStyleable(context,
                            "ft_foundation_sdk_clearEdit_clear_src"), 0);
            title = a.getString(ReflectResourcer.getStyleable(context,
                    "ft_foundation_sdk_clearEdit_warn_title"));
            if (title == null)
                title = "";
        } else {
            clear_id = ReflectResourcer.getDrawableId(context,
                    "ft_foundation_sdk_button_gray_close");
        }

        clearImage = new ImageView(context);
        clearImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        clearImage.setPadding(0, PaddingTop, 0, PaddingBottom);

        // Without a title the field gets a margin5 left inset, with one its left padding is 0; top
        // and bottom use margin10 either way, and the right padding stays 0 until text appears.
        if (title.equals("")) {
            editText.setPadding(
                    (int) context.getResources().getDimension(
                            ReflectResourcer.getDimenId(context,
                                    "ft_foundation_sdk_margin5")),
                    (int) context.getResources().getDimension(
                            ReflectResourcer.getDimenId(context,
                                    "ft_foundation_sdk_margin10")),
                    0,
                    (int) context.getResources().getDimension(
                            ReflectResourcer.getDimenId(context,
                                    "ft_foundation_sdk_margin10")));
        } else {
            editText.setPadding(0,
                    (int) context.getResources().getDimension(
                            ReflectResourcer.getDimenId(context,
                                    "ft_foundation_sdk_margin10")),
                    0,
                    (int) context.getResources().getDimension(
                            ReflectResourcer.getDimenId(context,
                                    "ft_foundation_sdk_margin10")));
        }

        // A clear_id of 0, from a missing clear_src attribute or a failed lookup, leaves the image
        // without a drawable.
        if (clear_id > 0) {
            clearImage.setImageResource(clear_id);
        }
        lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.rightMargin = MarginRight;
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Aligning top and bottom to the EditText gives the image the field's full height, and
        // FIT_CENTER keeps the icon centred inside that box.
        lp.addRule(RelativeLayout.ALIGN_TOP, editText.getId());
        lp.addRule(RelativeLayout.ALIGN_BOTTOM, editText.getId());
        lp.setMargins(0,
                (int) context.getResources().getDimension(
                        ReflectResourcer.getDimenId(context,
                                "ft_foundation_sdk_margin2")), (int) context
                .getResources().getDimension(
                        ReflectResourcer.getDimenId(context,
                                "ft_foundation_sdk_margin10")), 0);
        addView(clearImage, lp);
        editText.addTextChangedListener(this);
        clearImage.setOnClickListener(this);
        // Setting empty text after the watcher is attached runs onTextChanged once, which hides
        // the clear image before anything is typed; no callbacks are set yet at this point.
        editText.setText("");
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View arg0, boolean arg1) {
                // The handler ignores its arguments and asks the EditText directly: losing focus
                // always hides the button, while gaining focus shows it only if the field already
                // holds text.
                if (!editText.hasFocus()) {
                    if (onFocusChange != null) {
                        onFocusChange.lostFocus();
                    }
                    clearImage.setVisibility(View.GONE);
                } else {
                    if (onFocusChange != null) {
                        onFocusChange.hasFocus();
                    }
                    if (editText.getText().length() != 0) {
                        clearImage.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Clearing goes through the watcher, so onTextChanged hides the button and the text callbacks
     * fire just as they do for typed input.
     */
    @Override
    public void onClick(View v) {
        editText.setText("");
    }

    /**
     * Each watcher step notifies OnTextChange first and OnTextChangeWithParam second, the latter
     * with the raw watcher arguments.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (onTextChange != null) {
            onTextChange.beforeTextChange();
        }
        if (onTextChangeWithParam != null) {
            onTextChangeWithParam.beforeTextChange(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text hides the button; non-empty text shows it and widens the right padding only
        // on the switch from hidden to visible, so later keystrokes leave the padding alone.
        if (StringUtility.isEmpty(editText.getText().toString())) {
            clearImage.setVisibility(View.GONE);

        } else {
            if (clearImage.getVisibility() != View.VISIBLE) {
                clearImage.setVisibility(View.VISIBLE);
                // The new right padding is the first value from Utility.getViewSize for the image
                // plus 20; it is not reduced again when the text is emptied.
                int rightMargin = Utility.getViewSize(clearImage)[0] + 20;

                editText.setPadding(editText.getPaddingLeft(),
                        editText.getPaddingTop(),
                        rightMargin,
                        editText.getPaddingBottom());
            }
        }
        if (onTextChange != null) {
            onTextChange.onTextChange();
        }
        if (onTextChangeWithParam != null) {
            onTextChangeWithParam.onTextChange(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (onTextChange != null) {
            onTextChange.afterTextChange();
        }
        if (onTextChangeWithParam != null) {
            onTextChangeWithParam.afterTextChange(s);
        }
    }

    public String getEditText() {
        return editText.getText().toString();
    }

    /**
     * Setting text runs the watcher and callbacks the same way typing does; the return value is
     * always null.
     */
    public String setEditText(String content) {
        editText.setText(content);
        return null;
    }

    public EditText getEdit() {
        return editText;
    }

    public static interface OnTextChange {
        abstract void onTextChange();

        abstract void beforeTextChange();

        abstract void afterTextChange();

    }

    public static interface OnTextChangeWithParam {
        abstract void onTextChange(CharSequence s, int start, int before, int count);

        abstract void beforeTextChange(CharSequence s, int start, int count, int after);

        abstract void afterTextChange(Editable s);

    }

    public static interface OnFocusChange {
        abstract void hasFocus();

        abstract void lostFocus();
    }
}
