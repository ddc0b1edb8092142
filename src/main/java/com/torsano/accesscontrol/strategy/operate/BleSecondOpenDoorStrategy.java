/*
 * Opens a door through service fc80, using only characteristic fc83 for both notifications and the
 * command. It follows the same sequence as BleOpenDoorStrategy: local service injection on API 23
 * and below, otherwise the base flow with discovery. Enabling notification leads to
 * onDescriptorWrite and then sendCommand, and the reply is checked against its own ack array.
 * Unlike that class, the command is not passed through OEUtils.encrypto, the timeout is fixed, and
 * release always disconnects.
 */
package com.torsano.accesscontrol.strategy.operate;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Build;

import com.talleno.OEUtils;
import com.torsano.accesscontrol.hardware.BleAdvertParser;
import com.torsano.accesscontrol.hardware.BluetoothHelper;
import com.torsano.accesscontrol.model.TextCommand;
import com.torsano.lib.helper.CryptoUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * BLE开门策略(0xfc80服务)
 */
@TargetApi(18)
public class BleSecondOpenDoorStrategy extends OpenDoorBleOperate {
	private BluetoothGattCharacteristic writeCharacteristic;
	// 开门成功应答
	private final byte[] openAck = { 0x43, 0x4F, 0x50, 0x45, 0x4E, 0x20, 0x4F, 0x4B };
	private TextCommand device;

	public BleSecondOpenDoorStrategy(TextCommand device) {
		super(device);
		// A fixed timeout, unlike BleOpenDoorStrategy, which varies it by compatMode.
		setTimeout(2500);
		this.device = device;
	}

	@Override
	public void execute() {
		// Falls back to the base flow if injection fails or notification cannot be enabled on the
		// injected fc83.
		if (!injectServices()) {
			// 注入失败再走默认流程
			super.execute();
		} else if (!getConnection().enableNotification(writeCharacteristic, true)) {
			// 开启通知失败再走默认流程
			super.execute();
		}
	}

	/**
	 * 注入服务
	 */
	private boolean injectServices() {
		boolean result = false;
		// Only on API 23 and below. Otherwise result stays false and execute falls back.
		if (Build.VERSION.SDK_INT <= 23) {
			BluetoothGattService mBluetoothGattService = new BluetoothGattService(
					UUID.fromString("0000fc80-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
			writeCharacteristic = new BluetoothGattCharacteristic(UUID.fromString("0000fc83-0000-1000-8000-00805f9b34fb"),
					BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
							| BluetoothGattCharacteristic.PROPERTY_NOTIFY,
					0);
			writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
			// Adds the client-configuration descriptor that enabling notifications writes on the
			// injected characteristic.
			writeCharacteristic.addDescriptor(new BluetoothGattDescriptor(BluetoothHelper.CLIENT_CONFIG_DESCRIPTOR_UUID,
					BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
			BluetoothGatt bluetoothGatt = getGatt();
			try {
				Field deviceField = mBluetoothGattService.getClass().getDeclaredField("mDevice");
				deviceField.setAccessible(true);
				deviceField.set(mBluetoothGattService, getDevice());

				mBluetoothGattService.addCharacteristic(writeCharacteristic);

				// Replaces the GATT's service list with only the fc80 service.
				Field servicesField = bluetoothGatt.getClass().getDeclaredField("mServices");
				servicesField.setAccessible(true);
				List<BluetoothGattService> list = new ArrayList<BluetoothGattService>();
				list.add(mBluetoothGattService);
				servicesField.set(bluetoothGatt, list);
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 发送开门指令
	 */
	public boolean sendCommand() {
		byte[] openCmd = buildEncryptedPayload();
		writeCharacteristic.setValue(openCmd);
		// No-response write, so onCharacteristicWrite does nothing. The outcome comes only from
		// the notification.
		writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
		getController().log("startWrite " + openCmd);
		boolean result = getGatt().writeCharacteristic(writeCharacteristic);
		getController().log("result " + result);
		return result;
	}

	@Override
	protected boolean onServicesDiscovered(BluetoothGatt gatt, int status) {
		for (BluetoothGattService service : getGatt().getServices()) {
			if (service.getUuid().toString().equals("0000fc80-0000-1000-8000-00805f9b34fb")) {
				for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
					if (characteristic.getUuid().toString().equals("0000fc83-0000-1000-8000-00805f9b34fb")) {
						writeCharacteristic = characteristic;
					}
				}
			}
		}
		// Enabling notification triggers onDescriptorWrite, which sends the command. The method
		// returns false only when fc83 is absent.
		if (writeCharacteristic != null) {
			getConnection().enableNotification(writeCharacteristic, true);
			return true;
		}
		return false;
	}

	@Override
	protected void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

	}

	@Override
	protected void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
	}

	@Override
	protected void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		super.onCharacteristicChanged(gatt, characteristic);
		// The match needs the exact length and bytes of openAck.
		if (Arrays.equals(characteristic.getValue(), openAck)) {
			uploadRecord();
		} else {
			retryOpen();
		}
	}

	@Override
	protected void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

	}

	@Override
	protected void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
		super.onDescriptorWrite(gatt, descriptor, status);
		// Every descriptor write, whatever its status, sends the command.
		sendCommand();
	}

	/**
	 * 生成开门指令(写0xfc83)
	 * 
	 * @return 编码后的指令
	 */
	private byte[] buildEncryptedPayload() {
		try {
			byte target = 0x58;// 88
			// initSolt is called, but no encrypto follows in this method.
			OEUtils.initSolt(target);
			byte[] cmdType = device.getUsername().getBytes();
			// The username uses the platform default charset and the text uses GB2312.
			byte[] payloadb = device.getText().getBytes("GB2312");
			// 截断或补零到10字节
			if (payloadb.length > 10) {
				// Text is cut or zero-padded to exactly 10 bytes. "ABC" gets 7 zero bytes
				// appended, and a 12-byte text keeps its first 10 bytes.
				payloadb = Arrays.copyOf(payloadb, 10);
			} else if (payloadb.length < 10) {
				payloadb = CryptoUtils.concatBytes(payloadb, new byte[10 - payloadb.length]);
			}
			// Plain layout is the username bytes followed by the 10-byte text field.
			byte[] tmp = CryptoUtils.concatBytes(cmdType, payloadb);
			// Wrapped by BleAdvertParser.buildCommand with the session's scan result and no
			// encryption step.
			return BleAdvertParser.buildCommand(getSession().getCallback(), tmp);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void release() {
		super.release();
		// Disconnects on every release.
		getConnection().disconnect();
	}
}
