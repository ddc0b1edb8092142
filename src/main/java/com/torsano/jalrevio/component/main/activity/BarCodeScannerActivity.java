package com.torsano.jalrevio.component.main.activity;

import android.content.Intent;

import com.google.zxing.Result;

/**
 * Scans one code and hands its text back to the caller under "comm_key".
 */
public class BarCodeScannerActivity extends MainCodeScannerActivity {

    @Override
    public void handleResult(Result rawResult) {
        Intent data = new Intent();
        data.putExtra("comm_key", rawResult.getText());
        setResult(RESULT_OK, data);
        finish();
    }
}
