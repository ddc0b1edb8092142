package com.jalrevio.hostplugin;

import android.os.Messenger;
import android.os.RemoteException;

public class ApkInstaller {
    private Messenger replyTo;

    public void install(String text) throws RemoteException {
    }

    public void notifyReady() {
    }

    public void setReplyTo(Messenger messenger) {
        this.replyTo = messenger;
    }
}
