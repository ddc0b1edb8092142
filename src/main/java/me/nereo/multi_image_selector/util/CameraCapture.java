package me.nereo.multi_image_selector.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a photo with the system camera into a given file (result request 201) and adds it to the gallery.
 */
public class CameraCapture {

    public static final int REQUEST_CAPTURE = 201;

    private static final String TAG = "CameraCapture";

    private static CameraCapture instance;

    public static synchronized CameraCapture getInstance() {
        if (instance == null) {
            instance = new CameraCapture();
        }
        return instance;
    }

    /**
     * Starts the camera; the photo is written to path and the result comes back with request 201.
     */
    public void takePhoto(Activity activity, String user, String path) {
        Log.d(TAG, "takePhoto for " + user + " into " + path);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
        try {
            activity.startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no camera app", e);
        }
    }

    /**
     * After the camera returns: when the camera only handed back a thumbnail, it is saved to the file;
     * the file is then added to the gallery.
     */
    public void onCaptured(Activity activity, Intent data, File file) {
        if ((!file.exists() || file.length() == 0) && data != null && data.getExtras() != null) {
            Object thumbnail = data.getExtras().get("data");
            if (thumbnail instanceof Bitmap) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 100, out);
                } catch (IOException e) {
                    Log.e(TAG, "saving the photo failed", e);
                }
            }
        }
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
