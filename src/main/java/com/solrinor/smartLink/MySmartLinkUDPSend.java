package com.solrinor.smartLink;

import android.os.SystemClock;

import com.solrinor.log.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.zip.CRC32;

public class MySmartLinkUDPSend extends Thread {
	private final String TAG = MySmartLinkUDPSend.class.getSimpleName();
	String data = "";
	int index = -1;
	short SM_PORT = 28100;
	private volatile boolean isStart = true;

	public MySmartLinkUDPSend(String data) {
		this.data = data;
	}

	@Override
	public void run() {
		int myCode = getCrcVal(data) & 0xFF;
		System.out.println("myCode====== = ==" + (myCode & 0xFF));
		data = data + (char) myCode;
		System.out.println("data = " + data);
		while (isStart) {
			index = 1;
			for (int j = 0; j < 3; j++) {
				String Multicast = "239." + index + ".0.0";
				sendData("k".getBytes(), 1, Multicast, SM_PORT);
				index++;
			}

			int lenLL = data.length();
			String SM_Multicast2 = "239." + index + "." + lenLL + ".1";
			sendData("ll".getBytes(), 2, SM_Multicast2, SM_PORT);
			index++;

			int len = data.length();
			for (int i = 0; i < len; i++) {
				if ((i + 1) >= len) {
					String SM_Multicast = "239." + index + "."
							+ (int) data.charAt(i) + ".0";
					sendData("sss".getBytes(), 3, SM_Multicast, SM_PORT);
					index++;
				} else {
					String SM_Multicast = "239." + index + "."
							+ (int) data.charAt(i) + "."
							+ (int) data.charAt(i + 1);
					sendData("sss".getBytes(), 3, SM_Multicast, SM_PORT);
					i++;
					index++;
				}
			}
			SystemClock.sleep(200);
		}
	}

	/**
	 * Opens and closes a fresh socket for each packet; a send failure is only printed, and the 25
	 * ms pause follows either way.
	 */
	private void sendData(byte[] sendBuf, int len, String IP, short SM_PORT) {
		DatagramSocket socket = null;
		try {
			socket = new DatagramSocket();
			DatagramPacket packet = new DatagramPacket(sendBuf, len,
					InetAddress.getByName(IP), SM_PORT);
			socket.send(packet);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (socket != null) {
				socket.close();
			}
		}

		SystemClock.sleep(25);
	}

	private char getCrcVal(String String_crc) {
		CRC32 crc = new CRC32();
		byte[] byte_crc = new byte[String_crc.length()];
		for (int i = 0; i < byte_crc.length; i++) {
			byte_crc[i] = (byte) String_crc.charAt(i);
		}
		crc.update(byte_crc);
		byte res = (byte) (crc.getValue() & 0xFF);

		Log.w("Decode Audio", String.format("input = %s crc = %d", String_crc,
				res));
		return (char) res;
	}

	public void startSmartLink() {
		start();
		Log.e(TAG,"开始smarkLink");
	}
	
	public void stopSmartLink() {
		// The flag is read only at the top of the loop, so the round in progress still finishes.
		isStart = false;
		interrupt();
		Log.e(TAG,"停止smarkLink");
	}

}
