/*
 * Passes device settings requests straight to the P2PHandler singleton, adding no checks or state:
 * setVideoVolume sends param and state for a device, requestNpcSettings asks for its settings, and
 * neither returns a value.
 */
package com.belvilix.api2;

import android.content.Context;

import com.belvilix.handler.DeviceListener;
import com.p2p.core.P2PHandler;

import example.com.smarthome.base.BaseCommand;

public class DeviceSettingsImpl extends BaseCommand implements DeviceListener{

	public DeviceSettingsImpl(Context context) {
		super(context);
	}

	/**
	 * 设置设备音量
	 * @param deviceId 设备ID
	 * @see #requestNpcSettings(String, String)
	 */
	public void setVideoVolume(String deviceId, String param, int state) {
		P2PHandler.getInstance().setVideoVolume(deviceId, param, state);
	}

	/**
	 * 刷新设备参数
	 * @param deviceId 设备ID
	 */
	public void requestNpcSettings(String deviceId, String param) {
		P2PHandler.getInstance().getNpcSettings(deviceId, param);
	}

}
