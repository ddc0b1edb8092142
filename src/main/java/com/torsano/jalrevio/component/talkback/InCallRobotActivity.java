/*
 * Runs the screen for an in-progress SIP intercom call through the linphone core. It asks whether
 * to answer with video or audio only, or to hang up, and ends the call automatically by timers. It
 * can capture and upload a call snapshot, ask the server to open a brake, and show call quality
 * and statistics. fetchAutoShotFlag fills the static autoShotEnabled and autoShotFlagReady flags.
 * The auto-shot thread started in the rendering-surface callback reads them to decide whether to
 * take a snapshot on its own. The core listener is added in onResume and removed in onPause. While
 * the call is still live, onPause posts a notification whose intent reopens this activity with its
 * saved state and isReLoad set.
 */
package com.torsano.jalrevio.component.talkback;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ApplyCardApi;
import com.torsano.jalrevio.api.MobileQueryApi;
import com.torsano.jalrevio.api.RoomApi;
import com.torsano.jalrevio.api.VisitingCarApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.UploadImageToQnUtils;
import com.torsano.jalrevio.component.talkback.utils.NetworkUtils;
import com.torsano.jalrevio.models.request.OpenParkInfo;
import com.torsano.jalrevio.models.request.VoipRoom;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.session.PrefsManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.json.JSONObject;
import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCallStats;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.mediastream.video.AndroidVideoWindowImpl;

/**
 * Every clickable view is routed through the single onClick below, which branches on the view id.
 * All delayed work goes through messageHandler or uiHandler on the main thread.
 */
public class InCallRobotActivity extends FragmentActivity implements
		View.OnClickListener {

	/**
	 * What messageHandler does with each message: MSG_HANGUP ends the call through hangUp and
	 * MSG_ANSWER runs answerCall. onCreate queues MSG_HANGUP for 30 s, and answerCall replaces it
	 * with a 90 s one.
	 */
	private static final int MSG_HANGUP = 1001;
	private static final int MSG_ANSWER = 1002;


	/**
	 * Static, so it is shared by every instance. Set from the queryAutoScreenshot response (data
	 * "1" means enabled) and cleared after the first automatic upload callback.
	 */
	public static boolean autoShotEnabled = false;
	/**
	 * Set true only in the upload success callback, and false when the snapshot file is missing or
	 * the upload fails.
	 */
	public static boolean lastUploadOk = false;
	/**
	 * Volatile because the main-thread response callback writes it while the auto-shot thread
	 * polls it. onDestroy resets it so the next instance waits for a fresh answer.
	 */
	public static volatile  boolean autoShotFlagReady = false;
	/**
	 * Static so that a later rendering-surface callback, even from a new instance, can interrupt
	 * the thread it replaces.
	 */
	public static Thread autoShotThread = null;


	@Inject
	ApplyCardApi httpApi;

	@Inject
	PrefsManager		userSession;	//账号相关
	@Inject
	HouseStore		roomRepository;
	@Inject
	RoomApi 		autoShotApi;				//获取是否自动截屏以及截屏标识
	@Inject
	MobileQueryApi 	mobileQueryApi;
	@Inject
	VisitingCarApi	openBrakeApi;			//开闸接口

	private SurfaceView mVideoView;
	private SurfaceView mCaptureView;

	private ImageView qualityIcon;
	private ImageView buddyImage;

	/**
	 * The last state reported by the core listener, read by the auto-shot thread. It stays null
	 * until the first callback, and the thread's wait condition treats null as already satisfied.
	 */
	LinphoneCall.State currentCallState = null;

	private AndroidVideoWindowImpl androidVideoWindowImpl;
	/**
	 * Set on OutgoingInit and cleared on CallEnd or CallReleased. The quality runnable keeps
	 * rescheduling itself only while this is true.
	 */
	boolean outgoingInit = false;
	boolean qualityPanelShown = false;
	private LinphoneCoreListenerBase mListener;
	/**
	 * isOpened and isAnswered are read from intent extras in onCreate and written back into the
	 * notification intent, so a relaunch keeps them.
	 */
	private boolean isOpened = false;
	private boolean isAnswered;
	private LinearLayout blankLayout;
	private RelativeLayout backLayout;
	private RelativeLayout staLayout;
	private TableLayout callStatsTable;
	/**
	 * Created once by startStatsTimer and cancelled in onPause.
	 */
	private Timer statsTimer;
	private TimerTask statsTask;
	private Runnable qualityRunnable;
	private ImageView speaker_layout;
	private ImageView cap_layout;
	private ImageView hang_up;
	private ImageView jieting;
	/**
	 * True only when the activity is opened from the call notification. In that case onCreate
	 * skips enabling and adding video a second time.
	 */
	private boolean isReLoad = false;
	private boolean isSpeakerEnable = true;

	/**
	 * Guard so that snapshot requests do not overlap. Volatile because the auto-shot thread, click
	 * handling and upload callbacks all read or write it.
	 */
	private volatile boolean takeSnapshotFinished = true;
	@SuppressLint("HandlerLeak")
	public Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
				case MSG_HANGUP:
					Log.i("jxwt","MSG_HANGUP");
					hangUp(0,null);
					break;
				case MSG_ANSWER:
					Log.i("cgj","MSG_ANSWER");
					answerCall();
					Log.i("cgj","MSG_ANSWER out");
					break;
				default:
					break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Keep-screen-on is requested before super.onCreate so the window never dims while the
		// call screen appears.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		// Injection must come before fetchAutoShotFlag below, which reads userSession and
		// autoShotApi.
		App.getAppComponent().inject(this);
		setContentView(R.layout.talkback_layout_robot_incall);
		// Lets the call screen appear over the lock screen and wake the display for an incoming
		// call.
		getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
								| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
								| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		// Started early because the request is asynchronous. The auto-shot thread waits only about
		// one second for its answer once the video surface is ready.
		fetchAutoShotFlag();
		backLayout= (RelativeLayout) findViewById(R.id.layout_back);
		blankLayout= (LinearLayout) findViewById(R.id.ll_blank);
		speaker_layout=(ImageView) findViewById(R.id.speakerBut);
		buddyImage = (ImageView) findViewById(R.id.img_audio);
		cap_layout=(ImageView) findViewById(R.id.capBut);
		hang_up=(ImageView) findViewById(R.id.iv_hang_up);
		jieting=(ImageView) findViewById(R.id.iv_jieting);
		staLayout=(RelativeLayout) findViewById(R.id.rl_robot_status_content);

		qualityIcon = (ImageView) findViewById(R.id.iv_callQuality);

		callStatsTable = (TableLayout) findViewById(R.id.tl_callStats);
		backLayout.setOnClickListener(this);
		findViewById(R.id.txt_hang_up).setOnClickListener(this);
		findViewById(R.id.ll_iv_jieting_hangUp).setOnClickListener(this);
		jieting.setOnClickListener(this);
		hang_up.setOnClickListener(this);
		findViewById(R.id.openbrake_layout).setOnClickListener(this);
		findViewById(R.id.cap_layout).setOnClickListener(this);
		findViewById(R.id.speaker_layout).setOnClickListener(this);
		speaker_layout.setOnClickListener(this);


		mVideoView = (SurfaceView) findViewById(R.id.videoSurface);
		mCaptureView = (SurfaceView) findViewById(R.id.videoCaptureSurface);
		// Push-buffer type is required for the camera preview surface that linphone draws into.
		mCaptureView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		// Places the capture preview above the remote video so the local picture stays visible.
		configureSurfaces(mVideoView,mCaptureView);
		androidVideoWindowImpl = new AndroidVideoWindowImpl(mVideoView,mCaptureView,new AndroidVideoWindowImpl.VideoWindowListener() {
			@Override
			public void onVideoPreviewSurfaceReady(AndroidVideoWindowImpl impl, SurfaceView surface) {
				// The callback may hand over a different surface, so the field is replaced before
				// it is given to the core.
				mCaptureView = surface;

				LinphoneManager.getLc().setPreviewWindow(mCaptureView);
			}

			@Override
			public void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl impl, SurfaceView surface) {
				Log.i("cgj","InCallActivity onVideoRenderingSurfaceReady");

				// Binds remote rendering to this window. After that the auto-shot thread is
				// (re)started, because a snapshot needs a rendering surface.
				LinphoneManager.getLc().setVideoWindow(impl);
				mVideoView = surface;
				// Stops a thread left from an earlier surface so that only one auto-shot thread
				// runs at a time.
				if(autoShotThread != null && autoShotThread.isAlive()){
					autoShotThread.interrupt();
					autoShotThread = null;
				}
				autoShotThread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// Waits up to 10 × 100 ms, about 1 s, for fetchAutoShotFlag to answer.
							// On timeout the ready flag stays false and no automatic snapshot is
							// taken.
							int mCount = 10;
							while(!autoShotFlagReady){
								if(mCount <= 0){
									autoShotFlagReady = false;
									break;
								}
								Thread.sleep(100);
								mCount --;
							}
							Log.i("cgj","InCallActivity mAutoShotThread mGetAutoShotFlag:"+autoShotFlagReady+" mAutoShotFlag:"+autoShotEnabled+" mCount:"+mCount);
							if(autoShotFlagReady && autoShotEnabled){
								// Polls once a second until the manager reports running streams
								// and the last listener state is StreamsRunning, or no state has
								// arrived yet.
								while (!LinphoneManager.getInstance().getStreamsRunningFlag()
										|| (currentCallState != null && !currentCallState.equals(LinphoneCall.State.StreamsRunning))) {
									Log.i("cgj","cgj InCallActivity mAutoShotThread sleep 1s");
									Thread.sleep(1000);
								}
								Log.i("cgj","cgj InCallActivity mAutoShotThread after 3s takeSnapshot in");
								// Gives the video another 3 s to settle before the snapshot is
								// taken.
								Thread.sleep(3000);
								takeSnapshot();
								Log.i("cgj","cgj InCallActivity mAutoShotThread after 3s takeSnapshot out");
							}
						}catch (Exception e){
							// Interrupting this thread makes sleep throw an InterruptedException.
							// It lands here and ends the thread quietly.
							e.printStackTrace();
						}
					}
				});
				autoShotThread.start();

			}

			@Override
			public void onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl impl) {
				LinphoneManager.getLc().setPreviewWindow(null);
			}

			@Override
			public void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl impl) {
				LinphoneCore lc = LinphoneManager.getLc();
				// The core can already be gone when the surface is destroyed during teardown.
				if (lc != null) {
					lc.setVideoWindow(null);
				}
			}
		});

		mListener = new LinphoneCoreListenerBase() {
			@Override
			public void callState(LinphoneCore lc, final LinphoneCall call,
								  LinphoneCall.State cstate, String message) {
				Log.e("cgj", "InCallActivity callState state:" + cstate.toString() + " message:" + message);
				// Recorded before the checks below so the auto-shot thread sees every transition.
				currentCallState = cstate;

				// Once no calls remain, the screen closes. callEnded stops the onPause triggered
				// by finish from posting a notification.
				if (LinphoneManager.getLc().getCallsNb() == 0) {
					callEnded = true;
					finish();
				} else {
					if (cstate.equals(LinphoneCall.State.OutgoingInit)) {
						outgoingInit = true;
					}

					if (cstate.equals(LinphoneCall.State.StreamsRunning)) {
						isAnswered = true;
					}
					// On each StreamsRunning transition, 200 ms later this sends DTMF '0', unmutes
					// the microphone and turns on the speaker.
					if (cstate.equals(LinphoneCall.State.StreamsRunning) && isAnswered) {

						messageHandler.postDelayed(new Runnable() {
							public void run() {

								LinphoneCore lc = LinphoneManager.getLc();
								if (lc != null) {
									lc.sendDtmf('0');
								}

								unmuteMic();
								enableSpeakerOn();

							}
						}, 200);

					}


					if (cstate.equals(LinphoneCall.State.CallReleased)
							|| cstate.equals(LinphoneCall.State.CallEnd)) {
						outgoingInit = false;


					}
				}
			}

			@Override
			public void callEncryptionChanged(LinphoneCore lc,
											  LinphoneCall call, boolean encrypted, String authenticationToken) {
			}
		};

// Restores state carried by the notification intent. Without extras, the defaults give a fresh,
// unanswered call with the speaker on.
if (getIntent() != null) {
	isAnswered = getIntent().getBooleanExtra("isAnswered", false);
	isOpened = getIntent().getBooleanExtra("isOpened", false);
	isReLoad = getIntent().getBooleanExtra("isReLoad",false);
	isSpeakerEnable = getIntent().getBooleanExtra("isSpeakerEnable", true);
	Log.e("jxwn","isAnswered:"+isAnswered+" isOpened:"+isOpened+" isReLoad:"+isReLoad+" isSpeakerEnable:"+isSpeakerEnable);
	// Applies the restored state to the buttons before any video setup.
	refreshUi();

}


		// Without network neither video nor the answer dialog is set up, but the 30 s auto hang-up
		// below is still scheduled.
		if(NetworkUtils.isNetworkAvailable(this)){
			if(!isReLoad) {
				setCallVideoEnabled(true);
				// Video is added to the call, but the remote view stays hidden behind the
				// placeholder image until the user answers.
				LinphoneManager.getInstance().addVideo();
				mVideoView.setVisibility(View.GONE);
				buddyImage.setVisibility(View.VISIBLE);
			}
			if(!isAnswered){
				showAnswerDialog();
			}
		}
		// An unanswered call ends after 30 000 ms. answerCall removes this message and schedules a
		// 90 s one instead.
		messageHandler.sendEmptyMessageDelayed(MSG_HANGUP, 30000);
	}

	/**
	 * 首先询问是否接听电话
	 */
	private void showAnswerDialog() {
		mVideoView.setVisibility(View.GONE);
		buddyImage.setVisibility(View.GONE);
		new AlertDialog.Builder(this).setCancelable(false)
				.setTitle(getResources().getString(R.string.talkback_tips_title))
				.setMessage(getResources().getString(R.string.talkback_tips_content))
				.setPositiveButton(getResources().getString(R.string.talkback_answer),new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mVideoView.setVisibility(View.VISIBLE);
						buddyImage.setVisibility(View.GONE);
						answerCall();
					}
				}).setNeutralButton(getResources().getString(R.string.talkback_to_audio), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Audio-only answer: hides the video and the capture button, then answers.
						mVideoView.setVisibility(View.GONE);
						buddyImage.setVisibility(View.VISIBLE);
						findViewById(R.id.cap_layout).setVisibility(View.GONE);
						answerCall();
						// At 3000 ms and again at 5000 ms, updates the call without video if it
						// still carries video. If the first update took effect, the second finds
						// video off and does nothing.
						messageHandler.postDelayed(new Runnable() {
							public void run() {
								LinphoneCall call =LinphoneManager.getLc().getCurrentCall();
								if(call != null){
									LinphoneCallParams params = call.getCurrentParamsCopy();
									if(params.getVideoEnabled()){
										params.setVideoEnabled(false);
										LinphoneManager.getLc().updateCall(call,params);
									}
								}
							}
						}, 3000);
						messageHandler.postDelayed(new Runnable() {
							public void run() {
								LinphoneCall call =LinphoneManager.getLc().getCurrentCall();
								if(call != null){
									LinphoneCallParams params = call.getCurrentParamsCopy();
									if(params.getVideoEnabled()){
										params.setVideoEnabled(false);
										LinphoneManager.getLc().updateCall(call,params);
									}
								}
							}
						}, 5000);
					}
				}).setNegativeButton(getResources().getString(R.string.talkback_hangup), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						hangUp(0,null);
					}
				}).show();
	}

	/**
	 * Does nothing when there is no current call. Otherwise it sets the video flag on the
	 * parameter copy returned by getCurrentParamsCopy.
	 */
	private void setCallVideoEnabled(boolean bl){
		LinphoneCall call =LinphoneManager.getLc().getCurrentCall();
		if(call != null){
			LinphoneCallParams params = call.getCurrentParamsCopy();
			params.setVideoEnabled(bl);
		}
	}

	/**
	 * Rebuilds button visibility and images from isAnswered, isOpened and isSpeakerEnable. It only
	 * sets views, so onCreate, onResume and the quality toggle can call it repeatedly.
	 */
	private void refreshUi() {

		if (isAnswered) {
			findViewById(R.id.speaker_layout).setVisibility(View.VISIBLE);
			LinphoneCall call =LinphoneManager.getLc().getCurrentCall();
			if(call != null){
				LinphoneCallParams params = call.getCurrentParamsCopy();
				boolean isVideoEnable = params.getVideoEnabled();
				Log.i("cgj","InCallActivity refreshUI isVideoEnable:"+isVideoEnable);
				// Audio-only calls show the placeholder image instead of the remote video.
				if(!isVideoEnable){
					mVideoView.setVisibility(View.GONE);
					buddyImage.setVisibility(View.VISIBLE);
					jieting.setVisibility(View.GONE);
					hang_up.setVisibility(View.VISIBLE);
				}else{
					jieting.setVisibility(View.GONE);
					hang_up.setVisibility(View.VISIBLE);
				}

			}
		}
		if (isOpened) {
			TextView openDoorTxt = (TextView) findViewById(R.id.open_text);
			ImageView open_image = (ImageView) findViewById(R.id.open_image);
			open_image.setImageResource(R.mipmap.call_btn_suoding_weixuanzhong);
			openDoorTxt.setText(getResources().getString(R.string.talkback_dooropened));
		}
		if (isSpeakerEnable) {
			speaker_layout.setImageResource(R.mipmap.call_btn_yangshengqi);
		} else {
			speaker_layout.setImageResource(R.mipmap.call_btn_yangshengqi_weixuanzhong);
		}
	}
	/**
	 * The parameters hide the fields of the same names. The caller passes the two surfaces found
	 * in onCreate.
	 */
	private void configureSurfaces(SurfaceView mVideoView,SurfaceView mCaptureView) {
		mVideoView.setZOrderOnTop(false);
		mCaptureView.setZOrderOnTop(true);
		mCaptureView.setZOrderMediaOverlay(true);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The hang-up label is hidden after hangUp, which has already called finish.
		if (id == R.id.txt_hang_up || id == R.id.iv_hang_up) {
			Log.i("cgj","InCallActivity onClick hangUp in");
			hangUp(0,null);
			findViewById(R.id.txt_hang_up).setVisibility(View.INVISIBLE);
			Log.i("cgj","InCallActivity onClick hangUp out");
		}
		// 接听电话
		else if (id == R.id.iv_jieting) {
			answerCall();
		}
		else if (id == R.id.openbrake_layout) {
			openDoor();
		} else if(id == R.id.speaker_layout || id == R.id.speakerBut){
			isSpeakerEnable = !isSpeakerEnable;
			Log.e("cgj","speaker_layout 111 isSpeakerEnable:"+isSpeakerEnable);
			LinphoneManager.getLc().enableSpeaker(isSpeakerEnable);
			Log.e("cgj","speaker_layout 222 isSpeakerEnable:"+isSpeakerEnable);
			if (isSpeakerEnable) {
				speaker_layout.setImageResource(R.mipmap.call_btn_yangshengqi);

			} else {
				speaker_layout.setImageResource(R.mipmap.call_btn_yangshengqi_weixuanzhong);
			}
		} else if (id == R.id.cap_layout || id == R.id.cap_layout) {
			Log.e("cgj","txt_cap  ");
			// 解决截屏的效果
			takeSnapshot();
		}else if(id == R.id.iv_callQuality){
			if(!qualityPanelShown){
				blankLayout.setVisibility(View.GONE);
				staLayout.setVisibility(View.VISIBLE);
				refreshUi();
				qualityPanelShown = true;
			}else {
				blankLayout.setVisibility(View.VISIBLE);
				staLayout.setVisibility(View.GONE);
				qualityPanelShown = false;
				refreshUi();
			}
		}
	}

	/**
	 * Set by hangUp or by the listener when no calls remain. onPause reads it to decide whether to
	 * post the call notification.
	 */
	private boolean callEnded = false;


	/**
	 * Ends the current call if there is one, otherwise the conference, otherwise all calls, and
	 * then closes the screen. The code and reason arguments are not read.
	 */
	private void hangUp(int code, String reason) {
		// 标记通话已结束，onPause 时不再显示通知
		callEnded = true;
		LinphoneCore lc = LinphoneManager.getLc();
		LinphoneCall currentCall = lc.getCurrentCall();

		if (currentCall != null) {
			lc.terminateCall(currentCall);
		} else if (lc.isInConference()) {
			lc.terminateConference();
		} else {
			lc.terminateAllCalls();
		}
		finish();
	}

	/**
	 * Marks the call answered and switches the answer button to hang-up. It then sends DTMF '0'
	 * six times, at 500, 1500, 2500, 3500, 4500 and 5500 ms. The 1500 ms step also unmutes the
	 * microphone and enables the speaker.
	 */
	private void answerCall() {
		Log.e("jxwn","answer isAnswered = "+isAnswered);
		isAnswered = true;
		findViewById(R.id.iv_jieting).setVisibility(View.GONE);
		findViewById(R.id.iv_hang_up).setVisibility(View.VISIBLE);
		findViewById(R.id.speaker_layout).setVisibility(View.VISIBLE);
		LinphoneCore lc = LinphoneManager.getLc();
		messageHandler.postDelayed(new Runnable() {
			public void run() {
				LinphoneCore lc = LinphoneManager.getLc();
				if (lc != null) {
					lc.sendDtmf('0');
				}
			}
		}, 500);
		messageHandler.postDelayed(new Runnable() {
			public void run() {
				LinphoneCore lc = LinphoneManager.getLc();
				if (lc != null) {
					lc.sendDtmf('0');
				}
				unmuteMic();
				enableSpeakerOn();
			}
		}, 1500);
		messageHandler.postDelayed(new Runnable() {
			public void run() {
				LinphoneCore lc = LinphoneManager.getLc();
				if (lc != null) {
					lc.sendDtmf('0');
				}
			}
		}, 2500);
		messageHandler.postDelayed(new Runnable() {
			public void run() {
				LinphoneCore lc = LinphoneManager.getLc();
				if (lc != null) {
					lc.sendDtmf('0');
				}
			}
		}, 3500);
		messageHandler.postDelayed(new Runnable() {
			public void run() {
				LinphoneCore lc = LinphoneManager.getLc();
				if (lc != null) {
					lc.sendDtmf('0');
				}
			}
		}, 4500);
		messageHandler.postDelayed(new Runnable() {
			public void run() {
				LinphoneCore lc = LinphoneManager.getLc();
				if (lc != null) {
					lc.sendDtmf('0');
				}
			}
		}, 5500);
		LinphoneManager.getInstance().stopRinging();
		//接听后90秒自动挂断
		if(messageHandler.hasMessages(MSG_HANGUP)){
			messageHandler.removeMessages(MSG_HANGUP);
		}
		messageHandler.sendEmptyMessageDelayed(MSG_HANGUP,90000);
	}


	/**
	 * Builds a per-caller folder under torsano/talkback on external storage. The name comes from
	 * the caller's display name, so isInsideDir rejects values such as "../x" and the base folder
	 * is used instead. The result of mkdirs is not checked; the path is returned either way.
	 */
	public static String getSnapshotDir(String tel) {
		File base = new File(Environment
				.getExternalStorageDirectory().getAbsolutePath() + "/torsano/talkback");
		File dir = new File(base, String.valueOf(tel));
		if (!isInsideDir(base, dir)) {
			dir = base;
		}
		String path = dir.getAbsolutePath();
		if (!dir.isDirectory()) {
			dir.mkdirs();
		}
		return path;
	}

	/**
	 * Canonical paths resolve "..", "." and symbolic links before the prefix test. Appending the
	 * separator keeps a sibling like ".../talkback2" from matching ".../talkback". An IOException
	 * counts as outside, which sends the caller to the base folder.
	 */
	private static boolean isInsideDir(File base, File target) {
		try {
			String basePath = base.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			return targetPath.equals(basePath)
					|| targetPath.startsWith(basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Synchronized because both the auto-shot thread and click handling call it. It asks the core
	 * to save a JPEG named by a millisecond timestamp, waits 1 s and checks the file. It then
	 * announces the file to the media scanner and uploads it with the caller's room as JSON.
	 * takeSnapshotFinished is false from here until a missing-file branch or an upload callback
	 * sets it back.
	 */
	synchronized private void takeSnapshot() {
		if(!takeSnapshotFinished){
			return;
		}
		// Only manual snapshots show the highlighted capture icon; automatic ones change nothing
		// on screen.
		if(!autoShotEnabled) {
			cap_layout.setImageResource(R.mipmap.call_btn_jietu_xuanzhong);
		}
		takeSnapshotFinished = false;
		LinphoneCore lc = LinphoneManager.getLc();
		String roomNo = "";
		// The room is the remote display name. postOpenBrake parses the same name.
		if(LinphoneManager.getLc() != null
				&& LinphoneManager.getLc().getCurrentCall() != null
				&& LinphoneManager.getLc().getCurrentCall().getRemoteAddress() != null){
			roomNo = LinphoneManager.getLc().getCurrentCall().getRemoteAddress().getDisplayName();
			Log.i("cgj","takeSnapshot roomNo:"+roomNo);
		}

		long currentTimeMillis = System.currentTimeMillis();
		// The pattern gives a 17-digit timestamp down to milliseconds, so two snapshots within the
		// same second still get different names.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String photoName = simpleDateFormat.format(System.currentTimeMillis()) + ".jpg";
		String path = getSnapshotDir(roomNo)+ "/" +photoName;
		Log.i("cgj","takeSnapshot path = "+path);
		if(lc.getCurrentCall() != null){
			Log.i("cgj","getCurrentCall takeSnapshot in");
			lc.getCurrentCall().takeSnapshot(path);
			Log.i("cgj","getCurrentCall takeSnapshot out");
			try {
				Log.i("cgj","takeSnapshot startService before sleep 1s");
				// The core writes the file asynchronously, so the code waits a second before
				// checking that it exists.
				Thread.sleep(1000);

				Log.i("cgj","takeSnapshot startService in");
				File file = new File(path);
				Log.i("cgj","takeSnapshot startService file:"+file.exists());

				// No file was written. A manual snapshot shows the failure toast and resets the
				// icon. The guard flag is released and nothing is uploaded.
				if(!file.exists()){
					if(autoShotEnabled){
						takeSnapshot();
					}else {
						Toast.makeText(InCallRobotActivity.this, getResources().getText(R.string.talkback_upfail), Toast.LENGTH_LONG).show();
						cap_layout.setImageResource(R.mipmap.call_btn_jietu);
					}
					lastUploadOk = false;
					takeSnapshotFinished = true;
					Log.i("cgj","takeSnapshot startService out file is not exist");
					return;
				}
				// The scan broadcast lets gallery apps list the new picture.
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				intent.setData(Uri.fromFile(file));
				sendBroadcast(intent);

				Log.i("cgj","takeSnapshot startService out");
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		UploadImageToQnUtils uptoqn = new UploadImageToQnUtils(this);
		File file = new File(path);
		VoipRoom voipRoom = new VoipRoom();
		voipRoom.setRoom(roomNo);
		String room = ScreenUtils.toJson(voipRoom);
		Log.i("cgj","InCallActivity room json:"+room);
		uptoqn.uploadImage("video",file,room);
		uptoqn.setPicCallback(new UploadImageToQnUtils.QiniuTokenListener() {
			@Override
			public void onSuccessedcallBack(List<String> onTargetKeyImage, List<String> images, String domain) {
				Log.i("cgj", "InCallActivity onHandleIntent onSuccessedcallBack domain:" + domain + " mAutoShotFlag:" + autoShotEnabled);
				// Clearing the static flag after the first automatic upload makes later snapshots
				// in this process behave as manual until fetchAutoShotFlag runs again.
				if (autoShotEnabled) {
					autoShotEnabled = false;
				} else {
					Toast.makeText(InCallRobotActivity.this, InCallRobotActivity.this.getResources().getText(R.string.talkback_upsuccess), Toast.LENGTH_LONG).show();
					InCallRobotActivity.this.cap_layout.setImageResource(R.mipmap.call_btn_jietu);
				}
				// Both callbacks release takeSnapshotFinished, so the next snapshot is possible
				// only once the upload result has arrived.
				lastUploadOk = true;
				takeSnapshotFinished = true;
				Log.i("cgj", "InCallActivity onHandleIntent onSuccessedcallBack out");
			}

			@Override
			public void onFailedcallBack() {
				Log.i("cgj", "InCallActivity onHandleIntent ACTION_UPLOAD_IMAGE onFailedcallBack mAutoShotFlag:" + autoShotEnabled);
				if (autoShotEnabled) {
					autoShotEnabled = false;
				} else {
					Toast.makeText(InCallRobotActivity.this, InCallRobotActivity.this.getResources().getText(R.string.talkback_upfail), Toast.LENGTH_LONG).show();
					InCallRobotActivity.this.cap_layout.setImageResource(R.mipmap.call_btn_jietu);
				}
				lastUploadOk = false;
				takeSnapshotFinished = true;
				Log.i("cgj", "InCallActivity onHandleIntent ACTION_UPLOAD_IMAGE onFailedcallBack out");
			}
		});


		Log.e("cgj","takeSnapshot end");
	}

	private void unmuteMic() {

			LinphoneManager.getLc().muteMic(false);
	}

	private void enableSpeakerOn() {

			boolean speakerEnabled = true;
			LinphoneManager.getLc().enableSpeaker(speakerEnabled);
	}

	/**
	 * The open-door label and image change before the request is sent. The response only updates
	 * isOpened, which refreshUi reads later.
	 */
	private void openDoor() {

		isOpened = true;
		TextView openDoorTxt = (TextView) findViewById(R.id.open_text);
		ImageView open_image = (ImageView) findViewById(R.id.open_image);
		open_image.setImageResource(R.mipmap.call_btn_suoding_weixuanzhong);
		openDoorTxt.setText(getResources().getString(R.string.talkback_dooropened));
		postOpenBrake();
	}

	@Override
	public void onResume() {
		Log.i("cgj","InCallActivity onResume in");
		super.onResume();
		LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
		if (lc != null) {
			lc.addListener(mListener);
		}
		Log.i("cgj","InCallActivity onResume refreshUI isAnswered:"+isAnswered);

		refreshUi();

		if (mVideoView != null) {
			((GLSurfaceView) mVideoView).onResume();
		}

		if (androidVideoWindowImpl != null) {
			// onPause locks on the same window object, so attaching and detaching the video window
			// never interleave.
			synchronized (androidVideoWindowImpl) {
				LinphoneCore lc2 = LinphoneManager.getLc();
				lc2.setVideoWindow(androidVideoWindowImpl);
			}
		}

		startQualityUpdates();

				// The statistics task is bound to the call that is current at resume time.
				startStatsTimer(lc.getCurrentCall(), callStatsTable);

		Log.i("cgj","InCallActivity onResume out");
	}


	@Override
	public void onPause() {
		Log.i("cgj","InCallActivity onPause in");
		LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
		if (lc != null) {
			lc.removeListener(mListener);
		}


		if (androidVideoWindowImpl != null) {
			synchronized (androidVideoWindowImpl) {
						LinphoneCore lc2 = LinphoneManager.getLc();
						lc2.setVideoWindow(null);

			}
		}

		if (mVideoView != null) {

					((GLSurfaceView) mVideoView).onPause();

		}

		if (!callEnded) {
			showCallNotification();
		}

		if (statsTimer != null) statsTimer.cancel();

		if (qualityRunnable != null) {
			uiHandler.removeCallbacks(qualityRunnable);
			qualityRunnable = null;
		}

		Log.i("cgj","InCallActivity onPause out");

		super.onPause();



	}


	@Override
	public void onStop() {
		if (messageHandler.hasMessages(MSG_HANGUP)) {
			messageHandler.removeMessages(MSG_HANGUP);
		}
		super.onStop();
	}

	@Override
	public void onDestroy() {


		mCaptureView = null;
		if (mVideoView != null) {
			mVideoView.setOnTouchListener(null);
			mVideoView = null;
		}

		if (androidVideoWindowImpl != null) {
			androidVideoWindowImpl.release();
			androidVideoWindowImpl = null;
		}
		if (messageHandler.hasMessages(MSG_HANGUP)) {
			messageHandler.removeMessages(MSG_HANGUP);
		}
		messageHandler = null;

		autoShotFlagReady = false;
		if(autoShotThread != null){
			autoShotThread.interrupt();
			autoShotThread = null;
		}

		super.onDestroy();
	}

	/**
	 * The intent carries the current state and isReLoad = true, so a relaunch skips re-adding
	 * video. The fixed 100000 serves as both the request code and the notification id, so each
	 * pause replaces the previous notification. FLAG_UPDATE_CURRENT refreshes its extras. The
	 * notification clears itself when tapped, with no sound or vibration.
	 */
	private void showCallNotification() {


		Intent notifIntent = new Intent(this, InCallRobotActivity.class);
		notifIntent.putExtra("isAnswered", isAnswered);
		notifIntent.putExtra("isOpened", isOpened);
		notifIntent.putExtra("isReLoad", true);
		notifIntent.putExtra("isSpeakerEnable", isSpeakerEnable);
		Log.e("jxwn","note isAnswered="+isAnswered+" isOpened="+isOpened);
		notifIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		final int notificationId = 100000;   //唯一标识Id

		PendingIntent pendingNotificationIntent = PendingIntent.getActivity(this,
				notificationId, notifIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		String notitext = getResources().getString(R.string.talkback_nt_talking);
		Notification.Builder mBuilder = new Notification.Builder(this);
		mBuilder.setContentIntent(pendingNotificationIntent).setContentText(notitext)
				.setContentTitle(notitext).setSmallIcon(R.drawable.ic_oe_app)
				.setWhen(System.currentTimeMillis());
		Notification notification = mBuilder.getNotification();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.sound = null;
		notification.vibrate = null;
		notificationManager.notify(notificationId, notification);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean r = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				r = org.linphone.LinphoneUtils.onKeyVolumeAdjust(keyCode);
				break;
			default:
				r = super.onKeyDown(keyCode, event);
				break;
		}
		return r;
	}

	/**
	 * Parses the remote display name split on "_" and needs at least six parts. Pairs of parts are
	 * joined and parsed as integers. For example "01_02_03_04_05_06" gives unit "0102" → 102,
	 * sentry "0304" (only logged) and channel "0506" → 506. With more than seven parts, part 6 is
	 * sent as the plate number. Nothing is sent when there is no current call.
	 */
	private void postOpenBrake(){
		if (LinphoneManager.getLc() != null
				&& LinphoneManager.getLc().getCurrentCall() != null
				&& LinphoneManager.getLc().getCurrentCall().getRemoteAddress() != null) {
			String room = LinphoneManager.getLc().getCurrentCall().getRemoteAddress().getDisplayName();
			String[] s = room.split("_");
			String unitId = s[0]+s[1];
			String sentryId = s[2]+s[3];
			String channelId = s[4]+s[5];
			Log.i("cgj","postWuyeOpenBrake unitId:"+unitId+" sentryId:"+sentryId+" channelId:"+Integer.parseInt(channelId));
			OpenParkInfo info = new OpenParkInfo();
			info.setUnitId(""+Integer.parseInt(unitId));
			info.setChannelId(""+Integer.parseInt(channelId));
			info.setOpenMark("1");
			if(s.length > 7){
				info.setPlateNum(s[6]);
			}
			openBrakeApi.openVisitingCarStrobe(info)
															.subscribeOn(rx.schedulers.Schedulers.io())
															.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
															.subscribe(new ResponseSubscriber<BaseResponse<JSONObject>>(this) {
																@Override
																public void onSuccessedCall(BaseResponse<JSONObject> response) {
																	Log.i("cgj","postWuyeOpenBrake onSuccessedCall!!");
																	// Only the response code "200" counts as opened.
																	if("200".equals(response.getCode())){
																		isOpened = true;
																	}else {
																		isOpened = false;
																	}
																}

																@Override
																public void onFailedCall(BaseResponse<JSONObject> response) {
																	Log.i("cgj","postWuyeOpenBrake onFailedCall!!");
																	isOpened = false;
																	super.onFailedCall(response);
																}
															}, new ThrowableAction(this));
		}
	}


	/**
	 * Asks the server whether automatic snapshots are enabled for this account and unit. Both
	 * callbacks set autoShotFlagReady, and only a data value of "1" enables the feature.
	 */
	private void fetchAutoShotFlag(){
		Log.i("cgj","GetAutoShotFlag xid:"+userSession.getXid()+" uid:"+userSession.getUnitId());

		autoShotApi.queryAutoScreenshot(userSession.getXid() , userSession.getUnitId())
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new ResponseSubscriber<BaseResponse<String>>(this) {
					@Override
					public void onSuccessedCall(BaseResponse<String> response) {

						Log.i("cgj","GetAutoShotFlag onSuccessedCall");
						autoShotFlagReady = true;

						if("1".equals(response.getData())){
							autoShotEnabled = true;
						}else {
							autoShotEnabled = false;
						}
					}

					@Override
					public void onFailedCall(BaseResponse<String> response) {
						Log.i("cgj","GetAutoShotFlag onFailedCall");
						autoShotEnabled = false;
						autoShotFlagReady = true;
					}
				}, new ThrowableAction(this));

	}

	/**
	 * Captures the call that is current when it is created, and runs for the first time after 1000
	 * ms. It keeps rescheduling itself every second only while outgoingInit is true; otherwise it
	 * clears qualityRunnable. A quality whose integer part is 0 leaves the icon as it is.
	 */
	private void startQualityUpdates() {
		qualityIcon.setVisibility(View.VISIBLE);
		qualityRunnable = new Runnable() {
			LinphoneCall call = LinphoneManager.getLc().getCurrentCall();

			@Override
			public void run() {
				if (call == null) {
					qualityRunnable = null;
					return;
				}
				float quality = call.getCurrentQuality();

				if ((int) quality != 0) {
					updateQualityIcon(quality);
				}

				if (outgoingInit) {
					uiHandler.postDelayed(this, 1000);
				} else {
					qualityRunnable = null;
				}
			}
		};
		uiHandler.postDelayed(qualityRunnable, 1000);
	}

	/**
	 * Maps quality to icons. 4 or more shows indicator 3, 3 up to 4 shows indicator 2, and
	 * anything from 1 up to 3 shows indicator 1. Below 1 shows indicator 0. For example 2.5 shows
	 * indicator 1.
	 */
	void updateQualityIcon(float quality) {

		if (quality >= 4)
		{
			qualityIcon.setImageResource(R.drawable.talkbackdoor_call_quality_indicator_3);
		} else if (quality >= 3)
		{
			qualityIcon.setImageResource(R.drawable.talkbackdoor_call_quality_indicator_2);
		} else if (quality >= 2) {
			qualityIcon.setImageResource(R.drawable.talkbackdoor_call_quality_indicator_1);
		} else if (quality >= 1) {
			qualityIcon.setImageResource(R.drawable.talkbackdoor_call_quality_indicator_1);
		} else {
			qualityIcon.setImageResource(R.drawable.talkbackdoor_call_quality_indicator_0);
		}
	}

	/**
	 * Creates the timer only when the timer or its task is missing. The task runs immediately and
	 * then every 1000 ms on the timer's own thread. It looks up the statistics views and stops the
	 * timer if any is missing. The view updates are posted to messageHandler because views may
	 * only be changed on the main thread.
	 */
	private void startStatsTimer(final LinphoneCall call, final View container) {
		if (statsTimer == null || statsTask == null) {
			statsTimer = new Timer();
			statsTask = new TimerTask() {
				public void run() {
					if (call == null) {
						statsTimer.cancel();
						return;
					}

					final TextView downloadBandwidth = (TextView) container
							.findViewById(R.id.downloadBandwith);
					final TextView uploadBandwidth = (TextView) container
							.findViewById(R.id.uploadBandwith);
					final TextView ice = (TextView) container.findViewById(R.id.ice);
					final TextView videoResolution = (TextView) container
							.findViewById(R.id.video_resolution);
					final View videoResolutionLayout = container
							.findViewById(R.id.video_resolution_layout);

					if (downloadBandwidth == null || uploadBandwidth == null || ice == null
							|| videoResolution == null || videoResolutionLayout == null) {
						statsTimer.cancel();
						return;
					}

					messageHandler.post(new Runnable() {
						// 重新绘制 带宽|比特率|曲折|丢包率
						public void run() {
							// Holds the core's monitor while the call's parameters and statistics
							// are read.
							synchronized (LinphoneManager.getLc()) {
								LinphoneCallParams params = call.getCurrentParamsCopy();
								if (params.getVideoEnabled()) {
									LinphoneCallStats stats = call.getVideoStats();
									LinphoneCallStats audioStats = call.getAudioStats();
									if (stats != null && audioStats != null) {

										// Shows the video figure first and the audio figure
										// second, both truncated to whole kbit/s.
										downloadBandwidth.setText(String.valueOf((int) stats.getDownloadBandwidth()) + " / "
												+ String.valueOf((int) audioStats.getDownloadBandwidth()) + " kbits/s");

										uploadBandwidth.setText(String.valueOf((int) stats.getUploadBandwidth()) + " / "
												+ String.valueOf((int) audioStats.getUploadBandwidth()) + " kbits/s");

										// Shows sent fps (received fps) / bitrate / round-trip
										// delay ×1000 / local loss rate ×100, each truncated. A
										// delay of 0.045 shows 45 and a loss of 0.02 shows 2.
										ice.setText(String.valueOf((int) params.getFps()) + "(" + String.valueOf((int) params.getRecvFps()) + ") / "
												+ params.getBitrate() + " / "
												+ String.valueOf((int) (stats.getRoundTripDelay() * 1000)) + " / "
												+ String.valueOf((int) (stats.getLocalLossRate() * 100)));

										videoResolutionLayout.setVisibility(View.VISIBLE);
										videoResolution.setText("↑ " + params.getSentVideoSize().toDisplayableString() + " / ↓ " + params.getReceivedVideoSize().toDisplayableString());
									}
								} else {
									// For audio-only calls the third field shows the ICE state,
									// and the resolution row is hidden.
									LinphoneCallStats stats = call.getAudioStats();
									if (stats != null) {

										downloadBandwidth.setText(String.valueOf((int) stats.getDownloadBandwidth()) + " kbits/s");
										uploadBandwidth.setText(String.valueOf((int) stats.getUploadBandwidth()) + " kbits/s");
										ice.setText(stats.getIceState().toString());
										videoResolutionLayout.setVisibility(View.GONE);
									}
								}
							}
						}
					});
				}
			};
			statsTimer.scheduleAtFixedRate(statsTask, 0, 1000);
		}
	}
	/**
	 * Created on the main thread with the instance. It runs the quality runnable, and onPause
	 * removes that runnable from it.
	 */
	private Handler uiHandler = new Handler();


}
