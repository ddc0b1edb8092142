/*
 * Provides no-op implementations of the device-operation listener for the login, set-config,
 * change-info, option and file-list callbacks, so a subclass writes only the ones it handles.
 * Login callbacks are among those stubbed out here.
 */
package com.torsano.jalrevio.component.video.common;

import com.lib.funsdk.support.OnFunDeviceOptListener;
import com.lib.funsdk.support.models.FunDevice;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;

/**
 * Empty OnFunDeviceOptListener callbacks; subclasses implement get-config results.
 */
public abstract class DeviceLoginOptAdapter implements OnFunDeviceOptListener {
    /**
     * A subclass of this adapter gets nothing on login unless it overrides these two methods.
     */
    @Override
    public void onDeviceLoginSuccess(FunDevice funDevice) {
    }

    @Override
    public void onDeviceLoginFailed(FunDevice funDevice, Integer integer) {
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

    @Override
    public void onDeviceOptionFailed(FunDevice funDevice, String jsonName, Integer code) {
    }

    @Override
    public void onDeviceFileListChanged(FunDevice funDevice) {
    }

    /**
     * The array overload receives the fetched file records; with this empty body they are dropped
     * unless a subclass overrides it.
     */
    @Override
    public void onDeviceFileListChanged(FunDevice funDevice, H264_DVR_FILE_DATA[] mFileDatas) {
    }

    @Override
    public void onDeviceFileListGetFailed(FunDevice funDevice) {
    }
}
