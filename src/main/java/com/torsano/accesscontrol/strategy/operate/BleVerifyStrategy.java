/*
 * Runs a read-then-write exchange over service fb80. It reads door information from fb81, checks
 * it against the configured device and the record filter, and only then writes an encrypted verify
 * code to fb82. On API 23 and below, execute injects the service and reads at once. Otherwise the
 * base flow runs and onServicesDiscovered starts the read. verifyResponse stores the serial and
 * door number into the session's scan result before its checks, and the write callback uploads the
 * record.
 */
package com.torsano.accesscontrol.strategy.operate;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Build;

import com.talleno.OEUtils;
import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.core.TaskHost;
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
 * BLE验证开门策略：先读取门禁信息，校验通过后写入验证码
 */
@TargetApi(18)
public class BleVerifyStrategy extends OpenDoorBleOperate {
	private BluetoothGattCharacteristic readCharacteristic;
	private BluetoothGattCharacteristic writeCharacteristic;
	/**
	 * Stays null until verifyResponse parses a reply of at least 7 bytes.
	 */
	private Integer deviceNo = null;
	private LabeledDeviceConfig device;

	public BleVerifyStrategy(LabeledDeviceConfig device) {
		super(device);
		this.device = device;
	}

	@Override
	public void execute() {
		// 注入失败或直接读取失败再走默认流程
		if (!injectServices() || !requestRead()) {
			super.execute();
		}
	}

	@Override
	protected boolean onServicesDiscovered(BluetoothGatt gatt, int status) {
		for (BluetoothGattService service : getGatt().getServices()) {
			if (service.getUuid().toString().equals("0000fb80-0000-1000-8000-00805f9b34fb")) {
				for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
					if (characteristic.getUuid().toString().equals("0000fb81-0000-1000-8000-00805f9b34fb")) {
						this.readCharacteristic = characteristic;
					} else if (characteristic.getUuid().toString().equals("0000fb82-0000-1000-8000-00805f9b34fb")) {
						this.writeCharacteristic = characteristic;
					}
				}
			}
		}

		// Both characteristics must be present before the read is started.
		if (readCharacteristic != null && writeCharacteristic != null) {
			getController().refreshTimeout();

			requestRead();

			getController().log("onServicesDiscovered successful " + status);
			return true;
		}

		return false;
	}

	/**
	 * 请求读取
	 */
	private boolean requestRead() {
		// Returns false when the GATT refuses to queue the read.
		return getGatt().readCharacteristic(readCharacteristic);
	}

	@Override
	protected void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		TaskHost controller = getController();
		String uuidStr = characteristic.getUuid().toString();
		// Callbacks for any other characteristic are ignored.
		if (uuidStr.equals("0000fb81-0000-1000-8000-00805f9b34fb")) {
			byte[] value = characteristic.getValue();
			if (value != null && value.length >= 0) {
				// Builds a hex dump for the log, so bytes 0A and FF give "0A FF ".
				StringBuilder stringBuilder = new StringBuilder(value.length);
				for (byte byteChar : value)
					stringBuilder.append(String.format("%02X ", byteChar));

				controller.log("getData " + stringBuilder.toString());

				if (verifyResponse(value)) { // 校验区域号是否相同
					// Index 6 exists because verifyResponse returns true only for replies of 7 or
					// more bytes. Byte 6 becomes the target for the code.
					byte[] data = buildVerifyCode(value[6]);

					getGatt().setCharacteristicNotification(characteristic, true);
					writeCharacteristic.setValue(data);
					// A default write gets a callback, and that callback calls uploadRecord.
					writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
					controller.log("startWrite " + data);
					getGatt().writeCharacteristic(writeCharacteristic);
					controller.refreshTimeout();
				} else {
					controller.log("write no avaliable");
					controller.postAction(7);
				}
				// The timeout is refreshed whether or not verification passed.
				controller.refreshTimeout();
			} else {
				controller.log("read FAILED " + uuidStr);
				// A null read retries and then reports status 7.
				retryOpen();
				reportStatus(7);
			}
		}
	}

	@Override
	protected void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

	}

	@Override
	protected void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		// Runs on every write callback. Unlike BleConfigStrategy, only isOppo devices disconnect
		// here.
		uploadRecord();
		if (BleAdvertParser.isOppo()) {
			// 写入成功后直接断开
			getConnection().disconnect();

		}
	}

	/**
	 * 校验读取到的门禁信息
	 * 
	 * @param response
	 * @return true 校验通过
	 */
	private boolean verifyResponse(byte[] response) {
		TaskHost controller = getController();
		// Fewer than 7 bytes is reported as an empty configuration.
		if (response.length < 7) {
			controller.sendNotice(AccessControlManager.NoticeType.EMPTY_CONFIG);
			return false;
		}

		// The first 4 bytes are converted by CryptoUtils.bytesToLong and narrowed to an int
		// serial.
		int serial = (int) (CryptoUtils.bytesToLong(Arrays.copyOfRange(response, 0, 4)));
		byte version = response[4];
		// 门号
		byte doorNum = response[5];
		byte disturbance = response[6];

		// Masking gives the unsigned value, so byte C8 becomes 200 rather than -56.
		deviceNo = doorNum & 0xff;
		controller.log("unitId " + serial + "  deviceNo " + deviceNo);

		// 保存读取到的门号和单元号
		int majorTemp = Integer.parseInt(device.getDeviceNo());
		ScanResult2 address = getSession().getCallback();
		// These values are stored before any check, so the session keeps them even when
		// verification fails.
		address.setMajor(deviceNo);
		address.setPayload(String.valueOf(serial));

		// A serial that differs from the configured device number is rejected as an area mismatch.
		if (majorTemp != serial) {// 校验区域号是否相同
			controller.sendNotice(AccessControlManager.NoticeType.LOSE_AREA_UNMATCHED);
			return false;
		}
		/* 门号为0视为未授权 */
		if (deviceNo == 0) {
			controller.sendNotice(AccessControlManager.NoticeType.UNAUTHORIZED);
			return false;
		}

		controller.log("doorNum is " + doorNum + "  right:" + device.getSecret());
		// acceptFilter has the final say on the serial and door pair.
		if (!getRecords().acceptFilter(String.valueOf(serial), deviceNo)) {
			// 未授权的设备
			controller.sendNotice(AccessControlManager.NoticeType.UNAUTHORIZED);
			return false;
		}

		return true;
	}

	/**
	 * 生成验证码
	 * 
	 * @param target
	 */
	private byte[] buildVerifyCode(byte target) {
		OEUtils.initSolt(target);
		byte[] solt = new byte[4];
		// Plain layout is the configured device number as a little-endian int, the username bytes,
		// and 4 zero bytes. For example, "258" gives 02 01 00 00 first.
		byte[] tmp = CryptoUtils.concatBytes(CryptoUtils.intToBytesLE(Integer.parseInt(device.getDeviceNo())),
				device.getUsername().getBytes(), solt);
		// Returned as encrypted, without the BleAdvertParser.buildCommand wrapping that
		// BleOpenDoorStrategy adds.
		return OEUtils.encrypto(tmp);
	}

	/**
	 * 注入服务
	 */
	private boolean injectServices() {
		boolean result = false;
		// Only on API 23 and below. Only fb82 gets the client-configuration descriptor.
		if (Build.VERSION.SDK_INT <= 23) {
			BluetoothGattService mBluetoothGattService = new BluetoothGattService(
					UUID.fromString("0000fb80-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
			readCharacteristic = new BluetoothGattCharacteristic(UUID.fromString("0000fb81-0000-1000-8000-00805f9b34fb"),
					BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
							| BluetoothGattCharacteristic.PROPERTY_NOTIFY,
					0);
			readCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
			writeCharacteristic = new BluetoothGattCharacteristic(UUID.fromString("0000fb82-0000-1000-8000-00805f9b34fb"),
					BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
							| BluetoothGattCharacteristic.PROPERTY_NOTIFY,
					0);
			writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
			writeCharacteristic.addDescriptor(new BluetoothGattDescriptor(BluetoothHelper.CLIENT_CONFIG_DESCRIPTOR_UUID,
					BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
			BluetoothGatt bluetoothGatt = getGatt();
			try {
				Field deviceField = mBluetoothGattService.getClass().getDeclaredField("mDevice");
				deviceField.setAccessible(true);
				deviceField.set(mBluetoothGattService, getDevice());

				mBluetoothGattService.addCharacteristic(readCharacteristic);
				mBluetoothGattService.addCharacteristic(writeCharacteristic);

				Field servicesField = bluetoothGatt.getClass().getDeclaredField("mServices");
				servicesField.setAccessible(true);
				List<BluetoothGattService> list = new ArrayList<BluetoothGattService>();
				list.add(mBluetoothGattService);
				// The injected fb80 service becomes the GATT's only service, so requestRead can
				// use readCharacteristic without discovery.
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
		// Every stop both disconnects and closes the GATT.
		getConnection().disconnect();
		getConnection().closeGatt();
	}
}
