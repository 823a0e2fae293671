/*
 * Builds a tip dialog like BaseDialog.Builder but with the v2 layout and no title image, and makes
 * the message react to clickable spans. It reuses BaseDialog's static fitWidth and bindContent
 * rather than subclassing, so sizing and button behaviour match.
 */
package com.obbedex.ft_tipsdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * BaseDialog for styled text: layout ft_tipsdialog_base_dialog_v2, and links in the message can be
 * clicked.
 */
public class BaseDialogV2 extends Dialog {

	public BaseDialogV2(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void show() {
		// Sized on every show, so the width follows the current orientation.
		BaseDialog.fitWidth(this);
		super.show();
	}

	public static class Builder {
		private Context context;
		private CharSequence title;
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

		public Builder setMessage(CharSequence message) {
			this.message = message;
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

		public BaseDialogV2 create() {
			BaseDialogV2 dialog = new BaseDialogV2(context, ReflectResourceId.getStyleId(context, "ft_tipsdialog_basestyle_Dialog"));
			// null for the title image, so the title is text only and hidden when empty.
			TextView messageView = BaseDialog.bindContent(dialog, "ft_tipsdialog_base_dialog_v2", title, null, message,
					positiveButtonText, positiveButtonClickListener, negativeButtonText, negativeButtonClickListener);
			// Without LinkMovementMethod, ClickableSpan or URLSpan text in the message would show
			// but not respond to taps.
			messageView.setMovementMethod(LinkMovementMethod.getInstance());
			// Stops a pressed link from being painted with the default highlight.
			messageView.setHighlightColor(Color.TRANSPARENT);
			return dialog;
		}
	}
}
