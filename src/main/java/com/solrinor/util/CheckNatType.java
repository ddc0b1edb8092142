/*
 * Classifies the device's UDP NAT and its TCP reachability by talking to two servers whose
 * addresses and ports must be set in the public static fields before any check. checgNatType opens
 * a shared socket and runs probes in a fixed order, each a one-byte flag datagram tried up to
 * three times. sendDatagram sends each probe, waits 300 ms for a reply and stores the mapped port
 * and IP that the server reports in static fields, which the caller reads next. CheckTcp
 * separately tries a TCP connect, and closeRec closes the shared socket.
 */
package com.solrinor.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.solrinor.log.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class CheckNatType {

	private static final String TAG = CheckNatType.class.getSimpleName();
	private static String IP_return = "";
	private static int PORT_return = 0;
	public static String firstIP = "";
	public static String secondIP = "";
	public static int firstUdpPort = 0;
	public static int firstTcpPort = 0;
	public static int secondUdpPort = 0;
	public static int secondTcpPort = 0;
	private static int localPort;
	private static String localIP;

	public static final int NAT_CHANNEL_UDP_PUBLIC = 0x0001;
	public static final int NAT_CHANNEL_UDP_FULL = 1;
	public static final int NAT_CHANNEL_UDP_IP_RESTRICT = 2;
	public static final int NAT_CHANNEL_UDP_IP_PORT_RESTRICT = 3;
	public static final int NAT_CHANNEL_UDP_SYMMETRIC = 4;
	public static final int NAT_CHANNEL_UDP_FAIL = 0;

	public static final int NAT_CHANNEL_TCP_FREE = 0x0001;
	public static final int NAT_CHANNEL_TCP_FAIL = 0;

	private static String dowhatStr;
	static DatagramSocket ds = null;

	public static int getLocalUdpPort() {
		return localPort;
	}

	public static String getLocalIP(Context context) {
		String localIP = "";
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		// A network id of -1 means no Wi-Fi association; in that case, or for a blank result, the
		// loopback address is returned.
		if (null != wifiInfo && wifiInfo.getNetworkId() > -1) {
			int i = wifiInfo.getIpAddress();
			// The int holds the first octet in its low byte, so 0x04030201 formats as 1.2.3.4.
			localIP = String.format("%d.%d.%d.%d", (i & 0xff),
					(i >> 8 & 0xff),
					(i >> 16 & 0xff), (i >> 24 & 0xff));
		}
		localIP = localIP.trim();
		if (localIP.equals("")) {
			localIP = "127.0.0.1";
		}
		return localIP;
	}

	/**
	 * 检测UDP NAT类型
	 */
	public static int checgNatType(Context context) {
		int resultType = NAT_CHANNEL_UDP_PUBLIC;
		localIP = getLocalIP(context);
		String client_IP = null;
		int client_PORT = 0;
		byte[] flag = { 0x01 };
		int flagTime = 3;
		int failTime = 0;
		try {
			ds = new DatagramSocket();
		} catch (SocketException e) {
			e.printStackTrace();
		}
		for (; flagTime > 0; flagTime--) {
			Log.i(TAG, "=============NatCheck-1============");
			String isReceive = sendDatagram(ds, firstIP,
					firstUdpPort, flag);
			// A probe succeeds when the reply's first byte, as a decimal string, equals the flag
			// sent, here "1"; a timeout yields "0".
			if (isReceive.equals(flag[0] + "")) {
				client_IP = IP_return;
				client_PORT = PORT_return;
				Log.i(TAG, "ip_return1===" + client_IP);
				Log.i(TAG, "port_return1===" + client_PORT);
				IP_return = "";
				PORT_return = 0;
				System.out.println("dowhat--->" + dowhatStr);
				// If the local IP and socket port match what the server reports, the server saw no
				// translation.
				if (localIP.equals(client_IP) && localPort == client_PORT) {
					Log.i(TAG, "[Reslut]  public net" + "\n");
					return resultType;
				}
				break;
			} else {
				Log.i(TAG, "dowhat--->" + dowhatStr);
				failTime++;
			}
		}
		// failTime reaches 3 only if all three first probes went unanswered, and that ends the
		// check as a failure.
		if (failTime != 3) {
			flag = new byte[] { 0x0B };
			flagTime = 3;
			for (; flagTime > 0; flagTime--) {
				Log.i(TAG, "=============NatCheck-FULL-11============");
				String isReceive = sendDatagram(ds, firstIP,
						firstUdpPort, flag);
				if (isReceive.equals(flag[0] + "")) {
					Log.i(TAG, "NAT_CHANNEL_UDP_FULL");
					return NAT_CHANNEL_UDP_FULL;
				} else {
					Log.i(TAG, "dowhat--->" + dowhatStr);
				}
			}

			flag = new byte[] { 0x29 };
			flagTime = 3;
			int errorT = 0;
			for (; flagTime > 0; flagTime--) {
				Log.i(TAG, "=============NatCheck-symmetric-41=============");
				String isReceive = sendDatagram(ds, secondIP,
						secondUdpPort, flag);
				// The second server's mapped address is compared with the first server's;
				// client_IP is set here because this stage runs only after the first probe
				// succeeded.
				if (isReceive.equals(flag[0] + "")) {
					String second_IP = IP_return;
					int second_PORT = PORT_return;
					Log.i(TAG, "ip_return2-->" + second_IP);
					Log.i(TAG, "port_return2-->" + second_PORT);

					// 两台服务器看到的映射地址不同即为对称NAT
					if (!client_IP.equals(second_IP)
							|| client_PORT != second_PORT) {
						Log.i("CheckNatType", "第三次检测--->" + second_IP);
						Log.i(TAG, "[Reslut]" + "symmetric nat");
						return NAT_CHANNEL_UDP_SYMMETRIC;
					}
					break;
				} else {
					errorT++;
					Log.i(TAG, "dowhat--->" + dowhatStr);
				}

			}

			// Three unanswered probes to the second server end the check as a failure before the
			// restriction probes run.
			if (errorT == 3) {
				return NAT_CHANNEL_UDP_FAIL;
			}

			// Flags 0x15 and then 0x1F probe the first server; the first one echoed decides
			// IP-restricted or IP-and-port-restricted, and if neither is echoed the result is
			// NAT_CHANNEL_UDP_FAIL.
			flag = new byte[] { 0x15 };
			flagTime = 3;
			for (; flagTime > 0; flagTime--) {
				Log.i(TAG, "=============NatCheck-IP-21============");
				String isReceive = sendDatagram(ds, firstIP,
						firstUdpPort, flag);
				if (isReceive.equals(flag[0] + "")) {
					Log.i(TAG, "NAT_CHANNEL_UDP_IP_RESTRICT");
					return NAT_CHANNEL_UDP_IP_RESTRICT;
				} else {
					Log.i(TAG, "dowhat--->" + dowhatStr);
				}

			}

			flag = new byte[] { 0x1F };
			flagTime = 3;
			for (; flagTime > 0; flagTime--) {
				Log.i(TAG, "=============NatCheck-IP_PORT-31============");
				String isReceive = sendDatagram(ds, firstIP,
						firstUdpPort, flag);
				if (isReceive.equals(flag[0] + "")) {
					Log.i(TAG, "NAT_CHANNEL_UDP_IP_PORT_RESTRICT");
					return NAT_CHANNEL_UDP_IP_PORT_RESTRICT;
				} else {
					Log.i(TAG, "dowhat--->" + dowhatStr);
				}

			}

			return NAT_CHANNEL_UDP_FAIL;
		}

		return NAT_CHANNEL_UDP_FAIL;
	}

	public static int CheckTcp() {
		Socket socket = null;
		try {
			Log.i(TAG, "开始检测TCP!");
			socket = new Socket();
			SocketAddress socketAddress = new InetSocketAddress(firstIP,
					firstTcpPort);
			// Waits up to 6 seconds; any exception leads to NAT_CHANNEL_TCP_FAIL, and the socket
			// is closed either way.
			socket.connect(socketAddress, 6000);
			Log.i(TAG, "检测TCP通过！！");
			return CheckNatType.NAT_CHANNEL_TCP_FREE;
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e) {
				}
			}
		}
		return NAT_CHANNEL_TCP_FAIL;
	}

	/**
	 * Returns the decimal string of the reply's first byte, "0" when there is no reply or an I/O
	 * error occurs, or "" when ds is null.
	 */
	public static String sendDatagram(DatagramSocket ds, String ip, int port,
			byte date[]) {
		byte[] dosewhat = new byte[1];
		byte[] portRet = new byte[7];
		byte[] ipRet = new byte[16];
		byte[] receBuffer = new byte[1024];
		int ret = 0;
		if (ds == null) {
			return "";
		}
		try {
			DatagramPacket DataPacket = new DatagramPacket(date, date.length,
					InetAddress.getByName(ip), port);
			// localPort is refreshed on every probe; the public-network test compares it with the
			// port the server reports.
			localPort = ds.getLocalPort();
			Log.i(TAG, "本地IP:" + localIP);
			Log.i(TAG, "本地套接字端口:" + localPort);
			DatagramPacket receivePacket = new DatagramPacket(receBuffer, 1024);
			ds.send(DataPacket);
			ds.setSoTimeout(300);
			ds.receive(receivePacket);
			String rece = new String(receivePacket.getData(), 0,
					receivePacket.getData().length);
			Log.i(TAG, "收到服务器的内容--->" + rece);

			System.arraycopy(receivePacket.getData(), 0, dosewhat, 0, 1);
			ret = dosewhat[0] & 0xFF;
			Log.i(TAG, "收到的flag----" + ret);
			// Reply layout: byte 0 is the flag, bytes 1 to 7 hold the port as ASCII text, and
			// bytes 8 to 23 hold the IP as ASCII text; trim drops the zero padding.
			System.arraycopy(receivePacket.getData(), 1, portRet, 0, 7);
			String portStr = new String(portRet, 0, 7);
			portStr = portStr.trim();
			if (!portStr.trim().equals("")) {
				// A port field that is not a number throws NumberFormatException, which none of
				// the catch clauses below handle, so it reaches the caller.
				int portNum = Integer.parseInt(portStr);
				PORT_return = portNum;
				Log.i("收到的端口信息----", PORT_return + "");
			}
			System.arraycopy(receivePacket.getData(), 8, ipRet, 0, 16);
			IP_return = new String(ipRet, 0, 16);
			IP_return = IP_return.trim();
			if (!IP_return.trim().equals("")) {
				Log.i("收到的IP信息----", IP_return);
			}

		} catch (SocketException e) {
		} catch (UnknownHostException e) {
		} catch (IOException e) {
		}

		dowhatStr = ret + "";
		return ret + "";
	}

	/**
	 * Setting ds to null makes later sendDatagram calls return "" until checgNatType opens a new
	 * socket.
	 */
	public static synchronized void closeRec() {
		 try {
             if (ds != null) {
            	 Log.i(TAG, "关闭资源！！！");
                     ds.close();
                     ds = null;
             }
     } catch (Exception e) {
             e.printStackTrace();
     }
		Log.i(TAG, "关闭资源！！！12321312321");
	}

}
