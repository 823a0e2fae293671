/*
 * Wraps an EditText with an icon on its right inside a RelativeLayout. Tapping the icon switches
 * the field between two input types and swaps the icon between two drawables. The icon shows once
 * text is entered and hides when the text empties or focus leaves, driven by the TextWatcher and
 * the focus listener set up in initWithAttrs. isClick records which of the two states is current,
 * starting false to match the input type set during construction.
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
import com.obbedex.ft_logger.LogProxy;

public class RnEditTextWithVisPwd extends RelativeLayout implements TextWatcher {

    private final String TAG = RnEditTextWithVisPwd.class.getSimpleName();

    private EditText editText;
    private ImageView clearImage;
    private TextView textView;
    private final int PaddingTop = 10;
    private final int PaddingBottom = 16;
    private final int MarginRight = 10;

    /**
     * Kept so the icon's click listener can look up drawables by name after construction.
     */
    private Context mContext;

    /**
     * false goes with input type 129 and the hide_pwd drawable, true with 145 and show_pwd. Only
     * the icon's click listener flips it.
     */
    private boolean isClick = false;

    /**
     * The same AttributeSet goes to the layout and the inner EditText, so XML attributes on this
     * widget's tag also apply to the field.
     */
    public RnEditTextWithVisPwd(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context, attrs);
        mContext = context;
        initWithAttrs(context, attrs);
        Log.i(TAG, "init success");
    }

    public RnEditTextWithVisPwd(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        editText = new EditText(context, attrs, defStyle);
        mContext = context;
        initWithAttrs(context, attrs);
        Log.i(TAG, "init success uck");
    }

    private void initWithAttrs(Context context, AttributeSet attributeSet) {
        RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        editParams.addRule(CENTER_VERTICAL);
        addView(editText, editParams);

        int resId = 0;
        String text = "";

        // When the styleable is found, the icon comes from clear_src, and an unset value gives 0,
        // so no image is set. Otherwise the hide_pwd drawable is used, which matches isClick ==
        // false.
        int[] styleable = ReflectResourcer.getStyleableArray(context, "ft_foundation_sdk_clearEdit");
        if (null != styleable) {

            TypedArray array = context.obtainStyledAttributes(attributeSet, styleable);
            resId = array.getResourceId(ReflectResourcer.getStyleable(context, "ft_foundation_sdk_clearEdit_clear_src"), 0);

            text = array.getString(ReflectResourcer.getStyleable(context, "ft_foundation_sdk_clearEdit_warn_title"));

            if (text == null) {
                text = "";
            }

        } else {
            resId = ReflectResourcer.getDrawableId(context, "ft_foundation_sdk_hide_pwd");
        }

        clearImage = new ImageView(context);
        clearImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Fixed 30-pixel horizontal padding and no vertical padding, so the icon's clickable area
        // reaches past its image on both sides.
        clearImage.setPadding(30, 0, 30, 0);

        if (text.equals("")) {
            editText.setPadding((int) context.getResources().getDimension(ReflectResourcer.getDimenId(context, "ft_foundation_sdk_margin5")), (int) context.getResources().getDimension(ReflectResourcer.getDimenId(context, "ft_foundation_sdk_margin10")), 0, (int) context.getResources().getDimension(ReflectResourcer.getDimenId(context, "ft_foundation_sdk_margin10")));
        } else {
            editText.setPadding(0, (int) context.getResources().getDimension(ReflectResourcer.getDimenId(context, "ft_foundation_sdk_margin10")), 0, (int) context.getResources().getDimension(ReflectResourcer.getDimenId(context, "ft_foundation_sdk_margin10")));

        }
        if (resId > 0) {
            clearImage.setImageResource(resId);
        }

        // The icon spans the layout's full height and sits flush right with no margin.
        RelativeLayout.LayoutParams clearParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        clearParams.rightMargin = 0;

        clearParams.addRule(ALIGN_PARENT_RIGHT);
        clearParams.addRule(ALIGN_TOP, editText.getId());
        clearParams.addRule(CENTER_VERTICAL);
        clearParams.addRule(ALIGN_BOTTOM, editText.getId());
        addView(clearImage, clearParams);

        // Attached before setText(""), so that call hides the icon. setInputType runs afterwards
        // and sets the starting type that isClick == false stands for.
        editText.addTextChangedListener(this);

        editText.setText("");
        editText.setInputType(129);

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {

            // Logs arg1 but decides by editText.hasFocus(). No external focus listener is notified
            // here.
            @Override
            public void onFocusChange(View view, boolean arg1) {
                LogProxy.i(TAG, "editText has focus = " + arg1);
                if (!editText.hasFocus()) {
                    clearImage.setVisibility(View.GONE);
                } else {
                    if (editText.getText().length() != 0) {
                        clearImage.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogProxy.i(TAG, "editText has been click = ");
            }
        });

        // Each tap flips isClick and switches the input type and the drawable together, keeping
        // the three in step. The drawable is always looked up by name here, even if the first one
        // came from clear_src.
        clearImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogProxy.i(TAG, "has been click = " + isClick);
                if (!isClick) {
                    editText.setInputType(145);
                    clearImage.setImageResource(ReflectResourcer.getDrawableId(mContext, "ft_foundation_sdk_show_pwd"));
                    isClick = true;
                } else {
                    editText.setInputType(129);
                    clearImage.setImageResource(ReflectResourcer.getDrawableId(mContext, "ft_foundation_sdk_hide_pwd"));
                    isClick = false;
                }
                // 选中最后位置
                editText.setSelection(editText.getText().length());

            }
        });
    }

    /**
     * Empty, since only onTextChanged does work among the TextWatcher methods.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Padding is set only when the icon changes to VISIBLE, as width + MarginRight + 10. For
        // example, a width of 60 gives 80. Hiding the icon leaves that padding in place.
        if (StringUtility.isEmpty(editText.getText().toString())) {
            clearImage.setVisibility(View.GONE);
        } else {
            if (clearImage.getVisibility() != View.VISIBLE) {
                clearImage.setVisibility(View.VISIBLE);
                int[] viewSize = Utility.getViewSize(clearImage);
                int width = viewSize[0];
                editText.setPadding(editText.getPaddingLeft(), editText.getPaddingTop(),
                        width + MarginRight + 10, editText.getPaddingBottom());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public String getEditText() {
        Editable ed = editText.getText();
        String str = ed.toString();
        return str;
    }

    /**
     * Setting text runs onTextChanged, so the icon follows the new content. The return value is
     * always null.
     */
    public String setEditText(String mText) {

        editText.setText(mText);
        return null;
    }

    public EditText getEdit() {
        return this.editText;
    }

    /**
     * Replaces the icon and hides it while keeping its space. A later icon tap sets the drawable
     * back to one of the two named ones.
     */
    public void setImageView(int resId) {
        clearImage.setImageResource(resId);
        clearImage.setVisibility(View.INVISIBLE);
    }

    public ImageView getImage() {
        return this.clearImage;
    }

}
