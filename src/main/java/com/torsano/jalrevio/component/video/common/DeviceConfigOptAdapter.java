/*
 * Gives subclasses of the device-operation listener empty bodies for the login, get-config,
 * set-config, generic option and file-list callbacks, so a subclass writes only the callbacks it
 * cares about. Among its sibling adapters, this is the one with no change-info overrides.
 */
package com.torsano.jalrevio.component.video.common;

import com.lib.funsdk.support.OnFunDeviceOptListener;
import com.lib.funsdk.support.models.FunDevice;
import com.lib.sdk.struct.H264_DVR_FILE_DATA;

/**
 * Empty OnFunDeviceOptListener callbacks; subclasses implement change-info results.
 */
public abstract class DeviceConfigOptAdapter implements OnFunDeviceOptListener {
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
    public void onDeviceSetConfigSuccess(FunDevice funDevice, String s) {
    }

    /**
     * A set-config failure is dropped silently unless a subclass overrides this; the Integer code
     * is not looked at.
     */
    @Override
    public void onDeviceSetConfigFailed(FunDevice funDevice, String s, Integer integer) {
    }

    @Override
    public void onDeviceOptionSuccess(FunDevice funDevice, String jsonName) {
    }

    @Override
    public void onDeviceOptionFailed(FunDevice funDevice, String jsonName, Integer code) {
    }

    /**
     * Both file-list overloads are stubbed, so a subclass must override the exact signature it
     * wants; overriding one leaves the other a no-op.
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
