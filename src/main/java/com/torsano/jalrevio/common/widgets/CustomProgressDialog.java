/*
 * Wraps a plain Dialog that shows a looping frame animation and a message, instead of subclassing
 * Dialog. The constructor inflates the layout, starts the animation and sets up the dialog once.
 * show, dismiss and the other methods then pass through to mDialog, which is also public and
 * returned by getDialog.
 */
package com.torsano.jalrevio.common.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.jalrevio.R;

public class CustomProgressDialog {

    public Dialog mDialog;
    private AnimationDrawable animationDrawable = null;


    /**
     * A backgroundRes or style of 0 means use the default: the layout's own background and
     * R.style.Dialog. A null or empty message falls back to the msg_wait string. The animation
     * starts here, at construction, not in show. The cancelable flag controls both back-key cancel
     * and cancel on touch outside.
     */
    public CustomProgressDialog(Context context, String message, boolean cancelable, int backgroundRes, @StyleRes int style) {
        // 使用布局文件初始化视图
        View view = LayoutInflater.from(context).inflate(R.layout.view_progress_custom, null);
        View container = view.findViewById(R.id.ll_progress_custom_container);
        if (backgroundRes != 0) {
            container.setBackgroundResource(backgroundRes);
        }

        TextView tv = (TextView) view.findViewById(R.id.tv_progress_message);
        tv.setText(TextUtils.isEmpty(message) ? context.getResources().getString(R.string.msg_wait) : message);

        ImageView progressView = (ImageView) view.findViewById(R.id.progress_view);
        progressView.setImageResource(R.drawable.header_refresh);
        animationDrawable = (AnimationDrawable) progressView.getDrawable();
        if (animationDrawable != null) {
            animationDrawable.setOneShot(false);
            animationDrawable.start();
        }

        style = style == 0 ? R.style.Dialog : style;

        mDialog = new Dialog(context,
                style);
        mDialog.setCancelable(cancelable);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(cancelable);
    }

    /**
     * Cancelable, with the default background and style.
     */
    public CustomProgressDialog(Context context, String message) {
        this(context, message, true, 0, 0);

    }

    public CustomProgressDialog(Context context, String message, boolean cancelable) {
        this(context, message, cancelable, 0, 0);
    }

    public void show() {
        mDialog.show();
    }

    /**
     * Replaces the outside-touch setting the constructor took from cancelable.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
    }

    /**
     * The animation is stopped only if the dialog was showing; dismissing a hidden dialog changes
     * nothing.
     */
    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
            animationDrawable.stop();
        }
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public Dialog getDialog(){
        return mDialog;
    }
}
