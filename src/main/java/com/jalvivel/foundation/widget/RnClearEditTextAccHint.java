/*
 * Wraps an EditText with a clear icon on its right inside a RelativeLayout, and tapping the icon
 * empties the field. The icon shows once text is entered and hides when the text empties or focus
 * leaves. The layout is the field's own TextWatcher: on each edit it toggles the icon and widens
 * the field's right padding, then passes the change on to up to two optional listeners. A focus
 * listener hides the icon on focus loss and reports focus to an optional OnFocusChange. The icon,
 * the field and all listeners are created in initWithAttrs, which both constructors call.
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

public class RnClearEditTextAccHint extends RelativeLayout implements TextWatcher, View.OnClickListener {

    private final String TAG = ClearEditText.class.getSimpleName();
    private EditText editText;
    private ImageView clearImage;
    private TextView textView;
    /**
     * Icon padding in pixels: PaddingTop is used for the left, top and right sides and
     * PaddingBottom for the bottom. MarginRight also feeds the right padding added to the field in
     * onTextChanged.
     */
    private final int PaddingTop = 10;
    private final int PaddingBottom = 16;
    private final int MarginRight = 10;

    /**
     * Optional listeners, null until their setters run. Every callback checks for null first, so
     * any of them may stay unset or be set back to null.
     */
    OnFocusChange onFocusChange = null;
    OnTextChange onTextChange = null;
    OnTextChangeWithParam onTextChangeWithParam = null;

    public void setOnFocusChange(OnFocusChange onFocusChange) {
        this.onFocusChange = onFocusChange;
    }

    public void setOnTextChange(OnTextChange onTextChange) {
        this.onTextChange = onTextChange;
    }

    public void setOnTextChangeWithParam(OnTextChangeWithParam onTextChangeWithParam) {
        this.onTextChangeWithParam = onTextChangeWithParam;
    }

    /**
     * The same AttributeSet goes to both the layout and the inner EditText, so XML attributes
     * written on this widget's tag also apply to the field.
     */
    public RnClearEditTextAccHint(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context, attrs);
        initWithAttrs(context, attrs);
    }

    public RnClearEditTextAccHint(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        editText = new EditText(context, attrs, defStyle);
        initWithAttrs(context, attrs);
    }

    /**
     * Adds the field first, reads an icon resource and a title string from a styleable found by
     * name, and sets the paddings. It then adds the icon and wires the listeners.
     */
    private void initWithAttrs(Context context, AttributeSet attributeSet) {
        RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        editParams.addRule(CENTER_VERTICAL);
        addView(editText, editParams);

        int resId = 0;
        String text = "";

        // When the styleable array is found, both values come from XML, and an unset clear_src
        // gives resId 0. When it is not found, a default drawable looked up by name is used and
        // text stays empty.
        int[] styleable = ReflectResourcer.getStyleableArray(context, "ft_foundation_sdk_clearEdit");
        if (null != styleable) {

            TypedArray array = context.obtainStyledAttributes(attributeSet,styleable);
            resId = array.getResourceId(ReflectResourcer.getStyleable(context,"ft_foundation_sdk_clearEdit_clear_src"), 0);

            text = array.getString(ReflectResourcer.getStyleable(context,"ft_foundation_sdk_clearEdit_warn_title"));

            if (text == null) {
                text = "";
            }

        } else {
            resId = ReflectResourcer.getDrawableId(context, "ft_foundation_sdk_button_gray_close");
        }

        clearImage = new ImageView(context);
        clearImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        clearImage.setPadding(PaddingTop, PaddingTop, PaddingTop, PaddingBottom);

        // An empty title gives the field a margin5 left inset with margin10 top and bottom, while
        // a non-empty title sets the left inset to 0. The right padding starts at 0 and is set
        // later in onTextChanged.
        if (text.equals("")) {
            editText.setPadding((int) context.getResources().getDimension(ReflectResourcer.getDimenId(context,"ft_foundation_sdk_margin5")),(int) context.getResources().getDimension(ReflectResourcer.getDimenId(context,"ft_foundation_sdk_margin10")), 0, (int) context.getResources().getDimension(ReflectResourcer.getDimenId(context,"ft_foundation_sdk_margin10")));
        } else {
            editText.setPadding(0,(int) context.getResources().getDimension(ReflectResourcer.getDimenId(context,"ft_foundation_sdk_margin10")), 0,(int) context.getResources().getDimension(ReflectResourcer.getDimenId(context,"ft_foundation_sdk_margin10")));
        }

        // Only a positive id is applied, since 0 means no resource was found or set.
        if (resId > 0) {
            clearImage.setImageResource(resId);
        }

        RelativeLayout.LayoutParams clearParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        clearParams.rightMargin = MarginRight;

        clearParams.addRule(ALIGN_PARENT_RIGHT);
        clearParams.addRule(ALIGN_TOP, editText.getId());
        clearParams.addRule(CENTER_VERTICAL);
        clearParams.addRule(ALIGN_BOTTOM, editText.getId());
        // These margins replace the rightMargin set above: the margin10 dimension goes on the
        // left, top and right, and the bottom is 0.
        clearParams.setMargins((int) context.getResources().getDimension(ReflectResourcer.getDimenId(context,"ft_foundation_sdk_margin10")), //left
                (int) context.getResources().getDimension(ReflectResourcer.getDimenId(context,"ft_foundation_sdk_margin10")), //top
                (int) context.getResources().getDimension(ReflectResourcer.getDimenId(context,"ft_foundation_sdk_margin10")), //right
                0);
        addView(clearImage, clearParams);

        // Registered before the setText("") call below, so that call runs onTextChanged and hides
        // the icon. The external listeners are still null at that point, so nothing is forwarded.
        editText.addTextChangedListener(this);

        clearImage.setOnClickListener(this);

        editText.setText("");

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {

            // Decides by editText.hasFocus() rather than arg1. On focus loss the icon goes GONE.
            // On focus gain it shows only if text is present, and the padding is not recomputed.
            @Override
            public void onFocusChange(View view, boolean arg1) {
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
     * Clearing the text runs onTextChanged, which hides the icon and notifies the listeners just
     * as any edit would.
     */
    @Override
    public void onClick(View v) {
        editText.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // When both listeners are set, the parameterless one is called first and then the one with
        // the raw TextWatcher arguments. The same order holds in the other two callbacks.
        if (onTextChange != null) {
            onTextChange.beforeTextChange();
        }
        if (onTextChangeWithParam != null) {
            onTextChangeWithParam.beforeTextChange(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field's current text rather than s. Padding is recomputed only when the icon
        // changes to VISIBLE, so it is set once each time the icon appears, not on every
        // keystroke. For example, an icon width of 40 gives right padding 40 + 10 + 10 = 60.
        // Emptying the text hides the icon but leaves that padding as it is.
        if (StringUtility.isEmpty(editText.getText().toString())) {
            clearImage.setVisibility(View.GONE);
        } else {
            if (clearImage.getVisibility() != View.VISIBLE) {
                clearImage.setVisibility(View.VISIBLE);
                // The first element of the returned size is taken as the icon's width.
                int[] viewSize = Utility.getViewSize(clearImage);
                int width = viewSize[0];
                editText.setPadding(editText.getPaddingLeft(), editText.getPaddingTop(),
                        width + MarginRight + 10, editText.getPaddingBottom());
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

    /**
     * Returns the current text as a String built from the field's Editable.
     */
    public String getEditText() {
        Editable ed = editText.getText();
        String str = ed.toString();
        return str;
    }

    /**
     * Setting text runs the TextWatcher callbacks, so the icon and the listeners react as they do
     * for typed input. The return value is always null.
     */
    public String setEditText(String mText) {
        editText.setText(mText);
        return null;
    }

    public EditText getEdit() {
        return this.editText;
    }

    /**
     * INVISIBLE hides the icon but keeps its space. The next change that leaves non-empty text
     * makes it VISIBLE and recomputes the right padding.
     */
    public void setImageView(int resId) {
        clearImage.setImageResource(resId);
        clearImage.setVisibility(View.INVISIBLE);
    }

    public ImageView getImage() {
        return this.clearImage;
    }

    /**
     * Receives focus changes of the inner field, called from its focus listener after
     * editText.hasFocus() is checked.
     */
    public interface OnFocusChange {

        void hasFocus();

        void lostFocus();
    }

    /**
     * Parameterless notices, one for each TextWatcher stage.
     */
    public interface OnTextChange {

        void beforeTextChange();

        void onTextChange();

        void afterTextChange();
    }

    /**
     * Same stages as OnTextChange, but with the arguments the TextWatcher received, passed on
     * unchanged.
     */
    public interface OnTextChangeWithParam {

        void beforeTextChange(CharSequence s, int start, int count, int after);

        void onTextChange(CharSequence s, int start, int before, int count);

        void afterTextChange(Editable s);
    }

}
