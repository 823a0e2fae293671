/*
 * Wraps an EditText in a RelativeLayout with an image at its right that switches the field between
 * visible and masked password input. Construction follows the clear-button widgets: initWithAttrs
 * reads the styled attributes, pads the field, adds the image and registers listeners. As the
 * field's TextWatcher the widget shows the image only while there is text, and as the image's
 * click listener it flips isClick, the input type and the icon together. clearImage holds that
 * toggle here, and clicking it never changes the text.
 */
package com.jalvivel.foundation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivel.foundation.utils.ReflectResourcer;
import com.jalvivel.foundation.utils.StringUtility;
import com.jalvivel.foundation.utils.Utility;

/**
 * 带显示密码按钮的EditText控件,其功能为设置输入框的显示与隐藏状态。此控件经过自定义，全屏显示，适用于user账户操作界面，显示样式统一
 */
public class EditTextWithVisPwd extends RelativeLayout implements TextWatcher, View.OnClickListener {
    private final String TAG = EditTextWithVisPwd.class.getSimpleName();
    private EditText editText;
    private ImageView clearImage;
    private TextView textView;
    private final int PaddingTop = 10;
    private final int PaddingBottom = 16;
    private final int MarginRight = 10;
    /**
     * onClick uses mContext to look up the show and hide drawables by name; it is set before
     * initWithAttrs runs.
     */
    private Context mContext;
    /**
     * false means masked input with the hide icon, true means visible input with the show icon. It
     * starts false whatever input type the XML gives, so the first click always switches to
     * visible.
     */
    private boolean isClick = false;

    /**
     * The EditText takes the layout's attrs, so an XML password input type applies to the field
     * from the start.
     */
    public EditTextWithVisPwd(Context context, AttributeSet attrs) {
        super(context, attrs);

        editText = new EditText(context, attrs);
        mContext = context;
        initWithAttrs(context, attrs);
        Log.i(TAG, "init success");
    }

    public EditTextWithVisPwd(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        editText = new EditText(context, attrs, defStyle);
        mContext = context;
        initWithAttrs(context, attrs);
        Log.i(TAG, "init success uck");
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
            // The fallback icon is the hide drawable, which matches isClick starting false; a
            // clear_src given in XML shows instead until the first click replaces it.
            clear_id = ReflectResourcer.getDrawableId(context,
                    "ft_foundation_sdk_hide_pwd");
        }

        clearImage = new ImageView(context);
        clearImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        clearImage.setPadding(0, PaddingTop, 0, PaddingBottom);

        // Without a title the field gets a margin5 left inset, with one it gets none; top and
        // bottom use margin10 either way.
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

        // A clear_id of 0 leaves the toggle without an icon until the first click sets one.
        if (clear_id > 0) {
            clearImage.setImageResource(clear_id);
        }
        lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // setMargins below sets all four margins, so this right margin is replaced by margin10.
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
        // Empty text after the watcher is attached runs onTextChanged, hiding the toggle until
        // something is typed.
        editText.setText("");
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View arg0, boolean arg1) {
                // The toggle is hidden on focus loss and shown on focus gain only when there is
                // text.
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

    @Override
    public void onClick(View v) {

        // Each branch sets the input type, the icon and the flag together so the three stay in
        // step.
        if (!isClick) {
            // text | visible password
            editText.setInputType(0x00000091);
            clearImage.setImageResource(ReflectResourcer.getDrawableId(mContext,
                    "ft_foundation_sdk_show_pwd"));
            isClick = true;
        } else {
            // text | password
            editText.setInputType(0x00000081);
            clearImage.setImageResource(ReflectResourcer.getDrawableId(mContext,
                    "ft_foundation_sdk_hide_pwd"));
            isClick = false;
        }
        // Moves the cursor back to the end of the text after the input type changes.
        editText.setSelection(editText.getText().length());

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text hides the toggle; the first non-empty text shows it and widens the right
        // padding by the first value of Utility.getViewSize plus 20, which is not reduced again
        // later.
        if (StringUtility.isEmpty(editText.getText().toString())) {
            clearImage.setVisibility(View.GONE);

        } else {
            if (clearImage.getVisibility() != View.VISIBLE) {
                clearImage.setVisibility(View.VISIBLE);
                int rightMargin = Utility.getViewSize(clearImage)[0] + 20;

                editText.setPadding(editText.getPaddingLeft(),
                        editText.getPaddingTop(),
                        rightMargin,
                        editText.getPaddingBottom());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public String getEditText() {
        return editText.getText().toString();
    }

    /**
     * Setting text runs the watcher like typing does; the return value is always null.
     */
    public String setEditText(String content) {
        editText.setText(content);
        return null;
    }

    public EditText getEdit() {
        return editText;
    }

}
