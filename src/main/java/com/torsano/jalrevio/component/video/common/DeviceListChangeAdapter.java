/*
 * Turns the device-list listener into an abstract base with do-nothing handlers for list, add,
 * remove, AP-list and LAN-list events, so subclasses write only the remaining callbacks.
 */
package com.torsano.jalrevio.component.video.common;

import com.lib.funsdk.support.OnFunDeviceListener;

/**
 * Empty OnFunDeviceListener callbacks; subclasses implement device status changes.
 */
public abstract class DeviceListChangeAdapter implements OnFunDeviceListener {
    @Override
    public void onDeviceListChanged() {
    }

    @Override
    public void onDeviceAddedSuccess() {
    }

    /**
     * Add and remove failure codes are ignored unless a subclass overrides these.
     */
    @Override
    public void onDeviceAddedFailed(Integer integer) {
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
