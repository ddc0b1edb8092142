/*
 * Runs the visitor side of an intercom call once calling begins: it registers a Linphone core
 * listener, counts down on a main-thread handler, and when the countdown runs out it either hangs
 * up or falls back to dialing the stored phone number. Linphone call-state callbacks arrive on
 * WeakCallListener and are re-posted to the main handler by dispatchCallState, which routes each
 * state to a handler method. Those methods update shared flags such as answered, callConnected,
 * hangingUp and newCallingFlag, which the countdown handler then reads. DTMF digits from the far
 * end mark the call answered, open the door with a locally saved authorization and an uploaded
 * access record, or offer a switch to voice. The server is told about connect, hangup and finish
 * through plain GET requests; start2 must run before onResume can re-register the listener,
 * because start2 creates it.
 */
package com.torsano.visitor.ui.component.talk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.model.TallenoDevice;
import com.torsano.host.HostManager;
import com.torsano.lib.helper.EasyLog;
import com.torsano.visitor.R;
import com.torsano.visitor.ReceiverManager;
import com.torsano.visitor.base.BaseDialog;
import com.torsano.visitor.base.WeakHandler;
import com.torsano.visitor.core.CameraUtils;
import com.torsano.visitor.core.DeviceUtils;
import com.torsano.visitor.core.ErrorToastHandler;
import com.torsano.visitor.core.ImageUploader;
import com.torsano.visitor.core.LocalBroadcasts;
import com.torsano.visitor.timer.WeakTask;
import com.torsano.visitor.model.api.RetrofitProvider;
import com.torsano.visitor.model.service.CallHelper;
import com.torsano.visitor.model.service.RecordUploader;
import com.torsano.visitor.model.bean.Auth;
import com.torsano.visitor.model.bean.BaseActionVisitor;
import com.torsano.visitor.model.bean.ClientInfo;
import com.torsano.visitor.model.bean.LinphoneServerInfo;
import com.torsano.visitor.model.bean.OwnerInfo;
import com.torsano.visitor.model.bean.VoipRoom;
import com.torsano.visitor.model.bean.VoipRoomVisitor;
import com.torsano.visitor.model.c.SpfUtils;
import com.torsano.visitor.ui.dialog.NoticeDialog;
import com.talleno.talkback.api.TalkBackApi;
import com.talleno.talkback.settings.SettingsUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneAuthInfo;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.core.LinphoneProxyConfig;

/**
 * <pre>
 *     desc   : 通话状态
 * </pre>
 */

public class TalkCallPresenter extends CallStateTask implements View.OnClickListener, TalkStatusListener {
    /**
     * Log tag passed to every EasyLog call in this class.
     */
    private static final String STATE = "NewCallingState";
    /**
     * Message codes for the main-thread handler; refreshMsg drives the one-second countdown tick
     * and reposts itself while seconds remain.
     */
    private final int refreshMsg = 2000;
    /**
     * Posted 50 seconds after dialPhone places a phone call; when it fires it only acts if the
     * call is still unanswered.
     */
    private final int callTimeoutMsg = 2001;
    /**
     * The handler's case for this code only writes a log line.
     */
    private final int stopCameraMsg = 2003;
    /**
     * The handler's case for this code only shows the change-to-phone toast.
     */
    private final int changePhoneMsg = 2004;
    /**
     * Sent by onDataChanged when the server reports an open-door event for the current callId; the
     * handler then sends the connect notice and runs onAuthed2.
     */
    private final int openDoorMsg = 2005;
    /**
     * Shared by every instance: refreshed from SettingsUtils in start2, compared with incoming
     * display names and open-door events, and appended to each server URL; if it is null, string
     * concatenation puts the text null into the query.
     */
    private static volatile String callId;
    /**
     * Account named by the last matching open-door event; once newOpenDoorFlag is set, incoming
     * calls from any other user name are declined as Busy.
     */
    private static volatile String openDoorAccount;
    private ViewGroup controlLayout;

    /**
     * Set false by start2 and true by resetState; while true the handler drops every message and
     * onNoCalls does nothing.
     */
    private boolean destroyed;
    /**
     * Tracks whether callListener is registered with the core, so start2 and onResume add it at
     * most once and onPause and resetState know to remove it.
     */
    private boolean listenerAdded;
    private boolean speakerEnabled = true;
    private boolean micMuted = false;
    /**
     * True after dialPhone places a phone call; hangUp(false) clears it, and showLowNetDialog
     * refuses to open while it is set.
     */
    private boolean callingPhone = false;
    /**
     * Only read when callTimeoutMsg fires; while false, the timeout clears hangingUp and restores
     * the activity's bar mode.
     */
    private volatile boolean callPadShown = false;

    /**
     * Seconds left before the refresh handler acts; start2 sets 20, dialPhone sets 30 and
     * onConnected2 sets defaultCountdown, and each refresh tick lowers it by one.
     */
    private volatile int countdownSeconds = 0;
    /**
     * Guard for hangUp: while true, hangUp returns at once. It becomes true on an all-hangup or
     * when the server confirms shutdown, and errors, the call timeout and dialPhone clear it so a
     * later hangUp runs again.
     */
    private boolean hangingUp = false;
    /**
     * True only when the room name is exactly callManager; the timeout handler logs it and takes
     * the same path either way.
     */
    private boolean callManager = false;
    private boolean transferFlag = false;
    /**
     * Set by onPause; onResume uses it with the streams-running flag to decide whether to end the
     * activity.
     */
    private boolean paused = false;
    private String roomName;
    private String callAccount = null;
    /**
     * Cleared by hangUp and resetState; showLowNetDialog opens only while it is true.
     */
    private boolean pendingVideoRequest = false;
    /**
     * Set on Connected or on DTMF 0; when the countdown reaches zero with this set, the call is
     * hung up instead of falling back to the phone.
     */
    private boolean answered = false;
    /**
     * 0 makes uploadCaptureImage return at once; the snapshot callback sets 1 before each upload.
     */
    private int captureStatus = 0;
    private String displayName;
    /**
     * True from Connected until the call is hung up or released; while true, onIncomingReceived2
     * declines further calls as Busy.
     */
    private boolean callConnected = false;
    /**
     * Countdown length onConnected2 applies when a new call is flagged.
     */
    private int defaultCountdown = 30;
    /**
     * Set by onConnected2; when the countdown ends unanswered, true means hang up and restore bar
     * mode, false means dial the stored phone number.
     */
    private boolean newCallingFlag = false;
    /**
     * Cleared in start2 and set when a matching open-door event arrives; it turns on the user-name
     * check for incoming calls.
     */
    private boolean newOpenDoorFlag = false;
    /**
     * Makes notifyConnect send its request once per connection; onNoCalls clears it when the call
     * is released.
     */
    private boolean notifyConnectedFlag = false;
    /**
     * Set by onAuthed2 after the door is opened, and reported as the isOpen field of uploaded
     * records.
     */
    private boolean authorized;
    private String curPhone;
    /**
     * Full URL of the last uploaded snapshot, written after a successful upload and sent with the
     * open record in onAuthed2.
     */
    private String capturedImageUrl;

    /**
     * Created in start2 and added to or removed from the Linphone core as the activity starts,
     * pauses, resumes and resets.
     */
    private LinphoneCoreListenerBase callListener;
    private TallenoDevice device;
    private ClientInfo clientInfo;
    private Button micButton;
    private Button speakerButton;
    /**
     * 30-second timer started when the remote side asks to add video; acceptCallUpdate2 cancels
     * it, and when it finishes it declines the video.
     */
    private CountDownTimer updateTimer;
    private NoticeDialog callUpdateDialog;
    private NoticeDialog lowNetDialog;
    private LinphoneServerInfo serverInfo;

    private AudioCallView audioCallView;
    private VideoController videoController;

    /**
     * Main-looper handler that holds the presenter weakly; each message is dropped once the
     * presenter is no longer alive or has been destroyed.
     */
    private Handler handler = new WeakHandler<TalkCallPresenter>(this, Looper.getMainLooper()) {
        @Override
        public void onMessage(Message msg) {
            if (!isAlive() || destroyed) {
                return;
            }
            switch (msg.what) {
                case refreshMsg:
                    EasyLog.info(STATE, "MSG_REF cursec = " + countdownSeconds + ", mNewCallingFlag = " +
                            newCallingFlag);
                    // Worked example: start2 sets 20 and posts the first tick after one second;
                    // tick k leaves 20 - k, so tick 20 reaches 0 and reposts, and the 21st tick,
                    // about 21 seconds in, takes the else branch.
                    if (countdownSeconds > 0) {
                        --countdownSeconds;
                        handler.sendEmptyMessageDelayed(refreshMsg, 1000);
                    } else {
                        // A call that was answered simply ends when its countdown runs out.
                        if (answered) {
                            answered = false;
                            hangUp(false);
                        } else {
                            // Unanswered and not flagged as a new call: fall back to dialing the
                            // stored phone number, which starts a fresh 30-second countdown.
                            if (!newCallingFlag) {
                                EasyLog.info(STATE, "MSG_REF curPhone = " + curPhone);
                                dialPhone(curPhone);
                            } else {
                                // Unanswered new call: clear the flag, hang up and return the
                                // activity to its bar mode.
                                newCallingFlag = false;
                                hangUp(false);
                                TalkCallPresenter.this.get().applyBarMode();
                            }
                        }

                    }
                    break;
                case callTimeoutMsg:
                    // Acts only while the call is still unanswered and the call pad is not shown;
                    // clearing hangingUp lets a later hangUp run its full path again.
                    if (!answered) {
                        EasyLog.info(STATE, "MSG_CALL_TIMEOUT mCallPadFlag = " +
                                callPadShown + ", isCallManager = " + callManager);
                        if (!callPadShown) {
                            if (!callManager) {
                                EasyLog.info(STATE, "MSG_CALL_TIMEOUT isCallManager false.");
                            } else {
                                EasyLog.info(STATE, "MSG_CALL_TIMEOUT isCallManager true.");
                            }
                            hangingUp = false;
                            TalkCallPresenter.this.get().applyBarMode();
                        }
                    }
                    break;
                case stopCameraMsg:
                    EasyLog.info(STATE, "MSG_STOP_CAMERA.");
                    break;
                case changePhoneMsg:
                    TalkCallPresenter.this.get().showToastRes2(R.string.visalintercom_change_to_phone);
                    break;
                // Sends the connect notice with the open-door account, unless one was already sent
                // for this connection, then saves the authorization and opens the door.
                case openDoorMsg:
                    EasyLog.info(STATE, "MSG_CALL_OPENDOOR.");
                    notifyConnect(openDoorAccount);
                    onAuthed2();
                    break;
            }
        }
    };


    /**
     * Wires the snapshot callback and loads the bound device, client info, server info, room name
     * and phone number from SpfUtils; state is set to the inherited state code 6.
     */
    public TalkCallPresenter(TalkbackActivity activity, TalkCallListener listener) {
        super(activity, listener);
        state = 6;
        audioCallView = activity.getAudioView();
        videoController = activity.getVideoView();
        // Each snapshot marks a capture as taken, then uploads the file; any exception is only
        // printed.
        videoController.setSnapshotCallback(new VideoController.SnapshotCallback() {
            @Override
            public void onSnapshot(final String filePath) {
                try {
                    EasyLog.info(STATE, "setmCapturePreviewListener() enter.");
                    if (TalkCallPresenter.this.get() != null) {
                        captureStatus = 1;
                        uploadCaptureImage(filePath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        device = SpfUtils.getBindedDevice();
        // With no bound device, the client info is looked up with an empty key.
        clientInfo = SpfUtils.getClientInfo(device == null ? "" : device.getExtraString());
        serverInfo = SpfUtils.getBindedLinphoneServerInfo();
        // The client info returned above is dereferenced without a check, so it must exist when
        // the presenter is built.
        roomName = clientInfo.getName();
        curPhone = SpfUtils.getCurrentPhoneNumber();
        EasyLog.info(STATE, "NewCallingState() curPhone = " + curPhone + ", curRoom = " + roomName);
    }

    /**
     * Takes one of three paths: with no Linphone service it hands over to InitingState; with the
     * provisioning login view enabled it starts an activity for result; otherwise it ends the call
     * when the room name is empty, or sets up the call listener, video, countdown and audio.
     */
    @Override
    public void start2() {
        EasyLog.info(STATE, "start() enter.");
        destroyed = false;
        if (!LinphoneManager.isInstanciated()) {
            EasyLog.errorWithTag(STATE, "start(), No service running: avoid crash by starting the launcher.");
            startLauncher();
        } else {
            if (org.linphone.LinphonePreferences.instance().isProvisioningLoginViewEnabled()) {
                Activity activity = TalkCallPresenter.this.get();
                if (activity != null) {
                    Intent intent = new Intent();
                    intent.putExtra("Domain", LinphoneManager.getInstance().wizardLoginViewDomain);
                    // Passes the wizard login domain under the key Domain, with request code 102.
                    activity.startActivityForResult(intent, 102);
                }
            } else {
                if (TextUtils.isEmpty(roomName)) {
                    EasyLog.errorWithTag(STATE, "start() curRoom is empty.");
                    hangUp(false);
                } else {
                    // Saves a talkback account that takes the room name for both of its first two
                    // arguments, plus the bound server's domain.
                    TalkBackApi.getInstance(TalkCallPresenter.this.get().getApplicationContext()).saveCreatedAccount(roomName,
                            roomName, serverInfo.getDomain(), 2);
                    // A fresh weak listener is built on each start, which replaces any earlier one
                    // held in callListener.
                    callListener = new WeakCallListener<>(this);
                    LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
                    if (lc != null) {
                        // callId is refreshed only when the core is available; without a core, the
                        // previous static value stays in place.
                        callId = SettingsUtils.getCurCallId(TalkCallPresenter.this.get());
                        EasyLog.info(STATE, "start() mCurCallId = " + callId +
                                ", addedListener: " + listenerAdded);
                        // Guards against adding the same listener twice when start2 runs again
                        // before the listener has been removed.
                        if (!listenerAdded) {
                            lc.addListener(callListener);
                            EasyLog.info(STATE, "start() addListener.");
                        }
                        listenerAdded = true;
                        callAccount = DeviceUtils.formatDeviceCode(device);
                        if (!TextUtils.isEmpty(roomName) && "callManager".equals(roomName)) {
                            callManager = true;
                        } else {
                            callManager = false;
                        }
                        // Enables the video policy on the core before the video view is shown.
                        LinphoneManager.getLc().setVideoPolicy(true, true);
                        videoController.showVideo();
                        displayName = callAccount;
                        new CameraUtils(TalkCallPresenter.this.get());
                        // Unanswered calls get 20 seconds before the refresh handler acts, and the
                        // first tick fires after one second.
                        countdownSeconds = 20;
                        newOpenDoorFlag = false;
                        handler.sendEmptyMessageDelayed(refreshMsg, 1000);
                        EasyLog.info(STATE, "start() transferFalg = " +
                                transferFlag + " mCurDisplayName = " + displayName);
                        if (transferFlag) {
                            transferFlag = false;
                        }
                        // The microphone stays muted until the call connects or DTMF 0 arrives,
                        // and both of those paths unmute it.
                        LinphoneManager.getLc().muteMic(true);
                        LinphoneManager.getLc().enableSpeaker(true);
                    }
                }
            }
        }
    }

    /**
     * Cancels pending countdown and timeout messages and unregisters the listener; the hangup part
     * runs only once, because it sets destroyed and is skipped while destroyed is true.
     */
    @Override
    public void resetState() {
        EasyLog.info(STATE, "stop() enter.");
        super.resetState();
        if (handler.hasMessages(refreshMsg)) {
            handler.removeMessages(refreshMsg);
        }
        if (handler.hasMessages(callTimeoutMsg)) {
            handler.removeMessages(callTimeoutMsg);
        }
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc != null && listenerAdded) {
            lc.removeListener(callListener);
            listenerAdded = false;
        }
        TalkbackActivity activity = TalkCallPresenter.this.get();
        if (activity != null && !destroyed) {
            pendingVideoRequest = false;
            answered = false;
            // hangUp(false) also asks the server to shut the call down, unless hangingUp is
            // already set.
            hangUp(false);
            destroyed = true;
            System.gc();
        }
    }

    /**
     * Replaces the current state with InitingState for the same activity and listener, then starts
     * it.
     */
    private void startLauncher() {
        current = new InitingState(TalkCallPresenter.this.get(), listener);
        current.start2();
    }

    @Override
    public CallStateTask createNextState() {
        // The state that follows this one is a CallState bound to the same activity and listener.
        return new CallState(TalkCallPresenter.this.get(), listener);
    }

    /**
     * Any click, whichever view it comes from, reveals the control layout when the current call
     * has video enabled.
     */
    @Override
    public void onClick(View v) {
        v.getId();

        LinphoneCore lc = LinphoneManager.getLc();

        LinphoneCall call = lc.getCurrentCall();

        if (isVideoEnabled(call)) {
            showControls();
        }

    }

    /**
     * After a pause during which streams were not running, it ends the activity. Otherwise it
     * re-registers the listener and restarts the tick one second out, keeping the seconds that
     * were left.
     */
    @Override
    public void onResume() {
        TalkbackActivity activity = TalkCallPresenter.this.get();
        if (paused && !LinphoneManager.getInstance().getStreamsRunningFlag() && !destroyed) {
            if (activity != null) {
                activity.hangUp();
            }
        } else {
            paused = false;
            LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
            if (lc != null && !listenerAdded) {
                EasyLog.info(STATE, "onActivityResume() addListener.");
                // A null listener means start2 never reached listener setup, so it returns before
                // the countdown is restarted.
                if (callListener == null) {
                    EasyLog.errorWithTag(STATE, "onActivityResume() mListener is null.");
                    return;
                }
                lc.addListener(callListener);
                listenerAdded = true;
            }

            if (handler != null) {
                if (handler.hasMessages(refreshMsg)) {
                    handler.removeMessages(refreshMsg);
                }
                handler.sendEmptyMessageDelayed(refreshMsg, 1000);
            }
        }

    }

    /**
     * Stops the countdown ticks but keeps countdownSeconds, so onResume continues from where the
     * countdown stopped; the listener is removed whenever a core exists.
     */
    @Override
    public void onPause() {
        EasyLog.info(STATE, "onActivityPause() enter.");
        paused = true;
        if (handler != null) {
            handler.removeMessages(refreshMsg);
        }
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc != null) {
            EasyLog.info(STATE, "onActivityPause() removeListener.");
            lc.removeListener(callListener);
            listenerAdded = false;
        }
        if (micButton == null) {

        }
    }

    /**
     * A null call counts as having no video; otherwise it reads the video flag from a copy of the
     * call's current parameters.
     */
    private boolean isVideoEnabled(LinphoneCall call) {
        if (call != null) {
            return call.getCurrentParamsCopy().getVideoEnabled();
        } else {
            return false;
        }
    }

    /**
     * Called from onOutgoingInit2; it assumes the activity is still present and both buttons exist
     * in its layout.
     */
    private void initViews() {
        EasyLog.errorWithTag(STATE, "initUI() enter.");
        Activity activity = TalkCallPresenter.this.get();
        this.micButton = (Button) activity.findViewById(R.id.talk_btn_micro);
        this.micButton.setOnClickListener(this);
        this.speakerButton = (Button) activity.findViewById(R.id.talk_btn_speaker);
        this.speakerButton.setOnClickListener(this);
        this.speakerButton.setEnabled(true);
    }

    /**
     * Changes visibility only when the layout exists and is not already visible; displayControls
     * sets it to visible without that check.
     */
    public void showControls() {
        if (controlLayout != null) {
            if (controlLayout.getVisibility() != View.VISIBLE) {
                controlLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs after every routed call state; it only logs the speaker state, and a
     * NullPointerException is caught and logged.
     */
    private void refreshInCallActions2() {
        try {
            EasyLog.info(STATE, "refreshInCallActions() come in,result=%d = " + speakerEnabled);
            if (speakerButton != null) {
                if (speakerEnabled) {
                    EasyLog.info(STATE, "refreshInCallActions() come in on");

                } else {
                    EasyLog.info(STATE, "refreshInCallActions() come in off");
                }
            }
        } catch (NullPointerException npe) {
            EasyLog.errorWithTag(STATE, "Bluetooth: Audio routes menu disabled on tablets for now (4)");
        }
        if (micButton != null && micMuted) {

        }
    }

    /**
     * Ignores calls that have ended or been released. False switches to the voice view; true shows
     * video unless the remote side enabled low bandwidth or video is already showing.
     */
    private void switchMediaView(boolean videoEnabled) {
        LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
        if (call != null && call.getState() != LinphoneCall.State.CallEnd && call.getState()
                != LinphoneCall.State.CallReleased) {
            if (!videoEnabled) {
                switchToVoice();
            } else if (!call.getRemoteParams().isLowBandwidthEnabled()) {
                if (videoController != null && videoController.isShowing()) {
                    return;
                }
                showVideoView2();
            }
        }
    }

    public void displayControls() {
        if (controlLayout != null) {
            controlLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps the video view for the audio view and reveals the controls, but only while the
     * activity is present.
     */
    private void switchToVoice() {
        TalkbackActivity activity = TalkCallPresenter.this.get();
        if (activity != null) {
            pauseVideoCapture();
            displayControls();
        }
    }

    /**
     * Starts video only when the remote parameters allow it: it adds video through
     * LinphoneManager, enables the call's camera, swaps in the video view and shows the controls.
     */
    private void showVideoView2() {
        EasyLog.info(STATE, "showVideoView() enter.");
        TalkbackActivity activity = TalkCallPresenter.this.get();
        if (activity != null) {
            LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
            if (call == null) {
                EasyLog.errorWithTag(STATE, "showVideoView() call is null.");
            } else if (!call.getRemoteParams().getVideoEnabled()) {
                EasyLog.info(STATE, "showVideoView() isAnswered = " +
                        answered + " isCallPhone = " + callingPhone);
            } else {
                LinphoneManager.getInstance().addVideo();
                LinphoneManager.getLc().getCurrentCall().enableCamera(true);
                startVideoCapture();
                showControls();
            }
        }
    }

    /**
     * Hides the video view and shows the audio view while the activity is present.
     */
    private void pauseVideoCapture() {
        TalkbackActivity activity = TalkCallPresenter.this.get();
        if (activity != null) {
            videoController.hideVideo();
            audioCallView.show();
        }
    }

    /**
     * Hides the control layout, then swaps the audio view for the video view.
     */
    private void startVideoCapture() {
        TalkbackActivity activity = TalkCallPresenter.this.get();
        if (activity != null) {
            if (controlLayout != null) {
                controlLayout.setVisibility(View.GONE);
            }
            videoController.showVideo();
            audioCallView.hide();
        }
    }


    /**
     * Does nothing while hangingUp is set. True marks hangingUp at once and sends no request;
     * false clears callingPhone and asks the server to shut the call down, so hangingUp becomes
     * true only once the server confirms. Both end every Linphone call.
     */
    private void hangUp(boolean isAllHangup) {
        if (hangingUp) {
            return;
        }

        pendingVideoRequest = false;
        answered = false;
        EasyLog.info(STATE, "doHangUp() isAllHangupFlag = " + isAllHangup);
        callConnected = false;
        if (isAllHangup) {
            hangingUp = true;
            newCallingFlag = false;
        } else {
            if (callingPhone) {
                callingPhone = false;
            }
            requestHangup();
        }

        LinphoneCore lc = LinphoneManager.getLc();
        if (lc != null) {
            lc.terminateAllCalls();
        }
    }

    /**
     * Notifies the server that the call has ended.
     */
    private void requestHangup() {
        // The shutdown URL carries the current callId as its only query parameter.
        String hangupUrl = HostManager.getDefaultHost() +
                "/yihao01-ecommunity-api/outapi/switchapi/app/visibletalk/call/shutdown" + "?callId=" + callId;
        EasyLog.info(STATE, "startNewHangup() hangupUrlStr = " + hangupUrl);
        // 正式发起请求
        RetrofitProvider.getUrlService().fetchText(hangupUrl)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseActionVisitor<String>(TalkCallPresenter.this.get()) {
                    @Override
                    public void onSuccessedCall(String response) {
                        EasyLog.info(STATE, "startNewHangup() response = " + response);
                        // Success is judged by the text 200 anywhere in the body; any other body
                        // clears hangingUp, so the next hangUp sends the request again.
                        if (response.contains("200")) {
                            EasyLog.info(STATE, "startNewHangup() response OK.");
                            hangingUp = true;
                            newCallingFlag = false;
                        } else {
                            EasyLog.info(STATE, "startNewHangup() response FAILED.");
                            hangingUp = false;
                        }
                    }

                    @Override
                    public void onFailedCall(String response) {
                        EasyLog.errorWithTag(STATE, "startNewHangup() onFailedCall, response = " + response);
                        super.onFailedCall(response);
                    }

                    @Override
                    public void onCompletedCall(String response) {
                        EasyLog.info(STATE, "startNewHangup() onCompletedCall, response = " + response);
                        super.onCompletedCall(response);
                    }
                }, new ErrorToastHandler(TalkCallPresenter.this.get()) {
                    @Override
                    public void showError(Throwable ex) {
                        EasyLog.errorWithTag(STATE, "startNewHangup() onError.");
                        super.showError(ex);
                    }
                });
    }


    /**
     * Enables the mic and speaker buttons once initViews has bound them, then refreshes the
     * in-call actions.
     */
    private void enableCallActions() {
        EasyLog.info(STATE, "enableAndRefreshInCallActions() enter.");
        LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
        if (call != null) {
            if (org.linphone.LinphonePreferences.instance().isVideoEnabled() && !call.mediaInProgress()) {
            }
        }
        if (micButton != null) {
            micButton.setEnabled(true);
        }
        if (speakerButton != null) {
            speakerButton.setEnabled(true);
        }
        refreshInCallActions2();
    }

    /**
     * Cancels the 30-second timer, sets video on or off in a copy of the current call parameters
     * and in the core, switches the view and answers the remote update; an exception from that
     * answer is only logged. Accepting also sets the activity's hangup-confirmed flag, which stops
     * showLowNetDialog from opening.
     */
    public void acceptCallUpdate2(boolean accept) {
        EasyLog.info(STATE, "acceptCallUpdate() enter.");
        if (updateTimer != null) {
            updateTimer.cancel();
        }
        LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
        if (call == null) {
            EasyLog.errorWithTag(STATE, "acceptCallUpdate() call is null.");
            return;
        }
        LinphoneCallParams params = call.getCurrentParamsCopy();
        if (accept) {
            // The activity is dereferenced here without a check, so it must still exist when a
            // video request is answered.
            TalkCallPresenter.this.get().setHangupConfirmed(true);
            params.setVideoEnabled(true);
            LinphoneManager.getLc().enableVideo(true, true);
            switchMediaView(true);

        } else {
            TalkCallPresenter.this.get().setHangupConfirmed(false);
            params.setVideoEnabled(false);
            LinphoneManager.getLc().enableVideo(false, false);
            switchMediaView(false);
        }
        try {
            LinphoneManager.getLc().acceptCallUpdate(call, params);
        } catch (Exception e) {
            EasyLog.errorWithTag(STATE, "acceptCallUpdate() Exception occured.");
        }
    }

    /**
     * Opens at most one video-request dialog at a time: onShow accepts the video, onClose declines
     * it, and onDismiss only logs.
     */
    private void showAcceptCallUpdateDialog2() {
        EasyLog.info(STATE, "showAcceptCallUpdateDialog() enter.");
        TalkbackActivity activity = TalkCallPresenter.this.get();
        if (activity != null) {
            activity.getSupportFragmentManager();
            if (callUpdateDialog == null || !callUpdateDialog.isShowing()) {
                callUpdateDialog = (NoticeDialog) NoticeDialog.showWithResId(TalkCallPresenter.this.get(), 2, R.string.notice_warm, new BaseDialog.DialogListener() {
                    @Override
                    public void onShow(Dialog dialog) {
                        EasyLog.info(STATE, "showAcceptCallUpdateDialog() onSure.");
                        acceptCallUpdate2(true);
                    }

                    @Override
                    public void onClose(Dialog dialog) {
                        EasyLog.info(STATE, "showAcceptCallUpdateDialog() onCancel.");
                        acceptCallUpdate2(false);
                    }

                    @Override
                    public void onDismiss(Dialog dialog) {
                        EasyLog.info(STATE, "showAcceptCallUpdateDialog() onDismiss.");
                    }
                });
                callUpdateDialog.setMessage(R.string.talkback_accept_call_update_to_video_warm).setSureText(R.string.sure).setCancelText(R.string.cancel).show();
            }
        }
    }


    /**
     * Call states with empty handlers, such as this one, are routed and ignored; dispatchCallState
     * still refreshes the in-call actions afterwards.
     */
    private void onIdle(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String
            message) {

    }

    /**
     * Accepts only the expected caller. A display name must equal callId; once an open-door event
     * is recorded, the user name must match its account; while connected, every call is declined.
     * A call without a display name is left to CallHelper. Every rejected call is declined as
     * Busy.
     */
    private void onIncomingReceived2(LinphoneCore lc, LinphoneCall call,
                                     LinphoneCall.State state, String message) {
        String displayNameStr = call.getRemoteAddress().getDisplayName();
        String userNameStr = call.getRemoteAddress().getUserName();
        EasyLog.info(STATE, "onIncomingReceived() displayNameStr = " + displayNameStr
                + ", userNameStr = " + userNameStr + ", mNewOpenDoorFlag = " + newOpenDoorFlag
                + ", mCurOpenDoorAccout = " + openDoorAccount + ", isCallConnect = " + callConnected);
        if (displayNameStr != null) {
            if (!displayNameStr.equals(callId)) {
                EasyLog.info(STATE, "onIncomingReceived() declineCall 111");
                lc.declineCall(call, org.linphone.core.Reason.Busy);
                return;
            } else {
                if (newOpenDoorFlag && openDoorAccount != null && !openDoorAccount.equals(userNameStr)) {
                    EasyLog.info(STATE, "onIncomingReceived() declineCall 222");
                    lc.declineCall(call, org.linphone.core.Reason.Busy);
                    return;
                }

                if (callConnected) {
                    EasyLog.info(STATE, "onIncomingReceived() declineCall 333");
                    lc.declineCall(call, org.linphone.core.Reason.Busy);
                    return;
                }
            }
        } else {
            EasyLog.info(STATE, "onIncomingReceived() displayNameStr is empty.");
            if (!CallHelper.isCanAcceptCall(userNameStr)) {
                EasyLog.info(STATE, "onIncomingReceived() declineCall 444");
                lc.declineCall(call, org.linphone.core.Reason.Busy);
                return;
            }
        }
        // Accepts only when this is the single call on the core; with more calls it logs and
        // leaves the call neither accepted nor declined.
        if (lc.getCallsNb() == 1) {
            EasyLog.info(STATE, "onIncomingReceived() IncomingReceived.");
            LinphoneCall newCall = null;
            if (LinphoneManager.getLcIfManagerNotDestroyedOrNull() != null) {
                // Takes the first call in IncomingReceived state, then answers it with the default
                // parameters and video switched on.
                for (LinphoneCall call2 : org.linphone.LinphoneUtils.getLinphoneCalls(LinphoneManager.getLc())) {
                    if (LinphoneCall.State.IncomingReceived == call2.getState()) {
                        newCall = call2;
                        break;
                    }
                }
            }
            if (newCall == null) {
                EasyLog.errorWithTag(STATE, "onIncomingReceived() Couldn't find incoming call.");
                return;
            }
            LinphoneCallParams params = LinphoneManager.getLc().createDefaultCallParameters();
            params.setVideoEnabled(true);
            EasyLog.info(STATE, "onIncomingReceived() acceptCallWithParams.");
            LinphoneManager.getInstance().acceptCallWithParams(newCall, params);
        } else {
            EasyLog.errorWithTag(STATE, "onIncomingReceived() lc.getCallsNb() != 1.");
        }
    }

    /**
     * Turns the speaker on and binds the buttons; if the first call is already established, the
     * call actions are enabled straight away.
     */
    private void onOutgoingInit2(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String
            message) {
        EasyLog.info(STATE, "onOutgoingInit() enter.");
        speakerEnabled = true;
        LinphoneManager.getLc().enableSpeaker(speakerEnabled);
        initViews();
        if (LinphoneManager.getLc().getCallsNb() > 0) {
            LinphoneCall c = LinphoneManager.getLc().getCalls()[0];
            if (org.linphone.LinphoneUtils.isCallEstablished(c)) {
                enableCallActions();
            }
        }
        if (isVideoEnabled(LinphoneManager.getLc().getCurrentCall())) {
            speakerEnabled = true;
        }
    }

    private void onOutgoingProgress(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String
            message) {

    }

    private void onOutgoingRinging(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state,
                                   String message) {

    }

    private void onOutgoingEarlyMedia(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String
            message) {

    }

    /**
     * Stops the countdown and the phone timeout so the call is no longer hung up or redialed on a
     * timer, then reports the answer to the listener.
     */
    private void onAnswer2() {
        EasyLog.info(STATE, "onAnswer() enter.");
        if (handler.hasMessages(refreshMsg)) {
            handler.removeMessages(refreshMsg);
        }
        if (handler.hasMessages(callTimeoutMsg)) {
            handler.removeMessages(callTimeoutMsg);
        }
        if (listener != null) {
            listener.onCallEvent(7, 3, null);
        }
    }

    /**
     * Saves an authorization for the bound device valid for 10 * 60 * 1000 = 600000 ms, that is
     * ten minutes from now, using the owner name as its code. It then notifies the listener,
     * broadcasts the authorization, opens the door and reports an open record with the last
     * captured image URL.
     */
    private void onAuthed2() {
        EasyLog.info(STATE, "onAuthed() enter.");
        TallenoDevice device = SpfUtils.getBindedDevice();
        Auth auth = new Auth();
        // The bound device is dereferenced without a check, so one must be bound whenever the door
        // is opened.
        auth.setDeviceId(device.getUniqueId());
        auth.setExpireTime(System.currentTimeMillis() + 10 * 60 * 1000);
        auth.setAuthCode(device.getOwnerName());
        SpfUtils.saveAuth(auth);

        if (listener != null) {
            listener.onCallEvent(10, 5, null);
        }

        Intent intent = new Intent("com.torsano.visitor.auth.chg_01_community");
        intent.putExtra("extra_auth_obj", auth);
        LocalBroadcasts.send(intent);
        authorized = true;
        AccessControlManager.getInstance(TalkCallPresenter.this.get()).operateDoor(SpfUtils.getBindedDevice(), SpfUtils.getAppId());
        reportOpenRecord2(null, authorized, capturedImageUrl);
    }

    /**
     * Does nothing without a bound device. With no visitor given, it builds one from the stored
     * client info, using the client account as the name when no info is stored, and takes the
     * telephone from the bound owner info.
     */
    private void reportOpenRecord2(VoipRoomVisitor visitor, boolean isOpen, String imgAddr) {
        EasyLog.info(STATE, "reportOpenRecord() enter, imgUrl = " + imgAddr);
        TallenoDevice device = SpfUtils.getBindedDevice();
        if (device == null) {
            return;
        }

        if (visitor == null) {
            ClientInfo clientInfo = SpfUtils.getClientInfo(device.getExtraString());
            OwnerInfo ownerInfo = SpfUtils.getBindedOwnerInfo();
            if (clientInfo == null) {
                clientInfo = new ClientInfo();
                clientInfo.setName(SpfUtils.getClientAccount());
            }
            visitor = new VoipRoomVisitor();
            visitor.setUnitId(device.getExtraString());
            visitor.setDeviceId(clientInfo.getName());
            visitor.setDoorCode("" + device.getExtraInt());
            visitor.setIsOpen(isOpen ? "1" : "0");
            visitor.setOsType("1");
            visitor.setRoomCode(DeviceUtils.formatShortCode(device));
            visitor.setTelephone(ownerInfo.getName());
        }

        // A null image address is sent as an empty string, and underscores are stripped from the
        // room code, so 12_03 becomes 1203.
        visitor.setImage(imgAddr == null ? "" : imgAddr);
        visitor.setRoomCode(visitor.getRoomCode().replaceAll("_", ""));
        RecordUploader.uploadRecord(ReceiverManager.getAppContext(), visitor, new RecordUploader.UploadListener() {
            @Override
            public void onResult(int code, String message) {
                // The upload result is only logged; a failed record upload is not retried.
                EasyLog.debug("uploadRecord code = " + code);
            }
        });
    }

    /**
     * Sends the connect notice (once per connection), marks the call connected and answered,
     * unmutes the mic, turns the speaker on and cancels the timers through onAnswer2.
     */
    private void onConnected3(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String
            message) {
        EasyLog.info(STATE, "onConnected() enter, message = " + message);
        notifyConnect(call.getRemoteAddress().getUserName());
        callConnected = true;
        answered = true;
        lc.muteMic(false);
        lc.enableSpeaker(true);
        onAnswer2();
    }

    /**
     * Picks the voice or video view from the call's current video flag, forces the speaker on,
     * records whether the mic is muted and enables the call buttons.
     */
    private void onStreamsRunning2(LinphoneCore lc, LinphoneCall call,
                                   LinphoneCall.State state, String message) {
        EasyLog.info(STATE, "onStreamsRunning() enter, message = " + message);
        switchMediaView(isVideoEnabled(call));
        if (org.linphone.LinphonePreferences.instance().isVideoEnabled()) {
            if (!call.mediaInProgress()) {

            }
        }
        speakerEnabled = true;
        LinphoneManager.getLc().enableSpeaker(speakerEnabled);
        micMuted = LinphoneManager.getLc().isMicMuted();
        enableCallActions();
        EasyLog.errorWithTag(STATE, "call phone StreamsRunning showVideoFragment out");
    }

    /**
     * Shows video again after a resume only when video is enabled both in the preferences and in
     * the call's current parameters.
     */
    private void onResuming(LinphoneCore lc, LinphoneCall call,
                            LinphoneCall.State state, String message) {
        if (org.linphone.LinphonePreferences.instance().isVideoEnabled()) {
            if (call.getCurrentParamsCopy().getVideoEnabled()) {
                showVideoView2();
            }
        }
    }

    /**
     * A call that is being paused, is paused, or is paused by the remote side is ended instead of
     * being put on hold.
     */
    private void onPausing(LinphoneCore lc, LinphoneCall call,
                           LinphoneCall.State state, String message) {
        LinphoneManager.getLc().terminateCall(call);
    }

    private void onPaused(LinphoneCore lc, LinphoneCall call,
                          LinphoneCall.State state, String message) {
        LinphoneManager.getLc().terminateCall(call);
    }

    private void onPausedByRemote(LinphoneCore lc, LinphoneCall call,
                                  LinphoneCall.State state, String message) {
        LinphoneManager.getLc().terminateCall(call);

    }

    private void onRefered(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message) {

    }

    /**
     * Clears hangingUp so a later hangUp runs its full path; the failure message is only logged,
     * and matched messages do not change the flow.
     */
    private void onError(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message) {
        hangingUp = false;
        if (message != null && message.equals("Call declined.")) {
            EasyLog.errorWithTag(STATE, "onError Call declined.");
        } else if (message != null && message.equals("Not Found")) {
            EasyLog.errorWithTag(STATE, "onError Not Found.");
        } else if (message != null && message.equals("Unsupported media type")) {
            EasyLog.errorWithTag(STATE, "onError Unsupported media type.");
        } else if (message != null && message.equals("Busy here")) {
            EasyLog.errorWithTag(STATE, "onError Busy here.");
        } else if (message != null && state == LinphoneCall.State.Error) {
            EasyLog.errorWithTag(STATE, "onError State.Error.");
        }
    }

    private void onCallEnd(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String
            message) {

    }

    /**
     * With video disabled in the preferences, every remote update is answered without video.
     * Otherwise the dialog and timer start only when the remote side adds video that is off
     * locally, automatic acceptance is off and no conference is active; any other update gets no
     * answer here.
     */
    private void onCallUpdatedByRemote2(LinphoneCore lc, LinphoneCall call,
                                        LinphoneCall.State state, String message) {
        if (!org.linphone.LinphonePreferences.instance().isVideoEnabled()) {
            acceptCallUpdate2(false);
            return;
        }
        // If remote request to add video
        boolean isRemoteVideo = call.getRemoteParams().getVideoEnabled();
        boolean isLocalVideo = call.getCurrentParamsCopy().getVideoEnabled();
        boolean autoAcceptEnabled = org.linphone.LinphonePreferences.instance().shouldAutomaticallyAcceptVideoRequests();
        if (isRemoteVideo && !isLocalVideo && !autoAcceptEnabled && !LinphoneManager.getLc()
                .isInConference()) {
            EasyLog.errorWithTag(STATE, "onCallUpdatedByRemote() come in 10002.");
            showAcceptCallUpdateDialog2();
            // 30 * 1000 ms gives the user 30 seconds with one-second ticks; if the presenter is
            // still alive when it finishes, the video is declined.
            updateTimer = new CountDownTimer(30 * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (isAlive()) {
                        acceptCallUpdate2(false);
                    }
                }
            }.start();

        }
    }

    private void onCallIncomingEarlyMedia(LinphoneCore lc, LinphoneCall call
            , LinphoneCall.State state, String message) {

    }

    private void onCallUpdating(LinphoneCore lc, LinphoneCall call,
                                LinphoneCall.State state, String message) {

    }

    private void onCallReleased(LinphoneCore lc, LinphoneCall call,
                                LinphoneCall.State state, String message) {

    }

    private void onCallEarlyUpdatedByRemote(LinphoneCore lc, LinphoneCall call
            , LinphoneCall.State state, String message) {

    }

    private void onCallEarlyUpdating(LinphoneCore lc, LinphoneCall call
            , LinphoneCall.State state, String message) {

    }

    private void onCallAck(LinphoneCore lc, LinphoneCall call
            , LinphoneCall.State state, String message) {

    }

    /**
     * Reached whenever the core reports no calls, whatever the state. CallEnd is only logged;
     * CallReleased resets the connection flags, tells the server the call finished and ends the
     * activity.
     */
    private void onNoCalls(LinphoneCore lc, LinphoneCall call
            , LinphoneCall.State state, String message) {
        if (!destroyed) {
            if (state == LinphoneCall.State.CallEnd) {
                EasyLog.info(STATE, "onNbEqual0() State.CallEnd.");
            }
            if (state == LinphoneCall.State.CallReleased) {
                EasyLog.info(STATE, "onNbEqual0() State.CallReleased.");
                callConnected = false;
                notifyConnectedFlag = false;
                notifyCallFinish();
                newCallingFlag = false;
                TalkCallPresenter.this.get().hangUp();
            }
        }
    }

    private void onRegistrationNone(LinphoneCore lc, LinphoneProxyConfig cfg,
                                    LinphoneCore.RegistrationState state, String message) {

    }

    private void onRegistrationProgress(LinphoneCore lc, LinphoneProxyConfig cfg,
                                        LinphoneCore.RegistrationState state, String message) {

    }

    private void onRegistrationOk(LinphoneCore lc, LinphoneProxyConfig cfg,
                                  LinphoneCore.RegistrationState state, String message) {

    }

    private void onRegistrationCleared(LinphoneCore lc, LinphoneProxyConfig cfg,
                                       LinphoneCore.RegistrationState state, String message) {

    }

    /**
     * Removes the stored auth info matching the failed configuration's identity, realm and domain,
     * so the core no longer holds those credentials.
     */
    private void onRegistrationFailed(LinphoneCore lc, LinphoneProxyConfig cfg,
                                      LinphoneCore.RegistrationState state, String message) {
        if (lc != null) {
            LinphoneAuthInfo lAuthInfo = lc.findAuthInfo(cfg.getIdentity(), cfg.getRealm(), cfg
                    .getDomain());
            if (lAuthInfo != null) {
                lc.removeAuthInfo(lAuthInfo);
            }
        }
    }

    /**
     * Uploads a snapshot only after a capture has been taken and the path names an existing,
     * non-empty regular file. It builds a visitor record with the current phone and authorization
     * state, reports the record with the image URL on success, and deletes the local file after
     * success or failure.
     */
    private void uploadCaptureImage(String picUrlPath) {
        EasyLog.info(STATE, "uploadCaptureImg() path = " + picUrlPath +
                ", captureStatusCode = " + captureStatus);
        if (captureStatus == 0) {
            return;
        }
        final String path = picUrlPath;
        if (!TextUtils.isEmpty(path)) {
            File picFile = new File(path);
            if (picFile.exists() && !picFile.isDirectory() && picFile.length() >= 1) {
                ImageUploader uploader = new ImageUploader(ReceiverManager.getAppContext());
                TallenoDevice device = SpfUtils.getBindedDevice();
                final VoipRoomVisitor visitor = new VoipRoomVisitor();
                // The bound device is dereferenced here without a check, so snapshots assume one
                // is bound.
                visitor.setUnitId(device.getExtraString());
                visitor.setDeviceId(clientInfo.getName());
                visitor.setDoorCode("" + device.getExtraInt());
                visitor.setIsOpen(authorized ? "1" : "0");
                visitor.setOsType("1");
                visitor.setRoomCode(DeviceUtils.formatShortCode(device));
                visitor.setTelephone(curPhone);
                visitor.setImage(capturedImageUrl == null ? "" : capturedImageUrl);
                new VoipRoom().setRoom(roomName);
                // The authorization state is captured when the upload starts, so the record
                // reports the door state at that moment, not when the upload finishes.
                final boolean isOpen = authorized;
                uploader.uploadFile("common", picFile, "");
                uploader.setCallback(new ImageUploader.UploadCallback() {
                    @Override
                    public void onSuccess(List<String> imags, String domain) {
                        EasyLog.info(STATE, "uploadCaptureImg() onSuccessedcallBack domain = " + domain);
                        if (imags != null && imags.size() > 0) {
                            String accessUrl = imags.get(0);
                            // The URL is the domain followed by the first returned path; with a
                            // blank domain, the path is used alone.
                            String url = (TextUtils.isEmpty(domain) ? "" : domain) + accessUrl;
                            reportOpenRecord2(visitor, isOpen, url);
                            try {
                                capturedImageUrl = url;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        if (path != null) {
                            EasyLog.info(STATE, "uploadCaptureImg() setPicCallback onSuccessedcallBack path = " + path);
                            File file = new File(path);
                            if (file.exists()) {
                                EasyLog.info(STATE, "uploadCaptureImg() setPicCallback onSuccessedcallBack delete file");
                                file.delete();
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (path != null) {
                            EasyLog.info(STATE, "uploadCaptureImg() setPicCallback onFailedcallBack path = " + path);
                            File file = new File(path);
                            if (file.exists()) {
                                EasyLog.info(STATE, "uploadCaptureImg() setPicCallback onFailedcallBack delete file");
                                file.delete();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Call listener that holds its owner through a weak reference; registration callbacks return
     * once the owner is collected, and call states are handed to dispatchCallState.
     */
    class WeakCallListener<T> extends LinphoneCoreListenerBase {
        private WeakReference<T> owner;

        public T getOwner() {
            return owner == null ? null : owner.get();
        }

        public WeakCallListener(T owner) {
            this.owner = new WeakReference<T>(owner);
        }

        @Override
        public void registrationState(LinphoneCore lc, LinphoneProxyConfig cfg, LinphoneCore
                .RegistrationState state, String smessage) {
            if (getOwner() == null) {
                return;
            }
            // Routes each registration state to its handler; any other state is logged as invalid.
            String stateqString = state.toString();
            EasyLog.info(STATE, "registrationState() stateString = " + stateqString);
            if (state == LinphoneCore.RegistrationState.RegistrationNone) {
                onRegistrationNone(lc, cfg, state, smessage);
            } else if (state == LinphoneCore.RegistrationState.RegistrationProgress) {
                onRegistrationProgress(lc, cfg, state, smessage);
            } else if (state == LinphoneCore.RegistrationState.RegistrationOk) {
                onRegistrationOk(lc, cfg, state, smessage);
            } else if (state == LinphoneCore.RegistrationState.RegistrationCleared) {
                onRegistrationCleared(lc, cfg, state, smessage);
            } else if (state == LinphoneCore.RegistrationState.RegistrationFailed) {
                onRegistrationFailed(lc, cfg, state, smessage);
            } else {
                EasyLog.errorWithTag(STATE,
                        "registrationState() invalid state.");
            }
        }

        /**
         * Hands every call-state callback to dispatchCallState, which re-posts it to the main
         * handler before any routing.
         */
        @Override
        public void callState(final LinphoneCore lc, final LinphoneCall call, final LinphoneCall
                .State state, final String message) {
            dispatchCallState(lc, call, state, message);
        }

        /**
         * The digit arrives as an int and is compared with character codes: 0 marks the call
         * answered the first time and posts onAnswer2, # opens the door at once, and *, a or A
         * post the low-network dialog. Any other digit is ignored.
         */
        @Override
        public void dtmfReceived(LinphoneCore lc, LinphoneCall call, final int dtmf) {
            EasyLog.errorWithTag(STATE, "dtmfReceived() dtmf = " + dtmf);
            if (dtmf == '0') {
                // Guard so that repeated 0 digits unmute and cancel the timers only once.
                if (!answered) {
                    answered = true;
                    lc.muteMic(false);
                    lc.enableSpeaker(true);
                    handler.post(new WeakTask<TalkCallPresenter>(TalkCallPresenter.this) {
                        @Override
                        public void execute() {
                            onAnswer2();
                        }
                    });
                }


            } else if (dtmf == '#') {
                onAuthed2();
            } else {
                if (dtmf == '*') {
                    EasyLog.info(STATE, "dtmfReceived() '*' in");
                    if (lc != null) {
                        EasyLog.info(STATE, "dtmfReceived() setVideoBps in");
                        EasyLog.info(STATE, "dtmfReceived() setVideoBps out");
                        handler.post(new WeakTask<TalkCallPresenter>(TalkCallPresenter.this) {
                            @Override
                            public void execute() {
                                showLowNetDialog();
                            }
                        });

                    }
                    EasyLog.info(STATE, "dtmfReceived() dtmf '*' out");

                } else if (dtmf == 'a' || dtmf == 'A') {
                    EasyLog.info(STATE, "dtmfReceived() dtmf 'a' in");
                    handler.post(new WeakTask<TalkCallPresenter>(TalkCallPresenter.this) {
                        @Override
                        public void execute() {
                            showLowNetDialog();
                        }
                    });
                    EasyLog.info(STATE, "dtmfReceived() dtmf 'a' out");
                }
            }
        }

    }

    /**
     * Leaving this state needs no extra cleanup here.
     */
    public void onLeave() {
    }

    /**
     * Opens only for an answered, non-phone call with a pending video request and no
     * hangup-confirmed flag. Confirming sets that flag, turns video off on the current call
     * through updateCall if it was on, and switches the view; cancelling does nothing.
     */
    public void showLowNetDialog() {
        if (TalkCallPresenter.this.get() == null || TalkCallPresenter.this.get().isHangupConfirmed() || callingPhone || !pendingVideoRequest || !answered) {
            return;
        }
        if (lowNetDialog == null || !lowNetDialog.isShowing()) {
            lowNetDialog = (NoticeDialog) NoticeDialog
                    .showWithResId(TalkCallPresenter.this.get(), 2,
                            R.string.notice_warm, new BaseDialog.DialogListener() {
                                @Override
                                public void onShow(Dialog dialog) {
                                    TalkCallPresenter.this.get().setHangupConfirmed(true);
                                    LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
                                    if (call != null) {
                                        LinphoneCallParams params = call.getCurrentParamsCopy();
                                        if (params.getVideoEnabled()) {
                                            params.setVideoEnabled(false);
                                            LinphoneManager.getLc().updateCall(call, params);
                                        }
                                        switchMediaView(isVideoEnabled(call));
                                    }
                                }

                                @Override
                                public void onClose(Dialog dialog) {

                                }

                                @Override
                                public void onDismiss(Dialog dialog) {

                                }
                            });
            lowNetDialog.setMessage(R.string.talkback_low_net_changetovoice)
                    .setSureText(R.string.sure).setCancelText(R.string.cancel).show();
        }
    }

    /**
     * Tells the server the call finished, sending the call image URL built from the stored domain
     * and image, the callId and the call account; 200 and 440 in the body are only logged.
     */
    private void notifyCallFinish() {
        EasyLog.info(STATE, "NotifyServiceCallFinish() enter displayName = " + callAccount);
        String noticeUrlStr = HostManager.getDefaultHost() +
                "/yihao01-ecommunity-api/outapi/switchapi/app/visibletalk/call/finish" + "?imageUrl=" +
                SettingsUtils.getQiniuDomain(TalkCallPresenter.this.get()) +
                SettingsUtils.getCurCallImage(TalkCallPresenter.this.get()) + "&callId=" + callId +
                "&callAccount=" + callAccount;

        EasyLog.info(STATE, "NotifyServiceCallFinish() noticeUrlStr = " + noticeUrlStr);

        // 正式发起请求
        RetrofitProvider.getUrlService().fetchText(noticeUrlStr)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseActionVisitor<String>(TalkCallPresenter.this.get()) {
                    @Override
                    public void onSuccessedCall(String response) {
                        EasyLog.info(STATE, "NotifyServiceCallFinish(), response = " + response);
                        if (response != null) {
                            if (response.contains("200")) {
                                EasyLog.info(STATE, "NotifyServiceCallFinish() notice success");
                            } else if (response.contains("440")) {
                                EasyLog.info(STATE, "NotifyServiceCallFinish() notice callid is not exist");
                            } else {
                                EasyLog.info(STATE, "NotifyServiceCallFinish() notice fail");
                            }
                        }
                    }

                    @Override
                    public void onFailedCall(String response) {
                        EasyLog.errorWithTag(STATE, "NotifyServiceCallFinish() onFailedCall, response = "
                                + response);
                        super.onFailedCall(response);
                    }

                    @Override
                    public void onCompletedCall(String response) {
                        EasyLog.info(STATE,
                                "NotifyServiceCallFinish() onCompletedCall, response = " + response);
                        super.onCompletedCall(response);
                    }

                }, new ErrorToastHandler(TalkCallPresenter.this.get()) {
                    @Override
                    public void showError(Throwable ex) {
                        EasyLog.errorWithTag(STATE, "NotifyServiceCallFinish() onError.");
                        super.showError(ex);
                    }
                });
    }

    /**
     * Sends at most one connect notice per connection, because the flag is set before the request;
     * a failed request is therefore not sent again until onNoCalls clears the flag.
     */
    private void notifyConnect(String userNameStr) {
        EasyLog.info(STATE, "NotifyServiceConnect() in mAccount = " + userNameStr
                + ", mNotifyServiceConnectFlag = " + notifyConnectedFlag);
        if (notifyConnectedFlag) {
            return;
        } else {
            notifyConnectedFlag = true;
        }
        String noticeUrlStr = HostManager.getDefaultHost() +
                "/yihao01-ecommunity-api/outapi/switchapi/app/visibletalk/call/notice" + "?imageUrl=" +
                SettingsUtils.getQiniuDomain(TalkCallPresenter.this.get()) + SettingsUtils
                .getCurCallImage(TalkCallPresenter.this.get()) + "&" +
                "callId=" + callId + "&telephone=" + userNameStr;

        EasyLog.info(STATE, "NotifyServiceConnect() noticeUrlStr = " + noticeUrlStr);

        // 正式发起请求
        RetrofitProvider.getUrlService().fetchText(noticeUrlStr)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseActionVisitor<String>(TalkCallPresenter.this.get()) {
                    @Override
                    public void onSuccessedCall(String response) {
                        EasyLog.info(STATE, "NotifyServiceConnect() response = " + response);
                        if (response != null) {
                            if (response.contains("200")) {
                                EasyLog.info(STATE, "NotifyServiceConnect() notice success.");
                            } else if (response.contains("432")) {
                                EasyLog.info(STATE, "NotifyServiceConnect() notice callid is not exist.");
                            } else {
                                EasyLog.info(STATE, "NotifyServiceConnect() notice failed.");
                            }
                        }
                    }

                    @Override
                    public void onFailedCall(String response) {
                        EasyLog.errorWithTag(STATE, "NotifyServiceConnect() onFailedCall, response = " + response);
                        super.onFailedCall(response);
                    }

                    @Override
                    public void onCompletedCall(String response) {
                        EasyLog.info(STATE,
                                "NotifyServiceConnect() onCompletedCall, response = " + response);
                        super.onCompletedCall(response);
                    }
                }, new ErrorToastHandler(TalkCallPresenter.this.get()) {
                    @Override
                    public void showError(Throwable ex) {
                        EasyLog.errorWithTag(STATE, "NotifyServiceConnect() onError.");
                        super.showError(ex);
                    }
                });
    }

    /**
     * An empty number, or the text NULL, shows the no-answer toast and ends the activity; 403
     * Forbidden hangs up. Otherwise it places a phone call, restarts a 30-second countdown and
     * arms the 50-second timeout.
     */
    private void dialPhone(String curPhoneStr) {
        EasyLog.info(STATE, "callphone() phoneNum = " + curPhoneStr);
        if (!TextUtils.isEmpty(curPhoneStr) && !"NULL".equals(curPhoneStr)) {
            curPhone = curPhoneStr;
            if ("403 Forbidden".equals(curPhone)) {
                hangingUp = false;
                hangUp(false);
            } else {
                // Every w in the number becomes 1, not only the leading one: w23w becomes 1231.
                // The stored curPhone keeps that form, so a redial when the countdown ends reuses
                // it.
                if (curPhone.startsWith("w")) {
                    curPhone = curPhone.replace("w", "1");
                }
                String dialNum;
                // A number starting with 0 gets one more 0, so 0123 becomes 00123; any other
                // number gets 00, so 1231 becomes 001231.
                if (curPhone.startsWith("0")) {
                    dialNum = "0" + curPhone;
                } else {
                    dialNum = "00" + curPhone;
                }
                EasyLog.info(STATE, "callphone() curPhone = " + dialNum);
                // Makes the first account the default before dialing, when at least one account
                // exists.
                if (org.linphone.LinphonePreferences.instance() != null && org.linphone.LinphonePreferences.instance().getAccountCount() > 0) {
                    org.linphone.LinphonePreferences.instance().setDefaultAccount(0);
                }
                LinphoneManager.getInstance().newOutgoingCallPhone(dialNum, dialNum);
                countdownSeconds = 30;
                callingPhone = true;
                hangingUp = false;
                TalkCallPresenter.this.get().showToastRes2(R.string.visalintercom_change_to_phone);
                if (handler.hasMessages(callTimeoutMsg)) {
                    handler.removeMessages(callTimeoutMsg);
                }
                // 50 * 1000 ms gives a 50-second timeout; any earlier timeout is removed first so
                // only one stays pending.
                handler.sendEmptyMessageDelayed(callTimeoutMsg, 50 * 1000);
                displayName = callAccount;
                if (handler.hasMessages(refreshMsg)) {
                    handler.removeMessages(refreshMsg);
                }
                handler.sendEmptyMessageDelayed(refreshMsg, 1000);
                LinphoneManager.getLc().muteMic(true);
                LinphoneManager.getLc().enableSpeaker(true);
                hangingUp = false;
            }
        } else {
            TalkCallPresenter.this.get().showToastRes2(R.string.visalintercom_no_answer);
            TalkCallPresenter.this.get().hangUp();
        }
    }

    /**
     * Marks a new call and restarts the countdown from defaultCountdown, so an unanswered call is
     * hung up after about 30 seconds instead of falling back to the phone.
     */
    @Override
    public void onConnected2() {
        EasyLog.info(STATE, "isCalling() enter.");
        newCallingFlag = true;
        countdownSeconds = defaultCountdown;
    }

    /**
     * Ends the activity on the UI thread, but only while the activity is still present.
     */
    @Override
    public void onDisconnected() {
        EasyLog.info(STATE, "isAllHangup() enter.");
        if (TalkCallPresenter.this.get() != null) {
            TalkCallPresenter.this.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TalkCallPresenter.this.get().hangUp();

                }
            });

        }
    }

    /**
     * Ignores events with an empty id or account and any event for another call; a match records
     * the account, turns on the user-name check for incoming calls and posts openDoorMsg so the
     * door opens on the main thread.
     */
    @Override
    public void onDataChanged(String id, String account) {
        if (TextUtils.isEmpty(id)) {
            EasyLog.errorWithTag(STATE, "isOpenDoor() callId is null.");
            return;
        }
        if (TextUtils.isEmpty(account)) {
            EasyLog.errorWithTag(STATE, "isOpenDoor() callAccount is null.");
            return;
        }
        EasyLog.info(STATE, "isOpenDoor(), callId = " + id + ", callAccount = "
                + account + ", mCurCallId = " + callId);
        if (id.equals(callId)) {
            openDoorAccount = account;
            newOpenDoorFlag = true;
            handler.sendEmptyMessage(openDoorMsg);
        }
    }

    /**
     * Re-posts each Linphone call state to the main handler, where the presenter may already be
     * gone; it is dropped then, or when the state is null.
     */
    private void dispatchCallState(final LinphoneCore lc, final LinphoneCall call, final LinphoneCall.State state, final String message) {
        handler.post(new WeakTask<TalkCallPresenter>(this) {
            @Override
            public void execute() {
                EasyLog.info(STATE, "doNewCallStateOnUiThread() stata = " + state.toString() + ", message = " + message);
                if (get() == null || state == null || !isAlive() || (Activity) TalkCallPresenter.this.get() == null) {
                    return;
                }
                // When the core reports no calls, onNoCalls handles the state and the per-state
                // routing and action refresh are skipped.
                if (LinphoneManager.getLc().getCallsNb() == 0) {
                    onNoCalls(lc, call, state, message);
                    return;
                }
                if (state == LinphoneCall.State.Idle) {
                    onIdle(lc, call, state, message);

                } else if (state == LinphoneCall.State.IncomingReceived) {
                    onIncomingReceived2(lc, call, state, message);

                } else if (state == LinphoneCall.State.OutgoingInit) {
                    onOutgoingInit2(lc, call, state, message);

                } else if (state == LinphoneCall.State.OutgoingProgress) {
                    onOutgoingProgress(lc, call, state, message);

                } else if (state == LinphoneCall.State.OutgoingRinging) {
                    onOutgoingRinging(lc, call, state, message);

                } else if (state == LinphoneCall.State.OutgoingEarlyMedia) {
                    onOutgoingEarlyMedia(lc, call, state, message);

                } else if (state == LinphoneCall.State.Connected) {
                    onConnected3(lc, call, state, message);

                } else if (state == LinphoneCall.State.StreamsRunning) {
                    onStreamsRunning2(lc, call, state, message);

                } else if (state == LinphoneCall.State.Pausing) {
                    onPausing(lc, call, state, message);

                } else if (state == LinphoneCall.State.Paused) {
                    onPaused(lc, call, state, message);

                } else if (state == LinphoneCall.State.Resuming) {
                    onResuming(lc, call, state, message);

                } else if (state == LinphoneCall.State.Refered) {
                    onRefered(lc, call, state, message);

                } else if (state == LinphoneCall.State.Error) {
                    onError(lc, call, state, message);

                } else if (state == LinphoneCall.State.CallEnd) {
                    onCallEnd(lc, call, state, message);

                } else if (state == LinphoneCall.State.PausedByRemote) {
                    onPausedByRemote(lc, call, state, message);

                } else if (state == LinphoneCall.State.CallUpdatedByRemote) {
                    onCallUpdatedByRemote2(lc, call, state, message);

                } else if (state == LinphoneCall.State.CallIncomingEarlyMedia) {
                    onCallIncomingEarlyMedia(lc, call, state, message);

                } else if (state == LinphoneCall.State.CallUpdating) {
                    onCallUpdating(lc, call, state, message);

                } else if (state == LinphoneCall.State.CallReleased) {
                    onCallReleased(lc, call, state, message);

                } else if (state == LinphoneCall.State.CallEarlyUpdatedByRemote) {
                    onCallEarlyUpdatedByRemote(lc, call, state, message);

                } else if (state == LinphoneCall.State.CallEarlyUpdating) {
                    onCallEarlyUpdating(lc, call, state, message);

                } else if (state == LinphoneCall.State.CallAck) {
                    onCallAck(lc, call, state, message);

                }
                // Runs after every routed state, including the states whose handlers are empty.
                refreshInCallActions2();
            }
        });

    }
}
