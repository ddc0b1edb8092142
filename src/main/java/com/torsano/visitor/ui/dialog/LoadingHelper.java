/*
 * Keeps one app-wide ProgressDialog in a static field: show() builds and shows a new one, and
 * dismiss() closes it and clears the field.
 */
package com.torsano.visitor.ui.dialog;

import android.content.Context;

public class LoadingHelper {
    private static ProgressDialog progressDialog = null;


    public static void show(Context context, String message, boolean cancelable) {
        // While one is showing, later calls are ignored, including their message and cancelable
        // flag.
        if (progressDialog == null || !progressDialog.dialog.isShowing()) {
            progressDialog = new ProgressDialog(context, message, cancelable);
            try {
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void dismiss() {
        if (null != progressDialog) {
            if (progressDialog.dialog.isShowing()) {
                try {
                    progressDialog.dialog.dismiss();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            // The field is cleared even when the dialog had already closed, so the next show()
            // builds a fresh dialog.
            progressDialog = null;
        }
    }
}
