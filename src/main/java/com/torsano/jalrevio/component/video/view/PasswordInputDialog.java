/*
 * Shows a password prompt in an AlertDialog with a custom layout, and shows it as soon as the
 * object is constructed. Taps on the confirm and cancel containers go to onConfirmClicked and
 * onCancelClicked. Confirm hands the typed text to onPasswordConfirmed, which subclasses override
 * to check it; returning false keeps the dialog open with an empty field. showDialog reopens the
 * dialog and, through inputHandler, focuses the field and asks for the soft keyboard a moment
 * later.
 */
package com.torsano.jalrevio.component.video.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;

public abstract class PasswordInputDialog {
    /**
     * Message code posted by showDialog and matched in inputHandler to start the focus and
     * keyboard step.
     */
    private final int showInputMessage = 0x102;
    AlertDialog dialog;
    Context context;
    TextView confirmView;
    TextView cancelView;
    public TextView titleView;
    View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onConfirmClicked();
        }
    };
    View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onCancelClicked();
        }
    };
    LinearLayout cancelContainer;
    LinearLayout confirmContainer;
    RelativeLayout tipLayout;
    EditText passwordInput;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the dialog. The delayed message gives the newly shown window time to take focus
     * before the keyboard is requested.
     */
    private Handler inputHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case showInputMessage:
                    passwordInput.requestFocus();
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(passwordInput, InputMethodManager.SHOW_IMPLICIT);
                    break;
            }
        }
    };

    public PasswordInputDialog(Context context, String title, String message, int confirmResId, int cancelResId) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        // show() runs before setContentView because AlertDialog installs its own layout when it is
        // first shown. A custom view set afterwards replaces that layout instead of being
        // overwritten by it.
        dialog.show();
        View contentView = LayoutInflater.from(context).inflate(R.layout.tip_input_passwd, null);
        titleView = (TextView) contentView.findViewById(R.id.title);
        confirmView = (TextView) contentView.findViewById(R.id.confirm);
        cancelView = (TextView) contentView.findViewById(R.id.cancel);
        tipLayout = (RelativeLayout) contentView.findViewById(R.id.tipShow);
        confirmContainer = (LinearLayout) contentView.findViewById(R.id.confirmLayout);
        cancelContainer = (LinearLayout) contentView.findViewById(R.id.cancelLayout);
        passwordInput = (EditText) contentView.findViewById(R.id.editPasswd);

        titleView.setText(title);
        confirmView.setText(confirmResId);
        cancelView.setText(cancelResId);

        // Fixes the card at 270 by 200 dp, converted to pixels by ScreenUtils.dp2px.
        RelativeLayout.LayoutParams tipLayoutParams = (RelativeLayout.LayoutParams) tipLayout.getLayoutParams();
        tipLayoutParams.width = ScreenUtils.dp2px(context, 270);
        tipLayoutParams.height = ScreenUtils.dp2px(context, 200);
        tipLayout.setLayoutParams(tipLayoutParams);
        confirmContainer.setOnClickListener(confirmListener);
        cancelContainer.setOnClickListener(cancelListener);
        Window window = dialog.getWindow();
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setContentView(contentView);
        // let the dialog's EditText receive focus and bring up the soft keyboard
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, and STATE_VISIBLE asks for the
        // keyboard when the window gains focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * When onPasswordConfirmed returns false, the field is emptied so the user can retry; when it
     * returns true, the text is left as it is.
     */
    private void onConfirmClicked() {
        String password = passwordInput.getText().toString();
        if(!onPasswordConfirmed(password)) {
            passwordInput.setText("");
        }
    }

    /**
     * The constructor has already shown the dialog once, so this reopens it after hideDialog and
     * schedules the focus message 100 ms later.
     */
    public void showDialog() {
        dialog.show();
        inputHandler.sendEmptyMessageDelayed(showInputMessage, 100);
    }

    public void hideDialog() {
        dialog.dismiss();
    }

    /**
     * By default any password is accepted and the dialog closes. An override that wants the prompt
     * to stay open on a wrong password returns false and does not call hideDialog.
     */
    public boolean onPasswordConfirmed(String password) {
        hideDialog();
        return true;
    }

    public void onCancelClicked() {
        hideDialog();
    }
}
