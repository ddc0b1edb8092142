/*
 * Recognises a parking lock among scanned Bluetooth devices and reports scan outcomes as
 * broadcasts limited to this app's package. findDevice reads the configuration as a TimeoutConfig
 * and branches on its step. Step 1 picks up a lock that has no device code yet by a marker in its
 * advertisement. Step 2 accepts only the lock whose address is already stored. uploadRecord builds
 * a MessageBase from the same configuration and passes it to UploadManager.
 */
package com.torsano.accesscontrol.cnew.open;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.torsano.accesscontrol.R;
import com.torsano.accesscontrol.upload.UploadManager;
import com.torsano.accesscontrol.cnew.config.TimeoutConfig;
import com.torsano.accesscontrol.cnew.scan.DeviceRecord;
import com.torsano.accesscontrol.cnew.support.NotificationHelper;
import com.torsano.accesscontrol.model.MessageBase;
import com.torsano.lib.helper.CryptoUtils;

public class ParkLockAccessHandler extends BaseAccessHandler {

    String matchedAddress;
    private TimeoutConfig lockState;

    @Override
    public DeviceRecord findDevice(Object[] params) {
        BluetoothDevice device = (BluetoothDevice) params[0];
        DeviceRecord result = null;
        if (device != null) {
            // Re-read on every call so the step and stored codes reflect the current
            // configuration; the configuration must be a TimeoutConfig or the cast throws.
            lockState = (TimeoutConfig) getLockModel();
            Log.i("mira", "mParkLock.step" + lockState.step + " device address " + device.getAddress());
            switch (lockState.step) {
                case 1:
                    // Step 1 matches only while no device code is stored and the caller passed
                    // advertisement bytes as a second parameter.
                    if ((lockState.deviceCode == null || lockState.deviceCode.equals("")) && params.length > 1) {
                        byte[] bytes = (byte[]) params[1];
                        String value = CryptoUtils.bytesToHex(bytes);
                        // On a marker hit the address is remembered and a record with code -1 is
                        // returned at once.
                        if (value.contains("130930656173794E6557444353000156312E3044")) {
                            matchedAddress = device.getAddress();
                            return new DeviceRecord(device, -1, -1, null);
                        }
                    }
                    break;
                case 2:
                    // The scanned address loses its colons and both sides are upper-cased, so
                    // "a1:b2:c3:d4:e5:f6" matches a stored "A1B2C3D4E5F6" but not a stored value
                    // that still has colons.
                    if (device.getAddress().replace(":", "").toUpperCase().equals(lockState.getAddress().toUpperCase())) {
                        result = new DeviceRecord(device, -1, -1, null);
                    }
                    break;
            }
        }
        return result;
    }

    @Override
    public boolean isWhitelisted(DeviceRecord record) {
        return true;
    }

    @Override
    public boolean isInRange(DeviceRecord record) {
        // Always false, while isWhitelisted always passes.
        return false;
    }

    @Override
    public int priorityOf(DeviceRecord record) {
        // A fixed value replaces the rule checker's threshold: -99 when the configuration's mode
        // is 2, otherwise -78.
        return lockModel.getMode() == 2 ? -99 : -78;
    }

    public void uploadRecord(String assetCode) {
        Log.i("mira", "上传记录");
        lockState = (TimeoutConfig) getLockModel();
        MessageBase mb = new MessageBase();
        mb.setId(lockState.recordId);
        mb.setId(System.currentTimeMillis());
        mb.setStateB(lockState.getStateB());
        mb.setStateA(4);
        mb.setCode(lockState.code);
        mb.setStateB(1);
        mb.setStateA(lockState.stateA);
        mb.setFlag(lockState.getFlag());
        mb.setOwner(assetCode);
        // Sent on upload channel 1, the same channel the wireless handler uses for its access
        // records.
        UploadManager.getInstance(getContext()).upload(1, mb);
    }

    @Override
    public void setScanMode(int mode) {
        NotificationHelper notifier = getNotifier();    //提示语句
        Context context = getContext();

        TimeoutConfig timeoutConfig = (TimeoutConfig) getLockModel();
        // Modes 0, 2 and 5 broadcast type 3 and mode 4 broadcasts type 2, each with state false;
        // mode 7 only shows a notice, and any other mode does nothing.
        switch (mode) {
            case 7:    //蓝牙错误
                notifier.notify(R.string.notice_bluetooth_error);
                break;
            case 0:
            case 2:
            case 5:
                Intent intent1 = new Intent("com.osasy.paklock_state");
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type", 3);
                bundle1.putBoolean("state", false);
                intent1.putExtras(bundle1);
                intent1.setPackage(context.getPackageName());
                context.sendBroadcast(intent1);
                break;

            case 4:
                Intent intent = new Intent("com.osasy.paklock_state");
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putBoolean("state", false);
                intent.putExtras(bundle);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
                break;
        }
    }

    /**
     * The base configuration starts as null, and findDevice, priorityOf and uploadRecord read it,
     * so it has to be assigned before they run.
     */
    protected ParkLockAccessHandler() {
        super(null);
    }
}
