/*
 * Initializes the SDK for a user. initSDKWithUsername stores uid, pcode and the local MAC in the
 * shared UserInfoBean. A background thread then posts them with an HMAC-SHA1 token to
 * partnerInit.do. The response status is mapped to an ITHKStatus code and sent through a Handler
 * to the registered listener; on success the token from the decrypted user info is saved when
 * present.
 */
package com.solrinor.camera.control;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.bean.UserJsonBean;
import com.solrinor.net.HttpRequest;
import com.solrinor.util.SHA1Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 初始化SDK，或转换账号登入SDK
 */
public class ITHKInitSDK {
	private static final String TAG = ITHKInitSDK.class.getSimpleName();
	private static String pCode;
	private Context context;
	/**
	 * Runs on the looper of the thread that created this object, so listener callbacks arrive
	 * there rather than on the request thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Log.i(TAG, "初始化SDK成功，返回结果->" + msg.what);
			if (ithkStatusListener != null) {
				ithkStatusListener.ithkStatus(msg.what);
			}
		};
	};
	/**
	 * 初始化SDK
	 */
	public ITHKInitSDK(Context context) {
		this.context = context;
	}
	
	public void initSDKWithUsername(final String uid, final String pcode) {
		UserInfoBean.getInstance().setUid(uid);
		UserInfoBean.getInstance().setPcode(pcode);
		// Setting the MAC here means UserInfoBean's own WLANUtil lookup is skipped whenever
		// getLocalMacAddress returns a non-empty value.
		UserInfoBean.getInstance().setMacAddress(getLocalMacAddress(context));
		new Thread(new Runnable() {

			@Override
			public void run() {
				String pUid = uid + "_" + pcode;
				String	macAddress = UserInfoBean.getInstance().getMacAddress();
				// The signed text is pUid followed by pcode again: uid "138" and pcode "P1" give
				// pUid "138_P1" and sign "138_P1P1".
				String	token = SHA1Util.hex_hmac_sha1("YOUR_HMAC_KEY",
						pUid + pcode);
				Map<String, String> params = new HashMap<String, String>();
				params.put("uid", pUid);
				params.put("mac", macAddress);
				params.put("pcode", pcode);
				params.put("token", token);
				SolrinorJsonBean jsonBean = HttpRequest.httpYWRequest(context,
						"partnerInit.do", params);
				if (jsonBean == null) {
					handler.sendEmptyMessage(ITHKStatus.kIS_Timeout);
					return;
				}
				if (jsonBean.getStatus().trim().equalsIgnoreCase("OK")) {
					String	version = "2.0";
					if(version.equals("2.0")){
						jsonBean = HttpRequest.decrypJsonChar(jsonBean.getBiz(), jsonBean.getSk());
					}
					UserJsonBean info =jsonBean.getUserInfo();
					if(info != null){
						UserInfoBean.getInstance().setToken(info.getToken());
					}
					handler.sendEmptyMessage(ITHKStatus.kIS_OK);
				} else if (jsonBean.getStatus().trim().equalsIgnoreCase("ERRORCODE")) {
					handler.sendEmptyMessage(ITHKStatus.kIS_ErrorCode);
				} else if (jsonBean.getStatus().trim().equalsIgnoreCase("DUECODE")) {
					handler.sendEmptyMessage(ITHKStatus.kIS_DueCode);
				} else { // 异常情况可以为登录不了
					handler.sendEmptyMessage(ITHKStatus.kIS_Error);
				}
			}
		}).start();
	}

	/**
	 * Static, so setting a listener on any ITHKInitSDK instance replaces it for all of them.
	 */
	private static ITHKStatusListener ithkStatusListener;

	public void setITHKInitSDKListener(ITHKStatusListener ithkStatusListener) {
		ITHKInitSDK.ithkStatusListener = ithkStatusListener;
	}
	
	private static String getLocalMacAddress(Context context) {
		String macAddr = "";
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		if (wifiInfo != null && wifiInfo.getMacAddress() != null) {
			macAddr = wifiInfo.getMacAddress();
			macAddr = macAddr.replace(":", "");
		} else {
			// Without Wi-Fi info the MAC becomes a random decimal number from 10000 to 109998,
			// since the random part runs 0 to 99998; a real MAC has its colons removed, so
			// AA:BB:CC becomes AABBCC.
			macAddr = ((int) (Math.random() * 99999) + 10000) + "";
		}
		return macAddr;
	}
}
