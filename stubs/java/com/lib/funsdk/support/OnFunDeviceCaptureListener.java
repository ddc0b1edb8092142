// Stands in for the XiongMai FunSDK (com.lib.funsdk, not served; its native libraries are not built here): the outcome of a snapshot.
package com.lib.funsdk.support;

public interface OnFunDeviceCaptureListener {
    void onCaptureSuccess(String path);

    void onCaptureFailed(int error);
}
