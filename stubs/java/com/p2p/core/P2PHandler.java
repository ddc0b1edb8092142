// Stands in for the Gwell P2P SDK (com.p2p.core, not served; its native library is not built here): no device is ever reached, so calls are dropped, recordings and screenshots fail and no event is reported.
package com.p2p.core;

import android.content.Context;

import com.p2p.core.P2PInterface.IP2P;
import com.p2p.core.P2PInterface.ISetting;

public class P2PHandler {
    private static final P2PHandler INSTANCE = new P2PHandler();

    public static P2PHandler getInstance() {
        return INSTANCE;
    }

    public void p2pInit(Context context, IP2P p2pListener, ISetting settingListener) {
    }

    public void p2pDisconnect() {
    }

    /** The SDK encodes the password in its native library; here it is passed on unchanged. */
    public String EntryPassword(String password) {
        return password;
    }

    public String RTSPPwd(String password) {
        return password;
    }

    public void getFriendStatus(String[] contactIds, int type) {
    }

    public boolean call(String userId, String password, boolean isOutCall, int callType, String callId,
                        String ipFlag, String push, int videoMode, String deviceId) {
        return false;
    }

    public void reject() {
    }

    public void finish() {
    }

    public void openAudioAndStartPlaying(int callType) {
    }

    public boolean starRecoding(String path) {
        return false;
    }

    public int stopRecoding() {
        return -1;
    }

    public boolean setScreenShotpath(String path, String name) {
        return false;
    }

    public void setVideoMode(int mode) {
    }

    public void setVideoVolume(String deviceId, String password, int value) {
    }

    public void getNpcSettings(String deviceId, String password) {
    }

    public void setBindAlarmId(String deviceId, String password, int count, String[] alarmIds) {
    }

    public void getBindAlarmId(String deviceId, String password) {
    }

    public void setInitPassword(String deviceId, String password, String userPassword, String securityCode) {
    }

    public void sendCustomCmd(String deviceId, String password, String cmd) {
    }

    public void setGPIO1_0(String deviceId, String password) {
    }
}
