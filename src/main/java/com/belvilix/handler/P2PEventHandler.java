/*
 * Receives peer-to-peer call and alarm callbacks from the P2P core and relays a few of them to the
 * rest of the app. Reject, accept and connect-ready events become broadcasts whose actions come
 * from DoorbellControlActivity, and a timed alarm can open CallingActivity directly. That alarm
 * path reads a stored pref_xid from private preferences and checks the static lastCallTime and
 * DoorbellControlActivity.isActive before starting the screen. Every other callback is empty or
 * only logs.
 */
package com.belvilix.handler;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.belvilix.activity.CallingActivity;
import com.belvilix.activity.DoorbellControlActivity;
import com.p2p.core.P2PInterface.IP2P;

import org.linphone.mediastream.Log;

public class P2PEventHandler implements IP2P
{
	private Context context;
	/**
	 * Epoch milliseconds used as the last call time; public and static, so it is shared by all
	 * instances and other classes may set it. At 0 the 18000 ms check in the timed-alarm callback
	 * passes for any current clock.
	 */
	public static long lastCallTime = 0;
	/**
	 * Package-private; opened once in the constructor and read again on each timed alarm.
	 */
	SharedPreferences prefs;

	public P2PEventHandler(Context context)
	{
		this.context = context;
		// The "torsano" preferences are private to the app; pref_xid is read from them on each
		// alarm.
		prefs = context.getSharedPreferences("torsano", Context.MODE_PRIVATE);
	}

	@Override
	public void vCalling(boolean isTuTK, String targetID, int callType)
	{
		Log.d("jun", "vCalling");

	}

	@Override
	public void vReject(String targetID, int callType, int exCode1, int exCode2)
	{
		// The callType argument goes under the key "reason_code", so receivers read the call type
		// from that key, alongside both extra codes.
		Intent intent = new Intent();
		intent.setAction(DoorbellControlActivity.rejectAction);
		intent.putExtra("reason_code", callType);
		intent.putExtra("exCode1", exCode1);
		intent.putExtra("exCode2", exCode2);
		context.sendBroadcast(intent);

	}

	@Override
	public void vAccept(int iCallType, int avChl)
	{
		Intent intent = new Intent();
		intent.setAction(DoorbellControlActivity.acceptAction);
		// Both values travel as one int array, call type at index 0 and channel at index 1, so
		// receivers must unpack them in that order.
		intent.putExtra("type", new int[] { iCallType, avChl });
		context.sendBroadcast(intent);
	}

	@Override
	public void vConnectReady()
	{

		// Carries no extras; the action alone tells receivers the connection is ready.
		Intent intent = new Intent();
		intent.setAction(DoorbellControlActivity.readyAction);
		context.sendBroadcast(intent);
	}

	/**
	 * Left empty, so an alarm without time produces no screen or broadcast; in this class only the
	 * timed alarm callback acts.
	 */
	@Override
	public void vAllarming(String targetID, int type, boolean bArm, int nEnviId, int nSysId, boolean hasDefenceSet)
	{

	} 

	@Override
	public void vChangeVideoMask(int nMask)
	{

	}

	@Override
	public void vRetPlayBackPos(int iPos, int iTotalTime)
	{

	}

	@Override
	public void vRetPlayBackStatus(int status)
	{

	}

	@Override
	public void vGXNotifyFlag(int iFlag)
	{

	}

	@Override
	@RequiresApi(api = 16)
	public void vRetPlaySize(int iWidth, int iHeight)
	{

	}

	@Override
	public void vRetPlayNumber(int iIndex, int[] iTotal1)
	{

	}

	@Override
	public void vRetPostFromeNative(int id, int port, int payLoadType, int length, String data)
	{

	}

	@Override
	public void vRecvAudioVideoData(byte[] avData, int lenght, int framIndex, long timestamps, byte[] timeData, int dataType, long dataTimestamp)
	{

	}

	@Override
	public void vAllarmingWitghTime(String deviceId, int alarmType, int groupNum, int devType, int type, int alarmTime, String header, String date, String time,
			String responseDate, int extCode)
	{
		Log.d("jun", "vAllarmingWitghTime");
		// The empty default means an unset pref_xid leaves my_xid empty, which blocks the screen
		// below.
		String my_xid = prefs.getString("pref_xid", "");
		// Open the calling screen for an alarm of type 13 when no call was shown in the last 18 seconds
		if (!DoorbellControlActivity.isActive && alarmType == 13)
		{
			if (!TextUtils.isEmpty(my_xid))
			{
				// Example: with lastCallTime 0 the difference is the whole current epoch time, so
				// it passes; a value set 10000 ms ago gives 10000, which is not above 18000, so
				// nothing opens.
				if (System.currentTimeMillis() - lastCallTime > 18000)
				{
					Intent it = new Intent();
					it.setClass(context, CallingActivity.class);
					// Starting an activity from a Context that is not an Activity, such as an
					// application or service context, requires this flag.
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					it.putExtra("deviceId", deviceId);
					context.startActivity(it);
				}
			}
		}
	}

	@Override
	public void vRetNewSystemMessage(int syID, int newMsg)
	{
		Log.d("jun", "vRetNewSystemMessage");
	}

	@Override
	public void vRetUserData(byte type, byte option, int[] data)
	{

	}

	@Override
	public void vRetRTSPNotify(int status, String station)
	{
	}

}
