/*
 * Abstract base for the device-list listener with no-op handlers for list, status, remove, AP-list
 * and LAN-list events. Compared with DeviceListChangeAdapter, it has the status callback in place
 * of the add callbacks.
 */
package com.torsano.jalrevio.component.video.common;

import com.lib.funsdk.support.OnFunDeviceListener;
import com.lib.funsdk.support.models.FunDevice;

/**
 * Empty OnFunDeviceListener callbacks; subclasses implement device add results.
 */
public abstract class DeviceListenerAdapter implements OnFunDeviceListener {
    @Override
    public void onDeviceListChanged() {
    }

    /**
     * Status changes are ignored by default, so a subclass that needs them must override this.
     */
    @Override
    public void onDeviceStatusChanged(FunDevice funDevice) {
    }

    @Override
    public void onDeviceRemovedSuccess() {
    }

    @Override
    public void onDeviceRemovedFailed(Integer integer) {
    }

    @Override
    public void onAPDeviceListChanged() {
    }

    @Override
    public void onLanDeviceListChanged() {
    }
}
