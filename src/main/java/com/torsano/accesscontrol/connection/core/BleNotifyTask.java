/*
 * Sends an encrypted identity packet to a BLE door unit and expects a fixed byte reply. runTask
 * first finds the read and write characteristics of the unit's service, enables notifications, and
 * writes the packet built from the scan record and the configured username, with up to three
 * tries. It then waits for a characteristic change whose value must equal expectedResponse
 * exactly. It returns 1 on a match, 11 when the characteristics are missing and 0 for other
 * failures, and onFinish uses a platform check and the way the task ended to decide whether to
 * drop the GATT connection.
 */
package com.torsano.accesscontrol.connection.core;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.talleno.OEUtils;
import com.torsano.accesscontrol.cnew.exception.AccessException;
import com.torsano.accesscontrol.cnew.scan.DeviceFilter;
import com.torsano.accesscontrol.cnew.scan.DeviceRecord;
import com.torsano.accesscontrol.cnew.support.CardPacketHelper;
import com.torsano.accesscontrol.model.LabeledDeviceConfig;
import com.torsano.lib.helper.CryptoUtils;

import java.util.Arrays;
import java.util.List;

@TargetApi(18)
public class BleNotifyTask extends BleBaseEvent {

    private Integer deviceNo = null;
    private int unitId = -1;
    private BluetoothGattCharacteristic writeCharacteristic, readCharacteristic;
    /**
     * Set in getFailureCode, so onFinish can tell that the task ended through the failure path
     * rather than through a returned result.
     */
    private boolean timedOut = false;
    /**
     * Compared with Arrays.equals, so a reply must match in length and in every byte.
     */
    private final byte[] expectedResponse = {65, 79, 80, 69, 78, 32, 79, 75};
    /**
     * Evaluated once at construction and used only to pick the shorter 2500 ms timeout in runTask;
     * onFinish runs the same CardPacketHelper check again itself.
     */
    private boolean hostMode = CardPacketHelper.isOppoOrMeizuPre23();
    private LabeledDeviceConfig device;

    public BleNotifyTask(TaskThread thread, DeviceFilter request) {
        super(thread, request);
        device = (LabeledDeviceConfig) thread.getSettings();
    }

    @Override
    protected int getFailureCode() {
        timedOut = true;
        return super.getFailureCode();
    }

    @Override
    protected int runTask() throws AccessException {
        log("executeBleOperate");
        int result;
        if (hostMode) {
            startTimeout(2500);
        } else {
            startTimeout(4000);
        }
        getEventReporter().triggerDelayed("startDiscovery", 500);
        if (!findCharacteristics()) {
            result = 11;
        } else {
            getEventReporter().triggerDelayed("start notify", 600);
            log("start notify Characteristic");
            // Notifications are enabled on writeCharacteristic, the same characteristic written
            // below; readCharacteristic only has to exist for runTask to get this far.
            DescriptorResult notifyResult = enableNotifications(writeCharacteristic);
            if (notifyResult.status == BluetoothGatt.GATT_SUCCESS) {
                int retry = 3;
                BleBaseEvent.CharacteristicResult writeResult;
                do {
                    log("trying to write info");
                    retry--;
                    // The packet is rebuilt on every try, so initSolt and encryption run again for
                    // each write.
                    byte[] value = buildWriteData();
                    writeCharacteristic.setValue(value);
                    // WRITE_TYPE_NO_RESPONSE asks for a write without acknowledgement from the
                    // peer; the status checked next is whatever the base class's
                    // writeCharacteristic reports.
                    writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                    writeResult = writeCharacteristic(writeCharacteristic);
                    if (writeResult.status != BluetoothGatt.GATT_SUCCESS) {
                        log("writeCharacteristic failed: " + writeResult.status);
                        getEventReporter().triggerMixMode("write_failed");
                    }
                    if (writeResult.status == BluetoothGatt.GATT_SUCCESS) {
                        break;
                    }
                } while (retry > 0);
                if (writeResult.status != BluetoothGatt.GATT_SUCCESS) {
                    log("write failed");
                    result = 0;
                } else {
                    // Reached only after a successful write; the status and value of this wait
                    // decide between 1 and 0.
                    CharacteristicResult waitResult = awaitCharacteristicChange();
                    int operateResult;
                    if (waitResult.status == BluetoothGatt.GATT_SUCCESS) {
                        if (Arrays.equals(waitResult.characteristic.getValue(), expectedResponse)) {
                            log("waitNotify success");
                            operateResult = 1;
                        } else {
                            log("waitNotify error result");
                            operateResult = 0;
                        }

                    } else {
                        log("waitNotify failed: " + waitResult.status);
                        operateResult = 0;
                    }
                    result = operateResult;
                }
            } else {
                log("notifyCharacteristic failed: " + notifyResult.status);
                getEventReporter().triggerMixMode("failed notfiy");
                result = 0;
            }
        }
        return result;
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        if (!CardPacketHelper.isOppoOrMeizuPre23()) {
            // Because && stops at a false operand, cleanup() is called only when the failure path
            // was taken.
            boolean  disconnectRequested = timedOut;
            boolean disconnect = false;
            if (disconnectRequested && cleanup()) {
                disconnect = true;
                log("hostDisconnect ble");
            }
            // A result of 0 also disconnects, whether cleanup ran or not.
            if (!disconnect && getResult() == 0) {
                disconnect = true;
                log("disconnect ble in result_failed");
            }
            if (disconnect) {
                disconnectGatt();
            }
        } else {
            // When the CardPacketHelper check holds, the GATT is disconnected whatever the result.
            log("hostDisconnect ble");
            disconnectGatt();
        }
    }

    private byte[] buildWriteData() {
        DeviceRecord doorRequest = getConnectConfig().getRecord();
        // initSolt is called with the record's powerLevel before encryption; the record's address
        // must parse as a decimal int, or parseInt throws NumberFormatException.
        OEUtils.initSolt(doorRequest.powerLevel);
        int unitId2 = Integer.parseInt(doorRequest.getAddress());
        byte[] padding = new byte[4];
        // Plain command: the unit id as bytes from intToBytesLE, the username bytes in the
        // platform default charset, then 4 zero bytes; it is encrypted and then framed by
        // CardPacketHelper.buildPacket with the same record.
        byte[] command = CryptoUtils.concatBytes(CryptoUtils.intToBytesLE(unitId2), this.device.getUsername().getBytes(), padding);
        byte[] encrypt = OEUtils.encrypto(command);
        return CardPacketHelper.buildPacket(getConnectConfig().getRecord(), encrypt);
    }

    private boolean findCharacteristics() throws AccessException {
        GattResult service;
        // Discovery repeats until it reports GATT_SUCCESS; the loop has no attempt limit of its
        // own, so only an exception from discoverServices ends it another way.
        do {
            service = discoverServices();
            log("discoverServices Result " + service.status);
        } while (service.status != BluetoothGatt.GATT_SUCCESS);
        List<BluetoothGattService> arrayList = getGatt().getServices();
        for (BluetoothGattService gattService : arrayList) {
            // Only the first service with the fb80 UUID string is scanned, because the break after
            // the inner loop stops the search there.
            if (!gattService.getUuid().toString().equals("0000fb80-0000-1000-8000-00805f9b34fb")) {
                continue;
            }
            List<BluetoothGattCharacteristic> characteristics = gattService.getCharacteristics();
            for (BluetoothGattCharacteristic characteristic : characteristics) {
                if (characteristic.getUuid().toString().equals("0000fb81-0000-1000-8000-00805f9b34fb")) {
                    readCharacteristic = characteristic;
                } else {
                    if (characteristic.getUuid().toString().equals("0000fb83-0000-1000-8000-00805f9b34fb")) {
                        writeCharacteristic = characteristic;
                    }
                }
            }
            break;
        }
        // True only when both characteristics were found in that service; otherwise runTask
        // returns 11.
        return readCharacteristic != null && writeCharacteristic != null;
    }
}
