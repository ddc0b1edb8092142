/*
 * Runs the alarm message requests (list, delete and alarm video fetch) on background threads, each
 * sending signed form parameters to the service through HttpRequest.httpYWRequest. Each worker
 * turns the response status into an ITHKStatus code and posts it to a Handler, which calls the
 * matching listener on the thread that built this manager. A listed page is also turned into JSON
 * text and stored in alarmMessageListJsonChar before the OK code is posted. The video fetch also
 * writes the device sid, playback time and server addresses into the shared UserInfoBean
 * singleton. Listeners should be set before a request is started.
 */
package com.solrinor.camera.control;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solrinor.bean.AlarmBean;
import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.ServerInfoBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.net.HttpRequest;
import com.solrinor.util.CheckNatType;
import com.solrinor.util.NetChannelUtils;
import com.solrinor.util.SHA1Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ITHKMessageManager{
	
	private final String TAG = ITHKMessageManager.class.getSimpleName();
	/**
	 * Message what codes, one per request type; the handler passes only the list and delete codes
	 * on to a listener.
	 */
	private final int STATUS_GETALARMMSG = 1;
	private final int STATUS_DELETEALARMMSG = 2;
	private final int STATUS_DOWNLOADALARMVIDEO = 3;
	
	private Context context;
	private Handler handler;
	private ITHKStatusListener getAlarmMsgListener;
	private ITHKStatusListener deleteAlarmMsgListener;
	/**
	 * Written by the list worker thread just before it posts kIS_OK, so a listener can read it
	 * once that callback arrives; it holds null if the JSON conversion failed.
	 */
	public String alarmMessageListJsonChar;
	//视频点播服务器信息
	private ServerInfoBean serverBean = null;
	private UserInfoBean infoBean = UserInfoBean.getInstance();

	/**
	 * Keyed by alarm id, each value holds the started worker thread under "downloadThread".
	 */
	private Map<String, Map<String, Object>> mData;
	
	public ITHKMessageManager(Context context) {
		// The no-argument Handler binds to the Looper of the constructing thread, so the
		// constructor must run on a thread that has one, and listener calls happen on that thread
		// rather than on the workers.
		handler = new Handler(){
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == STATUS_GETALARMMSG) {
					if (getAlarmMsgListener != null) {
						getAlarmMsgListener.ithkStatus(msg.arg1);
					}
				} else if (msg.what ==  STATUS_DELETEALARMMSG) {
					if (deleteAlarmMsgListener != null) {
						deleteAlarmMsgListener.ithkStatus(msg.arg1);
					}
				}
			}
		};
		this.context = context;
		mData = new HashMap<String, Map<String, Object>>();
	}

	//获取报警消息列表
	//page 请求的页数, size 每页报警消息数
	public void getAlarmMsg(final int page, final int size) {
		// Network work runs off the calling thread; the result comes back only through the
		// handler.
		new Thread(new Runnable() {
			public void run() {
				String pcode = UserInfoBean.getInstance().getPcode();
				// The service user id is the stored uid joined to the product code, e.g. uid "42"
				// and pcode "ab" give "42_ab".
				String uid = UserInfoBean.getInstance().getUid() + "_" + pcode;
				String macAddress = UserInfoBean.getInstance().getMacAddress();
				// The token is an HMAC-SHA1 hex digest of the composite uid under a fixed key, and
				// it signs this request.
				String token = SHA1Util.hex_hmac_sha1("YOUR_HMAC_KEY", uid); //uid
				Map<String, String> params = new HashMap<String, String>();
				params.put("uid", uid);
				params.put("mac", macAddress);
				params.put("page", page + "");
				params.put("size", size + "");
				params.put("pcode", pcode);
				params.put("token", token);
				SolrinorJsonBean jb =  HttpRequest.httpYWRequest(context, "partnerGetAlarm.do", params);
				// A null response is reported as kIS_Timeout.
				if (jb == null) {
	        		Message msg = handler.obtainMessage();
		        	msg.what = STATUS_GETALARMMSG;
		        	msg.arg1 = ITHKStatus.kIS_Timeout;
		        	handler.sendMessage(msg);
	        	} else {
	        		// Status is matched after trimming and ignoring case, so " ok" counts as OK.
	        		if (jb.getStatus().trim().equalsIgnoreCase("OK")) {
	        			//分析数据
						if ("2.0".equals("2.0")) {
							// The business payload arrives encrypted; it is decrypted with the
							// returned sk key into a new bean before the alarm list is read.
							String sk = jb.getSk();
							jb = HttpRequest.decrypJsonChar(jb.getBiz(), sk);
						}
	        			List<AlarmBean> alarmMessageList = jb.getAlarmList();
	        			//转换json
	        			alarmMessageListJsonChar = alarmMessageListDateToJson(alarmMessageList, "OK");
	        			Message msg = handler.obtainMessage();
						msg.what = STATUS_GETALARMMSG;
			        	msg.arg1 = ITHKStatus.kIS_OK; 
			        	handler.sendMessage(msg);
	        		} else if (jb.getStatus().trim().equalsIgnoreCase("ERRORCODE")) {
	        			Message msg = handler.obtainMessage();
						msg.what = STATUS_GETALARMMSG;
			        	msg.arg1 = ITHKStatus.kIS_ErrorCode; 
			        	handler.sendMessage(msg);
					} else if (jb.getStatus().trim().equalsIgnoreCase("ERROR")) {
						Message msg = handler.obtainMessage();
						msg.what = STATUS_GETALARMMSG;
			        	msg.arg1 = ITHKStatus.kIS_Error; 
			        	handler.sendMessage(msg);
					} else if (jb.getStatus().trim().equalsIgnoreCase("NOUSR")) {
						Message msg = handler.obtainMessage();
						msg.what = STATUS_GETALARMMSG;
			        	msg.arg1 = ITHKStatus.kIS_NoUsr; 
			        	handler.sendMessage(msg);
					}
	        	}
			}
		}).start();
	}

	//删除报警消息列表
	//sid 设备序列号, msgId 报警ID, type 删除类型
	public void deleteAlarmMsg(final String sid, final String msgId, final String type) {
		new Thread(new Runnable() {
			public void run() {
				String pcode = UserInfoBean.getInstance().getPcode();
				String uid = UserInfoBean.getInstance().getUid() + "_" + pcode;
				String macAddress = UserInfoBean.getInstance().getMacAddress();
				// Here the signed text is uid followed directly by sid, so the token changes with
				// the device.
				String token = SHA1Util.hex_hmac_sha1("YOUR_HMAC_KEY", uid + sid); //uid + sid
				Map<String, String> params = new HashMap<String, String>();
				params.put("uid", uid);
				params.put("mac", macAddress);
				params.put("sid", sid);
				params.put("id", msgId);
				params.put("type", type);
				params.put("pcode", pcode);
				params.put("token", token);
				SolrinorJsonBean jb =  HttpRequest.httpYWRequest(context, "partnerDeleteAlarm.do", params);
				if (jb == null) {
	        		Message msg = handler.obtainMessage();
		        	msg.what = STATUS_DELETEALARMMSG;
		        	msg.arg1 = ITHKStatus.kIS_Timeout;
		        	handler.sendMessage(msg);
	        	} else {
	        		// Delete maps OK, ERRORCODE, ERROR, NODEV and NOPOWER; any other status posts
	        		// nothing.
	        		if (jb.getStatus().trim().equalsIgnoreCase("OK")) {	
	        			Message msg = handler.obtainMessage();
						msg.what = STATUS_DELETEALARMMSG;
			        	msg.arg1 = ITHKStatus.kIS_OK; 
			        	handler.sendMessage(msg);
	        		} else if (jb.getStatus().trim().equalsIgnoreCase("ERRORCODE")) {
	        			Message msg = handler.obtainMessage();
						msg.what = STATUS_DELETEALARMMSG;
			        	msg.arg1 = ITHKStatus.kIS_ErrorCode; 
			        	handler.sendMessage(msg);
					} else if (jb.getStatus().trim().equalsIgnoreCase("ERROR")) {
						Message msg = handler.obtainMessage();
						msg.what = STATUS_DELETEALARMMSG;
			        	msg.arg1 = ITHKStatus.kIS_Error; 
			        	handler.sendMessage(msg);
					} else if (jb.getStatus().trim().equalsIgnoreCase("NODEV")) {
						Message msg = handler.obtainMessage();
						msg.what = STATUS_DELETEALARMMSG;
			        	msg.arg1 = ITHKStatus.kIS_NoDev; 
			        	handler.sendMessage(msg);
					} else if (jb.getStatus().trim().equalsIgnoreCase("NOPOWER")) {
						Message msg = handler.obtainMessage();
						msg.what = STATUS_DELETEALARMMSG;
			        	msg.arg1 = ITHKStatus.kIS_NoPower; 
			        	handler.sendMessage(msg);
					}
	        	}
			}
		}).start();
	}
	
	//点播报警视频
	//sid 设备sid, alarmid 报警ID, date 报警时间
	public void downloadAlarmVideo(final String sid, final String alarmid, final String date){
		// The thread is kept in a variable so it can be stored in mData after it starts.
		Thread thread = new Thread(new Runnable() {
			public void run() {
				//设备目标mac
				String uMac = UserInfoBean.getInstance().getUMac();
				//本地内网ip地址
				String localIP = CheckNatType.getLocalIP(context);
				//设备绿色通道类型
				int netChannel = NetChannelUtils.getNetChannel(context);
				
				String pcode = UserInfoBean.getInstance().getPcode();
				String uid = UserInfoBean.getInstance().getUid() + "_" + pcode;
				String macAddress = UserInfoBean.getInstance().getMacAddress();
				//连接类型
				int natType = UserInfoBean.getInstance().getNatType();
				
				// Strips dashes, spaces and colons from the alarm time, so "yyyy-MM-dd HH:mm:ss"
				// becomes "yyyyMMddHHmmss"; videoname and BackupHeadTime therefore end up equal.
				String videoname = date.replace("-", "").replace(" ", "").replace(":", "").replace("-", "");
				String BackupHeadTime = date.replace("-", "").replace(" ", "").replace(":", "");
				UserInfoBean userInfo = UserInfoBean.getInstance();
				// The sid and playback time are written into the shared singleton before the
				// request, so they change even if the request fails.
				userInfo.setDevSid(sid);
				userInfo.setPlayBackDate(BackupHeadTime);
				
				//设备的状态
				int status = UserInfoBean.getInstance().getTcpType();
				// This token signs the device sid followed by the stored device mac.
				String token = SHA1Util.hex_hmac_sha1("YOUR_HMAC_KEY", sid + uMac); //sid + umac
				Map<String, String> params = new HashMap<String, String>();
				params.put("uid", uid);
				params.put("mac", macAddress);
				params.put("sid", sid);
				params.put("umac", uMac);
				params.put("net", netChannel + "");	
				params.put("status", status + "");
				params.put("pcode", pcode);
		        params.put("type", natType + "");	
				params.put("inner", localIP);	
				
				// These request keys are "id" and "name"; the else branch holds the "alarmid" and
				// "videoname" keys.
				if ("2.0".equals("2.0")) {
					params.put("id", alarmid);
					params.put("name", videoname);
				} else {
					params.put("alarmid", alarmid);
					params.put("videoname", videoname);
				}
				params.put("token", token);
				SolrinorJsonBean jb =  HttpRequest.httpYWRequest(context, "partnerDownAlarmVideo.do", params);
				if (jb == null) {
	        		Message msg = handler.obtainMessage();
		        	msg.what = STATUS_DOWNLOADALARMVIDEO;
		        	msg.arg1 = ITHKStatus.kIS_Timeout;
		        	msg.obj = alarmid;
		        	handler.sendMessage(msg);
	        	} else {
	        		if (jb.getStatus().trim().equalsIgnoreCase("OK")) {	
	        			//分析数据
						if ("2.0".equals("2.0")) {
							String sk = jb.getSk();
							// Decryption for this call also passes the action name, so the
							// decrypted bean can carry the server info.
							jb = HttpRequest.decrypJsonChar(jb.getBiz(), sk, "partnerDownAlarmVideo.do");
						}
	        			
        				// When present, the server's link and transfer addresses and ports become
        				// the fallback addresses in UserInfoBean for later connections.
        				ServerInfoBean server = jb.getServerBean();
        				serverBean = server;
						if (server != null) {
							//透传服务器容灾地址
							userInfo.setCL_server_ip(server.getLinkIP());
							userInfo.setCL_server_tcp_port(server.getLinkPort());
							//转发及协商服务器容灾地址
							userInfo.setZZ_server_ip(server.getTranIP());
							userInfo.setZZ_server_tcp_port(server.getTranPortTcp());
							userInfo.setZZ_server_udp_port(server.getTranPortUdp());
						}
				    	
						// Every video message carries the alarm id in obj, so a receiver can tell
						// which request finished.
						Message msg = handler.obtainMessage();
						msg.what = STATUS_DOWNLOADALARMVIDEO;
			        	msg.arg1 = ITHKStatus.kIS_OK; 
			        	msg.obj = alarmid;
			        	handler.sendMessage(msg);
	        		} else if (jb.getStatus().trim().equalsIgnoreCase("ERRORCODE")) {
	        			Message msg = handler.obtainMessage();
						msg.what = STATUS_DOWNLOADALARMVIDEO;
			        	msg.arg1 = ITHKStatus.kIS_ErrorCode; 
			        	msg.obj = alarmid;
			        	handler.sendMessage(msg);
					} else if (jb.getStatus().trim().equalsIgnoreCase("ERROR")) {
						// An ERROR status is refined by its error message: NOVIDEO, NO-SDCARD,
						// NOT-ONLINE, NODEV and TIME-OUT get their own codes, while ERROR-DATA,
						// NOREL, ERROR-TOKEN and any other text all give kIS_Error.
						String errorMsg = jb.getErrorMsg();
						if (errorMsg.equals("NOVIDEO")) {//无此录像
							Message msg = handler.obtainMessage();
							msg.what = STATUS_DOWNLOADALARMVIDEO;
				        	msg.arg1 = ITHKStatus.kIS_NoVideo; 
				        	msg.obj = alarmid;
				        	handler.sendMessage(msg);
						} else if (errorMsg.equals("NO-SDCARD")) {//此设备没有存储卡
							Message msg = handler.obtainMessage();
							msg.arg1 = ITHKStatus.kIS_NoSDCard;
				        	msg.what = STATUS_DOWNLOADALARMVIDEO;
				        	msg.obj = alarmid;
				        	handler.sendMessage(msg);
						} else if (errorMsg.equals("NOT-ONLINE")) {//设备不在线
							Message msg = handler.obtainMessage();
							msg.arg1 = ITHKStatus.kIS_OffLine;
				        	msg.what = STATUS_DOWNLOADALARMVIDEO;
				        	msg.obj = alarmid;
				        	handler.sendMessage(msg);
						} else if (errorMsg.equals("NODEV")) {//无此设备
							Message msg = handler.obtainMessage();
							msg.arg1 = ITHKStatus.kIS_NoDev;
				        	msg.what = STATUS_DOWNLOADALARMVIDEO;
				        	msg.obj = alarmid;
				        	handler.sendMessage(msg);
						} else if (errorMsg.equals("ERROR-DATA") || errorMsg.equals("NOREL") 
								|| errorMsg.equals("ERROR-TOKEN")) {
							Message msg = handler.obtainMessage();
							msg.arg1 = ITHKStatus.kIS_Error;
				        	msg.what = STATUS_DOWNLOADALARMVIDEO;
				        	msg.obj = alarmid;
				        	handler.sendMessage(msg);
						} else if(errorMsg.equals("TIME-OUT")) {
							Message msg = handler.obtainMessage();
							msg.arg1 = ITHKStatus.kIS_Dev_TimeOut;
				        	msg.what = STATUS_DOWNLOADALARMVIDEO;
				        	msg.obj = alarmid;
				        	handler.sendMessage(msg);
						} else {
							Message msg = handler.obtainMessage();
							msg.arg1 = ITHKStatus.kIS_Error;
				        	msg.what = STATUS_DOWNLOADALARMVIDEO;
				        	msg.obj = alarmid;
				        	handler.sendMessage(msg);
						}
					} else if (jb.getStatus().trim().equalsIgnoreCase("NODEV")) {
						Message msg = handler.obtainMessage();
						msg.what = STATUS_DOWNLOADALARMVIDEO;
			        	msg.arg1 = ITHKStatus.kIS_NoDev;
			        	msg.obj = alarmid;
			        	handler.sendMessage(msg);
					} else if (jb.getStatus().trim().equalsIgnoreCase("NOREL")) {
						Message msg = handler.obtainMessage();
						msg.what = STATUS_DOWNLOADALARMVIDEO;
			        	msg.arg1 = ITHKStatus.kIS_NoRel;
			        	msg.obj = alarmid;
			        	handler.sendMessage(msg);
					}
	        	}
			}
		});
		thread.start();
		// Registered after start under the alarm id; a second request for the same id replaces the
		// earlier entry.
		Map<String, Object> threadMap = new HashMap<String, Object>();
		threadMap.put("downloadThread", thread);
		mData.put(alarmid, threadMap);
	}
	
	/****************设置监听*******************/
	
	public void setGetAlarmMsgListener(ITHKStatusListener listener) {
		// Read by the handler when a message arrives; a null listener makes the result silently
		// dropped.
		getAlarmMsgListener = listener;
	}
	
	public void setDeleteAlarmMsgListener(ITHKStatusListener listener) {
		deleteAlarmMsgListener = listener;
	}

	/****************报警消息*****************/
	
	//将报警消息列表转化成json
	private String alarmMessageListDateToJson(List<AlarmBean> alarmMessageList, String status){
		//返回设备列表json
		JSONObject alarmListToJson = null;
		try{
			JSONArray alarmMessageListToJsonArray = new JSONArray();
			alarmListToJson = new JSONObject();
			int size = alarmMessageList.size();
			for (int i=0; i<size; i++){
				AlarmBean alarmMessage = alarmMessageList.get(i);
				String alarmID = alarmMessage.getAlarmID();
				String alarmTime = alarmMessage.getAlarmTime();
				
				JSONObject AlarmMessageToJsonObject = new JSONObject();
						
				String devInfo_img = alarmMessage.getDevInfo().getImg();
				String devInfo_name = alarmMessage.getDevInfo().getName();
				int devInfo_ower = alarmMessage.getDevInfo().getInit();
				String devInfo_sid = alarmMessage.getDevInfo().getSid();
				int devInfo_deviceStatus = alarmMessage.getDevInfo().getStatus();
				String devInfo_version = alarmMessage.getDevInfo().getVersion();
				JSONObject devInfoToJson = new JSONObject();
				devInfoToJson.put("img", devInfo_img);
				devInfoToJson.put("name", devInfo_name);
				// The "ower" key is filled from the device's init value.
				devInfoToJson.put("ower", devInfo_ower);
				devInfoToJson.put("sid", devInfo_sid);
				devInfoToJson.put("deviceStatus", devInfo_deviceStatus);
				devInfoToJson.put("version", devInfo_version);
				
				int isDownload = alarmMessage.getIsDownload();
				int isRead = alarmMessage.getIsRead();
	
				AlarmMessageToJsonObject.put("alarmID", alarmID);
				AlarmMessageToJsonObject.put("alarmTime", alarmTime);
				AlarmMessageToJsonObject.put("devInfo", devInfoToJson);
				AlarmMessageToJsonObject.put("isDownload", isDownload);
				AlarmMessageToJsonObject.put("isRead", isRead);
				alarmMessageListToJsonArray.put(AlarmMessageToJsonObject);
			}
			alarmListToJson.put("alarmList", alarmMessageListToJsonArray);
			alarmListToJson.put("status", status);
		} catch(JSONException e) {
			e.printStackTrace();
			// Returns null on a JSON error, which the caller then stores as the list text.
			return null;
		}
		return alarmListToJson.toString();
	}
}
