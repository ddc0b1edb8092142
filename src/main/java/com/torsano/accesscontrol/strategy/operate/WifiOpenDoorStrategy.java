/*
 * Opens a door over UDP: the packet holds the worker number and a cipher from
 * CryptoUtils.aesEncryptEcb built from the device number, a fixed text and the device secret,
 * framed with a byte checksum. The base class sends it up to three times; each reply is matched
 * whole against three known 7-byte answers, and unknown replies or timeouts lead to another try
 * and finally to onNoResponse.
 */
package com.torsano.accesscontrol.strategy.operate;

import android.util.Log;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.core.TaskHost;
import com.torsano.accesscontrol.model.LabeledDeviceConfig;
import com.torsano.lib.helper.CryptoUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * WIFI开门策略
 */
public class WifiOpenDoorStrategy extends WifiUdpOperateStrategy {
	/**
	 * Each of these is compared byte for byte against the full 7-byte reply.
	 */
	private final byte[] stopCommand = CryptoUtils.hexToBytes("7E070201980020");
	private final byte[] vibrateCommand = CryptoUtils.hexToBytes("7E070201980121");// 震动返回
	private final byte[] unauthorizedCommand = CryptoUtils.hexToBytes("7E070201980222");

	private LabeledDeviceConfig device;
	private int resultCode;

	public WifiOpenDoorStrategy(LabeledDeviceConfig device) {
		super(device.getServerIp(), device.getServerPort());
		this.device = device;
	}

	@Override
	public void start(TaskHost controller) {
		super.start(controller);
		// Read once per start, from the manager's callback.
		resultCode = getSession().getManager().getCallback().getMajor();
	}

	@Override
	public byte[] buildPacket() throws Exception {
		return buildEncryptedPacket();
	}

	@Override
	public boolean receiveResponse(DatagramSocket socket) throws Exception {
		// Only 7 bytes are kept; a longer datagram is cut to its first 7, and a shorter one leaves
		// trailing zeros.
		byte[] receivedData = new byte[7];
		DatagramPacket received = new DatagramPacket(receivedData, receivedData.length);
		// A silent second throws SocketTimeoutException, which the base loop counts as one
		// unanswered try.
		socket.setSoTimeout(1000);
		socket.receive(received);
		Log.d("AccessControl", "receive->" + CryptoUtils.bytesToHex(receivedData));

		boolean result = false;
		if (Arrays.equals(receivedData, vibrateCommand)) {
			getSession().sendNotice(AccessControlManager.NoticeType.VIBRATE);
			reportStatus(1);
			getSession().postAction(6);
			result = true;
		} else if (Arrays.equals(receivedData, unauthorizedCommand)) {
			getSession().sendNotice(AccessControlManager.NoticeType.LOSE_AREA_UNMATCHED);
			getSession().postAction(7);
			result = true;
		} else if (Arrays.equals(receivedData, stopCommand)) {
			getSession().sendNotice(AccessControlManager.NoticeType.UNAUTHORIZED);
			getSession().postAction(7);
			result = true;
		}
		return result;
	}

	@Override
	public void onNoResponse() {
		getSession().sendNotice(AccessControlManager.NoticeType.PLEASE_RETRY_AFTER_NEAR_THE_DOOR);
		getSession().postAction(7);
		reportStatus(3);
	}

	/**
	 * 构建加密的请求包
	 * 
	 * @return 返回校验后的加密请求包
	 */
	private byte[] buildEncryptedPacket() throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException,
			BadPaddingException, IllegalBlockSizeException {
		// Twelve zero bytes, placed between the unit id and the secret in the second cipher input.
		byte[] cmd = new byte[12];
		byte[] cmdType = "CDEF".getBytes();
		byte cmdLength = 0x3E;
		byte version = 0x02;
		byte type = (byte) 0x88;
		byte[] workerNumber = device.getUsername().getBytes();
		// The device number must be decimal digits; otherwise parseInt throws, and the base class
		// reports no response.
		byte[] unitId = CryptoUtils.intToBytesLE(Integer.parseInt(device.getDeviceNo()));
		byte[] sumFlag = CryptoUtils.concatBytes(workerNumber, unitId, cmdType);
		byte[] doorId = CryptoUtils.concatBytes(unitId, cmd, CryptoUtils.hexToBytes(device.getSecret()));
		Log.d("AccessControl", "DATA->" + CryptoUtils.bytesToHex(doorId));

		// The first input is worker number, unit id and CDEF; the second is unit id, the zero
		// padding and the hex-decoded secret.
		byte[] sumType = CryptoUtils.aesEncryptEcb(sumFlag, doorId);
		byte[] baseRequest = CryptoUtils.concatBytes(new byte[] { 0x7E, cmdLength, version, 0x01, type }, workerNumber,
				sumType);

		// 累加和校验
		byte sum = 0x00;
		// Sums every frame byte with wrap-around; for example 7E 3E 02 01 alone add to 0xBF, and
		// 0x7E plus 0x88 wraps to 0x06.
		for (int i = 0; i < baseRequest.length; i++) {
			sum += baseRequest[i];
		}

		return CryptoUtils.concatBytes(baseRequest, new byte[] { sum });
	}
}
