/*
 * Opens a door over BLE through service fb80, writing an encrypted command to fb83 and waiting for
 * the device's notification reply. On API 23 and below, execute builds the service locally and
 * installs it into the GATT object by reflection, so notification can be enabled without
 * discovery. Otherwise it falls back to the base flow and picks the characteristics up in
 * onServicesDiscovered. In both paths, enabling notification leads to onDescriptorWrite, which
 * sends the command. The reply then either uploads a record or triggers a retry. compatMode is
 * fixed per instance; it picks the timeout and decides whether disconnecting happens in stop or in
 * release.
 */
package com.torsano.accesscontrol.strategy.operate;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Build;
import android.util.Log;

import com.talleno.OEUtils;
import com.torsano.accesscontrol.hardware.BleAdvertParser;
import com.torsano.accesscontrol.hardware.BluetoothHelper;
import com.torsano.accesscontrol.model.LabeledDeviceConfig;
import com.torsano.accesscontrol.scan.result.ScanResult2;
import com.torsano.lib.helper.CryptoUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * BLE开门策略
 */
@TargetApi(18)
public class BleOpenDoorStrategy extends OpenDoorBleOperate {
	/**
	 * Assigned from discovery or injection but never written or subscribed here.
	 */
	private BluetoothGattCharacteristic notifyCharacteristic;
	/**
	 * Used both to receive notifications and to carry the open command.
	 */
	private BluetoothGattCharacteristic writeCharacteristic;
	// 开门成功应答
	private final byte[] openAck = { 0x41, 0x4F, 0x50, 0x45, 0x4E, 0x20, 0x4F, 0x4B };

	/**
	 * Read once when the instance is created, so a strategy keeps its mode for its whole life.
	 */
	private boolean compatMode = BleAdvertParser.isOppoOrMeizu();
	private LabeledDeviceConfig device;

	public BleOpenDoorStrategy(LabeledDeviceConfig device) {
		super(device);
		if (compatMode) {
			// Compat mode gets the shorter timeout, in whatever unit setTimeout uses.
			setTimeout(2500);
		} else {
			setTimeout(4000);
		}
		this.device = device;
	}

	@Override
	public void execute() {
		// Falls back if injection fails (always the case above API 23), or if enabling
		// notification on the injected characteristic is refused.
		if (!injectServices()) {
			// 注入失败再走默认流程
			super.execute();
		} else if (!getConnection().enableNotification(writeCharacteristic, true)) {
			// 开启通知失败再走默认流程
			super.execute();
		}
	}

	@Override
	protected boolean onServicesDiscovered(BluetoothGatt gatt, int status) {
		getController().log("end Found discovery");
		for (BluetoothGattService service : getGatt().getServices()) {
			if (service.getUuid().toString().equals("0000fb80-0000-1000-8000-00805f9b34fb")) {
				for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
					if (characteristic.getUuid().toString().equals("0000fb81-0000-1000-8000-00805f9b34fb")) {
						notifyCharacteristic = characteristic;
					} else if (characteristic.getUuid().toString().equals("0000fb83-0000-1000-8000-00805f9b34fb")) {
						writeCharacteristic = characteristic;
					}
				}
			}
		}
		// Enabling notification here triggers onDescriptorWrite, which sends the command. The
		// method returns true even when fb83 was not found.
		if (writeCharacteristic != null) {
			getConnection().enableNotification(writeCharacteristic, true);
		}
		return true;
	}

	@Override
	protected void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		getController().log("ble data send success");
	}

	@Override
	protected void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

	}

	@Override
	protected void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

	}

	@Override
	protected void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		super.onCharacteristicChanged(gatt, characteristic);
		// Arrays.equals needs the same length and the same bytes, so a longer reply that starts
		// with the ack still counts as a failure.
		if (Arrays.equals(characteristic.getValue(), openAck)) {
			uploadRecord();
		} else {
			retryOpen();
		}
	}

	@Override
	protected void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
		super.onDescriptorWrite(gatt, descriptor, status);
		// Sends on every descriptor write, whatever its status.
		sendOpenCommand();
	}

	public boolean sendOpenCommand() {
		// byteValue keeps only the low 8 bits of flag, so a flag of 300 gives 44.
		byte[] openCmd = buildAuthCode(getSession().getCallback().flag.byteValue());
		writeCharacteristic.setValue(openCmd);
		// No-response writes mean onCharacteristicWrite only logs. Success is judged solely by the
		// notification.
		writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
		getController().log("startWrite " + openCmd);
		boolean result = getGatt().writeCharacteristic(writeCharacteristic);
		getController().log("result " + result);
		return result;
	}

	/**
	 * 生成开门指令(写0xfb83)
	 * 
	 * @param target
	 * @return 开门认证码
	 */
	private byte[] buildAuthCode(byte target) {
		ScanResult2 address = getSession().getCallback();
		// initSolt receives the target byte before encrypto is called below.
		OEUtils.initSolt(target);
		// Four zero bytes end the plain payload.
		byte[] solt = new byte[4];
		// The scan result's payload is parsed as a decimal int and laid out little-endian, so
		// "258" gives 02 01 00 00. Then come the username bytes and the zero bytes. A non-numeric
		// payload throws NumberFormatException.
		byte[] tmp = CryptoUtils.concatBytes(CryptoUtils.intToBytesLE(Integer.parseInt(address.getPayload())),
				device.getUsername().getBytes(), solt);
		// The encrypted block is wrapped by BleAdvertParser.buildCommand together with the scan
		// result.
		return BleAdvertParser.buildCommand(getSession().getCallback(), OEUtils.encrypto(tmp));
	}

	/**
	 * 注入服务
	 */
	private boolean injectServices() {
		boolean result = false;
		// Injection is attempted only on API 23 and below. Above that, false is returned and the
		// base flow runs.
		if (Build.VERSION.SDK_INT <= 23) {
			BluetoothGattService mBluetoothGattService = new BluetoothGattService(
					UUID.fromString("0000fb80-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
			notifyCharacteristic = new BluetoothGattCharacteristic(UUID.fromString("0000fb81-0000-1000-8000-00805f9b34fb"),
					BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
							| BluetoothGattCharacteristic.PROPERTY_NOTIFY,
					0);
			writeCharacteristic = new BluetoothGattCharacteristic(UUID.fromString("0000fb83-0000-1000-8000-00805f9b34fb"),
					BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
							| BluetoothGattCharacteristic.PROPERTY_NOTIFY,
					0);
			writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
			// Adds the client-configuration descriptor, which enabling notifications writes on the
			// injected characteristic.
			writeCharacteristic.addDescriptor(new BluetoothGattDescriptor(BluetoothHelper.CLIENT_CONFIG_DESCRIPTOR_UUID,
					BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
			BluetoothGatt bluetoothGatt = getGatt();
			try {
				// The private mDevice field binds the hand-built service to the connected device.
				Field deviceField = mBluetoothGattService.getClass().getDeclaredField("mDevice");
				deviceField.setAccessible(true);
				deviceField.set(mBluetoothGattService, getDevice());

				mBluetoothGattService.addCharacteristic(notifyCharacteristic);
				mBluetoothGattService.addCharacteristic(writeCharacteristic);

				// The GATT's service list is replaced by a list holding only the injected service.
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

	@Override
	public void stop() {
		super.stop();
		Log.i("haha", "openDoor onOverTime");
		// Outside compat mode, stop disconnects and closes the GATT. In compat mode only release
		// disconnects, and the GATT is not closed here.
		if (!compatMode) {
			getConnection().disconnect();
			getConnection().closeGatt();
		}
	}

	@Override
	public void release() {
		super.release();
		if (compatMode) {
			getConnection().disconnect();
		}
	}

}
