/*
 * Keeps at most one progress dialog in a static field. Each shorter show overload fills in
 * defaults (no message, cancelable, zero background and theme, no listener) and calls the full
 * overload. The full overload builds and shows a CustomProgressDialog unless one is already
 * showing. dismiss closes whatever the field holds and clears it, and the dialog's own dismiss
 * listener clears it as well.
 */
package com.torsano.cbase.ui.progress;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StyleRes;

/**
 * Progress管理
 */

public class ProgressDialogHelper {

	/**
	 * Shared by every call, and null when no dialog is tracked.
	 */
	private static CustomProgressDialog progressDialog = null;

	public static void show(Context context) {
		show(context, null);
	}

	public static void show(Context context, String msg) {
		show(context, msg, true);
	}

	public static void show(Context context, String msg, boolean cancel) {
		show(context, msg, cancel, null);
	}

	public static void show(Context context, String msg, boolean cancel, final DialogInterface.OnDismissListener listener) {
		show(context, msg, cancel, 0, 0, listener);
	}

	public static void show(Context context, String msg, boolean cancel,
			int background, @StyleRes int theme,
			final DialogInterface.OnDismissListener listener) {

		// A second show while one is visible is ignored, including its message and listener.
		if (null != progressDialog && progressDialog.dialog.isShowing()) {
			return;
		}

		final CustomProgressDialog current = new CustomProgressDialog(context, msg, cancel, background,
				theme);
		progressDialog = current;
		try {
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (null != current.getDialog()) {
			current.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Clears the field only if it still points to this dialog, so a late dismiss
					// of an older dialog cannot drop a newer one.
					if (progressDialog == current) {
						progressDialog = null;
					}
					if (null != listener) {
						listener.onDismiss(dialog);
					}
				}
			});
		}
	}

	public static void dismiss() {
		if (null != progressDialog) {
			try {
				if (progressDialog.dialog != null) {
					progressDialog.dialog.dismiss();
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
			progressDialog = null;
		}
	}
	
}
