package com.torsano.jalrevio.reactnative.reactactivity;

import android.os.Bundle;
import com.torsano.cbase.ui.BaseFragment;

public class SmartHomeFragment extends BaseFragment {
    public void emitNotification(Bundle bundle) {
    }

    public void emitPushNotification(Bundle bundle) {
    }

    public void reset() {
    }
}
