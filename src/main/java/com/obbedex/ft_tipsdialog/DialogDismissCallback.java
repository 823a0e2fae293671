/*
 * Callback interface taking the DialogInterface of a dismissed dialog.
 */
package com.obbedex.ft_tipsdialog;

import android.content.DialogInterface;

public interface DialogDismissCallback {
	void onDismiss(DialogInterface dialog);
}
