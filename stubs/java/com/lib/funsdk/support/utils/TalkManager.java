// Stands in for the XiongMai FunSDK (com.lib.funsdk, not served; its native libraries are not built here): two-way audio with a camera; it never connects here, so nothing is sent or played.
package com.lib.funsdk.support.utils;

import com.lib.funsdk.support.models.FunDevice;

public class TalkManager {
    private final FunDevice device;
    private boolean talkSound;

    public TalkManager(FunDevice device) {
        this.device = device;
    }

    public void onStartThread() {
    }

    public void onStopThread() {
    }

    public void onStartTalk() {
    }

    public void onStopTalk() {
    }

    public void setTalkSound(boolean sound) {
        talkSound = sound;
    }
}
