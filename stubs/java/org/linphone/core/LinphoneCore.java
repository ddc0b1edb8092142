// Stands in for the Linphone SDK core (org.linphone.core, not served; its native library is not built here): no account registers and no call is ever set up, so there is never a current call.
package org.linphone.core;

import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps speaker, microphone, video and listener settings only as fields; unlike the SDK core, it
 * never sets up a call or fires a listener, so every call query reports none.
 */
public class LinphoneCore {

    public enum RegistrationState {
        RegistrationNone, RegistrationProgress, RegistrationOk, RegistrationCleared, RegistrationFailed
    }

    public enum EcCalibratorStatus {
        InProgress, Done, Failed, DoneNoEcho
    }

    private final List<LinphoneCoreListenerBase> listeners = new ArrayList<>();
    private boolean speakerEnabled;
    private boolean micMuted;
    private boolean videoCaptureEnabled;
    private boolean videoDisplayEnabled;
    private int videoDevice;
    private Object videoWindow;
    private Object previewWindow;
    private String para;

    public void addListener(LinphoneCoreListenerBase listener) {
        listeners.add(listener);
    }

    public void removeListener(LinphoneCoreListenerBase listener) {
        listeners.remove(listener);
    }

    public LinphoneCall getCurrentCall() {
        return null;
    }

    public LinphoneCall[] getCalls() {
        return new LinphoneCall[0];
    }

    public int getCallsNb() {
        return 0;
    }

    public boolean isInConference() {
        return false;
    }

    public void terminateConference() {
    }

    public void terminateCall(LinphoneCall call) {
    }

    public void terminateAllCalls() {
    }

    public void declineCall(LinphoneCall call, Reason reason) {
    }

    /**
     * Always throws, where the SDK accepts the remote side's update to a running call.
     */
    public void acceptCallUpdate(LinphoneCall call, LinphoneCallParams params) throws LinphoneCoreException {
        throw new LinphoneCoreException("no call");
    }

    /**
     * Always -1 and changes nothing; the SDK updates the call's parameters.
     */
    public int updateCall(LinphoneCall call, LinphoneCallParams params) {
        return -1;
    }

    public LinphoneCallParams createDefaultCallParameters() {
        LinphoneCallParams params = new LinphoneCallParams();
        params.setVideoEnabled(videoCaptureEnabled);
        return params;
    }

    public void enableVideo(boolean capture, boolean display) {
        videoCaptureEnabled = capture;
        videoDisplayEnabled = display;
    }

    public void setVideoPolicy(boolean autoInitiate, boolean autoAccept) {
    }

    public void enableSpeaker(boolean enabled) {
        speakerEnabled = enabled;
    }

    public boolean isSpeakerEnabled() {
        return speakerEnabled;
    }

    public void muteMic(boolean muted) {
        micMuted = muted;
    }

    public boolean isMicMuted() {
        return micMuted;
    }

    public void sendDtmf(char number) {
    }

    public int getVideoDevice() {
        return videoDevice;
    }

    public void setVideoDevice(int id) {
        videoDevice = id;
    }

    public void setVideoWindow(Object window) {
        videoWindow = window;
    }

    public void setPreviewWindow(Object window) {
        previewWindow = window;
    }

    public PayloadType[] getAudioCodecs() {
        return new PayloadType[0];
    }

    public PayloadType[] getVideoCodecs() {
        return new PayloadType[0];
    }

    public void enablePayloadType(PayloadType pt, boolean enable) throws LinphoneCoreException {
    }

    public LinphoneAuthInfo findAuthInfo(String username, String realm, String domain) {
        return null;
    }

    public void removeAuthInfo(LinphoneAuthInfo info) {
    }

    public LinphoneChatRoom getOrCreateChatRoom(String to) {
        return new LinphoneChatRoom(to);
    }

    /** The app's own addition to its Linphone build: a free text carried with the next call. */
    public String getPara() {
        return para;
    }

    public void setPara(String para) {
        this.para = para;
    }
}
