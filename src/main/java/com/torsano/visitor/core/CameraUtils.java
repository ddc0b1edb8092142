/*
 * Works in the constructor. When an activity is given and Linphone's core exists, it checks the
 * cameras in index order and sets the first front-facing one as the core's video device; otherwise
 * the video device is left unchanged.
 */
package com.torsano.visitor.core;

import android.app.Activity;
import android.hardware.Camera;

import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneCore;

/**
 * Points the call's video at the front camera, so the resident sees the visitor.
 */
public class CameraUtils {

    public CameraUtils(Activity activity) {
        if (activity == null) {
            return;
        }
        LinphoneCore lc = LinphoneManager.getLc();
        if (lc == null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // Returning here stops at the first match, so any later front camera is ignored.
                lc.setVideoDevice(i);
                return;
            }
        }
    }
}
