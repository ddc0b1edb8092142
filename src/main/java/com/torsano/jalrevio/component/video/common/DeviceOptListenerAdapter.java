/*
 * Provides no-op bodies for the get-config, set-config, change-info, option and file-list
 * callbacks of the device-operation listener, so a subclass supplies only what remains. Among the
 * sibling adapters, this is the one with no login overrides.
 */
package com.torsano.jalrevio.component.video.common;

import com.lib.funsdk.support.OnFunDeviceOptListener;
import com.lib.funsdk.support.models.FunDevice;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;

/**
 * Empty OnFunDeviceOptListener callbacks; subclasses implement device login results.
 */
public abstract class DeviceOptListenerAdapter implements OnFunDeviceOptListener {
    /**
     * By default the String and int delivered with a get-config success are discarded.
     */
    @Override
    public void onDeviceGetConfigSuccess(FunDevice funDevice, String s, int i) {
    }

    @Override
    public void onDeviceGetConfigFailed(FunDevice funDevice, Integer integer) {
    }

    @Override
    public void onDeviceSetConfigSuccess(FunDevice funDevice, String s) {
    }

    @Override
    public void onDeviceSetConfigFailed(FunDevice funDevice, String s, Integer integer) {
    }

    @Override
    public void onDeviceChangeInfoSuccess(FunDevice funDevice) {
    }

    @Override
    public void onDeviceChangeInfoFailed(FunDevice funDevice, Integer code) {
    }

    @Override
    public void onDeviceOptionSuccess(FunDevice funDevice, String jsonName) {
    }

    /**
     * Option failures, with their jsonName and code, are swallowed unless a subclass overrides
     * this.
     */
    @Override
    public void onDeviceOptionFailed(FunDevice funDevice, String jsonName, Integer code) {
    }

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
