/*
 * Writes one configuration payload to a BLE device. After service discovery it looks for
 * characteristic fb91 under service fb90, writes an encrypted username-plus-text payload to it,
 * and records the operation from the write callback. If fb91 is not found, onServicesDiscovered
 * returns false and nothing is written.
 */
package com.torsano.accesscontrol.strategy.operate;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.talleno.OEUtils;
import com.torsano.accesscontrol.hardware.BleAdvertParser;
import com.torsano.accesscontrol.model.TextCommand;
import com.torsano.lib.helper.CryptoUtils;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * 配置写入策略
 */
@TargetApi(18)
public class BleConfigStrategy extends OpenDoorBleOperate {
	/**
	 * Set during discovery and used only as the write target. No notification is enabled on it.
	 */
	private BluetoothGattCharacteristic notifyCharacteristic;
	private TextCommand config;

	public BleConfigStrategy(TextCommand config) {
		super(config);
		this.config = config;
	}

	@Override
	protected boolean onServicesDiscovered(BluetoothGatt gatt, int status) {
		for (BluetoothGattService service : getGatt().getServices()) {
			// If more than one characteristic matches, the last one seen is kept.
			if (service.getUuid().toString().equals("0000fb90-0000-1000-8000-00805f9b34fb")) {
				for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
					if (characteristic.getUuid().toString().equals("0000fb91-0000-1000-8000-00805f9b34fb")) {
						notifyCharacteristic = characteristic;
					}
				}
			}
		}

		if (notifyCharacteristic != null) {
			// The timeout is refreshed just before the write, so the write callback gets a full
			// window.
			getController().refreshTimeout();

			getController().log("onServicesDiscovered successful " + status);
			byte[] data = buildPayload();
			notifyCharacteristic.setValue(data);
			notifyCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
			getController().log("startWrite " + data);
			getGatt().writeCharacteristic(notifyCharacteristic);
			return true;
		}

		return false;
	}

	@Override
	protected void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
	}

	@Override
	protected void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		// Runs on every write callback, whatever its status. The link is dropped here only when
		// isOppoOrMeizu is true.
		uploadRecord();
		if (BleAdvertParser.isOppoOrMeizu()) {
			// 写入成功后直接断开
			getConnection().disconnect();

		}
	}

	@Override
	protected void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

	}

	/**
	 * 构建写入载荷
	 */
	private byte[] buildPayload() {
		try {
			byte target = 0x58;
			OEUtils.initSolt(target);
			byte[] cmdType = config.getUsername().getBytes();
			// The text is encoded as GB2312, while the username uses the platform default charset.
			byte[] wifiNameb = config.getText().getBytes("GB2312");
			// 固定为8字节
			if (wifiNameb.length != 8) {
				// Arrays.copyOf pads with zero bytes or truncates. "AB" becomes 2 bytes plus six
				// zeros, and a 10-byte name keeps only its first 8 bytes.
				wifiNameb = Arrays.copyOf(wifiNameb, 8);
			}
			// Layout before encryption is the username bytes followed by the fixed 8-byte text
			// field.
			byte[] tmp = CryptoUtils.concatBytes(cmdType, wifiNameb);
			return OEUtils.encrypto(tmp);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// Reached only if the runtime cannot encode GB2312.
			return null;
		}
	}
}
