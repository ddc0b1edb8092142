/*
 * Runs the outgoing intercom call for a visitor. It rings the bound room device, redials it on a
 * one-second main-looper tick, then falls back to a phone call through the talkback API or a
 * transfer to another number. Linphone call-state callbacks reach a weakly held listener, are
 * posted to the handler and routed to per-state methods; onSingleCallState handles the moment no
 * call is left on the core. The counters callCount, retryCount and countdownSec and many boolean
 * flags are shared by the tick, the state handlers, hangUp and transferToCallPhone, so each step
 * depends on what the others leave behind. start2 begins the flow, resetState ends it by marking
 * the state destroyed, and DTMF keys from the far end can answer, open the door or offer a switch
 * to audio.
 */
package com.torsano.visitor.ui.component.talk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.talleno.talkback.api.TalkBackApi;
import com.torsano.accesscontrol.AccessControlManager;
import com.torsano.accesscontrol.model.TallenoDevice;
import com.torsano.lib.helper.EasyLog;
import com.torsano.visitor.R;
import com.torsano.visitor.ReceiverManager;
import com.torsano.visitor.base.BaseDialog;
import com.torsano.visitor.base.WeakHandler;
import com.torsano.visitor.core.DeviceUtils;
import com.torsano.visitor.core.ImageUploader;
import com.torsano.visitor.core.LocalBroadcasts;
import com.torsano.visitor.timer.WeakTask;
import com.torsano.visitor.model.bean.Auth;
import com.torsano.visitor.model.bean.ClientInfo;
import com.torsano.visitor.model.bean.LinphoneServerInfo;
import com.torsano.visitor.model.bean.OwnerInfo;
import com.torsano.visitor.model.bean.VoipRoom;
import com.torsano.visitor.model.bean.VoipRoomVisitor;
import com.torsano.visitor.model.c.SpfUtils;
import com.torsano.visitor.model.service.RecordUploader;
import com.torsano.visitor.ui.dialog.NoticeDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;

import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneAuthInfo;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.core.LinphoneProxyConfig;

/**
 * Call state that rings the room device, redials it and falls back to calling the owner's phone.
 */
public class InCallFragment extends CallStateTask implements View.OnClickListener {
    /**
     * Set back to true on outgoing init and on streams running; refreshInCallActions only logs it.
     */
    private boolean speakerOn = true;
    private boolean micMuted = false;
    /**
     * Set true when start2 reaches the call setup branch and false again in resetState.
     */
    private boolean active;
    private LinphoneCoreListenerBase callStateListener;
    private LinphoneCore core;
    private Button microButton;
    private Button speakerButton;
    /**
     * Set by resetState after teardown. While true, handler messages, onSingleCallState and
     * switchToPhoneCall return early; start2 clears it again.
     */
    private boolean destroyed;
    private ViewGroup controlsContainer;
    /**
     * Keeps the call listener from being added twice. start2 sets it even when every registration
     * attempt in its 3-second loop failed; onPause clears it so that onResume adds the listener
     * again.
     */
    private boolean listenerRegistered;
    private volatile boolean calling = false;//用于标记正在通话状态
    /**
     * Attempt counter shared by the dial loop. Values 1 to 4 mean room-device attempts are still
     * in progress, and CallReleased keeps state in that range. A value of 3 or more lets
     * switchToPhoneCall fall back. The tick writes 9 when it stops redialing, and give-up paths
     * write 255; both lie outside the range that hangUp and CallReleased treat as still dialing.
     */
    private volatile int callCount = 0;

    /**
     * Set by switchToPhoneCall when it takes the phone fallback. It stops the tick from redialing,
     * and it makes onCallConnected treat the connect as an answered call.
     */
    public boolean callingPhone = false;

    /**
     * Derived from padNo in the constructor. transferToCallPhone clears it, after which
     * switchToPhoneCall takes the notifyCallFailed branch instead of transferring again.
     */
    private volatile boolean padAvailable = false;//是否有手机可转接
    /**
     * The tick lowers it by one each second, and at zero sets callTimeout and stops rescheduling.
     * resetCountdown sets 20; connect and phone fallback set 25 or 30.
     */
    private volatile int countdownSec = 0;//通话响起时长计时
    /**
     * Latch that lets hangUp's body run once. Every path that starts a new dial, connect or
     * give-up clears it again so that the next hangUp takes effect.
     */
    boolean hangUpFlag = false;
    /**
     * True only when roomName is the literal "callManager"; CallReleased clears it.
     */
    private boolean callManager = false;

    /**
     * Set on CallEnd when the core reports a transfer number. While set, hangUp and CallReleased
     * leave the counters alone; CallReleased clears it.
     */
    public boolean transferFlag = false;//是否已成功转接
    /**
     * start2 sets it to the owner's server room number when present, otherwise to the formatted
     * code of the bound device.
     */
    String roomNo = null;//拨打的设备号
    private String displayName;

    /**
     * Starts at 9, so the first redial fires on the tenth tick. callAgain then sets 6 after the
     * second attempt and 5 after the third.
     */
    private volatile int retryCount = 9;//重拨小间隔倒计时
    /**
     * Set by onCallError so that the tick's next redial counts the failed attempt without calling
     * hangUp on it. Cleared there or on CallReleased.
     */
    private volatile boolean callErrorFlag = false;
    /**
     * While true, the tick only counts down without redialing, and onCallConnected unmutes the mic
     * and enables the speaker.
     */
    private boolean callingOldMan;
    /**
     * Set by a "Busy here" error. It makes hangUp reset the dial state even in the middle of the
     * loop. Cleared on connect and on release.
     */
    private boolean callBusy;

    /**
     * Set when the countdown runs out or msgCallTimeout fires unanswered. With padAvailable, it
     * stops hangUp from resetting state and makes CallReleased start the transfer.
     */
    private boolean callTimeout = false;
    /**
     * Set on StreamsRunning. CallReleased considers the timeout transfer only when media had been
     * running.
     */
    private boolean streamsRunning = false;
    public boolean callConnected = false;
    /**
     * In the shown code, onCallConnected sets this in its branch where callingPhone is false, and
     * that connect also stops the tick.
     */
    private boolean phoneAnswered = false;//手机是否已经应答
    /**
     * Set when a callingPhone connect arrives or when DTMF '0' is received; it stops the tick and
     * the no-answer timeout.
     */
    private boolean answered = false;//呼叫是否已经应答
    boolean initiativeHangUp = false;//是否主动挂断


    private AudioCallView controlsView;
    private VideoController videoView;
    NoticeDialog videoUpdateDialog;

    /**
     * Message codes for the handler: the one-second tick, the no-answer timeout, a camera-stop log
     * and the transfer toast.
     */
    private final int msgRefresh = 2000;
    private final int msgCallTimeout=2001;
    public final int msgStopCamera = 2003;
    public final int msgTransfer = 2004;//转接

    /**
     * Started when the remote asks to add video. setVideoEnabled cancels it, so answering the
     * dialog stops the automatic decline.
     */
    private CountDownTimer videoUpgradeTimer;

    /**
     * Set by onPause and read by onResume to decide whether a call that lost its streams should be
     * hung up.
     */
    private boolean backgrounded =false;
    /**
     * While 0, uploadCaptureImage returns at once; the snapshot callback sets 1 just before
     * uploading.
     */
    private int captureStatus =0;
    /**
     * Runs on the main looper. Every message is dropped once the state is no longer alive or has
     * been destroyed, so late ticks after resetState do nothing.
     */
    public Handler handler = new WeakHandler<InCallFragment>(this,Looper.getMainLooper()) {
        @Override
        public void onMessage(Message msg) {
            if(!InCallFragment.this.isAlive() || destroyed)
                return;

            switch (msg.what) {
                // One-second dial tick. Example: with retryCount 9 and callCount 1, ticks 1 to 9
                // only lower retryCount, and tick 10 hangs up and redials (callCount 2, retryCount
                // 6, then 5). Six ticks later it redials again (callCount 3). Because countdownSec
                // starts at 20, the tick that would follow tick 20 sets callTimeout instead.
                case msgRefresh:
                    // After an answer or connect the tick neither counts nor reschedules, so the
                    // loop stops here.
                    if (answered||phoneAnswered){

                    }else {
                        EasyLog.info("talkdev","cursec = "+countdownSec);
                        if (countdownSec > 0) {
                            countdownSec = countdownSec - 1;
                            EasyLog.info("talkdev","MSG_REF isCallOldMan:"+callingOldMan);

                            // While calling the old-man path, only the countdown runs.
                            if (!callingOldMan) {
                                // Redialing applies only while a room-device attempt is active and
                                // fewer than four attempts have been made.
                                if (calling && !callingPhone && callCount < 4 ) {
                                    //检查重拨小间隔
                                    if (retryCount <= 0) {
                                        //调用挂断接口
                                        if (!callErrorFlag) {
                                            // Both branches count the attempt. hangUp runs only
                                            // when onCallError has not already ended the failed
                                            // call.
                                            callCount++;
                                            hangUp();
                                        } else {
                                            callErrorFlag = false;
                                            callCount++;
                                        }

                                        // The fourth attempt is counted but not dialed. Example:
                                        // callCount going from 3 to 4 skips callAgain, and the
                                        // next tick writes 9.
                                        if (callCount < 4) {
                                            callAgain();
                                        }

                                    }

                                    // This runs after callAgain, so the reset value already loses
                                    // one on the same tick: 6 becomes 5, and 5 becomes 4.
                                    retryCount--;
                                } else {
                                    // Leaving the redial range marks the loop as stopped, so
                                    // hangUp and CallReleased no longer treat the call as still
                                    // dialing.
                                    callCount = 9;

                                }

                            }

                            // Removing any pending tick first keeps exactly one tick queued, even
                            // if onResume or transferToCallPhone also scheduled one.
                            if (handler.hasMessages(msgRefresh)) {
                                handler.removeMessages(msgRefresh);
                            }
                            handler.sendEmptyMessageDelayed(msgRefresh, 1000);

                        } else {
                            // Countdown exhausted: the flag is set and no further tick is queued.
                            callTimeout = true;
                        }
                    }
                    break;
                case msgCallTimeout:
                    // No-answer timeout. Once answered, it is ignored. Without a pad it gives up:
                    // 255 puts callCount out of the dialing range, and clearing hangUpFlag lets
                    // the next hangUp run before the activity's applyBarMode.
                    if (!answered) {
                        EasyLog.info("talkdev","MSG_CALL_TIMEOUT mCallPadFlag:" + padAvailable + " isCallManager:"+callManager);
                        callTimeout = true;
                        if (padAvailable) {
                        } else  {
                            if(!callManager){
                            }
                            callCount = 255;
                            hangUpFlag = false;
                            InCallFragment.this.get().applyBarMode();
                        }
                    }
                    break;
                case msgStopCamera:
                    EasyLog.info("talkdev","MSG_STOP_CAMERA");
                    break;

                case msgTransfer:
                    // Posted from onSingleCallState when a transfer begins, so the toast is shown
                    // on the main looper.
                    InCallFragment.this.get().showToast2("正在为你转接...");
                    break;
            }

        }
    };

    /**
     * Loaded once in the constructor and reused by start2, the dialers and uploadCaptureImage.
     */
    private ClientInfo clientInfo;
    private LinphoneServerInfo serverInfo;
    private OwnerInfo ownerInfo;
    String roomName;
    private String phoneNumber;
    TallenoDevice device;
    /**
     * A pad number is what enables the transfer branch instead of the phone-call fallback.
     */
    String padNo;
    /**
     * Sets state code 2, takes the audio and video views from the activity, and loads the stored
     * device, client, owner and server info. Defaults are filled in so later code can read names
     * without null checks.
     */
    public InCallFragment(TalkbackActivity context, TalkCallListener listener) {
        super(context, listener);
        state = 2;
        controlsView= (context).getAudioView();
        videoView= (context).getVideoView();
        // Each snapshot path is uploaded only while the activity is still reachable; exceptions
        // are printed and swallowed.
        videoView.setSnapshotCallback(new VideoController.SnapshotCallback() {
            @Override
            public void onSnapshot(String path) {
                try {
                    String imgPath = path;
                    EasyLog.debug("setmCapturePreviewListener == 000");
                    if (InCallFragment.this.get() != null) {
                        // Must be set before the call, because uploadCaptureImage skips everything
                        // while captureStatus is 0.
                        captureStatus = 1;
                        uploadCaptureImage(imgPath);
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });

        // With no bound device, an empty key is passed to getClientInfo, and the defaults below
        // apply.
        device = SpfUtils.getBindedDevice();
        clientInfo = SpfUtils.getClientInfo(device==null?"":device.getExtraString());
        serverInfo = SpfUtils.getBindedLinphoneServerInfo();
        ownerInfo = SpfUtils.getBindedOwnerInfo();
        if(clientInfo == null){
            clientInfo = new ClientInfo();
            clientInfo.setName(SpfUtils.getClientAccount());
            // Missing client info falls back to the stored client account and a fixed unit id.
            clientInfo.setUnitId("2203");
        }
        if(ownerInfo == null){
            ownerInfo = new OwnerInfo();
            ownerInfo.setName("13000000000");
        }
        if(serverInfo == null){
            serverInfo = new LinphoneServerInfo();
        }


        // start2 adds one to this, so the first room-device attempt is counted as 1.
        callCount = 0;
        roomName = clientInfo.getName();
        phoneNumber = ownerInfo.getName();
        padNo = ownerInfo.getPadNo();
        EasyLog.info("talkdev","InCallFragment onCreateView curPhone:"+ phoneNumber + " curRoom:"+roomName + " curPadNum"+padNo);
        // Both an empty value and the literal text "null" mean there is no pad to transfer to.
        if(TextUtils.isEmpty(padNo)||padNo.equalsIgnoreCase("null")){
            padAvailable = false;

        }else {
            padAvailable = true;
        }
    }
    /**
     * Takes one of three branches. With no Linphone manager, it hands off to the initializing
     * state. When the provisioning login view is enabled, it starts an activity for a result.
     * Otherwise it saves the account, registers the call listener, resolves roomNo and starts the
     * dial tick. The tick's first run is one second after this returns.
     */
    @Override
    public void start2() {
        destroyed =false;
        if (!LinphoneManager.isInstanciated()) {
            EasyLog.errorWithTag("No service running: avoid crash by starting the launcher", this.getClass().getName());
            startLauncher();
        }else if(org.linphone.LinphonePreferences.instance().isProvisioningLoginViewEnabled()) {
            Activity activity = InCallFragment.this.get();
            if(activity!=null){
                Intent toLinphoneMainLaunchIntent = new Intent();
                toLinphoneMainLaunchIntent.putExtra("Domain", LinphoneManager.getInstance().wizardLoginViewDomain);
                activity.startActivityForResult(toLinphoneMainLaunchIntent, 102);

            }
        } else {
            active = true;
            final Context context = InCallFragment.this.get().getApplicationContext();
            // Uses roomName for the first two arguments and the server domain for the third.
            TalkBackApi.getInstance(context).saveCreatedAccount(roomName, roomName, serverInfo.getDomain(), 2);
            callStateListener = new CallStateListener<InCallFragment>(this);
            core = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
            if (core != null) {
                if (!listenerRegistered) {
                    // Registration is retried in a busy loop for about 3 seconds on the calling
                    // thread; the thread is blocked for that whole time.
                    boolean suc = TalkBackApi.getInstance(context).addVisualIntercomListener(callStateListener);
                    long now = System.currentTimeMillis();
                    // keep retrying the registration for up to 3 seconds
                    while (!suc && System.currentTimeMillis() - now <= 3000) {
                        suc = TalkBackApi.getInstance(context).addVisualIntercomListener(callStateListener);
                    }

                }

                // Marked as registered even if the loop timed out, so onResume will not try to add
                // the listener again.
                listenerRegistered = true;
                // The server-side room number wins. Without one, or without owner info, the
                // formatted device code is used.
                if (ownerInfo != null) {
                    if (TextUtils.isEmpty(ownerInfo.getServerRoomNo())) {
                        roomNo = DeviceUtils.formatDeviceCode(device);
                    } else {
                        roomNo = ownerInfo.getServerRoomNo();
                    }
                }else {
                    roomNo = DeviceUtils.formatDeviceCode(device);
                }

                if (!TextUtils.isEmpty(roomName) && "callManager".equals(roomName)) {
                    callManager = true;
                } else {
                    callManager = false;
                }

                org.linphone.LinphonePreferences.instance();
                calling = true;
                // Enables video both for outgoing calls and for accepting incoming ones before the
                // ring starts.
                LinphoneManager.getLc().setVideoPolicy(true, true);
                // Sets countdownSec to 20 for the first ring window.
                resetCountdown(true);
                videoView.showVideo();
                // callCount goes from 0 to 1 for the first room-device attempt, and the tick
                // starts one second later.
                callCount++;
                displayName = roomNo;
                handler.sendEmptyMessageDelayed(msgRefresh, 1000);

                EasyLog.info("talkdev","InCallFragment onResume transferFalg:" + transferFlag + " mCurDisplayName:"+displayName);
                if (transferFlag) {
                    transferFlag = false;
                }
                // The visitor side starts muted with the speaker on; DTMF '0' or the old-man
                // connect unmutes it.
                LinphoneManager.getLc().muteMic(true);
                LinphoneManager.getLc().enableSpeaker(true);
            }
        }
    }
    /**
     * Both branches give 20 seconds. Only the non-pad branch also clears callingOldMan and
     * callingPhone, which transferToCallPhone relies on before ringing the new number.
     */
    private void resetCountdown(boolean isCallPad){
        if (padAvailable && isCallPad) {
            countdownSec = 20;
        } else {
            countdownSec = 20;
            callingOldMan = false;
            callingPhone = false;
        }

    }

    /**
     * Rings the room device with the owner's phone number. If the API refuses, the countdown is
     * zeroed and callCount is forced to 4 so that switchToPhoneCall's callCount of 3 or more
     * holds. It then falls back at once, provided calling is still true.
     */
    private void dialRoomDevice() {
        boolean suc = TalkBackApi.getInstance(InCallFragment.this.get().getApplicationContext()).visualIntercomCall(phoneNumber, roomNo);
        if (!suc) {
            countdownSec = 0;
            callCount = 4;
            switchToPhoneCall();
        }
    }
    /**
     * Asks the talkback API to ring the owner's phone; if that fails, listener event 8 is reported
     * with the current state code.
     */
    private void notifyCallFailed(){
        boolean suc = TalkBackApi.getInstance(InCallFragment.this.get().getApplicationContext()).visualIntercomCallPhone(phoneNumber);
        if(!suc && listener != null){
            listener.onCallEvent(8,state,null);
        }
    }

    /**
     * Pad variant of the dial. It selects account 1 and sets its display name to roomNo before
     * calling. A refused call takes the same forced fallback as dialRoomDevice.
     */
    private void dialRoomDeviceSip() {
         org.linphone.LinphonePreferences.instance().setDefaultAccount(1);
        EasyLog.info("talkdev","InCallFragment onResume callInRoomDevice displayName:"+roomNo);
         org.linphone.LinphonePreferences.instance().setAccountDisplayName(1, roomNo);
        final Context context = InCallFragment.this.get().getApplicationContext();
        boolean suc = TalkBackApi.getInstance(context).visualIntercomCall(phoneNumber, roomNo);
        if (!suc) {
            countdownSec = 0;
            callCount = 4;
            switchToPhoneCall();
        }
    }

    /**
     * Teardown is guarded by destroyed, so repeated calls do the work once. All queued handler
     * messages are removed first, so no tick can redial after the hang-up.
     */
    @Override
    public void resetState() {
        super.resetState();
        handler.removeCallbacksAndMessages(null);
        TalkbackActivity talkbackActivity = InCallFragment.this.get();
        if(talkbackActivity!= null){
            active = false;
            if(!destroyed) {
                final Context context = InCallFragment.this.get().getApplicationContext();
                TalkBackApi.getInstance(context).removeVisualIntercomListener(callStateListener);
                phoneAnswered = false;
                answered = false;
                hangUp();
                destroyed = true;
                // destroyed is set before this returns, so callbacks still in flight are ignored
                // by onSingleCallState and the handler.
                System.gc();
            }}
    }
    /**
     * Swaps in an InitingState as current and starts it, because the Linphone manager is not
     * available yet.
     */
    private void startLauncher() {
        current = new InitingState(InCallFragment.this.get(),listener);
        current.start2();
    }

    /**
     * The state that follows this one is a CallState bound to the same activity and listener.
     */
    @Override
    public CallStateTask createNextState() {
        return new CallState(InCallFragment.this.get(),listener);
    }

    /**
     * Any click on the bound buttons only reveals the controls, and only during a video call.
     */
    @Override
    public void onClick(View v) {
        v.getId();
        if (isVideoCall(LinphoneManager.getLc().getCurrentCall())) {
            showControls();
        }
    }
    /**
     * On return from background: if media streams are not running, the activity hangs up.
     * Otherwise the listener is added again if onPause removed it, and the dial tick restarts.
     */
    @Override
    public void onResume() {
        if(backgrounded&&!LinphoneManager.getInstance().getStreamsRunningFlag() && !destroyed){
            if (InCallFragment.this.get()!= null) {
                InCallFragment.this.get().hangUp();
            }
        }else {
            backgrounded =false;
            LinphoneCore linphoneCore = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
            // The listener is added to the core directly here, not through the talkback API used
            // in start2.
            if (linphoneCore!=null && !listenerRegistered) {
                if (callStateListener != null) {
                    linphoneCore.addListener(callStateListener);
                } else {
                    EasyLog.errorWithTag("CallingState", "onActivityResume() mListener is null.");
                    return;
                }

                listenerRegistered = true;
            }
            // Restarts the tick that onPause removed; any pending tick is dropped first so only
            // one runs.
            if(handler!=null){
                if(handler.hasMessages(msgRefresh)){
                    handler.removeMessages(msgRefresh);
                }
                handler.sendEmptyMessageDelayed(msgRefresh,1000);
            }
        }

    }

    /**
     * Stops the dial tick and detaches the call listener. backgrounded tells onResume to check
     * whether the call survived.
     */
    @Override
    public void onPause() {
        backgrounded =true;
        if(handler!=null){
            handler.removeMessages(msgRefresh);
        }
        LinphoneCore linphoneCore = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (linphoneCore != null) {
            linphoneCore.removeListener(callStateListener);
            listenerRegistered = false;
        }
        if (microButton == null) {

        }
    }

    /**
     * A missing call counts as audio; otherwise it reads the call's current video flag.
     */
    private boolean isVideoCall(LinphoneCall call) {
        return call != null ? call.getCurrentParamsCopy().getVideoEnabled() : false;
    }

    /**
     * Finds the mic and speaker buttons in the activity and makes this state their click handler.
     * The activity must still be alive, as it is not null-checked.
     */
    private void bindButtons() {
        EasyLog.errorWithTag("calldev", "answer come in 7777\n");
        Activity activity = InCallFragment.this.get();
        microButton = activity.findViewById(R.id.talk_btn_micro);
        microButton.setOnClickListener(this);
        speakerButton = activity.findViewById(R.id.talk_btn_speaker);
        speakerButton.setOnClickListener(this);
        speakerButton.setEnabled(true);
    }



    /**
     * Changes visibility only when the container exists and is hidden.
     */
    public void showControls() {
        if (controlsContainer != null) {
            if (controlsContainer.getVisibility() != View.VISIBLE) {
                controlsContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only logs the speaker state. A NullPointerException raised while doing so is caught and
     * logged.
     */
    private void refreshInCallActions() {
        try {
            EasyLog.debug("refreshInCallActions come in,result=%d"+speakerOn);

            if (speakerButton == null) {

            } else {
                if (speakerOn) {
                    EasyLog.debug("refreshInCallActions come in on");

                } else {

                    EasyLog.debug("refreshInCallActions come in off");
                }

            }
        } catch (NullPointerException npe) {
            EasyLog.error("Bluetooth: Audio routes menu disabled on tablets for now (4)");
        }

        if (microButton != null) {
            if (micMuted) {

            } else {

            }
        }

    }


    /**
     * Ignores calls that have ended or been released. Audio shows the controls; video shows the
     * video view unless the remote uses low bandwidth or the video is already showing.
     */
    private void applyVideoMode(boolean hasVideo) {
        LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
        if (call != null && call.getState() != LinphoneCall.State.CallEnd && call.getState() != LinphoneCall.State.CallReleased) {
            if (!hasVideo) {
                showAudioOnly();
            } else {
                if (call.getRemoteParams().isLowBandwidthEnabled()
                        || (videoView != null && videoView.isShowing())) {
                    return;
                }
                showVideoFragment();
            }
        }
    }

    /**
     * Unlike showControls, this sets the visibility without checking it first.
     */
    public void showControlsNow() {
        if (controlsContainer != null) {
            controlsContainer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Hides the video and shows the audio controls, provided the activity is still reachable.
     */
    private void showAudioOnly() {
        TalkbackActivity talkbackActivity = InCallFragment.this.get();
        if (talkbackActivity == null) {
            return;
        } else {
            hideVideoFragment();
            showControlsNow();

        }
    }




    /**
     * Starts local video only when the remote side has video enabled: it adds video, turns on the
     * camera, then shows the video view. Otherwise it only logs.
     */
    private void showVideoFragment()
    {
        TalkbackActivity talkbackActivity = InCallFragment.this.get();
        if(talkbackActivity== null)
            return;

        LinphoneCall liphoneCall = LinphoneManager.getLc().getCurrentCall();
        if(liphoneCall!=null) {
            if (!liphoneCall.getRemoteParams().getVideoEnabled()) {
                EasyLog.info("talkdev","InCallFragment showVideoFragment isAnswered:"+answered + " isCallPhone:"+callingPhone);
            } else {
                LinphoneManager.getInstance().addVideo();
                LinphoneManager.getLc().getCurrentCall().enableCamera(true);
                EasyLog.info("talkdev","InCallFragment showVideoFragment out");

                showVideoHideControls();
                showControls();
            }
        }
        return;
    }

    /**
     * Hides the video view and shows the audio controls.
     */
    private void hideVideoFragment()
    {
        TalkbackActivity talkbackActivity = InCallFragment.this.get();
        if (talkbackActivity == null)
            return;

        videoView.hideVideo();
        controlsView.show();
    }

    /**
     * Hides the control container and audio view and shows the video view.
     */
    private void showVideoHideControls(){
        TalkbackActivity talkbackActivity = InCallFragment.this.get();
        if(talkbackActivity == null){
            return;
        }else {
            if (controlsContainer != null) {
                controlsContainer.setVisibility(View.GONE);
            }
            videoView.showVideo();
            controlsView.hide();
        }
    }
    /**
     * Guarded by hangUpFlag, so repeated calls do nothing until a dial or connect clears it. It
     * ends the current call, otherwise a conference, otherwise all calls, then decides whether to
     * keep the dial counters.
     */
    private void hangUp(){
        if(!hangUpFlag) {
            callConnected = false;
            hangUpFlag = true;
            phoneAnswered = false;
            answered = false;
            LinphoneCore lc = LinphoneManager.getLc();
            LinphoneCall currentCall = lc.getCurrentCall();

            if (currentCall != null) {
                Random random = new Random();

                int data = random.nextInt(10);
                EasyLog.errorWithTag("calldev", "hangUp");
                lc.terminateCall(currentCall);
            } else if (lc.isInConference()) {
                lc.terminateConference();
            } else {
                lc.terminateAllCalls();
            }

            // The counters are kept while a transfer runs, and while the room device is still
            // being dialed (callCount 1 to 4). Example: a redial at callCount 2 keeps them, while
            // a busy response or callCount 255 resets them.
            if (!transferFlag) {
                EasyLog.info("talkdev","InCallFragment hangUp mCallingFlag:" + calling + " mCallCount:" + callCount);
                if (!calling || callCount <= 0 || callCount > 4 || callingOldMan || callBusy) {
                    // With a pad and a timeout, state is kept so that CallReleased can start the
                    // transfer.
                    if (callTimeout && padAvailable) {
                        return;
                    }
                    callingPhone = false;
                    callBusy = false;
                    callTimeout = false;
                    callingOldMan = false;
                    EasyLog.info("talkdev","InCallFragment hangUp displayMain");

                    callCount = 0;


                }
            }
        }

    }


    /**
     * Enables the mic and speaker buttons if they were bound, then refreshes the in-call actions.
     */
    private void enableCallButtons() {
        if (LinphoneManager.getLc().getCurrentCall() != null && org.linphone.LinphonePreferences.instance().isVideoEnabled()
                && !LinphoneManager.getLc().getCurrentCall().mediaInProgress()) {
        }

        if (microButton != null) {
            microButton.setEnabled(true);
        }

        if (speakerButton != null) {
            speakerButton.setEnabled(true);
        }

        refreshInCallActions();
    }

    /**
     * Answers a remote video update: it cancels the automatic-decline timer, toggles video in a
     * copy of the current params and on the core, switches the view, and accepts the update with
     * those params. The hang-up confirmation flag on the activity follows the choice.
     */
    public void setVideoEnabled(boolean isVideoEnabled) {
        if (videoUpgradeTimer != null) {
            videoUpgradeTimer.cancel();
        }
        LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
        if (call != null) {
            LinphoneCallParams params = call.getCurrentParamsCopy();
            if (isVideoEnabled) {
                InCallFragment.this.get().setHangupConfirmed(true);
                params.setVideoEnabled(true);
                LinphoneManager.getLc().enableVideo(true, true);
                applyVideoMode(true);
            } else {
                InCallFragment.this.get().setHangupConfirmed(false);
                params.setVideoEnabled(false);
                LinphoneManager.getLc().enableVideo(false, false);
                applyVideoMode(false);
            }

            // Exceptions from accepting the update are printed and not rethrown.
            try {
                LinphoneManager.getLc().acceptCallUpdate(call, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks whether to accept the remote's switch to video. The listener's onShow callback accepts
     * and its onClose callback declines.
     */
    private void showVideoUpgradeDialog() {
        TalkbackActivity activity = InCallFragment.this.get();
        if (activity != null) {
            activity.getSupportFragmentManager();
            // Skips the call while a previous dialog is still showing, so the prompts do not
            // stack.
            if (videoUpdateDialog == null || !videoUpdateDialog.isShowing()) {
                videoUpdateDialog = (NoticeDialog) NoticeDialog.showWithResId(InCallFragment.this.get(), 2, R.string.notice_warm, new BaseDialog.DialogListener() {
                    @Override
                    public void onShow(Dialog dialog) {
                        setVideoEnabled(true);
                    }

                    @Override
                    public void onClose(Dialog dialog) {
                        setVideoEnabled(false);
                    }

                    @Override
                    public void onDismiss(Dialog dialog) {

                    }
                });
                videoUpdateDialog.setMessage(R.string.talkback_accept_call_update_to_video_warm).setSureText(R.string.sure).setCancelText(R.string.cancel).show();
            }
        }
    }

    /**
     * Redials the room device, using the account-1 variant when a pad exists.
     */
    private void callAgain() {
        EasyLog.info("talkdev","InCallFragment callAgain in curPhone:" + phoneNumber + " curPadName:"+padNo + " mCurDisplayName:"+displayName);
        calling = true;

        if (padAvailable) {
            dialRoomDeviceSip();
        } else {
            dialRoomDevice();
        }

        // Cleared after dialing so that the next redial tick's hangUp actually ends this attempt.
        hangUpFlag = false;
        // Spaces later attempts closer together: the third dial comes six ticks after the second,
        // and the fourth would come five ticks after the third.
        if (callCount == 2) {
            retryCount = 6;
        } else if (callCount == 3) {
            retryCount = 5;
        }

        EasyLog.info("talkdev","InCallFragment callAgain out");
    }
    /**
     * Stops both the dial tick and the no-answer timeout, then reports listener event 7 with state
     * code 3.
     */
    private void stopCallTimers(){
        if(handler.hasMessages(msgRefresh)){
            handler.removeMessages(msgRefresh);
        }
        if(handler.hasMessages(msgCallTimeout)){
            handler.removeMessages(msgCallTimeout);
        }
            if (listener != null) {
                listener.onCallEvent(7,3,null);
            }
    }
    String imageUrl;
    boolean isOpen;
    /**
     * Saves an access grant for the bound device, using the owner name as its code. It notifies
     * the listener (event 10, state 5), broadcasts the grant locally and operates the door. It
     * then uploads a call record marked as opened, with the last uploaded snapshot URL if any.
     */
    private void openDoor(){
        TallenoDevice bindedDevice = SpfUtils.getBindedDevice();
        Auth auth = new Auth();
        auth.setDeviceId(bindedDevice.getUniqueId());
        //有效期10分钟
        auth.setExpireTime(System.currentTimeMillis()+600000);
        auth.setAuthCode(bindedDevice.getOwnerName());
        SpfUtils.saveAuth(auth);
        if (listener != null) {
            listener.onCallEvent(10,5,null);
        }
        // The saved grant travels in the broadcast under "extra_auth_obj".
        Intent i = new Intent("com.torsano.visitor.auth.chg_01_community");
        i.putExtra("extra_auth_obj", auth);
        LocalBroadcasts.send(i);
        isOpen = true;
        //操作开门
        AccessControlManager.getInstance(InCallFragment.this.get()).operateDoor(SpfUtils.getBindedDevice(), SpfUtils.getAppId());
        uploadCallRecord(null,isOpen,imageUrl);

    }
    /**
     * 上传通话记录
     */
    private void uploadCallRecord(VoipRoomVisitor visitor, boolean isOpen, String imgUrl) {

        // With no bound device, nothing is uploaded. A null visitor is built from stored client
        // and owner info, using the same defaults as the constructor.
        TallenoDevice bindDevice = SpfUtils.getBindedDevice();

        if (bindDevice != null) {

            if (visitor == null) {
                ClientInfo clientInfo = SpfUtils.getClientInfo(bindDevice.getExtraString());
                OwnerInfo ownerInfo =SpfUtils.getBindedOwnerInfo();
                if(clientInfo == null){
                    clientInfo = new ClientInfo();
                    clientInfo.setName(SpfUtils.getClientAccount());
                }
                if(ownerInfo == null){
                    ownerInfo = new OwnerInfo();
                    ownerInfo.setName("13000000000");
                }
                visitor = new VoipRoomVisitor();
                visitor.setUnitId(bindDevice.getExtraString());
                visitor.setDeviceId(clientInfo.getName());
                visitor.setDoorCode(bindDevice.getExtraInt()+"");
                visitor.setIsOpen(isOpen ? "1" : "0");
                visitor.setOsType("1");
                visitor.setRoomCode(DeviceUtils.formatShortCode(bindDevice));
                visitor.setTelephone(ownerInfo.getName());
            }
            // A null image URL is sent as an empty string.
            visitor.setImage(imgUrl == null ? "" : imgUrl);

            // Underscores are removed from the room code, for example "12_01" becomes "1201".
            visitor.setRoomCode(visitor.getRoomCode().replaceAll("_", ""));
            // The upload result is only logged, and failures are not retried.
            RecordUploader.uploadRecord(ReceiverManager.getContext(), visitor, new RecordUploader.UploadListener() {
                @Override
                public void onResult(int pCode, String pHint) {
                    EasyLog.debug("uploadRecord code = " + pCode);
                }
            });
        }


    }

    /**
     * States routed to empty handlers such as this one have no effect beyond the later
     * refreshInCallActions.
     */
    private void onCallIdle(LinphoneCore lc, LinphoneCall call, LinphoneCall.State cstate, String message){

    }
    private void onIncomingReceived(LinphoneCore lc, LinphoneCall call, LinphoneCall.State cstate, String message){

    }
    /**
     * On a new outgoing call it turns the speaker on, binds the buttons, and enables them if the
     * first call on the core is already established.
     */
    private void onOutgoingInit(LinphoneCore lc, LinphoneCall call, LinphoneCall.State cstate, String message){
        speakerOn = true;
        LinphoneManager.getLc().enableSpeaker(speakerOn);
        bindButtons();
        if (LinphoneManager.getLc().getCallsNb() > 0 && org.linphone.LinphoneUtils.isCallEstablished(LinphoneManager.getLc().getCalls()[0])) {
            enableCallButtons();
        }

        if (isVideoCall(LinphoneManager.getLc().getCurrentCall()) ) {
            speakerOn = true;
        }
    }
    private void onOutgoingProgress(LinphoneCore lc, LinphoneCall call, LinphoneCall.State cstate, String message){

    }
    private void onOutgoingRinging(LinphoneCore lc, LinphoneCall call, LinphoneCall.State cstate, String message){

    }
    private void onOutgoingEarlyMedia(LinphoneCore lc, LinphoneCall call, LinphoneCall.State cstate, String message){

    }
    /**
     * A connect ends the redial loop and clears busy and hang-up latches. What follows depends on
     * callingPhone, so the same event means either an answer or a room-device connect.
     */
    private void onCallConnected(LinphoneCore lc, LinphoneCall call, LinphoneCall.State cstate, String message){
        EasyLog.info("talkdev","call Connected isCallPhone:" + callingPhone);
        hangUpFlag = false;


        calling = false;
        callConnected = true;
        callBusy = false;
        countdownSec = 25;

        // On the phone-fallback path a connect counts as answered, and every call timer stops.
        if (callingPhone) {
            EasyLog.info("talkdev","call Connected isCallOldMan:" + callingOldMan);
            if (callingOldMan) {
                lc.muteMic(false);
                lc.enableSpeaker(true);
        }
            answered = true;

            stopCallTimers();


        } else {
            // On the room-device path the tick stops through phoneAnswered, and a fresh 30-second
            // no-answer timeout starts; DTMF '0' within that window stops it.
            EasyLog.errorWithTag("talkdev","call phone Connected");
            phoneAnswered = true;

            callCount += 1;
            countdownSec = 30;

            handler.removeMessages(msgCallTimeout);
            handler.sendEmptyMessageDelayed(msgCallTimeout, 30 * 1000);

            LinphoneManager.getLc().enableSpeaker(true);

        }
    }

    /**
     * Switches the view to match the call's video flag, forces the speaker on, and reads the real
     * mic state from the core. streamsRunning is what CallReleased checks before it considers the
     * timeout transfer.
     */
    private void onStreamsRunning(LinphoneCore lc, LinphoneCall call, LinphoneCall.State cstate, String message) {
        EasyLog.errorWithTag("calldev", "StreamsRunning come in=" + message);
        applyVideoMode(isVideoCall(call));

        if (org.linphone.LinphonePreferences.instance().isVideoEnabled()) {
            if (!call.mediaInProgress()) {
            }
        }


        speakerOn = true;
        LinphoneManager.getLc().enableSpeaker(speakerOn);

        micMuted = LinphoneManager.getLc().isMicMuted();
        enableCallButtons();

            EasyLog.errorWithTag("talkdev", "call phone StreamsRunning showVideoFragment in isCallOldMan:" + callingOldMan);
            streamsRunning = true;

        EasyLog.errorWithTag("talkdev","call phone StreamsRunning showVideoFragment out");
    }

    /**
     * On resume, video is shown again only if it is enabled both in preferences and on the call.
     */
    private void onCallResuming(LinphoneCore lc, LinphoneCall call, LinphoneCall.State cstate, String message){
        if (!org.linphone.LinphonePreferences.instance().isVideoEnabled() || !call.getCurrentParamsCopy().getVideoEnabled()) {
        } else {
            showVideoFragment();
        }
    }

    /**
     * Pausing is not supported here: pausing, paused and paused-by-remote all end the call.
     */
    private void onCallPausing(LinphoneCore lc, LinphoneCall call, LinphoneCall.State cstate, String message){
        LinphoneManager.getLc().terminateCall(call);
    }

    private void onCallPaused(LinphoneCore lc, LinphoneCall call, LinphoneCall.State cstate, String message){
        LinphoneManager.getLc().terminateCall(call);
    }

    private void onPausedByRemote(LinphoneCore lc, LinphoneCall call, LinphoneCall.State cstate, String message){
        LinphoneManager.getLc().terminateCall(call);
    }

    private void onCallReferred(LinphoneCore lc, LinphoneCall call, LinphoneCall.State cstate, String message){

    }

    /**
     * Every error marks the attempt as failed and reopens hangUp. Only "Busy here" changes further
     * state, through callBusy.
     */
    private void onCallError(LinphoneCore lc, LinphoneCall call, LinphoneCall.State cstate, String message){
        callErrorFlag = true;
        hangUpFlag = false;

        if (message != null && message.equals("Call declined.")) {
        } else if (message != null && message.equals("Not Found")) {
        } else if (message != null && message.equals("Unsupported media type")) {

        } else if (message != null && message.equals("Busy here")) {
            callBusy = true;
        } else {
            if (message != null && cstate == LinphoneCall.State.Error) {
            }
        }
    }

    private void onCallEnd(LinphoneCore lc, LinphoneCall call, LinphoneCall.State cstate, String message){

    }

    /**
     * With video disabled in preferences, any remote update is answered without video. Otherwise
     * the user is asked only when the remote adds video that is not local, auto-accept is off and
     * no conference is running.
     */
    private void onCallUpdatedByRemote(LinphoneCore lc, LinphoneCall call, LinphoneCall.State cstate, String message){

        if (!org.linphone.LinphonePreferences.instance().isVideoEnabled()) {
            setVideoEnabled(false);
            return;
        }
        boolean remoteVideo = call.getRemoteParams().getVideoEnabled();
        boolean localVideo = call.getCurrentParamsCopy().getVideoEnabled();
        boolean autoAcceptCameraPolicy = org.linphone.LinphonePreferences.instance().shouldAutomaticallyAcceptVideoRequests();
        // The 30-second timer declines the upgrade if the dialog is not answered; setVideoEnabled
        // cancels the timer.
        if (remoteVideo && !localVideo && !autoAcceptCameraPolicy && !LinphoneManager.getLc().isInConference()) {
            EasyLog.errorWithTag("calldev", "CallUpdatedByRemote come in 10002\n");
            showVideoUpgradeDialog();

            // decline the video upgrade if the user does not answer within 30 seconds
            videoUpgradeTimer = new CountDownTimer(30000, 1000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    if(InCallFragment.this.isAlive())
                    setVideoEnabled(false);

                }
            }.start();

        }

    }

    private void onCallIncomingEarlyMedia(LinphoneCore lc, LinphoneCall call, LinphoneCall.State cstate, String message){

    }

    private void onCallUpdating(LinphoneCore lc, LinphoneCall call, LinphoneCall.State cstate, String message){

    }

    private void onCallReleased(LinphoneCore lc, LinphoneCall call, LinphoneCall.State cstate, String message){
    }

    private void onCallEarlyUpdatedByRemote(LinphoneCore lc, LinphoneCall call, LinphoneCall.State cstate, String message){

    }

    private void onCallEarlyUpdating(LinphoneCore lc, LinphoneCall call, LinphoneCall.State cstate, String message){

    }

    private void onCallAck(LinphoneCore lc, LinphoneCall call, LinphoneCall.State cstate, String message){

    }

    /**
     * Handles call states once no call is left on the core.
     */
    private void onSingleCallState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State cstate, String message){
        // Runs for every state once the core holds no calls, so it first lets switchToPhoneCall
        // fall back when the room-device attempts are used up. Example: after the third dial
        // (callCount 3) is released, the phone fallback starts.
        if (destroyed) {
            return;
        }

        switchToPhoneCall();
        if (cstate == LinphoneCall.State.CallEnd) {
            if (transferFlag) {
                transferFlag =false;
            }
            // A non-null value from getPara is taken as the number to transfer to, and the
            // transfer starts immediately.
            String transPhoneNumber = lc.getPara();
            EasyLog.info("talkdev","talkdev InCallFragment LinphoneCoreListenerBase CallEnd transPhoneNumber:"+transPhoneNumber);
            if (transPhoneNumber != null) {
                transferFlag = true;

                transferToCallPhone(transPhoneNumber);
            }
            EasyLog.info("talkdev","InCallFragment LinphoneCoreListenerBase CallEnd transferFalg:" + transferFlag);
            if (transferFlag) {
                EasyLog.info("talkdev","InCallFragment do transfer!!!");
                handler.sendEmptyMessage(msgTransfer);
            }

            EasyLog.info("talkdev","InCallFragment LinphoneCoreListenerBase CallEnd out");

            try {
                // An answered call that ended without a transfer is hung up through the activity;
                // exceptions are printed.
                if (phoneAnswered || answered) {
                    if (!transferFlag) {
                        InCallFragment.this.get().hangUp();


                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // On release it clears the per-call flags. If the room device is still being dialed
        // (callCount 1 to 4), it returns and leaves the tick to redial; otherwise it resets the
        // counters to 0 and 9.
        if (cstate == LinphoneCall.State.CallReleased) {
            EasyLog.info("talkdev","InCallFragment LinphoneCoreListenerBase  CallReleased in");
            callErrorFlag = false;
            callManager = false;
            callingOldMan = false;
            EasyLog.info("talkdev","InCallFragment LinphoneCoreListenerBase CallReleased transferFalg:" + transferFlag + " mCallCount:" + callCount);
            if (!transferFlag) {
                if (calling && callCount > 0 && callCount <= 4) {
                    callBusy = false;
                    return;
                }
                callCount = 0;
                retryCount = 9;

                EasyLog.info("talkdev","InCallFragment LinphoneCoreListenerBase CallReleased isCallBusy:" + callBusy);
                if (callBusy) {
                    callBusy = false;
                }

                EasyLog.info("talkdev","InCallFragment LinphoneCoreListenerBase CallReleased isCallStreamsRunning:" + streamsRunning + " isCallTimeOut:" + callTimeout + " isAnswered:" + answered);
                // Media ran but nobody answered. On the room-device path with a timeout and a pad,
                // the release becomes a transfer, and the method returns before the flags below
                // are cleared.
                if (streamsRunning) {
                    if (answered) { //answered呼叫已经应答

                    } else {

                        EasyLog.info("talkdev","InCallFragment LinphoneCoreListenerBase CallReleased mCallPadFlag:" + padAvailable + " mIsHangupFlag:" + hangUpFlag + " mInitiativeHangUp:" + initiativeHangUp + " isCallTimeOut:" + callTimeout);
                        if (!callingPhone && callTimeout && padAvailable) {
                            EasyLog.info("talkdev","InCallFragment LinphoneCoreListenerBase isCallTimeOut transferToCallPhone");

                            callTimeout = false;
                            initiativeHangUp = false;
                            transferToCallPhone((String) null);
                            return;
                        }
                        callingPhone = false;
                        if(initiativeHangUp){
                            initiativeHangUp=false;
                        }
                    }


                    initiativeHangUp = false;
                    callingPhone = false;
                    streamsRunning = false;
                }

                // hangUpFlag is set to true so that a later hangUp does nothing until a new dial
                // clears it.
                initiativeHangUp = false;
                callingPhone = false;
                callBusy = false;
                callTimeout = false;
                hangUpFlag = true;
            } else {
                transferFlag = false;
            }

            initiativeHangUp = false;
            EasyLog.info("talkdev","InCallFragment LinphoneCoreListenerBase  CallReleased out");
        }

    }

    /**
     * Holds its owner weakly so that a registered listener does not keep the state alive.
     * Registration events are handled only while the owner is reachable.
     */
    class CallStateListener<T> extends LinphoneCoreListenerBase {
        private WeakReference<T> ownerRef;

        public T getOwner() {
            return ownerRef == null ? null : ownerRef.get();
        }

        public CallStateListener(T owner) {
            ownerRef = new WeakReference<T>(owner);
        }

        /**
         * Routes each registration state to its handler; only failure does anything.
         */
        @Override
        public void registrationState(LinphoneCore lc, LinphoneProxyConfig cfg, LinphoneCore.RegistrationState cstate, String smessage) {
            if (getOwner() != null) {
                LinphoneCore.RegistrationState state = cstate;
                if (state.equals(LinphoneCore.RegistrationState.RegistrationNone)) {
                    onRegistrationNone(lc, cfg, cstate, smessage);
                } else if (state.equals(LinphoneCore.RegistrationState.RegistrationProgress)) {
                    onRegistrationProgress(lc, cfg, cstate, smessage);
                } else if (state.equals(LinphoneCore.RegistrationState.RegistrationOk)) {
                    onRegistrationOk(lc, cfg, cstate, smessage);
                } else if (state.equals(LinphoneCore.RegistrationState.RegistrationCleared)) {
                    onRegistrationCleared(lc, cfg, cstate, smessage);
                } else if (state.equals(LinphoneCore.RegistrationState.RegistrationFailed)) {
                    onRegistrationFailed(lc, cfg, cstate, smessage);
                }

            }
        }

        /**
         * Call states are always posted to the handler through dispatchCallState. The branch below
         * it is entered only when lc, call and state are all null.
         */
        @Override
        public void callState(final LinphoneCore lc, final LinphoneCall call, final LinphoneCall.State state, final String message) {

            dispatchCallState(lc, call, state, message);
            if (lc == null && state == null && call == null) {
                org.linphone.mediastream.Log.i("callState stata = " + state.toString() + "; message = " + message);
                if (getOwner() != null && state != null && InCallFragment.this.isAlive() && InCallFragment.this.get() != null) {
                    if (LinphoneManager.getLc().getCallsNb() == 0) {
                        onSingleCallState(lc, call, state, message);
                    } else {
                        org.linphone.mediastream.Log.i("callState stata 22222 = " + state.toString() + "; message = " + message);
                        if (state == LinphoneCall.State.Idle) {
                            onCallIdle(lc, call, state, message);
                        } else if (state == LinphoneCall.State.IncomingReceived) {
                            onIncomingReceived(lc, call, state, message);
                        } else if (state == LinphoneCall.State.OutgoingInit) {
                            onOutgoingInit(lc, call, state, message);
                        } else if (state == LinphoneCall.State.OutgoingProgress) {
                            onOutgoingProgress(lc, call, state, message);
                        } else if (state == LinphoneCall.State.OutgoingRinging) {
                            onOutgoingRinging(lc, call, state, message);
                        } else if (state == LinphoneCall.State.OutgoingEarlyMedia) {
                            onOutgoingEarlyMedia(lc, call, state, message);
                        } else if (state == LinphoneCall.State.Connected) {
                            onCallConnected(lc, call, state, message);
                        } else if (state == LinphoneCall.State.StreamsRunning) {
                            onStreamsRunning(lc, call, state, message);
                        } else if (state == LinphoneCall.State.Pausing) {
                            onCallPausing(lc, call, state, message);
                        } else if (state == LinphoneCall.State.Paused) {
                            onCallPaused(lc, call, state, message);
                        } else if (state == LinphoneCall.State.Resuming) {
                            onCallResuming(lc, call, state, message);
                        } else if (state == LinphoneCall.State.Refered) {
                            onCallReferred(lc, call, state, message);
                        } else if (state == LinphoneCall.State.Error) {
                            onCallError(lc, call, state, message);
                        } else if (state == LinphoneCall.State.CallEnd) {
                            onCallEnd(lc, call, state, message);
                        } else if (state == LinphoneCall.State.PausedByRemote) {
                            onPausedByRemote(lc, call, state, message);
                        } else if (state == LinphoneCall.State.CallUpdatedByRemote) {
                            onCallUpdatedByRemote(lc, call, state, message);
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
                        refreshInCallActions();
                    }
                }
            }
        }


        /**
         * Handles keys from the far end by their character codes: 48 '0', 35 '#', 42 '*', and 97
         * or 65 'a' or 'A'. Work that touches timers or the UI is posted to the handler.
         */
        @Override
        public void dtmfReceived(LinphoneCore lc, LinphoneCall call, final int dtmf) {
            Log.e("talkdev","dtmf = " + dtmf);
            // '0' answers once: it unmutes the mic, turns the speaker on and stops the timers;
            // repeated presses do nothing.
            if (dtmf == 48) {
                //0按键，接听当前通话。
                if (!answered) {
                    //未有标记为已接听情况。
                    answered = true;
                    lc.muteMic(false);
                    lc.enableSpeaker(true);
                    if (!callingOldMan) {

                    }
                    handler.post(new WeakTask<InCallFragment>(InCallFragment.this) {
                        @Override
                        public void execute() {
                            stopCallTimers();
                        }
                    });

                }
            } else if (dtmf == 35) {
                //#号键
                handler.post(new WeakTask<InCallFragment>(InCallFragment.this) {
                    @Override
                    public void execute() {
                        openDoor();
                    }
                });
            } else if (dtmf == 42) {
                EasyLog.info("talkdev","InCallFragment dtmf '*' in");
                // '*' offers the low-network switch to audio, but only when a core was passed in.
                if (lc != null) {
                    EasyLog.info("talkdev","InCallFragment setVideoBps in");
                    EasyLog.info("talkdev","InCallFragment setVideoBps out");
                    handler.post(new WeakTask<InCallFragment>(InCallFragment.this) {
                        @Override
                        public void execute() {
                            showLowNetDialog();
                        }
                    });
                }
                EasyLog.info("talkdev","InCallFragment dtmf '*' out");
            } else if (dtmf == 97 || dtmf == 65) {
                // 'a' or 'A' offers the same switch to audio without checking the core.
                EasyLog.info("talkdev","InCallFragment dtmf 'a' in");
                handler.post(new WeakTask<InCallFragment>(InCallFragment.this) {
                    @Override
                    public void execute() {
                        showLowNetDialog();
                    }
                });
                EasyLog.info("talkdev","InCallFragment dtmf 'a' out");
            }

        }


        private void onRegistrationNone(LinphoneCore lc, LinphoneProxyConfig cfg, LinphoneCore.RegistrationState cstate, String smessage) {

        }

        private void onRegistrationProgress(LinphoneCore lc, LinphoneProxyConfig cfg, LinphoneCore.RegistrationState cstate, String smessage) {

        }

        private void onRegistrationOk(LinphoneCore lc, LinphoneProxyConfig cfg, LinphoneCore.RegistrationState cstate, String smessage) {



        }

        private void onRegistrationCleared(LinphoneCore lc, LinphoneProxyConfig cfg, LinphoneCore.RegistrationState cstate, String smessage) {

        }

        /**
         * On failed registration, the auth info matching the config's identity, realm and domain
         * is removed from the core.
         */
        private void onRegistrationFailed(LinphoneCore lc, LinphoneProxyConfig cfg, LinphoneCore.RegistrationState cstate, String smessage) {
            if (lc != null) {
                LinphoneAuthInfo authInfo = lc.findAuthInfo(cfg.getIdentity(), cfg.getRealm(), cfg.getDomain());
                if (authInfo != null) {
                    lc.removeAuthInfo(authInfo);
                }
            }


        }

    }


    /**
     * Falls back only while dialing the room device with callCount from 3 to 9 and not already on
     * the phone path. Without a pad, it rings the owner's phone with a 30-second no-answer
     * timeout; with a pad, it transfers instead.
     */
    public void switchToPhoneCall() {
        if (!destroyed&&calling && (callCount >= 3 && callCount < 10) && !callingPhone) {
            handler.removeMessages(msgRefresh);
            if (!padAvailable) {
                notifyCallFailed();
                // Counting the phone attempt takes callCount past 4, so a later hangUp resets the
                // state.
                callCount++;
                countdownSec = 30;
                handler.removeMessages(msgCallTimeout);
                handler.sendEmptyMessageDelayed(msgCallTimeout, 30 * 1000);
                callingPhone = true;
                hangUpFlag = false;
                InCallFragment.this.get().showToastRes2(R.string.visalintercom_change_to_phone);

            } else {
                transferToCallPhone((String) null);

            }
        }
    }
    /**
     * Moves every call-state callback onto the main looper. It drops the callback if the activity
     * is gone or the state is no longer alive, sends it to onSingleCallState when no call remains,
     * and otherwise routes it by state, then refreshes the in-call actions.
     */
    private void dispatchCallState(final LinphoneCore lc, final LinphoneCall call, final LinphoneCall.State state, final String message){
        handler.post(new WeakTask<InCallFragment>(InCallFragment.this) {
            @Override
            public void execute() {


                org.linphone.mediastream.Log.i("callState stata = " + state.toString() + "; message = " + message);
                if (InCallFragment.this.get() == null || state == null || !InCallFragment.this.isAlive()) {
                    return;
                }
                Activity thisActivity = InCallFragment.this.get();
                if (thisActivity == null) {
                    return;
                }

                // With the last call gone, the per-state handlers are skipped, so CallEnd and
                // CallReleased for a single call are handled only in onSingleCallState.
                if (LinphoneManager.getLc().getCallsNb() == 0) {
                    onSingleCallState(lc, call, state, message);
                    return;
                }
                org.linphone.mediastream.Log.i("callState stata 22222 = " + state.toString() + "; message = " + message);
                if (state == LinphoneCall.State.Idle) {
                    onCallIdle(lc, call, state, message);
                } else if (state == LinphoneCall.State.IncomingReceived) {
                    onIncomingReceived(lc, call, state, message);
                } else if (state == LinphoneCall.State.OutgoingInit) {
                    onOutgoingInit(lc, call, state, message);
                } else if (state == LinphoneCall.State.OutgoingProgress) {
                    onOutgoingProgress(lc, call, state, message);
                } else if (state == LinphoneCall.State.OutgoingRinging) {
                    onOutgoingRinging(lc, call, state, message);
                } else if (state == LinphoneCall.State.OutgoingEarlyMedia) {
                    onOutgoingEarlyMedia(lc, call, state, message);
                } else if (state == LinphoneCall.State.Connected) {
                    onCallConnected(lc, call, state, message);
                } else if (state == LinphoneCall.State.StreamsRunning) {
                    onStreamsRunning(lc, call, state, message);
                } else if (state == LinphoneCall.State.Pausing) {
                    onCallPausing(lc, call, state, message);
                } else if (state == LinphoneCall.State.Paused) {
                    onCallPaused(lc, call, state, message);
                } else if (state == LinphoneCall.State.Resuming) {
                    onCallResuming(lc, call, state, message);
                } else if (state == LinphoneCall.State.Refered) {
                    onCallReferred(lc, call, state, message);
                } else if (state == LinphoneCall.State.Error) {
                    onCallError(lc, call, state, message);
                } else if (state == LinphoneCall.State.CallEnd) {
                    onCallEnd(lc, call, state, message);
                } else if (state == LinphoneCall.State.PausedByRemote) {
                    onPausedByRemote(lc, call, state, message);
                } else if (state == LinphoneCall.State.CallUpdatedByRemote) {
                    onCallUpdatedByRemote(lc, call, state, message);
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

                refreshInCallActions();
            }
        });
    }

    private void uploadCaptureImage(final String path) {
        // 上传图片
        String filePath = path;
        EasyLog.debug("uploadCaptureImg path = " + path+";captureStatusCode = "+captureStatus);
        // Uploads only non-empty regular files, building a call record from the bound device and
        // stored info. The bound device is not null-checked here.
        if(captureStatus == 0){
            return;
        }

        if(!TextUtils.isEmpty(filePath)) {
            final File file = new File(filePath);

            if(file.exists() && !file.isDirectory() && file.length() >= 1){
                ImageUploader uploader = new ImageUploader(ReceiverManager.getContext());
                final TallenoDevice bindDevice = SpfUtils.getBindedDevice();
                final VoipRoomVisitor visitor = new VoipRoomVisitor();
                visitor.setUnitId(bindDevice.getExtraString());
                visitor.setDeviceId(clientInfo.getName());
                visitor.setDoorCode(bindDevice.getExtraInt()+"");
                visitor.setIsOpen(isOpen ? "1" : "0");
                visitor.setOsType("1");
                visitor.setRoomCode(DeviceUtils.formatShortCode(bindDevice));
                visitor.setTelephone(ownerInfo.getName());
                visitor.setImage(imageUrl == null ? "" : imageUrl);

                final VoipRoom voipRoom = new VoipRoom();
                voipRoom.setRoom(roomName);
                // The open flag is captured now, so the record uploaded on success reflects the
                // door state at snapshot time.
                final boolean open = isOpen;
                uploader.uploadFile("common", file, "");
                uploader.setCallback(new ImageUploader.UploadCallback() {

                    @Override
                    public void onSuccess(List<String> successKeys, String domain) {
                        EasyLog.debug("InCallActivity onHandleIntent onSuccessedcallBack domain:\" + domain + \"" +
                                " mAutoShotFlag:\" + mAutoShotFlag");
                        if (successKeys != null&&successKeys.size() > 0) {
                            String url = TextUtils.isEmpty(domain) ? "" : domain;
                            url+=successKeys.get(0);
                            uploadCallRecord(visitor,open,url);
                            try {
                                // Kept so that a later openDoor record carries this image.
                                imageUrl = url;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The temporary snapshot is deleted on both success and failure.
                        if (path != null) {
                            EasyLog.info("talkdev","InCallActivity imageToQnUtils  setPicCallback onSuccessedcallBack path:" + path);

                            File tempFile = new File(path);
                            if (tempFile.exists()) {
                                EasyLog.info("talkdev","InCallActivity imageToQnUtils  setPicCallback onSuccessedcallBack delete file");

                                tempFile.delete();
                            }
                        }

                    }

                    @Override
                    public void onFailure() {

                        if (path != null) {

                            EasyLog.info("talkdev","InCallActivity imageToQnUtils  setPicCallback onFailedcallBack path:" + path);

                            File tempFile = new File(path);
                            if (tempFile.exists()) {
                                EasyLog.info("talkdev","InCallActivity imageToQnUtils  setPicCallback onFailedcallBack delete file");

                                tempFile.delete();
                            }
                        }
                    }
                });


            }
        }
    }

    public void onVideoCallDisabled() {

    }

    /**
     * Offers the switch to audio only when the activity is present and hang-up is not confirmed,
     * when not on the phone path, and when both answered and phoneAnswered are set.
     */
    public void showLowNetDialog(){
        if(InCallFragment.this.get()==null || InCallFragment.this.get().isHangupConfirmed()) {
            return;
        }


        if(callingPhone){
            return;
        }
        if(!phoneAnswered||!answered){
            return;
        }
        if(lowNetDialog==null||!lowNetDialog.isShowing()){
            lowNetDialog = (NoticeDialog) NoticeDialog.showWithResId(InCallFragment.this.get(), 2, R.string.notice_warm, new BaseDialog.DialogListener() {
                @Override
                public void onShow(Dialog dialog) {
                    // Tries the switch at once without reporting, then again 2 seconds later with
                    // reporting, so only the second failure shows a toast.
                    switchToAudioCall(false);
                    handler.postDelayed(new WeakTask<InCallFragment>(InCallFragment.this) {
                        @Override
                        public void execute() {
                            if(InCallFragment.this.get()!=null) {
                                switchToAudioCall(true);
                            }
                        }
                    },2000);
                }

                @Override
                public void onClose(Dialog dialog) {
                }

                @Override
                public void onDismiss(Dialog dialog) {

                }
            });
            lowNetDialog.setMessage(R.string.talkback_low_net_changetovoice).setSureText(R.string.sure).setCancelText(R.string.cancel).show();
        }
    }
    NoticeDialog lowNetDialog;
    /**
     * Confirms hang-up on the activity, then drops video from the current call if it has any. A
     * failed update (result below 0) undoes the confirmation and shows a toast only when
     * reporting. The view then follows the call's actual video flag.
     */
    private void switchToAudioCall(boolean isReport){
        TalkbackActivity callActivity = InCallFragment.this.get();
        callActivity.setHangupConfirmed(true);
        boolean isVideo;
        int flag;
        LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
        if (call != null) {
            LinphoneCallParams params = call.getCurrentParamsCopy();
            if (params.getVideoEnabled()) {
                params.setVideoEnabled(false);
                flag = LinphoneManager.getLc().updateCall(call, params);
                EasyLog.debug("updateCall flag = " + flag);
                if (isReport && flag < 0) {
                    callActivity.setHangupConfirmed(false);
                    callActivity.showToastRes2(R.string.talkback_to_audio_fail);
                }
            }
            isVideo = isVideoCall(call);
            applyVideoMode(isVideo);
        }
    }
    /**
     * Redirects the call to phoneNumber, replacing it when a number is given. The text "403
     * Forbidden" or an empty number gives up with callCount 255.
     */
    private void transferToCallPhone(String phoneNumStr) {
        EasyLog.info("talkdev","InCallFragment transferToCallPhone in phoneNumStr:" + phoneNumStr);
        if (phoneNumStr != null) {
            phoneNumber = phoneNumStr;
        }
        if (phoneNumber != null && !"".equals(phoneNumber)) {
            if ("403 Forbidden".equals(phoneNumber)) {
                callCount =255;
                hangUpFlag = false;
                hangUp();
                return;
            }

            EasyLog.info("talkdev","InCallFragment transferToCallPhone in curPhone:" + phoneNumber);

            org.linphone.LinphonePreferences.instance();
            // Restarts the ring: 20-second countdown, 60-second no-answer timeout, and a fresh
            // tick.
            calling = true;
            callCount += 1;
            phoneAnswered = false;
            answered = false;
            handler.removeMessages(msgRefresh);
            handler.sendEmptyMessageDelayed(msgRefresh, 1000);

            resetCountdown(false);

            if(handler.hasMessages(msgCallTimeout)){
                handler.removeMessages(msgCallTimeout);

            }
            handler.sendEmptyMessageDelayed(msgCallTimeout, 60 * 1000);

            displayName = roomNo;

            // Whatever callCount held, it ends at 1 for the new attempt, and clearing padAvailable
            // keeps a second transfer from being chosen.
            callCount = 0;
            handler.removeMessages(msgRefresh);
            handler.sendEmptyMessageDelayed(msgRefresh, 1000);

            callCount += 1;
            padAvailable = false;

            LinphoneManager.getLc().muteMic(true);
            LinphoneManager.getLc().enableSpeaker(true);
            hangUpFlag = false;
            EasyLog.info("talkdev","InCallFragment transferToCallPhone transferFalg:" + transferFlag + " mCurDisplayName:" + displayName);

        }else {
            // With no number to transfer to, it gives up: callCount 255 and a cleared latch let
            // hangUp end the call and reset the state.
            if (callManager) {
            }

            hangUpFlag = false;
            callCount = 255;
            hangUp();
        }

    }
}
