/*
 * Builds an untitled dialog from a layout and view ids looked up by name through
 * ReflectResourceId, then exposes setters for the title, the message and up to two buttons. The
 * dialog starts non-cancelable. Its size is not fixed at construction. show calls fitScreen, which
 * reads the display size and orientation and sets the window width to a fraction of the screen.
 * Devices that isTablet classifies as large get smaller fractions and an 850-pixel cap. The window
 * and its layout params are captured only in fitScreen, so setDialogSize works only after show.
 */
package com.obbedex.ft_tipsdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbedex.ft_logger.LogProxy;

public class TipsDialog extends Dialog {
	private static final String TAG = TipsDialog.class.getName();
	private Context mContext;
	private Window mDialogWindow = null;
	private WindowManager.LayoutParams mLayoutParams = null;

	private TextView mTitleTextView;
	private TextView mMessageTextView;

	private Button mPositiveButton;
	private Button mNegativeButton;
	private RelativeLayout mDialogLayout;
	private View divideView;
	/**
	 * Set to true once the matching setter has made that button visible; nothing here resets them,
	 * so they record whether each button was ever configured.
	 */
	public boolean mIsPositiveButton = false;
	public boolean mIsNegativeButton = false;

	/**
	 * Fractions of the screen width and height used by fitScreen; InitUI replaces these starting
	 * values according to isTablet.
	 */
	private float Landscape_Width_Percent_Normal = 0.5f;
	private float Landscape_Height_Percent_Normal = 0.4f;
	private float Portrait_Width_Percent_Normal = 0.8f;
	private float Portrait_Height_Percent_Normal = 0.3f;

	/**
	 * Pixel cap that checkMax applies to each dimension on tablets only.
	 */
	private final int Size_Max = 850;

	public TipsDialog(Context context) {
		super(context);

		mContext = context;
		// With this set, neither the back key nor a touch outside closes the dialog unless a
		// caller re-enables cancellation.
		setCancelable(false);
		InitUI(context);
	}

	private void InitUI(Context context) {
		// Must run before setContentView, because window features cannot be requested once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(ReflectResourceId.getLayoutId(getContext(),
				"ft_tipsdialog_tips_dialog"));

		mTitleTextView = (TextView) findViewById(ReflectResourceId
				.getViewId(getContext(), "ft_tipsdialog_no_back_title"));
		mMessageTextView = (TextView) findViewById(ReflectResourceId
				.getViewId(getContext(), "ft_tipsdialog_no_back_message"));
		mPositiveButton = (Button) findViewById(ReflectResourceId
				.getViewId(getContext(), "ft_tipsdialog_no_back_positiveButton"));
		mNegativeButton = (Button) findViewById(ReflectResourceId
				.getViewId(getContext(), "ft_tipsdialog_no_back_negativeButton"));

		divideView = findViewById(ReflectResourceId
				.getViewId(getContext(), "ft_tipsdialog_divide_ngandpt"));
		mPositiveButton.getPaint().setFakeBoldText(true);
		mNegativeButton.getPaint().setFakeBoldText(true);

		// Example: a phone (isTablet false) uses 0.8 of the width in portrait and 0.5 in
		// landscape, while a tablet uses 0.45 and 0.35; the height fractions are set too, but
		// fitScreen later replaces the height with WRAP_CONTENT.
		Portrait_Width_Percent_Normal = isTablet(context) ? 0.45f : 0.8f;
		Landscape_Width_Percent_Normal = isTablet(context) ? 0.35f : 0.5f;

		Portrait_Height_Percent_Normal = isTablet(context) ? 0.25f : 0.45f;
		Landscape_Height_Percent_Normal = isTablet(context) ? 0.4f : 0.65f;

		Log.i("TipsDialog", "init UI");
	}


	@Override
	public void show() {
		// Sizing runs on every show, so the dialog follows the orientation current at that moment.
		fitScreen();
		super.show();
	}


	public void setTitle(String title) {
		mTitleTextView.setText(title);
	}

	public void setTitleSize(float size) {
		mTitleTextView.setTextSize(size);
	}

	public void setTitleColor(int color) {
		mTitleTextView.setTextColor(color);
	}

	public void setMessage(String message) {
		mMessageTextView.setText(message);
	}

	/**
	 * Centres the text inside the message view before setting it; setMessage keeps whatever
	 * gravity the layout gives.
	 */
	public void setMessageCenter(String message) {
		mMessageTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
		mMessageTextView.setText(message);
	}

	public void setMessageSize(float size) {
		mMessageTextView.setTextSize(size);
	}

	public void setMessageColor(int color) {
		mMessageTextView.setTextColor(color);
	}

	public void setPositiveButton(String text,
			android.view.View.OnClickListener listener) {
		mPositiveButton.setText(text);
		// The divider is made visible together with the positive button; the negative setter
		// leaves it as it is.
		divideView.setVisibility(View.VISIBLE);
		mPositiveButton.setVisibility(View.VISIBLE);
		mPositiveButton.setOnClickListener(listener);
		mIsPositiveButton = true;
	}

	public void setNegativeButton(String text,
			android.view.View.OnClickListener listener) {
		mNegativeButton.setText(text);
		mNegativeButton.setVisibility(View.VISIBLE);
		mNegativeButton.setOnClickListener(listener);
		mIsNegativeButton = true;
	}

	/**
	 * Overrides the size chosen by fitScreen; mDialogWindow and mLayoutParams are assigned only in
	 * fitScreen, so this must follow show, and a later show recomputes and replaces these values.
	 */
	public void setDialogSize(int width, int height) {
		mLayoutParams.width = width;
		mLayoutParams.height = height;
		mDialogWindow.setAttributes(mLayoutParams);
	}

	/**
	 * Colours the first child of the window's content frame, which is the root of the inflated
	 * layout, rather than the window background.
	 */
	public void setDialogBackgroundColor(int color) {
		((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setBackgroundColor(color);
	}

	private void fitScreen() {
		WindowManager windowManager = (WindowManager) getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);

		mDialogWindow = this.getWindow();
		mLayoutParams = mDialogWindow.getAttributes();

		boolean landscapeFlag = isScreenOriatationLandscape(mContext); // 横屏
		Log.d(TAG, "landscapeFlag " + landscapeFlag);
		// Example: a portrait phone 1080 pixels wide gets 1080 × 0.8 = 864; a landscape tablet
		// 2560 wide gets 2560 × 0.35 = 896, which checkMax cuts to 850. The cast truncates toward
		// zero.
		mLayoutParams.width = (int) (displayMetrics.widthPixels * (landscapeFlag ? Landscape_Width_Percent_Normal
				: Portrait_Width_Percent_Normal));
		mLayoutParams.height = (int) (displayMetrics.heightPixels * (landscapeFlag ? Landscape_Height_Percent_Normal
				: Portrait_Height_Percent_Normal));

		mLayoutParams.width = checkMax(mLayoutParams.width);
		mLayoutParams.height = checkMax(mLayoutParams.height);


		// The height computed and capped above is replaced here, so the window height follows its
		// content and only the width keeps the screen-based value.
		mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		// Writing the attributes back is what applies the new width to the window.
		mDialogWindow.setAttributes(mLayoutParams);

		mDialogWindow.setGravity(Gravity.CENTER);
	}


	/**
	 * Reads the configuration of the context given to the constructor, not the display metrics.
	 */
	private boolean isScreenOriatationLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * Returns param unchanged on non-tablets and clamps it to Size_Max on tablets; for example,
	 * 896 becomes 850 while 720 passes through.
	 */
	private int checkMax(int param) {
		WindowManager windowManager = (WindowManager) getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);

		if (isTablet(getContext())) {
			return param > Size_Max ? Size_Max : param;
		} else {
			return param;
		}
	}

	/**
	 * Masks screenLayout down to its size bits and treats large and xlarge (values at or above
	 * SCREENLAYOUT_SIZE_LARGE) as tablets; small, normal and undefined sizes count as phones.
	 */
	public boolean isTablet(Context context) {
		LogProxy.d(TAG, "screenLayout=" + context.getResources().getConfiguration().screenLayout);
		LogProxy.d(TAG, "Configuration.SCREENLAYOUT_SIZE_MASK="+ Configuration.SCREENLAYOUT_SIZE_MASK);
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

}
