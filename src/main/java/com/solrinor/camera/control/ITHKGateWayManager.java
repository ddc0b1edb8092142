/*
 * Sends gateway and terminal management requests to a remote HTTP service and reports each outcome
 * back through a listener. Each public request method starts its own worker thread. That thread
 * reads the current user's uid, pcode, MAC and umac from UserInfoBean, signs a request-specific
 * string with SHA1Util.hex_hmac_sha1, and calls HttpRequest.httpYWRequest. It then turns the reply
 * status into an ITHKStatus code and posts it to the shared handler, tagged with one of the
 * STATUS_* constants. The handler runs on the thread that created this object and passes arg1 to
 * the listener registered for that tag. The two list requests also decrypt the payload and leave a
 * JSON string in a public field for the listener to read.
 */
package com.solrinor.camera.control;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solrinor.bean.DeviceInfoBean;
import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.TerminalInfoBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.net.HttpRequest;
import com.solrinor.util.MResource;
import com.solrinor.util.SHA1Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ITHKGateWayManager {
	/**
	 * Kept for the whole life of the manager. Every request uses it for the HTTP call, and
	 * addTerminal also uses it to load the default terminal name from string resources.
	 */
	private Context context;
	/**
	 * Log tag used when a result arrives for an operation that has no listener set.
	 */
	private final String TAG = ITHKGateWayManager.class.getSimpleName();
	/**
	 * Each listener slot is read only by the handler case with the matching STATUS_* value. A slot
	 * left null does not stop the request: its result is logged under TAG and then dropped.
	 */
	private ITHKStatusListener getGateWayListListener; // 设置获取网关列表的监听事件
	private ITHKStatusListener getTerminalListListener; // 设置获取终端列表的监听事件
	private ITHKStatusListener renameGatewayListListener; // 设置修改网关名字的监听事件
	private ITHKStatusListener delGatewayListListener; // 设置删除网关监听回调事件
	private ITHKStatusListener setAlarmGatewayListListener; // 设置网关报警监听回调事件
	private ITHKStatusListener setAlarmTimeGatewayListListener; // 设置网关报警时间监听回调事件
	private ITHKStatusListener addTerminalGatewayListListener; // 设置添加终端事件
	private ITHKStatusListener delTerminalGatewayListListener; // 设置删除终端监听事件
	private ITHKStatusListener addTerminalRelGatewayListListener; // 设置添加终端关联监听事件
	private ITHKStatusListener delTerminalRelGatewayListListener; // 设置删除终端关联监听事件
	private ITHKStatusListener bindTerminalGatewayListListener; // 设置终端绑定监听事件
	private ITHKStatusListener renameTerminalListListener; // 设置修改终端名字监听事件
	private ITHKStatusListener controlTerminalListListener; // 设置控制终端监听事件

	/**
	 * Written only by getGatewayList, and only when the reply status is OK. Other outcomes leave
	 * the previous value in place. It is null if the JSON conversion failed, and also before the
	 * first successful call.
	 */
	public String gateWayListJsonChar; // 服务器返回的json格式的网关信息数据
	/**
	 * Written only by getTerminalList on an OK reply, with the same rules as gateWayListJsonChar.
	 * Each successful call replaces the previous terminal list.
	 */
	public String terminalListJsonChar; // 服务器返回的虚拟网关中包含的终端的json格式的数据
	/**
	 * The values go into Message.what and select the listener in handleMessage. They must stay
	 * distinct. They are final fields with constant initialisers, which is what lets the switch
	 * use them as case labels.
	 */
	private final int STATUS_GATEWAYLIST = 0;
	private final int STATUS_GATEWAY_RENAME = 1;
	private final int STATUS_GATEWAY_DELETE = 2;
	private final int STATUS_GATEWAY_SET_ALARM = 3;
	private final int STATUS_GATEWAY_SET_ALARM_TIME = 4;
	private final int STATUS_GATEWAY_ADD_TERMINAL = 5;
	private final int STATUS_GATEWAY_DEL_TERMINAL = 6;
	private final int STATUS_GATEWAY_ADD_TERMINAL_REL = 7;
	private final int STATUS_GATEWAY_DEL_TERMINAL_REL = 8;
	private final int STATUS_GATEWAY_BIND_TERMINAL = 9;
	private final int STATUS_GATEWAY_TERMINAL_LIST = 10;
	private final int STATUS_GATEWAY_TERMINAL_RENAME = 11;
	private final int STATUS_GATEWAY_TERMINAL_CONTROL = 12;
	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that builds this
	 * manager. That thread must therefore have a Looper, and every listener callback runs on it,
	 * not on the worker threads.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each message carries the operation tag in what and the ITHKStatus result code in
			// arg1. Nothing else is passed, so the list data travels through the public fields
			// instead.
			switch (msg.what) {
			case STATUS_GATEWAYLIST:
				if (null != getGateWayListListener) {
					getGateWayListListener.ithkStatus(msg.arg1);
				} else {
					Log.e(TAG, "没有设置获取网关列表监听事件");
				}
				break;
			case STATUS_GATEWAY_RENAME:
				if (null != renameGatewayListListener) {
					renameGatewayListListener.ithkStatus(msg.arg1);
				} else {
					Log.e(TAG, "没有设置修改网关名字监听事件");
				}
				break;
			case STATUS_GATEWAY_DELETE:
				if (null != delGatewayListListener) {
					delGatewayListListener.ithkStatus(msg.arg1);
				} else {
					Log.e(TAG, "没有设置删除网关监听事件");
				}
				break;
			case STATUS_GATEWAY_SET_ALARM:
				if (null != setAlarmGatewayListListener) {
					setAlarmGatewayListListener.ithkStatus(msg.arg1);
				} else {
					Log.e(TAG, "没有设置网关报警监听事件");
				}
				break;
			case STATUS_GATEWAY_SET_ALARM_TIME:
				if (null != setAlarmTimeGatewayListListener) {
					setAlarmTimeGatewayListListener.ithkStatus(msg.arg1);
				} else {
					Log.e(TAG, "没有设置网关报警时间监听事件");
				}
				break;
			case STATUS_GATEWAY_ADD_TERMINAL:
				if (null != addTerminalGatewayListListener) {
					addTerminalGatewayListListener.ithkStatus(msg.arg1);
				} else {
					Log.e(TAG, "没有设置添加终端监听事件");
				}
				break;
			case STATUS_GATEWAY_DEL_TERMINAL:
				if (null != delTerminalGatewayListListener) {
					delTerminalGatewayListListener.ithkStatus(msg.arg1);
				} else {
					Log.e(TAG, "没有设置删除终端监听事件");
				}
				break;
			case STATUS_GATEWAY_ADD_TERMINAL_REL:
				if (null != addTerminalRelGatewayListListener) {
					addTerminalRelGatewayListListener.ithkStatus(msg.arg1);
				} else {
					Log.e(TAG, "没有设置添加终端关联监听事件");
				}
				break;
			case STATUS_GATEWAY_DEL_TERMINAL_REL:
				if (null != delTerminalRelGatewayListListener) {
					delTerminalRelGatewayListListener.ithkStatus(msg.arg1);
				} else {
					Log.e(TAG, "没有设置删除终端关联监听事件");
				}
				break;
			case STATUS_GATEWAY_BIND_TERMINAL:
				if (null != bindTerminalGatewayListListener) {
					bindTerminalGatewayListListener.ithkStatus(msg.arg1);
				} else {
					Log.e(TAG, "没有设置绑定终端监听事件");
				}
				break;
			case STATUS_GATEWAY_TERMINAL_LIST:
				if (null != getTerminalListListener) {
					getTerminalListListener.ithkStatus(msg.arg1);
				} else {
					Log.e(TAG, "没有设置获取终端列表监听事件");
				}
				break;
			case STATUS_GATEWAY_TERMINAL_RENAME:
				if (null != renameTerminalListListener) {
					renameTerminalListListener.ithkStatus(msg.arg1);
				} else {
					Log.e(TAG, "没有设置修改终端名字监听事件");
				}
				break;
			case STATUS_GATEWAY_TERMINAL_CONTROL:
				if (null != controlTerminalListListener) {
					controlTerminalListListener.ithkStatus(msg.arg1);
				} else {
					Log.e(TAG, "没有设置控制终端监听事件");
				}
				break;
			// A tag with no case is ignored without logging. A new STATUS_* value therefore needs
			// both a case here and a listener field.
			default:
				break;
			}
		}
	};

	/**
	 * Only stores the context. The handler field is initialised during this same construction,
	 * which is why the construction thread decides where callbacks run.
	 */
	public ITHKGateWayManager(Context context) {
		this.context = context;
	}

	/**
	 * 
	 * 参数说明 <br>
	 * @param getGateWayListListener
	 *            网关列表获取回调
	 *
	 */
	public void setGetGateWayListListener(ITHKStatusListener getGateWayListListener) {
		// Replaces any earlier listener. Passing null turns the callback off, so results are only
		// logged. The setters below follow the same rule for their own operation.
		this.getGateWayListListener = getGateWayListListener;
	}

	/**
	 * 
	 * 参数说明 <br>
	 * @param getTerminalListListener
	 *            终端列表监听事件的回调
	 *
	 */
	public void setGetTerminalListListener(ITHKStatusListener getTerminalListListener) {
		this.getTerminalListListener = getTerminalListListener;
	}

	/**
	 * 
	 * 参数说明 <br>
	 * @param renameGatewayListListener
	 *            修改网关名字的回调事件
	 *
	 */
	public void setRenameGatewayListListener(ITHKStatusListener renameGatewayListListener) {
		this.renameGatewayListListener = renameGatewayListListener;
	}

	/**
	 * 
	 * 参数说明 <br>
	 * @param delGatewayListListener
	 *            删除网关监听回调事件
	 *
	 */
	public void setDelGatewayListListener(ITHKStatusListener delGatewayListListener) {
		this.delGatewayListListener = delGatewayListListener;
	}

	/**
	 * 
	 * 参数说明 <br>
	 * @param setAlarmGatewayListListener
	 *            设置网关报警监听回调事件
	 *
	 */
	public void setSetAlarmGatewayListListener(ITHKStatusListener setAlarmGatewayListListener) {
		this.setAlarmGatewayListListener = setAlarmGatewayListListener;
	}

	/**
	 * 
	 * 参数说明 <br>
	 * @param setAlarmTimeGatewayListListener
	 *            设置网关报警时段监听回调事件
	 *
	 */
	public void setSetAlarmTimeGatewayListListener(ITHKStatusListener setAlarmTimeGatewayListListener) {
		this.setAlarmTimeGatewayListListener = setAlarmTimeGatewayListListener;
	}

	/**
	 * 
	 * 参数说明 <br>
	 * @param addTerminalGatewayListListener
	 *            添加终端回调事件
	 *
	 */
	public void setAddTerminalGatewayListListener(ITHKStatusListener addTerminalGatewayListListener) {
		this.addTerminalGatewayListListener = addTerminalGatewayListListener;
	}

	/**
	 * 
	 * 参数说明 <br>
	 * @param delTerminalGatewayListListener
	 *            删除终端回调事件
	 *
	 */
	public void setDelTerminalGatewayListListener(ITHKStatusListener delTerminalGatewayListListener) {
		this.delTerminalGatewayListListener = delTerminalGatewayListListener;
	}

	/**
	 * 
	 * 参数说明 <br>
	 * @param addTerminalRelGatewayListListener
	 *            添加终端关联回调事件
	 *
	 */
	public void setAddTerminalRelGatewayListListener(ITHKStatusListener addTerminalRelGatewayListListener) {
		this.addTerminalRelGatewayListListener = addTerminalRelGatewayListListener;
	}

	/**
	 * 
	 * 参数说明 <br>
	 * @param delTerminalRelGatewayListListener
	 *            删除终端关联回调事件
	 *
	 */
	public void setDelTerminalRelGatewayListListener(ITHKStatusListener delTerminalRelGatewayListListener) {
		this.delTerminalRelGatewayListListener = delTerminalRelGatewayListListener;
	}

	/**
	 * 
	 * 参数说明 <br>
	 * @param bindTerminalGatewayListListener
	 *            绑定终端回调事件
	 *
	 */
	public void setBindTerminalGatewayListListener(ITHKStatusListener bindTerminalGatewayListListener) {
		this.bindTerminalGatewayListListener = bindTerminalGatewayListListener;
	}

	/**
	 * 
	 * 参数说明 <br>
	 * @param renameTerminalListListener
	 *            修改终端名字回调事件
	 *
	 */
	public void setRenameTerminalListListener(ITHKStatusListener renameTerminalListListener) {
		this.renameTerminalListListener = renameTerminalListListener;
	}

	/**
	 * 
	 * 参数说明 <br>
	 * @param controlTerminalListListener
	 *            控制终端回调事件
	 *
	 */
	public void setControlTerminalListListener(ITHKStatusListener controlTerminalListListener) {
		this.controlTerminalListListener = controlTerminalListListener;
	}

	/**
	 * 获取网关列表，请求中固定使用第1页、每页1000条
	 * 参数说明 <br>
	 * @param page
	 *            当前页面（未使用）
	 * @param size
	 *            每页的大小（未使用）
	 *
	 */
	public void getGatewayList(int page,int size) {
		// A new thread is started on every call, and nothing here limits or cancels it. Two
		// overlapping calls both write gateWayListJsonChar, and the last one to finish wins.
		new Thread(new Runnable() {
			public void run() {
				// pcode is read once and used both in the uid and as its own parameter, so the two
				// values cannot differ within one request.
				String pcode = UserInfoBean.getInstance().getPcode();
				// The uid sent to the server is the user id, an underscore and the pcode. For
				// example, user id 42 with pcode p1 gives "42_p1". For this request the token is
				// the hex HMAC-SHA1 of that uid string alone.
				String uid = UserInfoBean.getInstance().getUid() + "_"
						+ pcode;
				// 拼接token
				String token = SHA1Util.hex_hmac_sha1("YOUR_APP_KEY",
						uid);
				String mac = UserInfoBean.getInstance().getMacAddress();
				// Page 1 with size 1000 is always sent here, whatever the caller passed in.
				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("mac",mac);
				paramsMap.put("uid", uid);
				paramsMap.put("page", "1");
				paramsMap.put("size", "1000");
				paramsMap.put("client", "android");
				paramsMap.put("pcode", pcode);
				paramsMap.put("token", token);

				// The call blocks this worker thread until a reply arrives or the request gives
				// up. A null bean is treated as a timeout below.
				SolrinorJsonBean jsonBean = HttpRequest.httpYWRequest(context,
						"partnerGetGatewayList.do", paramsMap);

				int what = STATUS_GATEWAYLIST;
				// A null reply is reported as kIS_Timeout. Every other outcome first needs a
				// status string from the bean.
				if (jsonBean == null) {
					Message message = handler.obtainMessage();
					message.what = what;
					message.arg1 = ITHKStatus.kIS_Timeout;// 设置超时
					handler.sendMessage(message);
				} else {
					String status = jsonBean.getStatus();
					// The status is trimmed and compared without regard to case, so " ok " counts
					// as OK. The other methods match their status words the same way.
					if (status.trim().equalsIgnoreCase("OK")) {
						// The business payload comes back encrypted. getSk supplies the key, and
						// decrypJsonChar turns biz into a second bean whose getResult holds the
						// gateway list.
						String sk = jsonBean.getSk();
						SolrinorJsonBean jsonBeanChar = HttpRequest
								.decrypJsonChar(jsonBean.getBiz(), sk);
						List<DeviceInfoBean> gatewayListChar = jsonBeanChar.getResult();
						// 转成json字符串
						gateWayListJsonChar = changeArrayDateToJson(
								gatewayListChar, "OK");

						// The field is set before the message is sent, so the OK listener can read
						// gateWayListJsonChar in its callback. A conversion failure still reports
						// kIS_OK, but leaves the field null.
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_OK;
						handler.sendMessage(message);
					} else {
						// For the list request, any status other than OK, including NODEV or
						// ERRORCODE, is reported as the general kIS_Error.
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_Error;
						handler.sendMessage(message);
					}
				}

			}
		}).start();

	}

	/**
	 * 
	 * 参数说明 <br>
	 * @param name
	 * @param sid
	 *
	 */
	public void renameGateway(final String name, final String sid) {
		new Thread(new Runnable() {
			public void run() {
				// Unlike getGatewayList, the token here signs only the gateway sid. For example,
				// sid "gw9" gives the HMAC of "gw9".
				String uuid = sid;
				String token = SHA1Util.hex_hmac_sha1("YOUR_APP_KEY",
						uuid);
				// The uid and MAC are read from the shared UserInfoBean when the thread runs, not
				// when renameGateway is called.
				String pcode = UserInfoBean.getInstance().getPcode();
				String uid = UserInfoBean.getInstance().getUid() + "_"
						+ pcode;
				String mac = UserInfoBean.getInstance().getMacAddress();
				// The name is sent as given. No length or empty check happens here.
				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("uid", uid);
				paramsMap.put("mac", mac);
				paramsMap.put("sid", sid); // 网关的服务器ID
				paramsMap.put("name", name); // 修改后的网关名称
				paramsMap.put("pcode", pcode);
				paramsMap.put("token", token);

				SolrinorJsonBean jsonBean = HttpRequest.httpYWRequest(context,
						"partnerChangeGatewayName.do", paramsMap);

				int what = STATUS_GATEWAY_RENAME;
				// A timeout gives kIS_Timeout here. Each other status word maps to its own code,
				// and unknown words map to kIS_Error.
				if (jsonBean == null) {
					Message message = handler.obtainMessage();
					message.what = what;
					message.arg1 = ITHKStatus.kIS_Timeout;// 设置超时
					handler.sendMessage(message);
				} else {
					String status = jsonBean.getStatus();
					if (status.trim().equalsIgnoreCase("OK")) {
						// OK needs no payload handling for a rename. Only the status code reaches
						// the listener.
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_OK;
						handler.sendMessage(message);
					} else if (status.trim().equalsIgnoreCase("NODEV")) {
						/**
						 * 没有该网关或者用户不拥有此网关
						 */
						Message message = handler.obtainMessage();
						// The NODEV reply maps to kIS_NoDev.
						message.what = what;
						message.arg1 = ITHKStatus.kIS_NoDev;
						handler.sendMessage(message);
					} else if (status.trim().equalsIgnoreCase("ERRORCODE")) {
						/**
						 * 没有，序列号或者没有token
						 */
						Message message = handler.obtainMessage();
						// The ERRORCODE reply maps to kIS_ErrorCode.
						message.what = what;
						message.arg1 = ITHKStatus.kIS_ErrorCode;// 没有，序列号或者没有token
						handler.sendMessage(message);
					} else {
						// Any status not matched above, including an empty one, is reported as
						// kIS_Error.
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_Error;
						handler.sendMessage(message);
					}
				}
			}
		}).start();
	}

	/**
	 * 
	 * 参数说明 <br>
	 * @param sid
	 *
	 */
	public void deleteGateWay(String sid) {
		// The parameter is copied into a final local so the anonymous Runnable can capture it.
		final String uuid = sid;
		new Thread(new Runnable() {
			public void run() {
				// The token here signs the uid followed by the sid. For example, uid "42_p1" and
				// sid "gw9" sign "42_p1gw9". A change to either part changes the token.
				String pcode = UserInfoBean.getInstance().getPcode();
				String uid = UserInfoBean.getInstance().getUid() + "_"
						+ pcode;
				// 拼接token
				String token = SHA1Util.hex_hmac_sha1("YOUR_APP_KEY",
						uid + uuid);
				String mac = UserInfoBean.getInstance().getMacAddress();
				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("mac", mac);
				// The sid both names the gateway to delete and forms part of the token, so the two
				// must be the same value.
				paramsMap.put("sid", uuid);
				paramsMap.put("uid", uid);
				// The fixed client value "android" is sent only by the delete and list requests.
				paramsMap.put("client", "android");
				paramsMap.put("pcode", pcode);
				paramsMap.put("token", token);

				SolrinorJsonBean jsonBean = HttpRequest.httpYWRequest(context,
						"partnerDeleteGateway.do", paramsMap);

				int what = STATUS_GATEWAY_DELETE;
				// Results go to delGatewayListListener under STATUS_GATEWAY_DELETE, whatever the
				// outcome.
				if (jsonBean == null) {
					Message message = handler.obtainMessage();
					message.what = what;
					message.arg1 = ITHKStatus.kIS_Timeout;// 设置超时
					handler.sendMessage(message);
				} else {
					String status = jsonBean.getStatus();
					if (status.trim().equalsIgnoreCase("OK")) {
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_OK;
						handler.sendMessage(message);
					} else if (status.trim().equalsIgnoreCase("NODEV")) {
						/**
						 * 没有该网关或者用户不拥有此网关
						 */
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_NoDev;
						handler.sendMessage(message);
					} else if (status.trim().equalsIgnoreCase("ERRORPSD")) {
						/**
						 * 网关密码错误
						 */
						Message message = handler.obtainMessage();
						// ERRORPSD is handled only by this method and maps to kIS_kIS_ErrorPsd. In
						// any other method the same word would fall through to kIS_Error.
						message.what = what;
						message.arg1 = ITHKStatus.kIS_kIS_ErrorPsd;
						handler.sendMessage(message);
					} else if (status.trim().equalsIgnoreCase("ERRORCODE")) {
						/**
						 * 没有，序列号或者没有token
						 */
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_ErrorCode;// 没有，序列号或者没有token
						handler.sendMessage(message);
					} else {
						// Statuses not matched above become kIS_Error.
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_Error;
						handler.sendMessage(message);
					}
				}
			}
		}).start();
	}

	/**
	 * 
	 * 参数说明 <br>
	 * @param sid
	 * @param alarmStatus
	 *
	 */
	public void setGatewayAlarm(String sid, String alarmStatus) {
		// Both arguments are copied into final locals so the worker thread can capture them.
		final String uuid = sid;// 网关id
		// The alarm status string is sent to the server unchanged and is also part of the token.
		final String alarm = alarmStatus;
		new Thread(new Runnable() {

			@Override
			public void run() {
				// umac is read here and sent as its own parameter. The token signs the sid
				// followed by the alarm status, so sid "gw9" with status "1" signs "gw91".
				String pushlishId = UserInfoBean.getInstance().getUMac(); // 手机的唯一标识
				// 拼接token
				String token = SHA1Util.hex_hmac_sha1("YOUR_APP_KEY",
						uuid + alarm);
				String pcode = UserInfoBean.getInstance().getPcode();
				String uid = UserInfoBean.getInstance().getUid() + "_"
						+ pcode;
				String mac = UserInfoBean.getInstance().getMacAddress();
				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("uid", uid);
				paramsMap.put("mac", mac);
				// umac comes from UserInfoBean.getUMac. It is sent by every request except the
				// gateway list, delete and rename requests and renameTerminal.
				paramsMap.put("umac", pushlishId);
				paramsMap.put("sid", uuid);
				// The same alarm value goes into both the status parameter and the token, so the
				// two cannot disagree.
				paramsMap.put("status", alarm);
				paramsMap.put("pcode", pcode);
				paramsMap.put("token", token);

				SolrinorJsonBean jsonBean = HttpRequest.httpYWRequest(context,
						"partnerSetGatewayAlarm.do", paramsMap);
				int what = STATUS_GATEWAY_SET_ALARM;
				// This method tells apart the ERROR, OFFLINE, NODEV and ERRORCODE replies. ERROR
				// and any unknown word both end up as kIS_Error.
				if (jsonBean == null) {
					Message message = handler.obtainMessage();
					message.what = what;
					message.arg1 = ITHKStatus.kIS_Timeout;// 设置超时
					handler.sendMessage(message);
				} else {
					String status = jsonBean.getStatus();
					if (status.trim().equalsIgnoreCase("OK")) {
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_OK;
						handler.sendMessage(message);
					} else if (status.trim().equalsIgnoreCase("ERROR")) {
						// An explicit ERROR reply gives the same kIS_Error code as the final
						// fallback, so the listener cannot tell them apart.
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_Error;// 失败
						handler.sendMessage(message);
					} else if (status.trim().equalsIgnoreCase("OFFLINE")) {
						// The OFFLINE reply maps to kIS_OffLine, which tells the listener the
						// request reached the server but not the gateway.
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_OffLine;// 网关离线
						handler.sendMessage(message);
					} else if (status.trim().equalsIgnoreCase("NODEV")) {
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_NoDev;
						handler.sendMessage(message);
					} else if (status.trim().equalsIgnoreCase("ERRORCODE")) {
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_ErrorCode;
						handler.sendMessage(message);
					} else {
						// Any other status word is reported as kIS_Error.
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_Error;
						handler.sendMessage(message);
					}
				}

			}
		}).start();

	}

	/**
	 * 
	 * 参数说明 <br>
	 * @param sid
	 *            网关Id
	 * @param startTime
	 *            报警开始时间
	 * @param endTime
	 *            报警结束时间
	 *
	 */
	public void setGateWayAlarmTime(String sid, final String startTime,
			final String endTime) {
		// The start and end times are sent as the caller's strings. No format or order check
		// happens here.
		final String uuid = sid;// 网关id
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Unlike setGatewayAlarm, the token here signs the sid followed by umac. For
				// example, sid "gw9" and umac "u1" sign "gw9u1". The times play no part in the
				// token.
				String pushlishId = UserInfoBean.getInstance().getUMac(); // 手机的唯一标识
				// 拼接token
				String token = SHA1Util.hex_hmac_sha1("YOUR_APP_KEY",
						uuid + pushlishId);
				// The uid joins the user id and pcode with an underscore, as in every other
				// request.
				String pcode = UserInfoBean.getInstance().getPcode();
				String uid = UserInfoBean.getInstance().getUid() + "_"
						+ pcode;
				String mac = UserInfoBean.getInstance().getMacAddress();
				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("uid", uid);
				paramsMap.put("mac", mac);
				paramsMap.put("umac", pushlishId);
				paramsMap.put("sid", uuid);
				// Adding "" to a String leaves it unchanged, but a null time is sent as the
				// literal text "null".
				paramsMap.put("start", startTime + "");
				paramsMap.put("end", endTime + "");
				paramsMap.put("pcode", pcode);
				paramsMap.put("token", token);

				SolrinorJsonBean jsonBean = HttpRequest.httpYWRequest(context,
						"partnerSetGatewayAlarmTime.do", paramsMap);
				// Status mapping matches setGatewayAlarm: OK, ERROR, OFFLINE, NODEV, ERRORCODE,
				// and kIS_Error for anything else.
				int what = STATUS_GATEWAY_SET_ALARM_TIME;
				if (jsonBean == null) {
					Message message = handler.obtainMessage();
					message.what = what;
					message.arg1 = ITHKStatus.kIS_Timeout;// 设置超时
					handler.sendMessage(message);
				} else {
					String status = jsonBean.getStatus();
					if (status.trim().equalsIgnoreCase("OK")) {
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_OK;
						handler.sendMessage(message);
					} else if (status.trim().equalsIgnoreCase("ERROR")) {
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_Error;// 失败
						handler.sendMessage(message);
					} else if (status.trim().equalsIgnoreCase("OFFLINE")) {
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_OffLine;// 网关离线
						handler.sendMessage(message);
					} else if (status.trim().equalsIgnoreCase("NODEV")) {
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_NoDev;
						handler.sendMessage(message);
					} else if (status.trim().equalsIgnoreCase("ERRORCODE")) {
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_ErrorCode;
						handler.sendMessage(message);
					} else {
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_Error;
						handler.sendMessage(message);
					}
				}

			}
		}).start();
	}

	/**
	 * 
	 * 参数说明 <br>
	 * @param sid
	 * @param sn
	 * @param code
	 * @param mcode
	 *
	 */
	public void addTerminal(String sid, String sn, final String code, String mcode) {
		// sn is the new terminal's device number. code is its type string, and it also chooses the
		// default name below.
		final String uuid = sid;// 网关id
		// The sn and sid together are what the token signs.
		final String number = sn;// 子网关设备号
		final String faceCode = code;
		// mcode is forwarded as the "mcode" parameter unchanged and is not used anywhere else.
		final String mcodes = mcode;
		new Thread(new Runnable() {

			@Override
			public void run() {
				
				// 按终端类型取默认名称
				String name = null;
				// The default terminal name comes from the type code. Each listed code loads a
				// named string resource through MResource.getIdByName. For example, "004" loads
				// itk_terminal_yg. The code is matched exactly, so "4" or " 004" do not match.
				if(faceCode.equals("001")){
					name = context.getString(MResource.getIdByName(context,"string", "itk_terminal_mc"));
				}else if(faceCode.equals("002")){
					name = context.getString(MResource.getIdByName(context,"string", "itk_terminal_cc"));
				}else if(faceCode.equals("003")){
					name = context.getString(MResource.getIdByName(context,"string", "itk_terminal_hwrt"));
				}else if(faceCode.equals("004")){
					name = context.getString(MResource.getIdByName(context,"string", "itk_terminal_yg"));
				}else if(faceCode.equals("005")){
					name = context.getString(MResource.getIdByName(context,"string", "itk_terminal_mq"));
				}else if(faceCode.equals("006")){
					name = context.getString(MResource.getIdByName(context,"string", "itk_terminal_sos"));
				}else if(faceCode.equals("007")){
					name = context.getString(MResource.getIdByName(context,"string", "itk_terminal_ml"));
				}else if(faceCode.equals("008")){
					name = context.getString(MResource.getIdByName(context,"string", "itk_terminal_mul"));
				}else if(faceCode.equals("100")){
					name = context.getString(MResource.getIdByName(context,"string", "itk_terminal_ddcl"));
				}else if(faceCode.equals("101")){
					name = context.getString(MResource.getIdByName(context,"string", "itk_terminal_ddm"));
				}else if(faceCode.equals("102")){
					name = context.getString(MResource.getIdByName(context,"string", "itk_terminal_led"));
				}else if(faceCode.equals("103")){
					name = context.getString(MResource.getIdByName(context,"string", "itk_terminal_dzs"));
				}else if(faceCode.equals("104")){
					name = context.getString(MResource.getIdByName(context,"string", "itk_terminal_sgbj"));
				}else if(faceCode.equals("105")){
					name = context.getString(MResource.getIdByName(context,"string", "itk_terminal_cz"));
				}else{
					// A code outside the listed values still adds the terminal, using the
					// itk_terminal_unknow name.
					name = context.getString(MResource.getIdByName(context,"string", "itk_terminal_unknow"));//未知
				}
				
				// The token signs the sn followed by the sid. For example, sn "T1" and sid "gw9"
				// sign "T1gw9". bindTerminal, renameTerminal and controlTerminal sign the same
				// pair.
				String pushlishId = UserInfoBean.getInstance().getUMac(); // 手机的唯一标识
				// 拼接token
				String token = SHA1Util.hex_hmac_sha1("YOUR_APP_KEY",
						number + uuid);
				String pcode = UserInfoBean.getInstance().getPcode();
				String uid = UserInfoBean.getInstance().getUid() + "_"
						+ pcode;
				String mac = UserInfoBean.getInstance().getMacAddress();
				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("uid", uid);
				paramsMap.put("mac", mac);
				paramsMap.put("sn", number);// 设备号
				paramsMap.put("sid", uuid);// 网关id
				paramsMap.put("code", faceCode);// 终端类型
				paramsMap.put("umac", pushlishId);
				paramsMap.put("name", name);// 终端名称
				// The name sent is always the resource default chosen above. A custom name can be
				// set later through renameTerminal.
				paramsMap.put("mcode", mcodes);
				paramsMap.put("pcode", pcode);
				paramsMap.put("token", token);

				SolrinorJsonBean jsonBean = HttpRequest.httpYWRequest(context,
						"partnerAddTerminal.do", paramsMap);
				int what = STATUS_GATEWAY_ADD_TERMINAL;
				if (jsonBean == null) {
					Message message = handler.obtainMessage();
					message.what = what;
					message.arg1 = ITHKStatus.kIS_Timeout;// 设置超时
					handler.sendMessage(message);
				} else {
					String status = jsonBean.getStatus();
					if (status.trim().equalsIgnoreCase("OK")) {
						// Unlike deleteGateWay, this method has no ERRORPSD branch. That word
						// would fall through to kIS_Error.
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_OK;
						handler.sendMessage(message);
					} else if (status.trim().equalsIgnoreCase("NODEV")) {
						// NODEV maps to kIS_NoDev.
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_NoDev;
						handler.sendMessage(message);
					} else if (status.trim().equalsIgnoreCase("OFFLINE")) {
						// OFFLINE maps to kIS_OffLine.
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_OffLine;// 网关离线
						handler.sendMessage(message);
					} else if (status.trim().equalsIgnoreCase("ERRORCODE")) {
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_ErrorCode;
						handler.sendMessage(message);
					} else {
						// Any unmatched status is reported as kIS_Error.
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_Error;
						handler.sendMessage(message);
					}
				}

			}
		}).start();

	}

	/**
	 * 
	 * 参数说明 <br>
	 * @param sid
	 * @param sn
	 *
	 */
	public void deleteTerminal(String sid, String sn) {
		// The sid names the gateway whose terminal is removed, and it ends the signed string.
		final String uuid = sid;// 虚拟网关编号
		// Despite its name, this local holds the terminal number sn, not a type code. It is sent
		// as "sn" and starts the token.
		final String faceCode = sn;
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The token signs the sn followed by the sid, as addTerminal does. Here sn "T1"
				// and sid "gw9" again sign "T1gw9".
				String pushlishId = UserInfoBean.getInstance().getUMac(); // 手机的唯一标识
				// 拼接token
				String token = SHA1Util.hex_hmac_sha1("YOUR_APP_KEY",
						faceCode + uuid);
				String pcode = UserInfoBean.getInstance().getPcode();
				String uid = UserInfoBean.getInstance().getUid() + "_"
						+ pcode;
				String mac = UserInfoBean.getInstance().getMacAddress();
				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("uid", uid);
				paramsMap.put("mac", mac);
				paramsMap.put("sn", faceCode);
				paramsMap.put("sid", uuid);// 虚拟网关编号
				paramsMap.put("umac", pushlishId);
				paramsMap.put("token", token);
				paramsMap.put("pcode", pcode);
				SolrinorJsonBean jsonBean = HttpRequest.httpYWRequest(context,
						"partnerDeleteTerminal.do", paramsMap);
				int what = STATUS_GATEWAY_DEL_TERMINAL;
				if (jsonBean == null) {
					Message message = handler.obtainMessage();
					message.what = what;
					message.arg1 = ITHKStatus.kIS_Timeout;// 设置超时
					handler.sendMessage(message);
				} else {
					String status = jsonBean.getStatus();
					if (status.trim().equalsIgnoreCase("OK")) {
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_OK;
						handler.sendMessage(message);
					} else if (status.trim().equalsIgnoreCase("NODEV")) {
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_NoDev;
						handler.sendMessage(message);
					} else if (status.trim().equalsIgnoreCase("NOTER")) {
						// NOTER is handled only by this method and maps to kIS_NoTer. It is listed
						// separately from NODEV, so the listener can tell a missing terminal from
						// a missing gateway.
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_NoTer;
						handler.sendMessage(message);
					} else if (status.trim().equalsIgnoreCase("OFFLINE")) {
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_OffLine;
						handler.sendMessage(message);
					} else if (status.trim().equalsIgnoreCase("ERRORCODE")) {
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_ErrorCode;
						handler.sendMessage(message);
					} else {
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_Error;
						handler.sendMessage(message);
					}
				}

			}
		}).start();
	}

	/**
	 * 
	 * 参数说明 <br>
	 * @param sid
	 * @param mainSn
	 *            上级
	 * @param subSn
	 *            下级
	 *
	 */
	public void relTerminalRel(String sid, String mainSn, String subSn) {
		// sid, mainSn and subSn are copied into final locals for the worker thread.
		final String uuid = sid;// 虚拟网关编号
		final String main1 = mainSn;// 上级终端设备号
		final String subMain1 = subSn;// 下级终端设备号
		new Thread(new Runnable() {

			// The token signs the upper terminal number followed by the sid. For example, main
			// "M1" and sid "gw9" sign "M1gw9". The lower terminal number is not part of the token.
			@Override
			public void run() {
				// 拼接token
				String token = SHA1Util.hex_hmac_sha1("YOUR_APP_KEY",
						main1 + uuid);
				String pushlishId = UserInfoBean.getInstance().getUMac(); // 手机的唯一标识
				String pcode = UserInfoBean.getInstance().getPcode();
				String uid = UserInfoBean.getInstance().getUid() + "_"
						+ pcode;
				String mac = UserInfoBean.getInstance().getMacAddress();
				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("uid", uid);
				paramsMap.put("mac", mac);
				paramsMap.put("main", main1);
				// main and sub name the two ends of the link. The result for this call goes to
				// addTerminalRelGatewayListListener.
				paramsMap.put("sub", subMain1);
				paramsMap.put("sid", uuid);// 虚拟网关编号
				// mode is always "1" here and in deleteTerminalRel. No caller value changes it.
				paramsMap.put("mode", "1");
				paramsMap.put("umac", pushlishId);
				paramsMap.put("pcode", pcode);
				paramsMap.put("token", token);

				SolrinorJsonBean jsonBean = HttpRequest.httpYWRequest(context,
						"partnerAddTerminalRel.do", paramsMap);
				int what = STATUS_GATEWAY_ADD_TERMINAL_REL;
				if (jsonBean == null) {
					Message message = handler.obtainMessage();
					message.what = what;
					message.arg1 = ITHKStatus.kIS_Timeout;// 设置超时
					handler.sendMessage(message);
				} else {
					String status = jsonBean.getStatus();
					if (status.trim().equalsIgnoreCase("OK")) {
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_OK;
						handler.sendMessage(message);
					} else if (status.trim().equalsIgnoreCase("NODEV")) {
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_NoDev;
						handler.sendMessage(message);
					} else if (status.trim().equalsIgnoreCase("OFFLINE")) {
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_OffLine;// 网关离线
						handler.sendMessage(message);
					} else if (status.trim().equalsIgnoreCase("ERROR")) {
						// An explicit ERROR reply gives kIS_Error, the same code as the fallback
						// below.
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_Error;// 失败
						handler.sendMessage(message);
					} else if (status.trim().equalsIgnoreCase("ERRORCODE")) {
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_ErrorCode;
						handler.sendMessage(message);
					} else {
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_Error;
						handler.sendMessage(message);
					}
				}

			}
		}).start();
	}

	/**
	 * 
	 * 参数说明 <br>
	 * @param sid
	 * @param mainSn
	 *            主
	 * @param subSn
	 *            下
	 *
	 */
	public void deleteTerminalRel(String sid, String mainSn, String subSn) {
		// The gateway id and both terminal numbers are copied into final locals for the worker
		// thread.
		final String gateWayId = sid;// 虚拟网关编号
		final String mainSn1 = mainSn;// 上级终端设备号
		final String subSn1 = subSn;// 下级终端设备号
		new Thread(new Runnable() {

			// The token signs mainSn followed by the gateway id, the same string that
			// relTerminalRel signs for the same pair.
			@Override
			public void run() {
				// 拼接token
				String token = SHA1Util.hex_hmac_sha1("YOUR_APP_KEY",
						mainSn1 + gateWayId);
				String pushlishId = UserInfoBean.getInstance().getUMac(); // 手机的唯一标识
				String pcode = UserInfoBean.getInstance().getPcode();
				String uid = UserInfoBean.getInstance().getUid() + "_"
						+ pcode;
				String mac = UserInfoBean.getInstance().getMacAddress();
				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("uid", uid);
				paramsMap.put("mac", mac);
				paramsMap.put("umac", pushlishId);
				paramsMap.put("sid", gateWayId);// 虚拟网关编号
				// mode is fixed at "1", matching relTerminalRel.
				paramsMap.put("mode", "1");
				paramsMap.put("token", token);
				paramsMap.put("main", mainSn1);
				paramsMap.put("sub", subSn1);
				paramsMap.put("pcode", pcode);

				SolrinorJsonBean jsonBean = HttpRequest.httpYWRequest(context,
						"partnerDelTerminalRel.do", paramsMap);
				int what = STATUS_GATEWAY_DEL_TERMINAL_REL;
				if (jsonBean == null) {
					Message message = handler.obtainMessage();
					message.what = what;
					message.arg1 = ITHKStatus.kIS_Timeout;// 设置超时
					handler.sendMessage(message);
				} else {
					String status = jsonBean.getStatus();
					if (status.trim().equalsIgnoreCase("OK")) {
						// OK is reported with no payload. NODEV, OFFLINE and ERRORCODE each get
						// their own code below.
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_OK;
						handler.sendMessage(message);
					} else if (status.trim().equalsIgnoreCase("NODEV")) {
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_NoDev;
						handler.sendMessage(message);
					} else if (status.trim().equalsIgnoreCase("OFFLINE")) {
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_OffLine;// 网关离线
						handler.sendMessage(message);
					} else if (status.trim().equalsIgnoreCase("ERRORCODE")) {
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_ErrorCode;
						handler.sendMessage(message);
					} else {
						// Unlike relTerminalRel, there is no explicit ERROR branch here, but ERROR
						// still ends up as kIS_Error through this fallback.
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_Error;
						handler.sendMessage(message);
					}
				}

			}
		}).start();

	}

	/**
	 * 绑定终端
	 * 参数说明 <br>
	 * @param sid
	 *            虚拟网关id
	 * @param code
	 *            终端类型
	 * @param sn
	 *            终端号码
	 *
	 */
	public void bindTerminal(String sid, String code, String sn) {
		// The parameter order differs from addTerminal: sid, then code, then sn.
		final String uuid = sid;// 虚拟网关id
		final String code1 = code;// 设备类型
		final String number = sn;// 终端号码
		new Thread(new Runnable() {

			// The token signs the terminal number followed by the gateway id, as addTerminal does.
			// Unlike addTerminal, no name or mcode is sent.
			@Override
			public void run() {
				// 拼接token
				String token = SHA1Util.hex_hmac_sha1("YOUR_APP_KEY",
						number + uuid);
				String pushlishId = UserInfoBean.getInstance().getUMac(); // 手机的唯一标识
				String mac = UserInfoBean.getInstance().getMacAddress();
				String pcode = UserInfoBean.getInstance().getPcode();
				String uid = UserInfoBean.getInstance().getUid() + "_"
						+ pcode;
				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("uid", uid);
				paramsMap.put("mac", mac);
				paramsMap.put("sn", number);// 设备号
				paramsMap.put("sid", uuid);// 虚拟网关编号
				paramsMap.put("code", code1);// 终端类型
				paramsMap.put("umac", pushlishId);
				paramsMap.put("pcode", pcode);
				paramsMap.put("token", token);

				SolrinorJsonBean jsonBean = HttpRequest.httpYWRequest(context,
						"partnerBindTerminal.do", paramsMap);

				int what = STATUS_GATEWAY_BIND_TERMINAL;
				if (jsonBean == null) {
					Message message = handler.obtainMessage();
					message.what = what;
					message.arg1 = ITHKStatus.kIS_Timeout;// 设置超时
					handler.sendMessage(message);
				} else {
					String status = jsonBean.getStatus();
					if (status.trim().equalsIgnoreCase("OK")) {
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_OK;
						handler.sendMessage(message);
					} else if (status.trim().equalsIgnoreCase("OFFLINE")) {
						// OFFLINE is checked before NODEV here. The order does not change the
						// result, because each word matches only one branch.
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_OffLine;// 网关离线
						handler.sendMessage(message);
					} else if (status.trim().equalsIgnoreCase("NODEV")) {
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_NoDev;
						handler.sendMessage(message);
					} else if (status.trim().equalsIgnoreCase("ERRORCODE")) {
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_ErrorCode;
						handler.sendMessage(message);
					} else {
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_Error;
						handler.sendMessage(message);
					}
				}

			}
		}).start();

	}

	/**
	 * 获取绑定终端列表
	 * 参数说明 <br>
	 * @param sid
	 *            网关id
	 *
	 */
	public void getTerminalList(String sid) {
		// The sid is the only input. The token below signs it alone, as renameGateway does.
		final String uuid = sid;// 虚拟网关id
		new Thread(new Runnable() {

			@Override
			public void run() {
				// umac, pcode, uid and MAC come from UserInfoBean when the thread runs.
				String pushlishId = UserInfoBean.getInstance().getUMac(); // 手机的唯一标识
				String pcode = UserInfoBean.getInstance().getPcode();
				String uid = UserInfoBean.getInstance().getUid() + "_"
						+ pcode;
				String mac = UserInfoBean.getInstance().getMacAddress();
				// 拼接token
				String token = SHA1Util.hex_hmac_sha1("YOUR_APP_KEY",
						uuid);
				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("uid", uid);
				paramsMap.put("mac", mac);
				paramsMap.put("sid", uuid);// 虚拟网关编号
				paramsMap.put("umac", pushlishId);
				paramsMap.put("token", token);
				paramsMap.put("pcode", pcode);

				SolrinorJsonBean jsonBean = HttpRequest.httpYWRequest(context,
						"partnerGetTerminalList.do", paramsMap);

				int what = STATUS_GATEWAY_TERMINAL_LIST;
				if (jsonBean == null) {
					Message message = handler.obtainMessage();
					message.what = what;
					message.arg1 = ITHKStatus.kIS_Timeout;// 设置超时
					handler.sendMessage(message);
				} else {
					String status = jsonBean.getStatus();
					if (status.trim().equalsIgnoreCase("OK")) {
						// As in getGatewayList, the encrypted biz is decrypted with sk. This time
						// the terminal list comes from getTerminal, not getResult.
						String sk = jsonBean.getSk();
						SolrinorJsonBean jsonBeanChar = HttpRequest
								.decrypJsonChar(jsonBean.getBiz(), sk);
						List<TerminalInfoBean> terminleListChar = jsonBeanChar.getTerminal();
						// 转成json字符串
						terminalListJsonChar = changeArrayDateToJsonToTerminal(
								terminleListChar, "OK");
						
						// terminalListJsonChar is set before kIS_OK is posted, so the listener can
						// read it in its callback. If the conversion failed, the field is null but
						// the listener still gets OK.
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_OK;
						handler.sendMessage(message);
					} else if (status.trim().equalsIgnoreCase("NODEV")) {
						/**
						 * 没有该网关或者用户不拥有此网关
						 */
						Message message = handler.obtainMessage();
						// NODEV maps to kIS_NoDev, and terminalListJsonChar keeps its previous
						// value.
						message.what = what;
						message.arg1 = ITHKStatus.kIS_NoDev;
						handler.sendMessage(message);
						
					} else if (status.trim().equalsIgnoreCase("ERRORCODE")) {
						/**
						 * 没有，序列号或者没有token
						 */
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_ErrorCode;// 没有，序列号或者没有token
						handler.sendMessage(message);
					} else {
						// Any other status maps to kIS_Error.
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_Error;
						handler.sendMessage(message);
					}

				}

			}
		}).start();

	}

	/**
	 * 设置终端名称
	 * 参数说明 <br>
	 * @param sid
	 *            虚拟网关编号
	 * @param name
	 *            终端名称
	 * @param sn
	 *            终端号码
	 *
	 */
	public void renameTerminal(String sid, String name, String sn) {
		// The sid and terminal number identify the terminal. The new name is sent unchanged.
		final String uuid = sid;// 设备id
		final String reName = name;// 要改的名字
		final String deviceNum = sn;// 设备号
		new Thread(new Runnable() {

			// The token signs the terminal number followed by the sid. For example, sn "T1" and
			// sid "gw9" sign "T1gw9".
			@Override
			public void run() {
				// 拼接token
				String token = SHA1Util.hex_hmac_sha1("YOUR_APP_KEY",
						deviceNum + uuid);
				String pcode = UserInfoBean.getInstance().getPcode();
				String uid = UserInfoBean.getInstance().getUid() + "_"
						+ pcode;
				String mac = UserInfoBean.getInstance().getMacAddress();
				// Unlike most terminal requests, this one sends no umac parameter.
				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("uid", uid);
				paramsMap.put("mac", mac);
				paramsMap.put("sn", deviceNum);
				paramsMap.put("sid", uuid);// 虚拟网关编号
				paramsMap.put("name", reName);
				paramsMap.put("token", token);
				paramsMap.put("pcode", pcode);

				SolrinorJsonBean jsonBean = HttpRequest.httpYWRequest(context,
						"partnerSetTerminalName.do", paramsMap);
				int what = STATUS_GATEWAY_TERMINAL_RENAME;
				if (jsonBean == null) {
					Message message = handler.obtainMessage();
					message.what = what;
					message.arg1 = ITHKStatus.kIS_Timeout;// 设置超时
					handler.sendMessage(message);
				} else {
					String status = jsonBean.getStatus();
					if (status.trim().equalsIgnoreCase("OK")) {
						// The status words are checked in the same order as in renameGateway: OK,
						// NODEV, ERRORCODE, then the fallback.
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_OK;
						handler.sendMessage(message);
					} else if (status.trim().equalsIgnoreCase("NODEV")) {
						/**
						 * 没有该网关或者用户不拥有此网关
						 */
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_NoDev;
						handler.sendMessage(message);
					} else if (status.trim().equalsIgnoreCase("ERRORCODE")) {
						/**
						 * 没有，序列号或者没有token
						 */
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_ErrorCode;// 没有，序列号或者没有token
						handler.sendMessage(message);
					} else {
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_Error;
						handler.sendMessage(message);
					}
				}

			}
		}).start();

	}

	/**
	 * 
	 * 参数说明 <br>
	 * @param sid
	 * @param sn
	 * @param ocode
	 *
	 */
	public void controlTerminal(String sid, String sn, String ocode) {
		final String uuid = sid;// 设备id
		final String deviceNum = sn;// 设备号
		final String orderCode = ocode;
		new Thread(new Runnable() {

			// The token signs the terminal number followed by the sid. The command code ocode is
			// not part of it.
			@Override
			public void run() {
				// 拼接token
				String token = SHA1Util.hex_hmac_sha1("YOUR_APP_KEY",
						deviceNum + uuid);
				String pushlishId = UserInfoBean.getInstance().getUMac(); // 手机的唯一标识
				String pcode = UserInfoBean.getInstance().getPcode();
				String uid = UserInfoBean.getInstance().getUid() + "_"
						+ pcode;
				String mac = UserInfoBean.getInstance().getMacAddress();
				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("uid", uid);
				paramsMap.put("mac", mac);
				paramsMap.put("sn", deviceNum);
				paramsMap.put("sid", uuid);// 虚拟网关编号
				// ocode is sent unchanged. Nothing here checks what values are allowed.
				paramsMap.put("ocode", orderCode);
				paramsMap.put("pcode", pcode);
				paramsMap.put("umac", pushlishId);
				paramsMap.put("token", token);

				SolrinorJsonBean jsonBean = HttpRequest.httpYWRequest(context,
						"partnerControlTerminal.do", paramsMap);
				int what = STATUS_GATEWAY_TERMINAL_CONTROL;
				if (jsonBean == null) {
					Message message = handler.obtainMessage();
					message.what = what;
					message.arg1 = ITHKStatus.kIS_Timeout;// 设置超时
					handler.sendMessage(message);
				} else {
					String status = jsonBean.getStatus();
					if (status.trim().equalsIgnoreCase("OK")) {
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_OK;
						handler.sendMessage(message);
					} else if (status.trim().equalsIgnoreCase("OFFLINE")) {
						// OFFLINE maps to kIS_OffLine.
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_OffLine;
						handler.sendMessage(message);
					} else if (status.trim().equalsIgnoreCase("NODEV")) {
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_NoDev;
						handler.sendMessage(message);
					} else if (status.trim().equalsIgnoreCase("ERRORCODE")) {
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_ErrorCode;
						handler.sendMessage(message);
					} else {
						// Any unmatched status is reported as kIS_Error.
						Message message = handler.obtainMessage();
						message.what = what;
						message.arg1 = ITHKStatus.kIS_Error;
						handler.sendMessage(message);
					}
				}

			}
		}).start();
	}

	/**
	 * 终端列表转json字符串
	 * 参数说明 <br>
	 * @param terminleListChar
	 * @param status
	 * @return json字符串，出错时为null
	 *
	 */
	private String changeArrayDateToJsonToTerminal(
			List<TerminalInfoBean> terminleListChar, String status) {
		// Builds {"terminalList":[{"code","name","sn","isaomrel"}, ...],"status":status} from the
		// decrypted terminals. An empty list gives "terminalList":[]. A null terminal list throws
		// before any JSON is built.
		String jsonStr = null;
		try {
			JSONArray terminalArray = new JSONArray(); // 终端列表
			JSONObject objectStatus = new JSONObject();
			// The size is read once. Items are visited in list order, so the JSON array keeps the
			// server's order.
			int countNum = terminleListChar.size();
			for (int j = 0; j < countNum; j++) {
				String code = terminleListChar.get(j).getCode(); // 子设备类型
				String name = terminleListChar.get(j).getName(); // 子设备名字
				String sn = terminleListChar.get(j).getSn(); // 子网关编号
				String isaomrel = terminleListChar.get(j).getIsaomrel();

				// On Android, JSONObject.put with a null value removes that key. A terminal whose
				// getter returns null is therefore written without that key, not with a JSON null.
				JSONObject object = new JSONObject();
				object.put("code", code);
				object.put("name", name);
				object.put("sn", sn);
				object.put("isaomrel", isaomrel);
				terminalArray.put(object);
			}
			// "status" is the string passed in. Both callers pass "OK".
			objectStatus.put("terminalList", terminalArray);
			objectStatus.put("status", status);
			jsonStr = objectStatus.toString();

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return jsonStr;
	}

	/**
	 * 网关列表转json字符串
	 * 参数说明 <br>
	 * @param gatewayList
	 * @param status
	 * @return json字符串，出错时为null
	 *
	 */
	private String changeArrayDateToJson(List<DeviceInfoBean> gatewayList,
			String status) {
		// Builds {"gateWayList":[gateway, ...],"status":status}. Each gateway object carries its
		// own fields plus a nested "terminal" array.
		String jsonStr = null;
		try {
			JSONArray gateWayArray = new JSONArray(); // 数据网关表json数组
			JSONObject objectStatus = new JSONObject(); // 状态

			int countNum = gatewayList.size(); // 获取网关数据列表的条目
			for (int j = 0; j < countNum; j++) {
				String name = gatewayList.get(j).getName(); // 设备名称
				String sid = gatewayList.get(j).getSid(); // 设备id
				// The gateway's integer getStatus becomes that gateway's "status". The top-level
				// "status" string is a separate value.
				int offLine = gatewayList.get(j).getStatus(); // 网关在线状态
				// getInit is written under the key "ownerStatus", so readers of the JSON must use
				// that key and not "init".
				int isSetBind = gatewayList.get(j).getInit();
				String version = gatewayList.get(j).getVersion();
				String remark = gatewayList.get(j).getRemark(); // 设备备注
				String ip = gatewayList.get(j).getInnerIP();
				String macAddress = gatewayList.get(j).getMacAddress(); // 网关的物理地址
				String ledStatus = gatewayList.get(j).getLedStatus(); // 灯光提示
				String soundLeadStatus = gatewayList.get(j)
						.getSoundLeadStatus(); // 声音提示
				String type = gatewayList.get(j).getType(); // 设备类型
				String alarmStatus = gatewayList.get(j).getAlarmStatus(); // 定时是否打开
				String alarmStartTime = gatewayList.get(j).getAlarmStartTime(); // 定时开始时间
				String alarmEndTime = gatewayList.get(j).getAlarmEndTime(); // 定时结束时间

				// Fourteen fields are written per gateway. As with the terminal converter, a null
				// String value leaves its key out of the object.
				JSONObject object = new JSONObject();
				object.put("name", name);
				object.put("sid", sid);
				object.put("status", offLine);
				object.put("ownerStatus", isSetBind);
				object.put("version", version);
				object.put("remark", remark);
				object.put("innerIP", ip);
				object.put("macAddress", macAddress);
				object.put("ledStatus", ledStatus);
				object.put("soundLeadStatus", soundLeadStatus);
				object.put("type", type);
				object.put("alarmStatus", alarmStatus);
				object.put("alarmStartTime", alarmStartTime);
				object.put("alarmEndTime", alarmEndTime);

				JSONArray terminalArray = new JSONArray(); // 终端列表
				// Each gateway's terminal list is walked in order. An empty list gives
				// "terminal":[], and a null list throws before this gateway is added.
				int terminalCount = gatewayList.get(j).getTerminal().size();
				for (int m = 0; m < terminalCount; m++) {
					JSONObject objectChildChild = new JSONObject();

					TerminalInfoBean terminalInfoBean = gatewayList.get(j)
							.getTerminal().get(m);
					objectChildChild.put("name", terminalInfoBean.getName());
					objectChildChild.put("code", terminalInfoBean.getCode());
					objectChildChild.put("sn", terminalInfoBean.getSn());
					objectChildChild.put("isaomrel", terminalInfoBean.getIsaomrel());
					// alarmCount appears only in the terminals nested under a gateway. The
					// stand-alone terminal list built by changeArrayDateToJsonToTerminal does not
					// include it.
					objectChildChild.put("alarmCount", terminalInfoBean.getAlarmCount());

					terminalArray.put(objectChildChild);
				}
				object.put("terminal", terminalArray);
				gateWayArray.put(object);
			}
			// Gateways keep the order of the decrypted result. Any JSONException while building
			// them makes this method return null instead.
			objectStatus.put("gateWayList", gateWayArray);
			objectStatus.put("status", status);
			jsonStr = objectStatus.toString();

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return jsonStr;
	}
}
