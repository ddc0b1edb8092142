/*
 * Reads a status block from a BLE door unit, checks it against the configured devices and the
 * request's whitelist, then writes an encrypted open command. runTask finds the service's read and
 * write characteristics and reads the read one, and parseResponse turns the bytes into a unit id,
 * a door number and a command byte, writing the first two back into the scan record. Only a result
 * of 1 from that check leads to sendOpenDoorCommand, whose write status gives the final 1 or 0.
 * One 3200 ms timeout covers the whole run, and onFinish disconnects on a platform check or after
 * the failure path when cleanup agrees.
 */
package com.torsano.accesscontrol.connection.core;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.talleno.OEUtils;
import com.torsano.accesscontrol.cnew.config.DeviceSettings;
import com.torsano.accesscontrol.cnew.exception.AccessException;
import com.torsano.accesscontrol.cnew.scan.DeviceFilter;
import com.torsano.accesscontrol.cnew.scan.DeviceRecord;
import com.torsano.accesscontrol.cnew.support.CardPacketHelper;
import com.torsano.accesscontrol.model.LabeledDeviceConfig;
import com.torsano.lib.helper.CryptoUtils;

import java.util.Arrays;
import java.util.List;

@TargetApi(18)
public class BleOpenDoorTask extends BleBaseEvent {

    private Integer deviceNo = null;
    private int unitId = -1;
    /**
     * Set when getFailureCode is asked for the failure code; onFinish uses it so that cleanup is
     * tried only after that path.
     */
    private boolean disconnectRequested = false;
    private BluetoothGattCharacteristic writeCharacteristic, readCharacteristic;
    /**
     * Holds the seventh byte of the block that was read; it seeds initSolt for the open command.
     */
    private byte doorCommand;
    private LabeledDeviceConfig device;

    public BleOpenDoorTask(TaskThread thread, DeviceFilter request) {
        super(thread, request);
        device = (LabeledDeviceConfig) thread.getSettings();
    }

    @Override
    protected int getFailureCode() {
        disconnectRequested = true;
        return super.getFailureCode();
    }

    @Override
    protected int runTask() throws AccessException {
        log("executeBleOperate");
        int result;
        startTimeout(3200);
        if (!findCharacteristics()) {
            result = 11;
        } else {
            log("start readCharacteristic");
            BleBaseEvent.CharacteristicResult readResult = readCharacteristic(readCharacteristic);
            log("start handleWriteInfo");
            // A failed read yields null here, and parseResponse turns that into 11.
            byte[] data = extractData(readResult);
            result = parseResponse(data);
            if (result == 1) {
                result = sendOpenDoorCommand();
            }
        }
        return result;
    }

    private int sendOpenDoorCommand() throws AccessException {
        // The command is encrypted but not framed by CardPacketHelper.buildPacket, and
        // WRITE_TYPE_DEFAULT asks the peer to acknowledge the write.
        byte[] command = buildCommand(doorCommand);
        writeCharacteristic.setValue(command);
        writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        log("sendOpenDoorCommand");
        CharacteristicResult writeResult = writeCharacteristic(writeCharacteristic);
        if (writeResult.status == BluetoothGatt.GATT_SUCCESS) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // && binds tighter than ||, so cleanup() runs only when the platform check is false and
        // disconnectRequested is true.
        if (CardPacketHelper.isOppo() || disconnectRequested && cleanup()) {
            log("hostDisconnect ble");
            disconnectGatt();
        }
    }

    private byte[] buildCommand(byte command2) {
        OEUtils.initSolt(command2);
        byte[] padding = new byte[4];
        // Payload: this.unitId as bytes from intToBytesLE, the username bytes, then 4 zero bytes;
        // sendOpenDoorCommand is reached only after parseResponse has set unitId.
        byte[] payload = CryptoUtils.concatBytes(CryptoUtils.intToBytesLE(this.unitId), this.device.getUsername().getBytes(), padding);
        return OEUtils.encrypto(payload);
    }

    private byte[] extractData(BleBaseEvent.CharacteristicResult data) {
        byte[] result = null;
        // Data is returned only from a successful read of the characteristic with the fb81 UUID
        // string; otherwise the result is null.
        if (data.status == BluetoothGatt.GATT_SUCCESS && data.characteristic.getUuid().toString().equals("0000fb81-0000-1000-8000-00805f9b34fb")) {
            result = data.characteristic.getValue();
            if (result != null && result.length >= 0) {
                StringBuilder sb = new StringBuilder(result.length);
                byte[] bytes = result;
                int length = bytes.length;
                int index = 0;
                // Builds a hex dump for the log; for example, bytes 0x0A and 0xFF give "0A FF ".
                while (index < length) {
                    sb.append(String.format("%02X ", bytes[index]));
                    ++index;
                }
                this.log("getData " + sb.toString());
            }
        }
        return result;
    }

    private int parseResponse(byte[] data) {
        int result;
        // Layout: bytes 0 to 3 hold the unit id, read through bytesToLong and cast to int; byte 4
        // is the flag, byte 5 the door number and byte 6 the command byte. Null data or fewer than
        // 7 bytes gives 11.
        if (data != null && data.length >= 7) {
            int unitId2 = (int) CryptoUtils.bytesToLong(Arrays.copyOfRange(data, 0, 4));
            byte flag = data[4];
            byte doorNum = data[5];
            this.doorCommand = data[6];
            DeviceSettings targetDevice = (DeviceSettings) this.device.findDevice(String.valueOf(unitId2));
            // 12 when no configured device matches the unit id.
            if (targetDevice == null) {
                result = 12;
            } else {
                // Masking makes the door number unsigned, so a byte of 0x80 gives 128 rather than
                // -128.
                this.deviceNo = doorNum & 0xFF;
                this.unitId = unitId2;
                this.log("unitId " + this.unitId + "  deviceNo " + this.deviceNo);
                DeviceRecord deviceRecord = getConnectConfig().getRecord();
                // The record is changed in place before the whitelist check reads it: the door
                // number goes into its rssi and the unit id, as decimal text, into its address.
                deviceRecord.setRssi(deviceNo);
                deviceRecord.setAddress(String.valueOf(unitId));
                // A door number of 0 gives 8, as does a record the request does not whitelist;
                // only a whitelisted non-zero door gives 1.
                if (this.deviceNo == 0) {
                    result = 8;
                } else {
                    this.log("doorNum is " + doorNum + "  right:" + targetDevice.getName());
                    result = this.getRequest().isWhitelisted(deviceRecord) ? 1 : 8;
                }
            }
        } else {
            result = 11;
        }
        return result;
    }

    private boolean findCharacteristics() throws AccessException {
        GattResult service;
        // Discovery repeats until GATT_SUCCESS, with no attempt limit; the services then come from
        // the gatt in the returned result.
        do {
            service = discoverServices();
        } while (service.status != BluetoothGatt.GATT_SUCCESS);
        List<BluetoothGattService> arrayList = service.gatt.getServices();
        for (BluetoothGattService gattService : arrayList) {
            if (!gattService.getUuid().toString().equals("0000fb80-0000-1000-8000-00805f9b34fb")) {
                continue;
            }
            for (BluetoothGattCharacteristic characteristic : gattService.getCharacteristics()) {
                if (characteristic.getUuid().toString().equals("0000fb81-0000-1000-8000-00805f9b34fb")) {
                    readCharacteristic = characteristic;
                    continue;
                }

                // In this task the write characteristic is the one with the fb82 UUID string.
                if (characteristic.getUuid().toString().equals("0000fb82-0000-1000-8000-00805f9b34fb")) {
                    writeCharacteristic = characteristic;
                }
            }
            break;
        }
        return readCharacteristic != null && writeCharacteristic != null;
    }
}
