/*
 * Builds tip dialogs: Builder collects the texts, title image and listeners, create makes a dialog
 * with the named style, and bindContent inflates the named layout, fills it, wires the buttons and
 * installs it as content. show sizes the window from the screen before showing. fitWidth and
 * bindContent are package-level so BaseDialogV2 builds its dialog the same way with another
 * layout.
 */
package com.obbedex.ft_tipsdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Tip dialog with a title (text or image), a scrolling message and up to two buttons, the positive
 * one on the left. Layout ft_tipsdialog_base_dialog and style ft_tipsdialog_basestyle_Dialog are
 * looked up by name. A button click only calls its listener, which dismisses the dialog itself.
 */
public class BaseDialog extends Dialog {

	public BaseDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void show() {
		fitWidth(this);
		super.show();
	}

	/**
	 * Half the screen width in landscape, 80% in portrait; the height follows the content.
	 */
	static void fitWidth(Dialog dialog) {
		DisplayMetrics metrics = dialog.getContext().getResources().getDisplayMetrics();
		// Example: 1080x1920 is portrait, so the width is 864; 1920x1080 is landscape, so it is
		// 960.
		float percent = metrics.widthPixels > metrics.heightPixels ? 0.5f : 0.8f;
		// Set on every show, so the width follows the orientation at the moment the dialog is
		// shown.
		dialog.getWindow().setLayout((int) (metrics.widthPixels * percent), ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Inflates the layout, fills it and sets it as the dialog's content; returns the message view.
	 */
	static TextView bindContent(final Dialog dialog, String layoutName, CharSequence title, Drawable titleImage,
			CharSequence message, CharSequence positiveText, DialogInterface.OnClickListener positiveListener,
			CharSequence negativeText, DialogInterface.OnClickListener negativeListener) {
		Context context = dialog.getContext();
		// Inflated without a parent; setContentView below attaches it to the dialog.
		View layout = LayoutInflater.from(context).inflate(ReflectResourceId.getLayoutId(context, layoutName), null);
		TextView titleView = (TextView) layout.findViewById(ReflectResourceId.getViewId(context, "ft_tipsdialog_no_back_title"));
		ImageView titleImageView = (ImageView) layout.findViewById(ReflectResourceId.getViewId(context, "ft_tipsdialog_title_image"));
		TextView messageView = (TextView) layout.findViewById(ReflectResourceId.getViewId(context, "ft_tipsdialog_no_back_message"));
		TextView positiveButton = (TextView) layout.findViewById(ReflectResourceId.getViewId(context, "ft_tipsdialog_no_back_positiveButton"));
		TextView negativeButton = (TextView) layout.findViewById(ReflectResourceId.getViewId(context, "ft_tipsdialog_no_back_negativeButton"));
		View divide = layout.findViewById(ReflectResourceId.getViewId(context, "ft_tipsdialog_divide_ngandpt"));

		titleView.setText(title);
		// An empty or null title hides the text view; a title image, when given, wins and hides
		// the text even if a title is set.
		titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		if (titleImage != null) {
			titleImageView.setImageDrawable(titleImage);
			titleImageView.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.GONE);
		}
		messageView.setText(message);
		bindButton(dialog, positiveButton, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
		bindButton(dialog, negativeButton, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
		// The divider between the buttons shows only when both button texts are non-null.
		divide.setVisibility(positiveText != null && negativeText != null ? View.VISIBLE : View.GONE);
		dialog.setContentView(layout);
		return messageView;
	}

	/**
	 * A null text hides the button, while an empty text still shows it. The click hands the dialog
	 * and which (BUTTON_POSITIVE or BUTTON_NEGATIVE) to the listener; a null listener makes the
	 * click do nothing, so the dialog stays open.
	 */
	private static void bindButton(final Dialog dialog, TextView button, CharSequence text,
			final DialogInterface.OnClickListener listener, final int which) {
		if (text == null) {
			button.setVisibility(View.GONE);
			return;
		}
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(dialog, which);
				}
			}
		});
	}

	/**
	 * Collects the content for create; fields left unset stay null, which hides the title and both
	 * buttons and leaves the message empty.
	 */
	public static class Builder {
		private Context context;
		private CharSequence title;
		private Drawable titleImage;
		private CharSequence message;
		private CharSequence positiveButtonText;
		private CharSequence negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}

		/**
		 * Takes precedence over setTitle when both are set.
		 */
		public Builder setTitleImage(Drawable titleImage) {
			this.titleImage = titleImage;
			return this;
		}

		public Builder setMessage(CharSequence message) {
			this.message = message;
			return this;
		}

		/**
		 * A null text hides this button even if a listener is given.
		 */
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

		public BaseDialog create() {
			// The style is looked up by name, as the layout is in bindContent.
			BaseDialog dialog = new BaseDialog(context, ReflectResourceId.getStyleId(context, "ft_tipsdialog_basestyle_Dialog"));
			bindContent(dialog, "ft_tipsdialog_base_dialog", title, titleImage, message,
					positiveButtonText, positiveButtonClickListener, negativeButtonText, negativeButtonClickListener);
			return dialog;
		}
	}
}
