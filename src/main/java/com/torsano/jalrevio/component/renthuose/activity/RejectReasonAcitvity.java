/*
 * Shows the reject reasons passed in the "reason" intent extra as a numbered list. The string is
 * split on commas, and each part becomes a text row followed by an 8dp spacer inside the bound
 * LinearLayout.
 */
package com.torsano.jalrevio.component.renthuose.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;

/**
 * 拒绝原因
 */
public class RejectReasonAcitvity extends ActionBarActivity {
    @BindView(R.id.ll_reason)
    LinearLayout mLlreason;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reject_reason;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarMode(BarMode.DEFAULT);
        Intent intent = getIntent();
        String reason = intent.getStringExtra("reason");
        // A missing or empty extra leaves the layout with no rows.
        if (reason != null && !reason.equals("")) {
            String[] split = reason.split(",");
            for (int i = 0; i < split.length; i++) {
                TextView textView = new TextView(this);
                // Numbering starts at 1, so "a,b" becomes the rows "1.a" and "2.b".
                textView.setText((i + 1) + "." + split[i]);
                // The 28sp size is converted to pixels and applied in pixel units.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.spToPx(this, 28));
                textView.setTextColor(getResources().getColor(R.color.background));
                mLlreason.addView(textView);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(this, 8));
                View view = new View(this);
                view.setLayoutParams(params);
                mLlreason.addView(view);
            }


        }
    }
}
