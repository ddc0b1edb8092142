/*
 * Implements the ISetting callbacks from the P2P core and passes a handful of results on to the
 * app; most callbacks are empty and several only log. The initial-password result and the video
 * volume result become broadcasts on SettingConstants.settingAction, told apart by an int "type"
 * extra of 1 or 2. The alarm-bind result is broadcast on DoorbellControlActivity.alarmAction. The
 * two friend-status callbacks write device IDs and statuses into static fields shared by every
 * instance, then set friendsLoaded; readers should check that flag before using the arrays, which
 * stay null until the first such callback.
 */
package com.belvilix.handler;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belvilix.activity.DoorbellControlActivity;
import com.belvilix.setting.SettingConstants;
import com.p2p.core.P2PInterface.ISetting;

import java.util.ArrayList;

/**
 * 设置的回调
 * 
 */
public class SettingEventHandler implements ISetting
{
	/**
	 * Used only to send broadcasts, and held for the whole life of this handler.
	 */
	private Context context;
	/**
	 * Device IDs from the latest friend-status callback; static, so one copy is shared across all
	 * instances, and null until such a callback runs.
	 */
	public static String[] friendNames;
	/**
	 * Parallel to friendNames: entry i is the status of device i, since both arrays are taken from
	 * the same callback.
	 */
	public static int[] friendStatuses;
	/**
	 * Starts false; this class only ever sets it to true, so after the first load it stays true
	 * while later callbacks replace the arrays.
	 */
	public static boolean friendsLoaded = false;

	/**
	 * Every broadcasting callback calls sendBroadcast on this context, so it must not be null.
	 */
	public SettingEventHandler(Context context)
	{
		this.context = context;
	}

	/**
	 * Empty: the device's acknowledgement of a time set is dropped, so no broadcast tells the app
	 * whether it succeeded.
	 */
	@Override
	public void ACK_vRetSetDeviceTime(int msgid, int rs)
	{
	}

	@Override
	public void ACK_vRetGetDeviceTime(int msgid, int rs)
	{
		// Logs at error level for tracing only; for msgid 7 and rs 0 the line reads
		// msgId:7--result:0.
		Log.e("dxsTest", "msgId:" + msgid + "--result:" + rs);
	}

	@Override
	public void ACK_vRetSetDefenceArea(int msgid, int rs)
	{
	}

	@Override
	public void ACK_vRetClearDefenceAreaState(int msgid, int rs)
	{
	}

	/**
	 * Empty, like the other defence-area acknowledgements around it; deviceId, msgid and rs are
	 * all unused.
	 */
	@Override
	public void ACK_vRetGetDefenceStates(String deviceId, int msgid, int rs)
	{
	}

	@Override
	public void ACK_vRetSetRemoteDefence(String deviceId, int msgid, int rs)
	{
	}

	@Override
	public void ACK_vRetSetRemoteRecord(int msgid, int rs)
	{
	}

	@Override
	public void ACK_vRetSetNpcSettingsVideoFormat(int msgid, int rs)
	{
	}

	@Override
	public void ACK_vRetSetNpcSettingsVideoVolume(int msgid, int rs)
	{
		// Only logged; in this class the volume broadcast comes from vRetGetVideoVolumeResult, not
		// from this acknowledgement.
		Log.e("dxsTest","ACK_vRetSetNpcSettingsVideoVolume  ====" + "msgId:" + msgid + "--result:" + rs );
	}

	@Override
	public void ACK_vRetSetNpcSettingsBuzzer(int msgid, int rs)
	{
	}

	@Override
	public void ACK_vRetSetNpcSettingsMotion(int msgid, int rs)
	{
	}

	@Override
	public void ACK_vRetSetNpcSettingsRecordType(int msgid, int rs)
	{
	}

	@Override
	public void ACK_vRetSetNpcSettingsRecordTime(int msgid, int rs)
	{
	}

	@Override
	public void ACK_vRetSetNpcSettingsNetType(int msgid, int rs)
	{
	}

	/**
	 * Empty, as is the get acknowledgement below; the only alarm email handling here is the log
	 * line in vRetAlarmEmailResult.
	 */
	@Override
	public void ACK_vRetSetAlarmEmail(int msgid, int rs)
	{

	}

	@Override
	public void ACK_vRetGetAlarmEmail(int msgid, int rs)
	{

	}

	/**
	 * The parameter order is result first, then id, unlike the msgid-first acknowledgements; both
	 * are ignored here.
	 */
	@Override
	public void ACK_vRetSetAlarmBindId(int rs, int id)
	{

	}

	@Override
	public void ACK_vRetGetAlarmBindId(int rs, int id)
	{

	}

	@Override
	public void ACK_vRetSetInitPassword(int msgid, int rs)
	{

	}

	@Override
	public void ACK_vRetSetDevicePassword(int msgid, int rs)
	{

	}

	@Override
	public void ACK_vRetCheckDevicePassword(int msgid, int rs, String mntDeviceId)
	{
		// The pieces run together without separators: msgid 5, rs 0 and device 123 log as
		// msgId:5result:0deviceId:123.
		Log.e("dxsTest", "msgId:" + msgid + "result:" + rs + "deviceId:" + mntDeviceId);
	}

	/**
	 * Every get result from here through vRetGetSensorSwitchs is empty except the video volume
	 * one, so reading any other setting sends the app no value.
	 */
	@Override
	public void vRetGetRemoteDefenceResult(String deviceId, int defence)
	{

	}

	@Override
	public void vRetGetRemoteRecordResult(int record)
	{

	}

	@Override
	public void vRetGetBuzzerResult(int buzzer)
	{

	}

	@Override
	public void vRetGetMotionResult(int motion)
	{

	}

	@Override
	public void vRetGetVideoFormatResult(int videoFormat)
	{

	}

	@Override
	public void vRetGetRecordTypeResult(int recordType)
	{

	}

	@Override
	public void vRetGetRecordTimeResult(int recordTime)
	{

	}

	@Override
	public void vRetGetNetTypeResult(int netType)
	{

	}

	@Override
	public void vRetGetVideoVolumeResult(int volume)
	{
		// The "value" extra holds the volume and "type" is 2, which tells receivers of
		// settingAction that this is a volume result rather than the type 1 password result.
		Intent intent = new Intent();
		intent.setAction(SettingConstants.settingAction);
		intent.putExtra("value", volume);
		intent.putExtra("type", 2);
		context.sendBroadcast(intent);
	}

	@Override
	public void vRetGetImageReverseResult(int state)
	{

	}

	@Override
	public void vRetGetInfraredSwitch(int state)
	{

	}

	@Override
	public void vRetGetWiredAlarmInput(int state)
	{

	}

	@Override
	public void vRetGetWiredAlarmOut(int state)
	{

	}

	@Override
	public void vRetGetAutomaticUpgrade(int state)
	{

	}

	@Override
	public void vRetGetTimeZone(int timeZone)
	{

	}

	@Override
	public void vRetGetAudioDeviceType(int type)
	{

	}

	@Override
	public void vRetGetPreRecord(int state)
	{

	}

	@Override
	public void vRetGetSensorSwitchs(int result, ArrayList<int[]> sensors)
	{

	}

	/**
	 * All set results from here through vRetSetRecordPlanTimeResult are empty, so a setting
	 * changed from the app gets no confirmation broadcast.
	 */
	@Override
	public void vRetSetRemoteDefenceResult(String deviceID, int result)
	{

	}

	@Override
	public void vRetSetRemoteRecordResult(int result)
	{

	}

	@Override
	public void vRetSetBuzzerResult(int result)
	{

	}

	@Override
	public void vRetSetMotionResult(int result)
	{

	}

	@Override
	public void vRetSetVideoFormatResult(int result)
	{

	}

	@Override
	public void vRetSetRecordTypeResult(int result)
	{

	}

	@Override
	public void vRetSetRecordTimeResult(int result)
	{

	}

	@Override
	public void vRetSetNetTypeResult(int result)
	{

	}

	@Override
	public void vRetSetVolumeResult(int result)
	{

	}

	@Override
	public void vRetSetRecordPlanTimeResult(int result)
	{

	}

	@Override
	public void vRetAlarmEmailResult(int type, String email)
	{
		// Logs only the method name; type and email are not written out.
		Log.d("zxy", "vRetAlarmEmailResult: ");
	}

	@Override
	public void vRetDeviceNotSupport()
	{

	}

	/**
	 * Stores the caller's array references as they are, without copying, and ignores num, mode and
	 * isGetStatusSuccess, so the flag is set even when the status fetch reports failure.
	 */
	@Override
	public void vRetGetFriendStatus(int num, String[] dids, int[] status, int[] mode, boolean isGetStatusSuccess)
	{
		// Assigning through this reaches the static fields, so these values replace whatever the
		// other friend-status callback stored.
		this.friendNames = dids;
		this.friendStatuses = status;
		this.friendsLoaded = true;
	}

	@Override
	public void vRetGetRecordFiles(String[] dates, byte isFinish, byte hasDateFile)
	{

	}

	@Override
	public void vRetAlarmEmailResultWithSMTP(int type, String email, int port, byte isAuthEmail, String[] smtp, byte encryptionFlag)
	{

	}

	@Override
	public void vRetSetDeviceTimeResult(int result)
	{

	}

	@Override
	public void vRetGetDeviceTimeResult(String time)
	{
		// The device time arrives as a string and is only logged.
		Log.e("dxsTest", "vRetGetDeviceTimeResult:" + time);
	}

	@Override
	public void vRetWifiResult(int count, int currentOpenWifiID, int wifiStatus, int[] signalStrength, int[] isOpen, String[] wifiName)
	{

	}

	@Override
	public void ACK_vRetGetNpcSettings(String deviceId, int msgid, int rs)
	{

	}

	@Override
	public void ACK_vRetSetWifi(int msgid, int rs)
	{

	}

	@Override
	public void ACK_vRetGetWifiList(int msgid, int rs)
	{

	}

	@Override
	public void vRetMessage(String body, String subject)
	{

	}

	@Override
	public void ACK_vRetMessage(int msgid, int result)
	{

	}

	@Override
	public void ACK_vRetCustomCmd(int msgid, int result)
	{
		// Logs msgid and result without a separator between the value and the label, for example
		// ACK_vRetCustomCmd:3result:0 for msgid 3 and result 0.
		Log.e("dxsTest", "ACK_vRetCustomCmd:" + msgid + "result:" + result);
	}

	/**
	 * Empty: the reply buffer pbuf of a custom command is dropped.
	 */
	@Override
	public void vRetCustomCmd(int msgid, int result, byte[] pbuf)
	{
	}

	@Override
	public void ACK_vRetGetDeviceVersion(int msgid, int result)
	{

	}

	@Override
	public void vRetGetDeviceVersion(int msgid, String app, int height, int med, int low)
	{
	}

	@Override
	public void ACK_vRetCheckDeviceUpdate(int msgid, int result)
	{
	}

	@Override
	public void ACK_vRetDoDeviceUpdate(int msgid, int result)
	{

	}

	@Override
	public void ACK_vRetCancelDeviceUpdate(int msgid, int result)
	{

	}

	/**
	 * Empty, as are the update start and cancel results below, so update checks give the app no
	 * feedback.
	 */
	@Override
	public void vRetCheckDeviceUpdate(String version, int uppgradeFlag, String download, String time)
	{

	}

	@Override
	public void vRetDoDeviceUpdate(String deviceID, int result, int value)
	{

	}

	@Override
	public void vRetCancelDeviceUpdate(int result)
	{

	}

	@Override
	public void ACK_vRetGetDefenceArea(int msgid, int rs)
	{

	}

	@Override
	public void ACK_vRetGetRecordFileList(int msgid, int rs)
	{

	}

	@Override
	public void vRetDefenceAreaResult(int type, ArrayList<int[]> arrayList, int severID, int devicetype)
	{
	}

	@Override
	public void vRetClearDefenceAreaState(int result)
	{

	}

	/**
	 * Maps bindType to the broadcast type: 1 becomes 1, 0 becomes 2, and any other value leaves 0,
	 * and the broadcast is sent in every case. For example, bindType 0 with srcID 123 sends type 2
	 * and srcID "123".
	 */
	@Override
	public void vRetBindAlarmIdResult(int srcID, int bindType, int devicetype, String[] parameters)
	{

		Log.i("jun", "vRetBindAlarmIdResult:" + bindType);
		// 0 is the fallback kept for any bindType other than 0 or 1.
		int type = 0;
		if (bindType == 1)
		{
			type = 1;
			Log.i("jun", "获取成功:" + bindType);
		} else if (bindType == 0)
		{

			type = 2;
			Log.i("jun", "设置成功:" + bindType);
		}
		Intent intent = new Intent();
		intent.setAction(DoorbellControlActivity.alarmAction); // 这里必须和创建的广播接收者里面的filter里面的Action名称匹配
		intent.putExtra("type", type);
		// The ID is sent as a String, so receivers must read it with getStringExtra, not
		// getIntExtra.
		intent.putExtra("srcID", "" + srcID);
		// Put as a String array extra, so receivers read it with getStringArrayExtra.
		intent.putExtra("data", parameters);
		context.sendBroadcast(intent);

	}

	@Override
	public void vRetSysMessage(String messgag)
	{
	}

	@Override
	public void vRetDeviceNotSupportAlarmCenter()
	{

	}

	@Override
	public void vRetSetInitPasswordResult(int result)
	{
		// Only result 0 is broadcast; any other result is only logged below, so receivers never
		// see a failed initial password.
		if (result == 0)
		{
			Intent intent = new Intent();
			intent.setAction(SettingConstants.settingAction);
			// result is always 0 at this point, and type 1 marks this as the password result on
			// settingAction.
			intent.putExtra("result", result);
			intent.putExtra("type", 1);
			context.sendBroadcast(intent);
		}
		Log.i("jun", "初始化密码:" + result);

	}

	/**
	 * Unlike the initial-password result above, a device-password result sends no broadcast.
	 */
	@Override
	public void vRetSetDevicePasswordResult(int result)
	{

	}

	@Override
	public void vRetDeleteDeviceAlarmID(String deviceId, int result, int who)
	{

	}

	@Override
	public void vRetDeviceLanguege(int result, int count, int currentLang, int[] supportLangs)
	{

	}

	@Override
	public void vRetGetSdCard(int result, int alarmType, int recordTime, int eventRecord)
	{

	}

	@Override
	public void VRetGetUsb(int result, int alarmType, int recordTime, int eventRecord)
	{

	}

	@Override
	public void vRetSdFormat(int result)
	{

	}

	@Override
	public void vRecvSetLAMPStatus(String deiveceID, int result)
	{

	}

	@Override
	public void vACK_RecvSetLAMPStatus(int msgid, int rs)
	{

	}

	@Override
	public void vRecvGetLAMPStatus(String deiveceID, int result)
	{

	}

	@Override
	public void vRetFocusZoom(String deiveceID, int result)
	{

	}

	@Override
	public void vRetPresetMotorPos(byte[] result)
	{

	}

	@Override
	public void vRetGetAllarmImage(int index, String deviceID, int result)
	{

	}

	@Override
	public void vRetDefenceSwitchStatus(int result)
	{

	}

	@Override
	public void vRetDefenceSwitchStatusResult(byte[] result)
	{

	}

	@Override
	public void vRetAlarmPresetMotorPos(byte[] result)
	{

	}

	@Override
	public void vRetIpConfig(byte[] result)
	{

	}

	/**
	 * The acknowledgements from here through ACK_vRetSetAlarmCenter drop msgid and result, except
	 * ACK_vRetSetGPIO1_0, which only logs them.
	 */
	@Override
	public void ACK_vRetSetImageReverse(int msgid, int result)
	{

	}

	@Override
	public void ACK_vRetSetInfraredSwitch(int msgid, int result)
	{

	}

	@Override
	public void ACK_vRetSetWiredAlarmInput(int msgid, int result)
	{

	}

	@Override
	public void ACK_vRetSetWiredAlarmOut(int msgid, int result)
	{

	}

	@Override
	public void ACK_vRetSetAutomaticUpgrade(int msgid, int result)
	{

	}

	@Override
	public void ACK_VRetSetVisitorDevicePassword(int msgid, int result)
	{

	}

	@Override
	public void ACK_vRetSetTimeZone(int msgid, int result)
	{

	}

	@Override
	public void ACK_vRetGetSDCard(int msgid, int result)
	{

	}

	@Override
	public void ACK_vRetSdFormat(int msgid, int result)
	{

	}

	@Override
	public void ACK_vRetSetGPIO(int msgid, int result)
	{

	}

	@Override
	public void ACK_vRetSetGPIO1_0(int msgid, int state)
	{
		// The second value is named state here, not result, and is logged with the msgid, for
		// example ACK_vRetSetGPIO1_0:4state:1.
		Log.e("dxsTest", "ACK_vRetSetGPIO1_0:" + msgid + "state:" + state);
	}

	@Override
	public void ACK_vRetSetPreRecord(int msgid, int result)
	{

	}

	@Override
	public void ACK_vRetGetSensorSwitchs(int msgid, int result)
	{

	}

	@Override
	public void ACK_vRetSetSensorSwitchs(int msgid, int result)
	{

	}

	@Override
	public void ACK_vRetGetAlarmCenter(int msgid, int result)
	{

	}

	@Override
	public void ACK_vRetSetAlarmCenter(int msgid, int result)
	{

	}

	/**
	 * The results from here through vRetNPCVistorPwd are all empty, so none of these settings is
	 * reported back to the app.
	 */
	@Override
	public void vRetSetImageReverse(int result)
	{

	}

	@Override
	public void vRetSetInfraredSwitch(int result)
	{

	}

	@Override
	public void vRetSetWiredAlarmInput(int result)
	{

	}

	@Override
	public void vRetSetWiredAlarmOut(int result)
	{

	}

	@Override
	public void vRetSetAutomaticUpgrade(int result)
	{

	}

	@Override
	public void vRetSetVisitorDevicePassword(int result)
	{

	}

	@Override
	public void vRetSetTimeZone(int result)
	{

	}

	@Override
	public void vRetSetGPIO(int result)
	{

	}

	@Override
	public void vRetSetPreRecord(int result)
	{

	}

	@Override
	public void vRetSetSensorSwitchs(int result)
	{

	}

	@Override
	public void vRetGetAlarmCenter(int result, int state, String ipdress, int port, String userId)
	{

	}

	@Override
	public void vRetSetAlarmCenter(int result)
	{

	}

	@Override
	public void vRetNPCVistorPwd(int result)
	{

	}

	@Override
	public void ACK_vRetGetFTPInfo(int msgid, int result)
	{

	}

	@Override
	public void ACK_vRetGetPIRLight(int msgid, int result)
	{
	}

	@Override
	public void ACK_vRetSetPIRLight(int msgid, int result)
	{
	}

	@Override
	public void ACK_vRetGetDefenceWorkGroup(int msgid, int result)
	{
	}

	@Override
	public void ACK_VRetGetPresetPos(int msgid, int result)
	{
	}

	/**
	 * Empty: the door-open acknowledgement is dropped, so nothing here tells the app whether the
	 * door command succeeded.
	 */
	@Override
	public void ACK_OpenDoor(int msgid, int result)
	{
	}

	@Override
	public void vRetDeviceType(String devID, int msgid, int phoneType)
	{

	}

	@Override
	public void vRetNVRInfo(int tupkeSize, byte[] headInfo, int npcType)
	{

	}

	@Override
	public void vRetFishEyeData(int id, byte[] data, int length)
	{

	}

	@Override
	public void vRetGetNvrIpcList(String did, String[] ipcList, int number)
	{

	}

	@Override
	public void vRetSetWifiMode(String did, int result)
	{

	}

	@Override
	public void vRetAPModeSurpport(String did, int result)
	{

	}

	@Override
	public void ACK_VRetGetNvrIpcList(int msgid, int result)
	{

	}

	@Override
	public void ACK_VRetGetNvrInfo(String deviceid, int msgid, int result)
	{

	}

	@Override
	public void vRetGetFocusZoom(String did, int focus, int zoom)
	{

	}

	@Override
	public void vRetSetFocusZoom(String did, int focus, int zoom)
	{

	}

	@Override
	public void vRecvSetGPIOStatus(String did, byte[] gpio)
	{

	}

	@Override
	public void vRetGetGPIO(String did, int state, int value)
	{

	}

	@Override
	public void vRetGetDefenceWorkGroup(String did, byte[] pir)
	{

	}

	@Override
	public void vRetSetGPIO(String did, int result)
	{

	}

	@Override
	public void vRetSetDefenceWorkGroup(String did, byte[] pir)
	{

	}

	@Override
	public void vRetFTPConfigInfo(String did, byte[] ftp)
	{

	}

	@Override
	public void vRetGPIOStatus(String did, byte[] gpio)
	{

	}

	@Override
	public void vRetGetDefenceSwitch(int status)
	{

	}

	@Override
	public void vRetSetDefenceSwitch(int state)
	{

	}

	@Override
	public void vRetDefenceAreaName(String did, byte[] send)
	{

	}

	@Override
	public void vRetGetPIRLightControl(int switchValue)
	{

	}

	@Override
	public void vRetFishInfo(String deviceID, byte[] revervedCode)
	{

	}

	@Override
	public void vRetGetAutoSnapshotSwitch(int state)
	{

	}

	@Override
	public void vRetSetAutoSnapshotSwitch(int state)
	{

	}

	@Override
	public void vRecvGetPrepointSurpporte(String deiveceID, int isSupport)
	{

	}

	@Override
	public void ACK_vRetSetNpcSettingsMotionSens(int msgid, int rs)
	{

	}

	@Override
	public void vRetGetMotionSensResult(int currentMotionSense)
	{

	}

	@Override
	public void ACK_vRetSetNpcSettingsRecordPlanTime(int msgid, int rs)
	{

	}

	@Override
	public void vRetGetRecordPlanTimeResult(String planTime)
	{

	}

	@Override
	public void vRetSetMotionSensResult(int result)
	{

	}

	@Override
	public void vRetVideoQuality(String did, byte[] videoQuality)
	{

	}

	@Override
	public void ACK_vRetSetVideoQuality(int msgid, int result)
	{

	}

	@Override
	public void ACK_vRetGetVideoQuality(int msgid, int result)
	{

	}

	/**
	 * Same effect as vRetGetFriendStatus: only dids and status are kept, and types, vendorId,
	 * dealerIds and the other arrays are dropped. Whichever of the two callbacks runs last decides
	 * what the static fields hold.
	 */
	@Override
	public void vRetGetIndexFriendStatus(int num, String[] dids, int[] types, int[] status, int[] thirdPartConnectId, int[] vendorId, int[] onlyChat, byte isGetStatusSuccess, long[] dealerIds)
	{
		this.friendNames = dids;
		this.friendStatuses = status;
		this.friendsLoaded = true;
	}

	@Override
	public void ACK_VRetSetKeepClient(String did, int isFirstLogin, int msgID)
	{

	}

	@Override
	public void vRetGetIRLEDResult(int state)
	{

	}

	@Override
	public void vRetSetIRLEDResult(String did, int result)
	{

	}

	@Override
	public void ACK_VRetGetLed(String did, int state, int msgID)
	{

	}

	@Override
	public void ACK_VRetSetLed(String did, int is, int msgID)
	{

	}

	@Override
	public void ACK_vRetGetApIsWifiSetting(String did, int msgID, int state)
	{

	}

	@Override
	public void ACK_vRetSetApStaWifiInfo(String did, int msgID, int msgID2)
	{

	}

	@Override
	public void vRetGetApIsWifiSetting(String did, byte[] value)
	{

	}

	@Override
	public void vRetSetApStaWifiInfo(String did, byte[] value)
	{

	}

	@Override
	public void vRetGetLEDResult(String did, int state)
	{

	}

	@Override
	public void vRetSetLEDResult(String did, int result)
	{

	}

	@Override
	public void ACK_vRetSetLockInfo(String did, int state, int msgID)
	{

	}

	@Override
	public void ACK_vRetGetLockInfo(String did, int state, int msgID2)
	{

	}

	@Override
	public void ACK_vRetSetLEDStatus(String did, int msgID, int result)
	{

	}

	@Override
	public void vRetLockInfo(String did, byte[] pbuf)
	{

	}

	@Override
	public void vRetSetApStart(String did, int state)
	{

	}

	@Override
	public void ACK_vRetSetApStart(String did, int msgID, int msgID2)
	{

	}

	@Override
	public void vRetGroupMessage(String receivedID, int loginState, int msgID, byte[] groupMsg, int indexCount, int indexID)
	{

	}

	@Override
	public void vRetGroupMessageAck(String srcID, int msgId, int targetGroupID)
	{

	}

	@Override
	public void vRetOfflineGroupMessage(String receivedID, int loginState, int msgID, byte[] groupMsg, int indexCount, int totalCount)
	{

	}

	@Override
	public void vRetGroupMessageOver()
	{

	}

	/**
	 * Empty, so a report of a login elsewhere triggers no broadcast or action here.
	 */
	@Override
	public void vRetLoginAnother(int type)
	{

	}

	@Override
	public void vRetDefenceFrag(String src, int result)
	{
	}

	/**
	 * Empty: the generic result for a device is dropped.
	 */
	@Override
	public void ACK_vResult(String device, int result) {

	}
}
