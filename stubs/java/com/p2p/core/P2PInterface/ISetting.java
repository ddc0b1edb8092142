// Stands in for the Gwell P2P SDK (com.p2p.core, not served): the callbacks for device-setting results; the device never connects here, so none is called.
package com.p2p.core.P2PInterface;

import java.util.ArrayList;

/**
 * Declares the callbacks that carry device-setting results: many ACK_ methods take a message id
 * with a result code, while the vRet methods carry values such as states, lists or raw byte
 * buffers.
 */
public interface ISetting {
    void ACK_vRetSetDeviceTime(int msgid, int rs);

    void ACK_vRetGetDeviceTime(int msgid, int rs);

    void ACK_vRetSetDefenceArea(int msgid, int rs);

    void ACK_vRetClearDefenceAreaState(int msgid, int rs);

    void ACK_vRetGetDefenceStates(String deviceId, int msgid, int rs);

    void ACK_vRetSetRemoteDefence(String deviceId, int msgid, int rs);

    void ACK_vRetSetRemoteRecord(int msgid, int rs);

    void ACK_vRetSetNpcSettingsVideoFormat(int msgid, int rs);

    void ACK_vRetSetNpcSettingsVideoVolume(int msgid, int rs);

    void ACK_vRetSetNpcSettingsBuzzer(int msgid, int rs);

    void ACK_vRetSetNpcSettingsMotion(int msgid, int rs);

    void ACK_vRetSetNpcSettingsRecordType(int msgid, int rs);

    void ACK_vRetSetNpcSettingsRecordTime(int msgid, int rs);

    void ACK_vRetSetNpcSettingsNetType(int msgid, int rs);

    void ACK_vRetSetAlarmEmail(int msgid, int rs);

    void ACK_vRetGetAlarmEmail(int msgid, int rs);

    void ACK_vRetSetAlarmBindId(int rs, int id);

    void ACK_vRetGetAlarmBindId(int rs, int id);

    void ACK_vRetSetInitPassword(int msgid, int rs);

    void ACK_vRetSetDevicePassword(int msgid, int rs);

    void ACK_vRetCheckDevicePassword(int msgid, int rs, String mntDeviceId);

    void vRetGetRemoteDefenceResult(String deviceId, int defence);

    void vRetGetRemoteRecordResult(int record);

    void vRetGetBuzzerResult(int buzzer);

    void vRetGetMotionResult(int motion);

    void vRetGetVideoFormatResult(int videoFormat);

    void vRetGetRecordTypeResult(int recordType);

    void vRetGetRecordTimeResult(int recordTime);

    void vRetGetNetTypeResult(int netType);

    void vRetGetVideoVolumeResult(int volume);

    void vRetGetImageReverseResult(int state);

    void vRetGetInfraredSwitch(int state);

    void vRetGetWiredAlarmInput(int state);

    void vRetGetWiredAlarmOut(int state);

    void vRetGetAutomaticUpgrade(int state);

    void vRetGetTimeZone(int timeZone);

    void vRetGetAudioDeviceType(int type);

    void vRetGetPreRecord(int state);

    void vRetGetSensorSwitchs(int result, ArrayList<int[]> sensors);

    void vRetSetRemoteDefenceResult(String deviceID, int result);

    void vRetSetRemoteRecordResult(int result);

    void vRetSetBuzzerResult(int result);

    void vRetSetMotionResult(int result);

    void vRetSetVideoFormatResult(int result);

    void vRetSetRecordTypeResult(int result);

    void vRetSetRecordTimeResult(int result);

    void vRetSetNetTypeResult(int result);

    void vRetSetVolumeResult(int result);

    void vRetSetRecordPlanTimeResult(int result);

    void vRetAlarmEmailResult(int type, String email);

    void vRetDeviceNotSupport();

    void vRetGetFriendStatus(int num, String[] dids, int[] status, int[] mode, boolean isGetStatusSuccess);

    void vRetGetRecordFiles(String[] dates, byte isFinish, byte hasDateFile);

    void vRetAlarmEmailResultWithSMTP(int type, String email, int port, byte isAuthEmail, String[] smtp, byte encryptionFlag);

    void vRetSetDeviceTimeResult(int result);

    void vRetGetDeviceTimeResult(String time);

    void vRetWifiResult(int count, int currentOpenWifiID, int wifiStatus, int[] signalStrength, int[] isOpen, String[] wifiName);

    void ACK_vRetGetNpcSettings(String deviceId, int msgid, int rs);

    void ACK_vRetSetWifi(int msgid, int rs);

    void ACK_vRetGetWifiList(int msgid, int rs);

    void vRetMessage(String body, String subject);

    void ACK_vRetMessage(int msgid, int result);

    void ACK_vRetCustomCmd(int msgid, int result);

    void vRetCustomCmd(int msgid, int result, byte[] pbuf);

    void ACK_vRetGetDeviceVersion(int msgid, int result);

    void vRetGetDeviceVersion(int msgid, String app, int height, int med, int low);

    void ACK_vRetCheckDeviceUpdate(int msgid, int result);

    void ACK_vRetDoDeviceUpdate(int msgid, int result);

    void ACK_vRetCancelDeviceUpdate(int msgid, int result);

    void vRetCheckDeviceUpdate(String version, int uppgradeFlag, String download, String time);

    void vRetDoDeviceUpdate(String deviceID, int result, int value);

    void vRetCancelDeviceUpdate(int result);

    void ACK_vRetGetDefenceArea(int msgid, int rs);

    void ACK_vRetGetRecordFileList(int msgid, int rs);

    void vRetDefenceAreaResult(int type, ArrayList<int[]> arrayList, int severID, int devicetype);

    void vRetClearDefenceAreaState(int result);

    void vRetBindAlarmIdResult(int srcID, int bindType, int devicetype, String[] parameters);

    void vRetSysMessage(String messgag);

    void vRetDeviceNotSupportAlarmCenter();

    void vRetSetInitPasswordResult(int result);

    void vRetSetDevicePasswordResult(int result);

    void vRetDeleteDeviceAlarmID(String deviceId, int result, int who);

    void vRetDeviceLanguege(int result, int count, int currentLang, int[] supportLangs);

    void vRetGetSdCard(int result, int alarmType, int recordTime, int eventRecord);

    void VRetGetUsb(int result, int alarmType, int recordTime, int eventRecord);

    void vRetSdFormat(int result);

    void vRecvSetLAMPStatus(String deiveceID, int result);

    void vACK_RecvSetLAMPStatus(int msgid, int rs);

    void vRecvGetLAMPStatus(String deiveceID, int result);

    void vRetFocusZoom(String deiveceID, int result);

    void vRetPresetMotorPos(byte[] result);

    void vRetGetAllarmImage(int index, String deviceID, int result);

    void vRetDefenceSwitchStatus(int result);

    void vRetDefenceSwitchStatusResult(byte[] result);

    void vRetAlarmPresetMotorPos(byte[] result);

    void vRetIpConfig(byte[] result);

    void ACK_vRetSetImageReverse(int msgid, int result);

    void ACK_vRetSetInfraredSwitch(int msgid, int result);

    void ACK_vRetSetWiredAlarmInput(int msgid, int result);

    void ACK_vRetSetWiredAlarmOut(int msgid, int result);

    void ACK_vRetSetAutomaticUpgrade(int msgid, int result);

    void ACK_VRetSetVisitorDevicePassword(int msgid, int result);

    void ACK_vRetSetTimeZone(int msgid, int result);

    void ACK_vRetGetSDCard(int msgid, int result);

    void ACK_vRetSdFormat(int msgid, int result);

    void ACK_vRetSetGPIO(int msgid, int result);

    void ACK_vRetSetGPIO1_0(int msgid, int state);

    void ACK_vRetSetPreRecord(int msgid, int result);

    void ACK_vRetGetSensorSwitchs(int msgid, int result);

    void ACK_vRetSetSensorSwitchs(int msgid, int result);

    void ACK_vRetGetAlarmCenter(int msgid, int result);

    void ACK_vRetSetAlarmCenter(int msgid, int result);

    void vRetSetImageReverse(int result);

    void vRetSetInfraredSwitch(int result);

    void vRetSetWiredAlarmInput(int result);

    void vRetSetWiredAlarmOut(int result);

    void vRetSetAutomaticUpgrade(int result);

    void vRetSetVisitorDevicePassword(int result);

    void vRetSetTimeZone(int result);

    void vRetSetGPIO(int result);

    void vRetSetPreRecord(int result);

    void vRetSetSensorSwitchs(int result);

    void vRetGetAlarmCenter(int result, int state, String ipdress, int port, String userId);

    void vRetSetAlarmCenter(int result);

    void vRetNPCVistorPwd(int result);

    void ACK_vRetGetFTPInfo(int msgid, int result);

    void ACK_vRetGetPIRLight(int msgid, int result);

    void ACK_vRetSetPIRLight(int msgid, int result);

    void ACK_vRetGetDefenceWorkGroup(int msgid, int result);

    void ACK_VRetGetPresetPos(int msgid, int result);

    void ACK_OpenDoor(int msgid, int result);

    void vRetDeviceType(String devID, int msgid, int phoneType);

    void vRetNVRInfo(int tupkeSize, byte[] headInfo, int npcType);

    void vRetFishEyeData(int id, byte[] data, int length);

    void vRetGetNvrIpcList(String did, String[] ipcList, int number);

    void vRetSetWifiMode(String did, int result);

    void vRetAPModeSurpport(String did, int result);

    void ACK_VRetGetNvrIpcList(int msgid, int result);

    void ACK_VRetGetNvrInfo(String deviceid, int msgid, int result);

    void vRetGetFocusZoom(String did, int focus, int zoom);

    void vRetSetFocusZoom(String did, int focus, int zoom);

    void vRecvSetGPIOStatus(String did, byte[] gpio);

    void vRetGetGPIO(String did, int state, int value);

    void vRetGetDefenceWorkGroup(String did, byte[] pir);

    void vRetSetGPIO(String did, int result);

    void vRetSetDefenceWorkGroup(String did, byte[] pir);

    void vRetFTPConfigInfo(String did, byte[] ftp);

    void vRetGPIOStatus(String did, byte[] gpio);

    void vRetGetDefenceSwitch(int status);

    void vRetSetDefenceSwitch(int state);

    void vRetDefenceAreaName(String did, byte[] send);

    void vRetGetPIRLightControl(int switchValue);

    void vRetFishInfo(String deviceID, byte[] revervedCode);

    void vRetGetAutoSnapshotSwitch(int state);

    void vRetSetAutoSnapshotSwitch(int state);

    void vRecvGetPrepointSurpporte(String deiveceID, int isSupport);

    void ACK_vRetSetNpcSettingsMotionSens(int msgid, int rs);

    void vRetGetMotionSensResult(int currentMotionSense);

    void ACK_vRetSetNpcSettingsRecordPlanTime(int msgid, int rs);

    void vRetGetRecordPlanTimeResult(String planTime);

    void vRetSetMotionSensResult(int result);

    void vRetVideoQuality(String did, byte[] videoQuality);

    void ACK_vRetSetVideoQuality(int msgid, int result);

    void ACK_vRetGetVideoQuality(int msgid, int result);

    void vRetGetIndexFriendStatus(int num, String[] dids, int[] types, int[] status, int[] thirdPartConnectId, int[] vendorId, int[] onlyChat, byte isGetStatusSuccess, long[] dealerIds);

    void ACK_VRetSetKeepClient(String did, int isFirstLogin, int msgID);

    void vRetGetIRLEDResult(int state);

    void vRetSetIRLEDResult(String did, int result);

    void ACK_VRetGetLed(String did, int state, int msgID);

    void ACK_VRetSetLed(String did, int is, int msgID);

    void ACK_vRetGetApIsWifiSetting(String did, int msgID, int state);

    void ACK_vRetSetApStaWifiInfo(String did, int msgID, int msgID2);

    void vRetGetApIsWifiSetting(String did, byte[] value);

    void vRetSetApStaWifiInfo(String did, byte[] value);

    void vRetGetLEDResult(String did, int state);

    void vRetSetLEDResult(String did, int result);

    void ACK_vRetSetLockInfo(String did, int state, int msgID);

    void ACK_vRetGetLockInfo(String did, int state, int msgID2);

    void ACK_vRetSetLEDStatus(String did, int msgID, int result);

    void vRetLockInfo(String did, byte[] pbuf);

    void vRetSetApStart(String did, int state);

    void ACK_vRetSetApStart(String did, int msgID, int msgID2);

    void vRetGroupMessage(String receivedID, int loginState, int msgID, byte[] groupMsg, int indexCount, int indexID);

    void vRetGroupMessageAck(String srcID, int msgId, int targetGroupID);

    void vRetOfflineGroupMessage(String receivedID, int loginState, int msgID, byte[] groupMsg, int indexCount, int totalCount);

    void vRetGroupMessageOver();

    void vRetLoginAnother(int type);

    void vRetDefenceFrag(String src, int result);

    void ACK_vResult(String device, int result);
}
