/*
 * Shows a themed dialog listing TransferUser entries so one can be picked, with optional confirm
 * and cancel text buttons. Builder gathers the title, the button texts and listeners, and the user
 * list, reading texts from its Activity's resources. create() inflates the layout, wires the
 * buttons, attaches a UserAdapter to the list and sizes the window to the screen. The Builder
 * keeps that adapter, so getSelectedUser() works only once create() has run. When the dialog is
 * dismissed, it resets the image of the owner activity's transBut view.
 */
package com.torsano.jalrevio.component.talkback.utils;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torsano.jalrevio.R;

import java.util.List;

public class TransferDialog extends Dialog {

    public TransferDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Runs the normal dismiss first. Then, if an owner activity was set (create() sets one), it
     * swaps the image on that activity's transBut view; a dialog with no owner skips the image
     * change.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        Activity owner = getOwnerActivity();
        if (owner != null) {
            ImageView speakOutBtn = (ImageView) owner.findViewById(R.id.transBut);
            speakOutBtn.setImageResource(R.mipmap.call_btn_hujiao_xuanzhong);
        }
    }

    public static class Builder {
        private String title;
        private String positiveText;
        private String negativeText;
        private ListView listView;
        /**
         * Assigned only in create(), so until then getSelectedUser() has no adapter to ask.
         */
        UserAdapter adapter;
        private List<TransferUser> users;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private final Activity activity;

        public Builder(Activity act) {
            // Set as the dialog's owner in create() so dismiss() can reach the activity later.
            this.activity = act;
        }

        public Builder setUsers(List<TransferUser> users) {
            this.users = users;
            return this;
        }

        public Builder setTitle(int titleId) {
            title = (String) activity.getText(titleId);
            return this;
        }

        /**
         * Returns the user whose row was last tapped in the list, or null when no row was tapped;
         * call it only after create().
         */
        public TransferUser getSelectedUser() {
            return adapter.getSelectedUser();
        }

        public Builder setPositiveButton(int textId, OnClickListener listener) {
            positiveText = (String) activity.getText(textId);
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, OnClickListener listener) {
            negativeText = (String) activity.getText(textId);
            negativeListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog and a new adapter, replacing the adapter that
         * getSelectedUser() reads.
         */
        public TransferDialog create() {
            LayoutInflater inflater = LayoutInflater.from(activity);
            final TransferDialog dialog = new TransferDialog(activity, R.style.transfer_dialog);
            dialog.setOwnerActivity(activity);
            final LinearLayout contentView = (LinearLayout) inflater.inflate(R.layout.talkback_layout_transfer_dialog, null);
            // Callers get null here instead of a dialog and must handle it.
            if (contentView == null) {
                org.linphone.mediastream.Log.d("cgj", "ll_transfer_dialog in NULL!!!!");
                return null;
            }
            TextView textView = (TextView) contentView.findViewById(R.id.tv_dialog_title);
            textView.setText(title);
            dialog.addContentView(contentView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
            // A button with no text is hidden. A button with text but no listener is shown but
            // does nothing when tapped.
            if (positiveText != null) {
                ((TextView) contentView.findViewById(R.id.tv_transfer_dialog_affirm)).setText(positiveText);
                if (positiveListener != null) {
                    ((TextView) contentView.findViewById(R.id.tv_transfer_dialog_affirm)).setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    ((TextView) v).setTextColor(0xFF73B12C);
                                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                contentView.findViewById(R.id.tv_transfer_dialog_affirm).setVisibility(View.GONE);
            }
            if (negativeText != null) {
                ((TextView) contentView.findViewById(R.id.tv_transfer_dialog_cancel)).setText(negativeText);
                if (negativeListener != null) {
                    ((TextView) contentView.findViewById(R.id.tv_transfer_dialog_cancel)).setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    ((TextView) v).setTextColor(0xFF73B12C);
                                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                contentView.findViewById(R.id.tv_transfer_dialog_cancel).setVisibility(View.GONE);
            }
            // The list given to setUsers() is handed to the adapter as is, so it must be set
            // before create().
            adapter = new UserAdapter(activity, users);
            listView = (ListView) contentView.findViewById(R.id.lv_transfer_userInfo);
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
            dialog.setContentView(contentView);
            Display display = activity.getWindowManager().getDefaultDisplay();
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Sizes come from the current display and are truncated to whole pixels: on a 1080 by
            // 1920 display the window is 918 wide (1080 × 0.85) and 729 tall (1920 × 0.38 =
            // 729.6).
            lp.height = (int) (display.getHeight() * 0.38);
            lp.width = (int) (display.getWidth() * 0.85);
            window.setAttributes(lp);
            return dialog;
        }
    }
}
