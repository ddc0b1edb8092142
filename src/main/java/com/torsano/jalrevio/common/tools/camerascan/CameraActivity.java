/*
 * On first creation, starts the system camera for a picture. In onActivityResult, it writes the
 * returned bitmap to the output path with BitmapUtils.saveBitmap. It then finishes with RESULT_OK
 * and the path, or with RESULT_CANCELED.
 */
package com.torsano.jalrevio.common.tools.camerascan;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.torsano.jalrevio.common.widgets.wheelview.BitmapUtils;

/**
 * Takes one picture with the system camera and saves it to the path given as "outputFilePath".
 * The result carries the saved path as "path" and the requested "contentType".
 */
public class CameraActivity extends Activity {

    /**
     * Results arriving with any other request code are ignored.
     */
    private static final int REQUEST_CAPTURE = 1;

    private String outputFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read on every creation, including after the activity is recreated, so onActivityResult
        // still knows where to save.
        outputFilePath = getIntent().getStringExtra("outputFilePath");
        // The camera is launched only on first creation. After a restore the capture is already
        // under way and its result comes back here.
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
            } catch (ActivityNotFoundException e) {
                // With no camera app to handle the intent, the caller gets a cancel with no data.
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        // Since the capture intent carries no output URI, the bitmap comes only from the "data"
        // extra. A failed capture, missing intent or missing extras each yield null.
        Bitmap bitmap = (resultCode == RESULT_OK && data != null && data.getExtras() != null)
                ? (Bitmap) data.getExtras().get("data") : null;
        // Cancels when there is no bitmap, no output path, or the save reports failure.
        if (bitmap == null || outputFilePath == null || !BitmapUtils.saveBitmap(bitmap, outputFilePath)) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putExtra("path", outputFilePath);
            result.putExtra("contentType", getIntent().getStringExtra("contentType"));
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
