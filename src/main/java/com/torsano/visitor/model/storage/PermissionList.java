package com.torsano.visitor.model.storage;

import android.Manifest;

/**
 * Runtime permissions of the visitor module: base ones for the BLE door scan, extra ones for the
 * call snapshot, and the ones a video call needs.
 */
public class PermissionList {

    public static String[] getBasePermissions() {
        return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    }

    public static String[] getExtraPermissions() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static String[] getCallPermissions() {
        return new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
    }
}
