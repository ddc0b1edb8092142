/*
 * Shows a centred, title-less confirmation dialog and reports which of its two buttons was pressed
 * to a RentConfirmListener. The main and secondary text come from the fragment arguments. The
 * caller sets the listener and arguments before showing it. onCreateView reads the arguments and
 * sizes the inner card, onStart then stretches the window, and onClick calls the listener before
 * dismissing.
 */
package com.torsano.jalrevio.component.renthuose.dialog;

import android.app.Dialog;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsano.jalrevio.R;

import me.nereo.multi_image_selector.utils.ScreenUtils;

public class RentConfirmDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Receives the button outcome; onClick calls it directly, so it has to be set through
     * setListener before the user can tap a button.
     */
    private RentConfirmListener listener;


    private RelativeLayout container;
    private TextView contentView;
    private TextView subContentView;
    private TextView cancelView;
    private TextView sureView;

    public void setListener(RentConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Runs once the dialog window exists. Full width with wrap height lets the inner
            // container's computed width decide the visible size, and the transparent background
            // removes the default window frame so only the layout's own drawing shows.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before content is attached, which is why it
        // happens here and not in onStart.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        LayoutInflater inf = LayoutInflater.from(getActivity());
        View dialogView = inf.inflate(R.layout.dialog_rent, container);
        this.container = (RelativeLayout) dialogView.findViewById(R.id.container);
        contentView = (TextView) dialogView.findViewById(R.id.tv_content);
        subContentView = (TextView) dialogView.findViewById(R.id.tv_sub_content);
        cancelView = (TextView) dialogView.findViewById(R.id.tv_cancel);
        sureView = (TextView) dialogView.findViewById(R.id.tv_sure);
        Bundle bundle = getArguments();
        if (bundle != null) {
            contentView.setText(bundle.getString("content"));
            subContentView.setText(bundle.getString("subcontent"));
            // A "bottom" value of 1 hides the cancel button so only the confirm button remains; a
            // missing key reads as -1 and keeps both.
            int bottom = bundle.getInt("bottom", -1);
            if(bottom == 1) cancelView.setVisibility(View.GONE);
        }
        Point point = ScreenUtils.getScreenSize(getActivity());
        // The card is 69% of the screen width, truncated to an int; e.g. a 1080-pixel-wide screen
        // gives 745.
        int width = (int) (point.x * 0.69);
        this.container.getLayoutParams().width = width;
        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);
        return dialogView;
    }

    @Override
    public void onClick(View v) {
        // Both buttons route here, and the dialog is dismissed after the matching listener call
        // whichever view was clicked.
        switch (v.getId()) {
            case R.id.tv_cancel:
                listener.onCancel();
                break;
            case R.id.tv_sure:
                listener.onConfirm();
                break;
        }
        getDialog().dismiss();
    }

    public interface RentConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
