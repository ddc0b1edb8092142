package com.jalrevio.hostplugin;

import android.os.Messenger;

public class ApkInstaller {
    private Messenger replyTo;

    public void install(String text) {
    }

    public void notifyReady() {
    }

    public void setReplyTo(Messenger messenger) {
        this.replyTo = messenger;
    }
}
