/*
 * Builds a framework Dialog holding a message and a looping frame animation. The public dialog
 * field lets LoadingHelper test isShowing and dismiss it.
 */
package com.torsano.visitor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.visitor.R;

public class ProgressDialog {
    private AnimationDrawable animation = null;
    public Dialog dialog;

    public ProgressDialog(Context context, String message, boolean cancelable) {
        View views = LayoutInflater.from(context).inflate(R.layout.view_visitor_progress_custom, null);
        TextView view = (TextView) views.findViewById(R.id.tv_progress_message);
        // A null or empty message falls back to the msg_wait string.
        view.setText(TextUtils.isEmpty(message) ? context.getResources().getString(R.string.msg_wait) : message);

        ImageView progress = (ImageView) views.findViewById(R.id.progress_view);
        progress.setImageResource(R.drawable.header_refresh);
        animation = (AnimationDrawable) progress.getDrawable();
        // setOneShot(false) makes the frame animation repeat; it is started here, before the
        // dialog is shown.
        if(animation!=null) {
            animation.setOneShot(false);
            animation.start();
        }

        dialog = new Dialog(context, R.style.Dialog);
        // One flag controls both back-key cancellation and cancellation by touching outside.
        dialog.setCancelable(cancelable);
        dialog.setContentView(views);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void show() {
        dialog.show();
    }
}
