/*
 * Finds the write characteristic once services are discovered, writes an encrypted
 * account-and-password payload to it, and settles on the write callback: success uploads the
 * record, failure retries the open. The connection-state and read callbacks do nothing in this
 * class.
 */
package com.torsano.accesscontrol.strategy.operate;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.talleno.OEUtils;
import com.torsano.accesscontrol.model.RemoteOpenCommand;
import com.torsano.lib.helper.CryptoUtils;

/**
 * Letter box or remote door by BLE: writes the encrypted account and short password to the
 * device's write characteristic; a written command counts as opened.
 */
@TargetApi(18)
public class BleEpenStrategy extends OpenDoorBleOperate {
    private final RemoteOpenCommand command;
    private BluetoothGattCharacteristic writeCharacteristic;

    public BleEpenStrategy(RemoteOpenCommand command) {
        super(command);
        this.command = command;
    }

    @Override
    protected boolean onServicesDiscovered(BluetoothGatt gatt, int status) {
        // Every service and characteristic is walked, so if the UUIDs occur more than once the
        // last match is kept.
        for (BluetoothGattService service : getGatt().getServices()) {
            if (service.getUuid().toString().equals("0000fb90-0000-1000-8000-00805f9b34fb")) {
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    if (characteristic.getUuid().toString().equals("0000fb91-0000-1000-8000-00805f9b34fb")) {
                        writeCharacteristic = characteristic;
                    }
                }
            }
        }
        // False when the characteristic is missing, and nothing is written.
        if (writeCharacteristic == null) {
            return false;
        }
        // The timeout restarts before the write so the write and its callback get a full window.
        getController().refreshTimeout();
        writeCharacteristic.setValue(buildPayload());
        // The default write type asks for a response, so onCharacteristicWrite gets a real status.
        writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        return getGatt().writeCharacteristic(writeCharacteristic);
    }

    @Override
    protected void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            uploadRecord();
        } else {
            retryOpen();
        }
    }

    @Override
    protected void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }

    @Override
    protected void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
    }

    private byte[] buildPayload() {
        // A null flag salts with 0; byteValue keeps only the low 8 bits of a larger flag.
        OEUtils.initSolt(getSession().getCallback().flag == null ? 0 : getSession().getCallback().flag.byteValue());
        String account = command.getUsername() == null ? "" : command.getUsername();
        String password = command.getShortPassword() == null ? "" : command.getShortPassword();
        // Account bytes come straight before password bytes with no separator; for example account
        // ab and password 12 give the four bytes of ab12 before encryption; null values count as
        // empty.
        return OEUtils.encrypto(CryptoUtils.concatBytes(account.getBytes(), password.getBytes()));
    }
}
