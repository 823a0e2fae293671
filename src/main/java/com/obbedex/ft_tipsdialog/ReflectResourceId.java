package com.obbedex.ft_tipsdialog;

import android.content.Context;

import com.jalvivel.foundation.utils.ReflectResourcer;

/**
 * Resource ids looked up by name in the app's package (0 when there is no such resource).
 */
public class ReflectResourceId {

	public static int getLayoutId(Context context, String name) {
		return ReflectResourcer.getLayoutId(context, name);
	}

	public static int getViewId(Context context, String name) {
		return ReflectResourcer.getViewId(context, name);
	}

	/**
	 * The result is used as a Dialog theme, where 0 means the default dialog theme.
	 */
	public static int getStyleId(Context context, String name) {
		return ReflectResourcer.getStyleId(context, name);
	}
}
