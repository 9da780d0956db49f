/*
 * Builds a ProgressDialog of this subclass and shows it in one call. It applies title, message,
 * indeterminate flag, cancelability and cancel listener in that order, then shows it, so callers
 * hold the subclass to dismiss later.
 */
package com.cloud.keybodrums.DKBase;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The loading indicator: a spinning progress dialog, shown by DKutilfn.showLoadingIcon.
 */
public class DKProgressDialog extends ProgressDialog {

	/**
	 * Plain constructor; the static show below is what configures and displays an instance.
	 */
	public DKProgressDialog(Context context) {
		super(context);
	}

	/**
	 * Builds the dialog and shows it, as ProgressDialog.show does, but typed as this class.
	 */
	public static DKProgressDialog show(Context context, CharSequence title, CharSequence message,
			boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		DKProgressDialog dialog = new DKProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}
}
