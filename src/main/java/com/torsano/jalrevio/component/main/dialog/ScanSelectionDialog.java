/*
 * Shows a small menu dialog anchored to the top right of the screen with two entries: one opens
 * the code scanner screen, the other opens the bank card screen flagged as a pay code.
 * onCreateView inflates the menu and binds its click handlers with ButterKnife, onDestroyView
 * releases those bindings, and onCreateDialog places the window. Each click dismisses the dialog
 * and then starts the chosen activity from the clicked view's context.
 */
package com.torsano.jalrevio.component.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.component.main.activity.MainCodeScannerActivity;
import com.torsano.jalrevio.reactnative.reactactivity.BankCardActivity;

public class ScanSelectionDialog extends DialogFragment {
    Unbinder unbinder;
    /**
     * Vertical pixel offset of the window from the top edge, read when onCreateDialog builds the
     * dialog.
     */
    private int yOffset;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View scanHeader = LayoutInflater.from(getActivity()).inflate(R.layout.view_scan_code_selections, container, false);
        // The unbinder is kept so that onDestroyView can remove the click listeners that bind
        // installs on the two menu entries.
        unbinder = ButterKnife.bind(this, scanHeader);
        return scanHeader;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the view is gone; the binding's unbind throws IllegalStateException if it is
        // called a second time.
        unbinder.unbind();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.HomeDialog);
        Window window = dialog.getWindow();
        // With TOP and RIGHT gravity, lp.x and lp.y are offsets from the top-right corner, so x =
        // 10 puts the window 10 pixels in from the right edge.
        window.setGravity(Gravity.TOP | Gravity.RIGHT);

        WindowManager.LayoutParams lp = window.getAttributes();

        lp.y = yOffset;
        lp.x = 10;
        return dialog;
    }

    @OnClick({R.id.tv_scan_header,R.id.tv_payCode_header})
    public void onViewClicked(View v) {
        // The clicked view's context starts the activity, so the launch does not depend on the
        // fragment still being attached after dismiss.
        Context context = v.getContext();
        Intent intent = null;
        ServiceModule2.getAppStorage(context);
        switch (v.getId()) {
            //扫一扫
            case R.id.tv_scan_header:

                intent = new Intent(context, MainCodeScannerActivity.class);
                dismiss();
                break;
                //付款码
            case R.id.tv_payCode_header:
                intent = new Intent(context, BankCardActivity.class);
                intent.putExtra("isPayCode",true);
                dismiss();
                break;
        }
        // intent stays null for any id other than the two entries, and then nothing is started.
        if (intent != null) {
            context.startActivity(intent);
        }

    }
}
