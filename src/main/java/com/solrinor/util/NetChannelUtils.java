/*
 * Maps the active connection to one of the channel constants and sets CHANNEL_NAME to a readable
 * label alongside it. A value passed to setCURRENT_CHANNEL overrides detection: once
 * CURRENT_CHANNEL leaves its -10 sentinel, getNetChannel returns it without querying the system.
 * getNetChannel's own result is never stored there.
 */
package com.solrinor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetChannelUtils {

	public static final int NOT_CHANNEL = -2;
	public static final int SIM_CHANNEL_UNKNOWN = -1;
	public static final int SIM_CHANNEL_G = 0;
	public static final int SIM_CHANNEL_E = 1;
	public static final int SIM_CHANNEL_H = 2;
	public static final int SIM_CHANNEL_3G = 3;
	public static final int WIFI_CHANNEL = 4;
	public static final int SIM_CHANNEL_4G = 5;
	private static final String TAG = NetChannelUtils.class.getSimpleName();
	private static int CURRENT_CHANNEL = -10;
	public static String CHANNEL_NAME = "";

	public static void setCURRENT_CHANNEL(int net_channel) {
		// Only G and E are labeled 2G; every other value, including NOT_CHANNEL and 4G, gets the
		// combined label.
		switch (net_channel) {
		case SIM_CHANNEL_G:
		case SIM_CHANNEL_E:
			CHANNEL_NAME = "2G";
			break;
		default:
			CHANNEL_NAME = "3G or WIFI";
			break;
		}
		CURRENT_CHANNEL = net_channel;
	}

	/**
	 * 获得连接网络类型
	 */
	public static int getNetChannel(Context context) {
		// -1 is SIM_CHANNEL_UNKNOWN, which is returned for a mobile subtype not listed below or
		// for a connection that is neither Wi-Fi nor mobile.
		int channel = -1;
		if (CURRENT_CHANNEL != -10)
			return CURRENT_CHANNEL;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
		// No active network, or background data turned off, yields NOT_CHANNEL.
		if (null != netWorkInfo && cm.getBackgroundDataSetting()) {
			int nType = netWorkInfo.getType();
			int nSubtype = netWorkInfo.getSubtype();
			if (nType == ConnectivityManager.TYPE_WIFI) {
				channel = WIFI_CHANNEL;
				CHANNEL_NAME = "WIFI";
			} else if (nType == ConnectivityManager.TYPE_MOBILE) {
				// GPRS, CDMA and iDEN map to G; EDGE and 1xRTT map to E; UMTS alone maps to 3G;
				// the HSPA, EVDO and eHRPD types map to H; LTE maps to 4G.
				if (nSubtype == TelephonyManager.NETWORK_TYPE_GPRS
						|| nSubtype == TelephonyManager.NETWORK_TYPE_CDMA
						|| nSubtype == TelephonyManager.NETWORK_TYPE_IDEN) {
					channel = SIM_CHANNEL_G;
					CHANNEL_NAME = "2G";
				} else if (nSubtype == TelephonyManager.NETWORK_TYPE_EDGE
						|| nSubtype == TelephonyManager.NETWORK_TYPE_1xRTT) {
					channel = SIM_CHANNEL_E;
					CHANNEL_NAME = "2.75G";
				} else if (nSubtype == TelephonyManager.NETWORK_TYPE_UMTS) {
					channel = SIM_CHANNEL_3G;
					CHANNEL_NAME = "3G";
				} else if (nSubtype == TelephonyManager.NETWORK_TYPE_HSDPA
						|| nSubtype == TelephonyManager.NETWORK_TYPE_HSUPA
						|| nSubtype == TelephonyManager.NETWORK_TYPE_HSPA
						|| nSubtype == TelephonyManager.NETWORK_TYPE_EVDO_0
						|| nSubtype == TelephonyManager.NETWORK_TYPE_EVDO_A
						|| nSubtype == TelephonyManager.NETWORK_TYPE_HSPAP
						|| nSubtype == TelephonyManager.NETWORK_TYPE_EVDO_B
						|| nSubtype == TelephonyManager.NETWORK_TYPE_EHRPD) {
					channel = SIM_CHANNEL_H;
					CHANNEL_NAME = "3.5G";
				} else if (nSubtype == TelephonyManager.NETWORK_TYPE_LTE) {
					channel = SIM_CHANNEL_4G;
					CHANNEL_NAME = "4G";
				} else
					CHANNEL_NAME = "未知网络";
			} else
				CHANNEL_NAME = "未知网络";
		} else {
			channel = NOT_CHANNEL;
			CHANNEL_NAME = "当前无连接网络";
		}
		return channel;
	}
}
