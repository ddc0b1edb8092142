// Stands in for the Gwell P2P SDK (com.p2p.core, not served): the callbacks for call and alarm events; the device never connects here, so none is called.
package com.p2p.core.P2PInterface;

public interface IP2P {
    void vCalling(boolean isTuTK, String targetID, int callType);

    void vReject(String targetID, int callType, int exCode1, int exCode2);

    void vAccept(int iCallType, int avChl);

    void vConnectReady();

    void vAllarming(String targetID, int type, boolean bArm, int nEnviId, int nSysId, boolean hasDefenceSet);

    void vChangeVideoMask(int nMask);

    void vRetPlayBackPos(int iPos, int iTotalTime);

    void vRetPlayBackStatus(int status);

    void vGXNotifyFlag(int iFlag);

    void vRetPlaySize(int iWidth, int iHeight);

    void vRetPlayNumber(int iIndex, int[] iTotal1);

    void vRetPostFromeNative(int id, int port, int payLoadType, int length, String data);

    void vRecvAudioVideoData(byte[] avData, int lenght, int framIndex, long timestamps, byte[] timeData, int dataType, long dataTimestamp);

    void vAllarmingWitghTime(String deviceId, int alarmType, int groupNum, int devType, int type, int alarmTime, String header, String date, String time, String responseDate, int extCode);

    void vRetNewSystemMessage(int syID, int newMsg);

    void vRetUserData(byte type, byte option, int[] data);

    void vRetRTSPNotify(int status, String station);
}
