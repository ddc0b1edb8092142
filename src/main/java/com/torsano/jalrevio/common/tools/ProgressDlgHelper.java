/*
 * Keeps one static progress dialog for the whole app. Every overload funnels into the
 * four-argument openDialog, with a null message and cancelable true by default. closeDialog
 * dismisses the dialog and clears the static, so the next open builds a fresh dialog.
 */
package com.torsano.jalrevio.common.tools;

import android.content.Context;
import android.content.DialogInterface;

import com.torsano.jalrevio.common.widgets.CustomProgressDialog;

/**
 * One app-wide progress dialog: a second open while one shows does nothing.
 */
public class ProgressDlgHelper {

    /**
     * Shared by all callers and contexts. It is null before any open and after closeDialog.
     */
    private static CustomProgressDialog progressDialog = null;

    public static void openDialog(Context context) {
        openDialog(context, null, true);
    }

    public static void openDialog(Context context, String msg) {
        openDialog(context, msg, true);
    }

    public static void openDialog(Context context, String msg, boolean cancelable) {
        openDialog(context, msg, cancelable, null);
    }

    public static void openDialog(Context context, String msg, boolean cancelable,
                                  DialogInterface.OnDismissListener listener) {
        // A dialog that exists but is no longer showing, for example one the user cancelled, is
        // replaced rather than reused.
        if (null != progressDialog && progressDialog.isShowing()) {
            return;
        }
        progressDialog = new CustomProgressDialog(context, msg, cancelable);
        if (null != listener) {
            progressDialog.getDialog().setOnDismissListener(listener);
        }
        // If show throws, the exception is only printed and the field still holds the dialog, so a
        // later closeDialog clears it.
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void closeDialog() {
        if (null != progressDialog) {
            try {
                progressDialog.dismiss();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Cleared even when dismiss threw, so a stale instance never blocks the next
            // openDialog.
            progressDialog = null;
        }
    }
}
