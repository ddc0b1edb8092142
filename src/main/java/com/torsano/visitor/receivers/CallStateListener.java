/*
 * Forwards phone call-state changes to a single ProgressListener given through setListener. Only
 * the three TelephonyManager call states are handled. Each one is logged with EasyLog before the
 * matching listener method is called. Nothing is called if no listener has been set or if it has
 * been collected.
 */
package com.torsano.visitor.receivers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.torsano.lib.helper.EasyLog;
import com.torsano.visitor.listener.ProgressListener;

import java.lang.ref.WeakReference;

/**
 * Maps phone call states onto a ProgressListener: ringing to started, off-hook to succeeded, idle
 * to stopped.
 */
public class CallStateListener extends PhoneStateListener {
    /**
     * A weak reference, so this object does not keep the listener alive; it is null until
     * setListener is called.
     */
    private WeakReference<ProgressListener> listener;

    public void setListener(ProgressListener listener) {
        // Replaces any earlier listener. Passing null makes get() return null, which stops
        // notifications.
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // incomingNumber is not used, and any other state value is ignored.
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                // 挂断电话
                EasyLog.debug("notifyHangup");
                notifyHangup();
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                EasyLog.debug("notifyRinging");
                notifyRinging();
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                EasyLog.debug("notifyOffHold");
                notifyOffHold();
                break;
        }
    }

    private void notifyHangup() {
        if (listener != null && listener.get() != null) {
            listener.get().onStopped();
        }
    }

    private void notifyRinging() {
        if (listener != null && listener.get() != null) {
            listener.get().onStarted();
        }
    }

    private void notifyOffHold() {
        if (listener != null && listener.get() != null) {
            listener.get().onSucceeded();
        }
    }
}
