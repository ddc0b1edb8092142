package com.torsano.jalrevio.reactnative.reactactivity;

import android.view.View;

public class FeebiApplyActivity {
    public Object tvFeebiApplyagree;
    public Object tvFeebiApplyconten;
    public Object tvFeebiApplyrefuse;

    public void onViewClicked(View view) {
    }
}
