package com.torsano.lib.phone;

/**
 * Receives the phone's call state from {@link CallPhoneStateListener}. Every method has an empty
 * default so a screen implements only the states it cares about.
 */
public interface CallEventListener {

    /** The phone rings: the talkback call is to be hung up. */
    default void onCallRinging() {
        onHangUp();
    }

    /** A phone call is taken or dialled: reported as started and connected, and as taken by another app. */
    default void onCallOffHook() {
        onCallStart();
        onCallConnected();
        onHangUpByOtherApp();
    }

    /** No phone call any more: reported as ended. */
    default void onCallIdle() {
        onCallEnded();
    }

    default void onCallStart() {
    }

    default void onCallConnected() {
    }

    default void onCallEnded() {
    }

    default void onHangUp() {
    }

    default void onHangUpByOtherApp() {
    }
}
