/*
 * Keeps the device config, the task host attached by setDevice and an integer state that setDevice
 * resets to zero, for subclasses that read them through the getters; onProgress does nothing
 * unless overridden.
 */
package com.torsano.accesscontrol.metrics;

import com.torsano.accesscontrol.core.TaskHost;
import com.torsano.accesscontrol.core.TaskThread;
import com.torsano.accesscontrol.model.DeviceConfig;
import com.torsano.accesscontrol.scan.result.ScanCallback;

public abstract class BaseStrategy implements ScanCallback {
    DeviceConfig model;
    private int state = 0;

    public BaseStrategy(DeviceConfig model) {
        this.model = model;
    }

    private TaskHost device;

    public void setDevice(TaskHost device) {
        this.device = device;
        state = 0;
    }

    /**
     * Mode 2 takes the low slot for the given mode; otherwise server type 1 with device type 1 or
     * 6 returns a fixed -80, and every other config falls back to the high slot.
     */
    public int resolveCode(int mode) {
        if (model.getMode() == 2) {
            return model.getSlotLow(mode);
        } else if (model.getServerType() == 1 && (model.getDeviceType() == 1 || model.getDeviceType() == 6)) {
            return -80;
        }
        return model.getSlotHigh(mode);
    }

    public DeviceConfig getModel() {
        return model;
    }

    public void onProgress(TaskThread taskThread, int code) {

    }

    public TaskHost getDevice() {
        return device;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
