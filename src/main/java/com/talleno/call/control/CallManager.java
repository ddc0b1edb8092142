/*
 * Process-wide singleton that links the current call's notification Session and Ringer and filters
 * out repeated call ids.
 */
package com.talleno.call.control;

import android.util.Log;

import com.talleno.call.calling.CallingNotification;

import java.util.LinkedList;

public class CallManager {

	private static CallManager instance;

	/**
	 * Newest id first, trimmed to six entries.
	 */
	private LinkedList<String> handledCallIds = new LinkedList<String>();

	private Ringer ringer;
	private CallingNotification.Session notifier = null;

	public synchronized static CallManager getInstance() {
		if (instance == null) {
			instance = new CallManager();
		}
		return instance;
	}

	/**
	 * Replaces any earlier pair, so dismissCall acts only on the latest one; either may be null.
	 */
	public void attach(CallingNotification.Session session, Ringer ringer) {
		notifier = session;
		this.ringer = ringer;
	}

	public void stopRinging() {
		if (ringer != null) {
			ringer.stop();
		}
	}

	public void dismissCall() {
		stopRinging();
		if (notifier != null) {
			notifier.dismiss();
		}
	}

	// Returns false for a call id already seen among the last six handled calls.
	public synchronized boolean tryHandleCall(String callId) {
		boolean result = true;
		// A null callId throws here once the list is non-empty.
		for (int i = 0; i < handledCallIds.size(); i++) {
			if (callId.equals(handledCallIds.get(i))) {
				result = false;
				Log.i("NoticeManager", "isHandleCall callId:" + callId + "  return " + result);
				return result;
			}
		}
		// Example: with six ids held, adding a seventh makes size 7 and removes index 6, the
		// oldest.
		handledCallIds.add(0, callId);
		if (handledCallIds.size() > 6)
			handledCallIds.remove(6);
		Log.i("NoticeManager", "isHandleCall callId:" + callId + "  return " + result);
		return result;
	}
}
