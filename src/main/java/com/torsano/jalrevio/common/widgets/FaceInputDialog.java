/*
 * Builds a modal two-button prompt. Builder collects the message, button labels and listeners, and
 * build() passes itself to a private constructor that inflates the layout, sizes the window and
 * wires the buttons. Back presses and outside taps do not close the dialog, so it goes away only
 * through dismiss() or through the Dialog handed to a button listener.
 */
package com.torsano.jalrevio.common.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torsano.jalrevio.R;


public class FaceInputDialog {
    /**
     * 弹窗
     */
    private Dialog mDialog;

    private FaceInputDialog(final Builder builder) {
        mDialog = new Dialog(builder.context, R.style.AlertDialogTheme);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back-key events with repeat count 0, which include the press and its release,
                // are consumed, so back never cancels the dialog; held-key repeats fall through.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });

        View contentView = View.inflate(builder.context, R.layout.dialog_face_input, null);

        TextView tvContent = (TextView) contentView.findViewById(R.id.tv_content);

        TextView tvLeftClick = (TextView) contentView.findViewById(R.id.tv_left_click);

        TextView tvRightClick = (TextView) contentView.findViewById(R.id.tv_right_click);


        mDialog.setContentView(contentView);
        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow != null) {
            // The window is 80% of the screen width and 30% of its height; on a 1080×1920 screen
            // that is 864×576 pixels.
            dialogWindow.getAttributes().width = (int) (builder.context.getResources().getDisplayMetrics().widthPixels * 0.8);
            dialogWindow.getAttributes().height = (int) (builder.context.getResources().getDisplayMetrics().heightPixels * 0.3);
        }
        tvContent.setText(builder.content);
        // A null or empty label falls back to the built-in default for that side.
        tvLeftClick.setText(TextUtils.isEmpty(builder.leftText) ? "退出" : builder.leftText);
        tvRightClick.setText(TextUtils.isEmpty(builder.rightText) ? "重试" : builder.rightText);
        tvLeftClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the wrapped Dialog with which = 1 for left and 2 for right,
                // and must dismiss it itself. Clicking a button whose listener was never set
                // throws NullPointerException.
                builder.leftListener.onClick(mDialog, 1);
            }
        });
        tvRightClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.rightListener.onClick(mDialog, 2);
            }
        });
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * Each setter returns the builder for chaining, and the fields are read only once, when
     * build() calls the constructor.
     */
    public static class Builder {
        private String content;             //内容文本
        private String rightText;           //右边按钮文本
        private String leftText;            //左边按钮文本
        private DialogInterface.OnClickListener leftListener;  //左边按钮的监听
        private DialogInterface.OnClickListener rightListener; //右边按钮的监听
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setLeftListener(DialogInterface.OnClickListener listener) {
            this.leftListener = listener;
            return this;
        }

        public Builder setRightListener(DialogInterface.OnClickListener listener) {
            this.rightListener = listener;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public FaceInputDialog build() {
            return new FaceInputDialog(this);
        }
    }
}
