/*
 * A modal tips dialog. Its Builder inflates one layout and fills in a title or title image, a
 * message and up to two buttons, then returns the dialog; show() sizes the window to a share of
 * the screen and then displays it. Showing depends on the shared isShow flag in the FTDialogUtil
 * singleton: while the flag is set, a later show() does nothing, and only code outside this class
 * clears it. FTDialogUtil.textLimit decides whether the message goes to a plain view or a
 * scrolling one. setContent must be called before show() so that the window height follows the
 * same limit.
 */
package com.obbedex.ft_tipsdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obbedex.ft_logger.LogProxy;

public class FTDialog extends Dialog {

	private final static String TAG = FTDialog.class.getName();

	/**
	 * Upper bound in pixels, applied on devices that isTablet accepts: to the width always, and to
	 * the height only for long content.
	 */
	private final int Size_Max = 900;
	/**
	 * Set by the two-argument constructor, which Builder.create uses; fitScreen reads it for the
	 * orientation check.
	 */
	private Context context;

	/**
	 * Fractions of the display size. fitScreen uses the Landscape pair when
	 * isScreenOrientationPortrait returns true and the Portrait pair otherwise.
	 */
	private float Landscape_Width_Percent_Normal = 0.5f; // 横屏下宽度占比
	private float Landscape_Height_Percent_Normal = 0.6f; // 横屏下高度占比
	private float Portrait_Width_Percent_Normal = 0.8f; // 竖屏下宽度占比
	private float Portrait_Height_Percent_Normal = 0.4f; // 竖屏下高度占比
	  private Window mDialogWindow = null; 
	  private WindowManager.LayoutParams mLayoutParams = null;
	  /**
	   * Message text passed in through setContent; fitScreen uses its length to choose a fixed
	   * height or a wrap-content one. It is empty by default, which gives a wrap-content height.
	   */
	  private CharSequence content="";
	protected FTDialog(Context context) {
		super(context);
	}

	public FTDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Everything below runs only on API 24 and above, where every inner version check also
		// passes, so older APIs keep the theme's default window. The first block makes the status
		// bar transparent and lays out behind it. The second block then hides both the status and
		// navigation bars in sticky immersive mode, replacing the visibility flags set just
		// before.
		if (Build.VERSION.SDK_INT >= 24) {
			if (Build.VERSION.SDK_INT >= 19) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
			if (Build.VERSION.SDK_INT >= 21) {
				Window window = getWindow();
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				// Color 0 is fully transparent ARGB.
				window.setStatusBarColor(0);
			}
			if (android.os.Build.VERSION.SDK_INT >= 24) {
				int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
				if (Build.VERSION.SDK_INT >= 19) {
					uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
				} else {
					uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
				}
				getWindow().getDecorView().setSystemUiVisibility(uiOptions);
			}
		}
	}
	
	/**
	 * 适应屏幕的
	 */
	private void fitScreen() {
	  //获取屏幕宽度和高度
	      WindowManager windowmanager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
	      // Reads the full display metrics and overwrites the window's width and height. Example:
	      // landscape 1920x1080 gives 960 by 648, and portrait 1080x1920 gives 864 by 768; on a
	      // tablet the width 960 is then capped to 900.
	      DisplayMetrics dMetrics = new DisplayMetrics();
	      windowmanager.getDefaultDisplay().getMetrics(dMetrics);
	      mDialogWindow = this.getWindow();
	      mLayoutParams = mDialogWindow.getAttributes();
	      //竖屏时获取竖屏宽度和高度,横屏同理
	      if(isScreenOrientationPortrait(context)){
	    	  mLayoutParams.width = (int) (dMetrics.widthPixels * Landscape_Width_Percent_Normal);
	    	  mLayoutParams.height = (int) (dMetrics.heightPixels * Landscape_Height_Percent_Normal);
	      }else{
	    	  mLayoutParams.width = (int) (dMetrics.widthPixels * Portrait_Width_Percent_Normal);
	    	  mLayoutParams.height = (int) (dMetrics.heightPixels * Portrait_Height_Percent_Normal);
	      }
	      mLayoutParams.width = checkMax(mLayoutParams.width);
	      // Content at or over textLimit (80 by default) keeps the computed height, capped on
	      // tablets, so the scroll view gets a fixed area. Shorter or empty content uses
	      // WRAP_CONTENT, so the window shrinks to the text. Example: 120 characters on portrait
	      // 1080x1920 keeps a height of 768.
	      if(!TextUtils.isEmpty(content)&&content.length()>=FTDialogUtil.getInstance().textLimit){
		      mLayoutParams.height = checkMax(mLayoutParams.height);
	      }else{
	    	  mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
	      }
	      // The attributes must be written back for the new size to take effect; show() calls this
	      // before super.show().
	      this.mDialogWindow.setAttributes(mLayoutParams);
	      mDialogWindow.setGravity(Gravity.CENTER);
	}
  
    /** 
     *  判断当前屏幕是否为横屏
    * @param context 
    * @return true 表示横屏 或者false表示竖屏 
    */
    public static boolean isScreenOrientationPortrait(Context context) {
      // True only when the configuration orientation is landscape; portrait and undefined
      // orientations return false.
      return (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }
    /**
     * 
    * 平板上将尺寸限制在 Size_Max 以内
    * @param len
    * @return
     */
    private int checkMax(int len){
		 WindowManager windowmanager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
	     DisplayMetrics dMetrics = new DisplayMetrics();
	     windowmanager.getDefaultDisplay().getMetrics(dMetrics);
			// On tablets the length is clamped to Size_Max, so 960 becomes 900 and 648 stays 648;
			// on other devices it is returned unchanged.
			return isTablet(getContext())?(len>Size_Max?Size_Max:len):len; 
    }
    
    /**
     * 判断是否为平板电脑
     */
    public boolean isTablet(Context context){ 
    	LogProxy.d(TAG, "screenLayout=" + context.getResources().getConfiguration().screenLayout);
		LogProxy.d(TAG, "Configuration.SCREEN_LAYOUT_SIZE_MASK=" + Configuration.SCREENLAYOUT_SIZE_MASK);
        // Masks the size bits of screenLayout and counts large and xlarge as tablets. Small,
        // normal and an undefined size (0) are not tablets.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;  
    }
	@Override
	public void show() {
		// When the shared flag is already set, this call does nothing and the dialog stays hidden.
		// Otherwise the flag is set before sizing and showing, and the button handlers in
		// FTDialogUtil reset it on dismiss.
		if(!FTDialogUtil.getInstance().isShow()){
			FTDialogUtil.getInstance().setShow(true);
			fitScreen();
			super.show();
		}
	}
	
	public void setContent(CharSequence content){
		this.content=content;
	}

	/**
	 * Collects an optional title, title image, message and two buttons; nothing is inflated until
	 * create(). A value left null keeps its default view or hides it.
	 */
	public static class Builder {

		private Context context;
		private CharSequence message;
		private CharSequence title;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;
		private CharSequence negativeButtonText;
		private CharSequence positiveButtonText;
		private Drawable titleImage;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(CharSequence message) {
			this.message = message;
			return this;
		}

		public Builder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}

		public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = text;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = text;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setImageTitle(Drawable drawable) {
			this.titleImage = drawable;
			return this;
		}

		public FTDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The style and layout ids are resolved by ReflectResourceId from the names in
			// Resource, not taken from R constants.
			final FTDialog dialog = new FTDialog(context, ReflectResourceId.getStyleId(context, Resource.style.ft_tipsdialog_basestyle_Dialog));
			View layout = inflater.inflate(ReflectResourceId.getLayoutId(context, Resource.layout.ft_ftdialog_layout), null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			ImageView image_title = ((ImageView) layout.findViewById(ReflectResourceId.getViewId(context, Resource.id.ft_tipsdialog_title_image)));
			TextView title_txt = ((TextView) layout.findViewById(ReflectResourceId.getViewId(context, Resource.id.ft_tipsdialog_no_back_title)));
			final TextView content_txt = ((TextView) layout.findViewById(ReflectResourceId.getViewId(context, Resource.id.ft_tipsdialog_no_back_message)));
			// There are two message views: content_tx shows short text in place, and content_txt
			// sits inside the scroll view scr for long text.
			final TextView content_tx = ((TextView) layout.findViewById(ReflectResourceId.getViewId(context, Resource.id.ft_ftdialog_normal_content)));
			TextView negativeButton = ((TextView) layout.findViewById(ReflectResourceId.getViewId(context, Resource.id.ft_tipsdialog_no_back_negativeButton)));
			TextView positiveButton = ((TextView) layout.findViewById(ReflectResourceId.getViewId(context, Resource.id.ft_tipsdialog_no_back_positiveButton)));
			View divide = layout.findViewById(ReflectResourceId.getViewId(context, Resource.id.ft_tipsdialog_divide_ngandpt));
			ScrollView scr=(android.widget.ScrollView) layout.findViewById(ReflectResourceId.getViewId(context, Resource.id.ft_tipsdialog_no_back_content));
			if (!TextUtils.isEmpty(title)) {
				title_txt.setText(title);
			}
			// An image title replaces the text title: the image is shown and the title text
			// hidden, even when a title was also set.
			if (titleImage != null) {
				image_title.setImageDrawable(titleImage);
				image_title.setVisibility(View.VISIBLE);
				title_txt.setVisibility(View.GONE);
			}

			if (message != null) {
				// Messages up to textLimit characters go to the plain view; longer ones make the
				// scroll view visible and hide the plain view. Example: with the default of 80, a
				// 50-character message uses content_tx and a 200-character one uses content_txt.
				if(message.length()<=FTDialogUtil.getInstance().textLimit){
					content_tx.setText(message);
					content_tx.setGravity(Gravity.CENTER);
					// The line count is known only after layout, so the check is posted. Centered
					// text that wraps to two or more lines is switched to left-aligned and
					// vertically centered.
					content_tx.post(new Runnable() {
						
						@Override
						public void run() {
							if(content_tx.getLineCount()>1){
								content_tx.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
							}
						}
					});
					
					// LinkMovementMethod makes link spans in the message clickable, and the
					// transparent highlight color hides the tint when a link is tapped.
					content_tx.setMovementMethod(LinkMovementMethod.getInstance());
    				content_tx.setHighlightColor(Color.argb(0, 0, 0, 0));
				}else{
					content_txt.setText(message);
					content_txt.setGravity(Gravity.CENTER);
					scr.setVisibility(View.VISIBLE);
					content_tx.setVisibility(View.GONE);
					content_txt.post(new Runnable() {
						
						@Override
						public void run() {
							if(content_txt.getLineCount()>1){
								content_txt.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
							}
						}
					});
					content_txt.setMovementMethod(LinkMovementMethod.getInstance());
					content_txt.setHighlightColor(Color.argb(0, 0, 0, 0));
				}
			}

			// With text but no listener, the button shows and ignores taps. Without text, the
			// button and the divider between the buttons are hidden, so a single button never
			// shows a divider.
			if (positiveButtonText != null) {
				positiveButton.setText(positiveButtonText);
				if ((positiveButtonClickListener != null)) {
					positiveButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// The listener receives the dialog itself and BUTTON_POSITIVE; any
							// dismissing is left to the listener.
							positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
			} else {
				positiveButton.setVisibility(View.GONE);
				divide.setVisibility(View.GONE);
			}
			if (negativeButtonText != null) {
				negativeButton.setText(negativeButtonText);
				if (negativeButtonClickListener != null) {
					negativeButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			} else {
				negativeButton.setVisibility(View.GONE);
				divide.setVisibility(View.GONE);
			}

			dialog.setContentView(layout);
			return dialog;
		}

	}
}
