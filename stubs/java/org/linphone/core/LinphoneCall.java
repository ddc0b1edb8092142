// Stands in for the Linphone SDK (org.linphone.core, not served; its native library is not built here): a call. No call is ever set up here.
package org.linphone.core;

public abstract class LinphoneCall {

    public enum State {
        Idle, IncomingReceived, OutgoingInit, OutgoingProgress, OutgoingRinging, OutgoingEarlyMedia,
        Connected, StreamsRunning, Pausing, Paused, Resuming, Refered, Error, CallEnd, PausedByRemote,
        CallUpdatedByRemote, CallIncomingEarlyMedia, CallUpdating, CallReleased, CallEarlyUpdatedByRemote,
        CallEarlyUpdating,
        /** Added in the app's own Linphone build: the call request was acknowledged. */
        CallAck
    }

    public abstract State getState();

    public abstract LinphoneAddress getRemoteAddress();

    public abstract LinphoneCallParams getCurrentParamsCopy();

    public abstract LinphoneCallParams getRemoteParams();

    public abstract LinphoneCallStats getAudioStats();

    public abstract LinphoneCallStats getVideoStats();

    public abstract float getCurrentQuality();

    public abstract boolean mediaInProgress();

    public abstract void enableCamera(boolean enabled);

    public abstract void takeSnapshot(String path);

    public abstract void takeLocalSnapshot(String path);

    public abstract void zoomVideo(float factor, float cx, float cy);
}
