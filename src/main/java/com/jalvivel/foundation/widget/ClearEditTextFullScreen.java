/*
 * Builds a full-width text field with an optional title label drawn over its left side and a clear
 * button at its right. Both constructors create the EditText from the same XML attributes and run
 * initWithAttrs, which reads the clear icon and warn_title attributes, pads the field to make room
 * for the title, adds the title TextView and the clear image, and attaches listeners. The widget
 * is the field's TextWatcher and the image's click handler; typing shows or hides the button and a
 * click empties the field, with no callbacks offered to callers.
 */
package com.jalvivel.foundation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivel.foundation.utils.ReflectResourcer;
import com.jalvivel.foundation.utils.StringUtility;
import com.jalvivel.foundation.utils.Utility;

/**
 * 带清空按钮的EditText控件,其功能为可快速清空输入框内容。此控件经过自定义，全屏显示，适用于user账户操作界面，界面样式统一
 */
public class ClearEditTextFullScreen extends RelativeLayout implements TextWatcher, View.OnClickListener {
    private final String TAG = ClearEditTextFullScreen.class.getSimpleName();
    private EditText editText;
    private ImageView clearImage;
    private TextView textView;
    /**
     * Zero vertical padding lets the clear icon use the whole height between the aligned top and
     * bottom edges.
     */
    private final int PaddingTop = 0;
    private final int PaddingBottom = 0;
    private final int MarginRight = 10;

    /**
     * The EditText shares the layout's attrs and must exist before initWithAttrs, which adds it as
     * the first child.
     */
    public ClearEditTextFullScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context, attrs);
        initWithAttrs(context, attrs);
    }

    public ClearEditTextFullScreen(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        editText = new EditText(context, attrs, defStyle);
        initWithAttrs(context, attrs);
    }

    private void initWithAttrs(Context context, AttributeSet attrs) {
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        addView(editText, lp);

        int clear_id = 0;
        String title = "";

        int[] attrsArray = ReflectResourcer.getStyleableArray(context,
                "ft_foundation_sdk_clearEdit");


        // Without the styleable array the title stays empty, so no label text shows, and the icon
        // falls back to ft_foundation_sdk_button_gray_close.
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

        // With no title the left inset is margin5; with one it is title.length() × (font_size14 +
        // margin15), e.g. if those resolve to 42 and 45 pixels, a 4-character title gives 4 × 87 =
        // 348. This counts characters rather than measuring the text. Top and bottom use margin12
        // in both cases.
        if (title.equals("")) {
            editText.setPadding(
                    (int) context.getResources().getDimension(
                            ReflectResourcer.getDimenId(context,
                                    "ft_foundation_sdk_margin5")),
                    (int) context.getResources().getDimension(
                            ReflectResourcer.getDimenId(context,
                                    "ft_foundation_sdk_margin12")),
                    0,
                    (int) context.getResources().getDimension(
                            ReflectResourcer.getDimenId(context,
                                    "ft_foundation_sdk_margin12")));
        } else {
            // leave room on the left for the title label
            editText.setPadding(
                    (int) (title.length() * (
                            context.getResources().getDimension(ReflectResourcer.getDimenId(
                                    context,
                                    "ft_foundation_sdk_font_size14")) +
                                    context.getResources().getDimension(ReflectResourcer.getDimenId(
                                            context,
                                            "ft_foundation_sdk_margin15")))),
                    (int) context.getResources().getDimension(
                            ReflectResourcer.getDimenId(context,
                                    "ft_foundation_sdk_margin12")),
                    0,
                    (int) context.getResources().getDimension(
                            ReflectResourcer.getDimenId(context,
                                    "ft_foundation_sdk_margin12")));
        }

        if (clear_id > 0) {
            clearImage.setImageResource(clear_id);
        }

        // The title is centred vertically and inset by margin15 on the left, which puts it inside
        // the left padding reserved for it on the field.
        LayoutParams tp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        tp.addRule(RelativeLayout.CENTER_VERTICAL);
        tp.setMargins((int)context.getResources().getDimension(
                ReflectResourcer.getDimenId(context,
                        "ft_foundation_sdk_margin15")), (int)context.getResources().getDimension(
                ReflectResourcer.getDimenId(context,
                        "ft_foundation_sdk_margin12")), 0, (int)context.getResources().getDimension(
                ReflectResourcer.getDimenId(context,
                        "ft_foundation_sdk_margin12")));

        // Added after the EditText, the label is drawn on top of it; with an empty title it is
        // still added but shows nothing.
        textView = new TextView(context);
        textView.setText(title);
        textView.setTextColor(context.getResources().getColor(ReflectResourcer.getColorId(context, "ft_foundation_sdk_black")));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(textView, tp);

        // The right margin set here is replaced by the setMargins call below, which sets it from
        // margin10.
        lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.rightMargin = MarginRight;
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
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
        // Empty text set after the watcher is attached runs onTextChanged, which hides the clear
        // image until something is typed.
        editText.setText("");
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View arg0, boolean arg1) {
                // Losing focus always hides the button; gaining focus brings it back only when the
                // field has text.
                if (!editText.hasFocus()) {
                    clearImage.setVisibility(View.GONE);
                } else {
                    if (editText.getText().length() != 0) {
                        clearImage.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Emptying the text runs onTextChanged, which then hides the button itself.
     */
    @Override
    public void onClick(View v) {
        editText.setText("");
    }

    /**
     * The before and after steps do nothing; only onTextChanged drives the button.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The button appears with the first character and goes away when the text is emptied;
        // padding only changes on the switch to visible.
        if (StringUtility.isEmpty(editText.getText().toString())) {
            clearImage.setVisibility(View.GONE);

        } else {
            if (clearImage.getVisibility() != View.VISIBLE) {
                clearImage.setVisibility(View.VISIBLE);
                // Right padding becomes the first value of Utility.getViewSize for the image plus
                // 20 and stays that way even after the text is cleared.
                int rightMargin = Utility.getViewSize(clearImage)[0] + 20;

                editText.setPadding(editText.getPaddingLeft(),
                        editText.getPaddingTop(),
                        rightMargin,
                        editText.getPaddingBottom());
            }
        }
    }

    public String getEditText() {
        return editText.getText().toString();
    }

    /**
     * Goes through the watcher like typed input; the return value is always null.
     */
    public String setEditText(String content) {
        editText.setText(content);
        return null;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public EditText getEdit() {
        return editText;
    }

}
