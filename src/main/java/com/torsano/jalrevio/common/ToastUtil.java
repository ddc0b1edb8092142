/*
 * Shows short messages in one shared toast whose view is a white-text label on a translucent black
 * rounded background. The toast and label are created on the first show and reused afterwards, so
 * a new message replaces the text of the same toast. Cancelling drops the toast, and the next show
 * builds a fresh one.
 */
package com.torsano.jalrevio.common;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast = null;
    private static TextView textView = null;
    private static boolean isShowToast = false;

    /**
     * The views are built only while toast is null, so the activity passed at that time owns both
     * views until cancel is called.
     */
    private static Toast getToast(Activity context) {
        if (toast == null) {
            toast = new Toast(context);
            textView = new TextView(context);
            new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setPadding(15, 15, 15, 15);
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.BLACK);
            gd.setCornerRadius(15);
            textView.setBackground(gd);
            textView.setAlpha(0.7f);
            textView.setTextColor(Color.WHITE);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(textView);
        }
        return toast;
    }

    public static void showToast(Activity context, String msg) {
        getToast(context);
        textView.setText(msg);
        toast.show();
        isShowToast = true;
    }

    public static void cancle() {
        if (isShowToast && null != toast) {
            toast.cancel();
            toast = null;
        }
    }
}
