/*
 * Supplies empty bodies for the device-operation listener callbacks that cover login, get-config,
 * change-info, generic option and file-list events, so a subclass overrides only what it uses. It
 * is the sibling adapter without set-config overrides.
 */
package com.torsano.jalrevio.component.video.common;

import com.lib.funsdk.support.OnFunDeviceOptListener;
import com.lib.funsdk.support.models.FunDevice;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;

/**
 * Empty OnFunDeviceOptListener callbacks; subclasses implement set-config results.
 */
public abstract class DeviceFullOptAdapter implements OnFunDeviceOptListener {
    @Override
    public void onDeviceLoginSuccess(FunDevice funDevice) {
    }

    @Override
    public void onDeviceLoginFailed(FunDevice funDevice, Integer integer) {
    }

    @Override
    public void onDeviceGetConfigSuccess(FunDevice funDevice, String s, int i) {
    }

    @Override
    public void onDeviceGetConfigFailed(FunDevice funDevice, Integer integer) {
    }

    @Override
    public void onDeviceChangeInfoSuccess(FunDevice funDevice) {
    }

    /**
     * Failure codes arrive as a boxed Integer and are discarded here by default.
     */
    @Override
    public void onDeviceChangeInfoFailed(FunDevice funDevice, Integer code) {
    }

    @Override
    public void onDeviceOptionSuccess(FunDevice funDevice, String jsonName) {
    }

    @Override
    public void onDeviceOptionFailed(FunDevice funDevice, String jsonName, Integer code) {
    }

    /**
     * Two onDeviceFileListChanged overloads exist; the array form carries the fetched file
     * records, and both do nothing unless overridden.
     */
    @Override
    public void onDeviceFileListChanged(FunDevice funDevice) {
    }

    @Override
    public void onDeviceFileListChanged(FunDevice funDevice, H264_DVR_FILE_DATA[] mFileDatas) {
    }

    @Override
    public void onDeviceFileListGetFailed(FunDevice funDevice) {
    }
}
