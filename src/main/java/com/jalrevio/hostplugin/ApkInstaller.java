/*
 * Keeps the messenger a client supplies and replies on it to signal readiness.
 */
package com.jalrevio.hostplugin;

import android.os.Messenger;
import android.os.RemoteException;

public class ApkInstaller {
    private Messenger replyTo;

    public void install(String text) throws RemoteException {
    }

    /** Answers the client's hello (what 0) on its reply messenger. */
    public void notifyReady() {
        try {
            // setReplyTo must come first, because a null messenger throws NullPointerException,
            // which is not caught; a RemoteException from a dead remote is only printed.
            replyTo.send(android.os.Message.obtain(null, 0));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setReplyTo(Messenger messenger) {
        this.replyTo = messenger;
    }
}
