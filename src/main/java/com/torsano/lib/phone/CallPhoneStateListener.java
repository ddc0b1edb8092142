/*
 * Turns the telephony callback's integer call state into one of three CallEventListener calls. The
 * listener is set separately and can be replaced or cleared at any time; while it is null every
 * state change is dropped, though the superclass still sees it.
 */
package com.torsano.lib.phone;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Passes the phone's call state on to a {@link CallEventListener}.
 */
public class CallPhoneStateListener extends PhoneStateListener {

    private CallEventListener callEventListener;

    public void setCallEventListener(CallEventListener listener) {
        this.callEventListener = listener;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        if (callEventListener == null) {
            return;
        }
        // Ringing, off-hook and idle map one to one onto the listener's three state methods; any
        // other state value is ignored.
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                callEventListener.onCallRinging();
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                callEventListener.onCallOffHook();
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                callEventListener.onCallIdle();
                break;
            default:
                break;
        }
    }
}
