/*
 * Wraps a titleless, translucent Dialog that shows a waiting layout; show, dismiss and isShowing
 * pass straight through to it.
 */
package com.torsano.jalrevio.component.video.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.torsano.jalrevio.R;

public class WaitingDialog {

    private Dialog dialog = null;
    private TextView messageView = null;

    public WaitingDialog(Context context) {
        dialog = new Dialog(context, R.style.dialog_translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_waiting);
        messageView = (TextView) dialog.findViewById(R.id.waittingText);
    }

    /**
     * Clears the message text on every show, so no earlier text stays visible.
     */
    public void show() {
        messageView.setText("");
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }


}
