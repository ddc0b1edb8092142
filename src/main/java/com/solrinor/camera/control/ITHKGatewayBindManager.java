/*
 * Drives gateway binding. startGateWayBind starts SmartLink UDP sending of a payload built from
 * uid, pcode and a random verification code. A background thread then asks
 * partnerCheckGatewayBind.do whether the gateway has bound. Each answer becomes an ITHKStatus code
 * posted to a Handler, which reports it to the listener and then acts on it: a wait schedules
 * another check after 5 seconds, and a success stops both the thread and SmartLink. The
 * verification code made in the constructor is shared by the UDP payload and every check request.
 */
package com.solrinor.camera.control;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.log.Log;
import com.solrinor.net.HttpRequest;
import com.solrinor.smartLink.MySmartLinkUDPSend;
import com.solrinor.util.SolrinorRandom;
import com.solrinor.util.SHA1Util;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * 网关绑定流程管理器
 */
public class ITHKGatewayBindManager {
	private String TAG  = ITHKGatewayBindManager.class.getSimpleName();
	private Context context;
	private String provingNumber;
	public String adminUid;
	private MySmartLinkUDPSend mySmartLink;
	private ITHKStatusListener checkBindStatusListener;
	public void setCheckBindStatusListener(
			ITHKStatusListener checkBindStatusListener) {
		this.checkBindStatusListener = checkBindStatusListener;
	}

	public ITHKGatewayBindManager(Context context){
		this.context = context;
		provingNumber = SolrinorRandom.getCharAndNumr(6);
	}
	
	
	/**
	 * 开始进行网关的绑定
	 * @param uid
	 * @param pcode
	 */
	public void startGateWayBind(String uid, String pcode){
		// SmartLink sending starts before the first status check, and both keep running until
		// stopSmarkLink is called or a success arrives.
		mySmartLink = new MySmartLinkUDPSend(getUserinfo(uid, pcode));
		mySmartLink.startSmartLink();
		startSmarkLinkCheck();
	}
	
	private void startSmarkLinkCheck(){
		bindSmartLinkThread = new Thread(smartLinkSendable);
		bindSmartLinkThread.start();
		
	}
	
	/**
	 * Nulling the thread reference makes any wait message still queued from the old thread fail
	 * the match in handleMessage, so no new check starts after stopping.
	 */
	public void stopSmarkLink(){
		if(bindSmartLinkThread != null){
			bindSmartLinkThread.interrupt();
			bindSmartLinkThread = null;
		}
		handler.removeMessages(3);
		if (mySmartLink != null) {
			mySmartLink.stopSmartLink();
		}
	}
	
	/**
	 * Fields are split by the character 0x01, and "1" is appended directly after the code; uid
	 * "138", pcode "P1" and code "ab12cd" give 138, 0x01, P1, 0x01, ab12cd1.
	 */
	private String getUserinfo(String uid, String pcode){
		StringBuilder str = new StringBuilder();
		str.append(uid);
		str.append((char) 0x01);
		str.append(pcode);
		str.append((char) 0x01);
		str.append(provingNumber);
		str.append("1");
		return str.toString();
	}
	
	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the manager; the listener is called for every status before the wait or success handling.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if(checkBindStatusListener != null){
				checkBindStatusListener.ithkStatus(msg.what);
			}else{
				Log.e(TAG, "没有设置网关绑定监听事件");
			}
			if(msg.what == ITHKStatus.kIS_Wait){//等待绑定,间隔5秒一次侦测
				if (msg.obj != null && msg.obj == bindSmartLinkThread) {
					startSmarkLinkCheck();
				}
			}else if(msg.what == ITHKStatus.kIS_OK){//绑定成功
				stopSmarkLink();
			}
		}
	};
	private Thread bindSmartLinkThread = null;
	
	Runnable smartLinkSendable = new Runnable() {
		public void run() {
			final String pCode = UserInfoBean.getInstance().getPcode();
			final String pUid = UserInfoBean.getInstance().getUid() + "_"+ pCode;
			String token = SHA1Util.hex_hmac_sha1("YOUR_HMAC_KEY", pUid);
			String macAddress = UserInfoBean.getInstance().getMacAddress();//mac地址
			String zoneId = TimeZone.getDefault().getID();//时区
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", pUid);
			params.put("mac", macAddress);
			params.put("code", provingNumber);
			params.put("pcode", pCode);
			params.put("name", "GateWay");
			params.put("zone", zoneId);
			params.put("token", token);
			SolrinorJsonBean jsonBean = HttpRequest.httpYWRequest(context, "partnerCheckGatewayBind.do", params);
			// A null response or missing status is reported as kIS_Timeout; a status matching none
			// of the branches posts nothing, so checking ends without a callback.
			if (jsonBean != null && jsonBean.getStatus() != null) {
				if (jsonBean.getStatus().trim().equalsIgnoreCase("OK")) {// 绑定成功
					handler.sendEmptyMessage(ITHKStatus.kIS_OK);
				} else if(jsonBean.getStatus().trim().equalsIgnoreCase("WAIT")){//稍后再试,间隔5秒一次侦测
					handler.sendMessageDelayed(handler.obtainMessage(ITHKStatus.kIS_Wait, Thread.currentThread()), 5000);
				} else if(jsonBean.getStatus().trim().equalsIgnoreCase("BINDED")){//此网关已被其他手机号码绑定
					String skValues = jsonBean.getSk();
					jsonBean = HttpRequest.decrypJsonChar(jsonBean.getBiz(),
							skValues, "partnerCheckGatewayBind.do");
					// adminUid is set before kIS_Binded is posted, so the listener can read it when
					// handling that code.
					adminUid = jsonBean.getInfo().getInitUser();
					handler.sendEmptyMessage(ITHKStatus.kIS_Binded);
					Log.i(TAG, "管理者手机号码"+adminUid);
				} else if(jsonBean.getStatus().trim().equalsIgnoreCase("ERRORCODE")){//错误的partnerCode
					handler.sendEmptyMessage(ITHKStatus.kIS_ErrorCode);
				}else if (jsonBean.getStatus().trim().equalsIgnoreCase("ERROR")) {
					handler.sendEmptyMessage(ITHKStatus.kIS_Error);
				}else if (jsonBean.getStatus().trim().equalsIgnoreCase("NONSUPPORT")) {
					handler.sendEmptyMessage(ITHKStatus.kIS_NonSupport);
				}
			} else {
				handler.sendEmptyMessage(ITHKStatus.kIS_Timeout);
			}
		}
	};
}
