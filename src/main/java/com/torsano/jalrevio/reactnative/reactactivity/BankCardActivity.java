package com.torsano.jalrevio.reactnative.reactactivity;

import android.os.Bundle;

public class BankCardActivity {
    public void emitScanPayComplete(Bundle bundle) {
    }
}
