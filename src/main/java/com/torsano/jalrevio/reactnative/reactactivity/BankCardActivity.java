package com.torsano.jalrevio.reactnative.reactactivity;

import android.os.Bundle;

import com.facebook.react.bridge.Arguments;

/**
 * RN page of the bank cards and scan-to-pay (extras isScanPay, qrCode, mchntNm, amount, ...).
 */
public class BankCardActivity extends ReactPageActivity {
    @Override
    protected String defaultKeyPage() {
        return "bankCard";
    }

    /** Tells the page that a scan payment finished; the bundle is the push's data. */
    public void emitScanPayComplete(Bundle bundle) {
        emitEvent("scanPayComplete", Arguments.fromBundle(bundle));
    }
}
