/*
 * Runs the screen for the call held by the Linphone core, letting the user answer with or without
 * video, send DTMF '#' to open the door, toggle the speaker, take and upload snapshots, and end
 * the call after passing a chosen user's number to the core. onCreate reads the caller's SIP
 * display name to decide room ownership, then starts network queries for approvals, the
 * auto-snapshot setting, the unit name and the door name. Their results arrive on the main thread
 * and reach the views through uiHandler messages 1003 and 1005. A core listener, attached in
 * onResume and removed in onPause, tracks call state and finishes the screen once no calls remain,
 * while static flags are shared with the snapshot thread and outlive each instance.
 */
package com.torsano.jalrevio.component.talkback;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.greendao.House;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.lib.phone.CallEventListener;
import com.torsano.lib.phone.CallPhoneStateListener;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ApplyCardApi;
import com.torsano.jalrevio.api.MobileQueryApi;
import com.torsano.jalrevio.api.RoomApi;
import com.torsano.jalrevio.api.UnitApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.UploadImageToQnUtils;
import com.torsano.jalrevio.component.talkback.utils.NetworkUtils;
import com.torsano.jalrevio.component.talkback.utils.TransferDialog;
import com.torsano.jalrevio.component.talkback.utils.TransferUser;
import com.torsano.jalrevio.models.ApprovalBean;
import com.torsano.jalrevio.models.GetApprovalResponse;
import com.torsano.jalrevio.models.TransferUserInfoStatus;
import com.torsano.jalrevio.models.UnitElement;
import com.torsano.jalrevio.models.request.GetApproval;
import com.torsano.jalrevio.models.request.VoipRoom;
import com.torsano.jalrevio.prefs.HouseStore;
import com.torsano.jalrevio.receivers.AlarmReceiver;
import com.torsano.jalrevio.session.PrefsManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.mediastream.video.AndroidVideoWindowImpl;

public class InCallActivity extends Activity implements View.OnClickListener, CallEventListener {

	/**
	 * Overwritten with the core's current call on every callState callback. onResume compares it
	 * with the core's current call and clears mIsAnswered when they differ. It is static, so the
	 * comparison also works on a fresh instance.
	 */
	private static LinphoneCall lastCall = null;
	/**
	 * Set in onCreate and onResume, cleared in onPause and onStop. current() returns it, and
	 * setMargins does nothing while it is null.
	 */
	private static InCallActivity instance = null;
	// 转接对话框显示标志
	public static boolean transferDialogShowing = false;
	// 自动截图设置是否已加载
	public static volatile boolean autoShotReady = false;
	// 是否自动截图
	public static boolean bIsAutoShoot = false;
	// 截图线程
	public static Thread m_threadVideoStopStatus = null;
	// 截图成功标志
	public static boolean m_bVideoRecording = false;
	/**
	 * Cleared on create and when a call ends or is released; set to true only in changeToVoice,
	 * after the update that turns video off has been sent.
	 */
	public static volatile boolean m_bIsInCallFragmentIniting = false;
	// 是否接听标志
	public static volatile boolean mIsAnswered = false;

	/**
	 * Running offset for paging the approval list. It goes up once for every approval received,
	 * whatever its status, is sent as the next request's start, and is compared with the server
	 * total to decide whether another page is needed.
	 */
	int start;
	/**
	 * Whole part of the quality seen by the last initCallStatsRefresher call. Because of the int
	 * cast, readings of 3.2 and then 3.9 both give 3, so the icon is not redrawn for the second.
	 */
	int lastQuality;
	/**
	 * Holds the full display name at first; isRoomOwner then replaces it with the joined fifth and
	 * sixth parts of that name when the name splits into six or more parts.
	 */
	private String roomId;
	private String unitId;
	/**
	 * Joined third and fourth display-name parts. Message 1005 cuts characters 0-2 and 2-4 out of
	 * it, so it needs at least four characters.
	 */
	private String buildId;
	// 当前房间信息
	private House currentHouse;
	// 当前单元
	private volatile String curUnit;
	// 当前单元名称
	private volatile String curUnitName;
	// 当前门口机名称
	private volatile String curCallDoorName;
	/**
	 * Like prefsManager, houseStore, roomApi, mobileQueryApi and unitApi, this is filled by the
	 * Dagger injection in onCreate and stays null until then, so every load call has to come after
	 * that injection.
	 */
	ApplyCardApi approvalApi;
	/**
	 * Path of the most recent snapshot. The upload callbacks read it to delete the local file of
	 * an automatic snapshot.
	 */
	private String snapshotPath;
	/**
	 * Taken from the isReLoad extra. showCallNotification always puts true there, so a screen
	 * reopened from the notification skips adding video a second time.
	 */
	private boolean reload;
	/**
	 * Registered for the get.state action in onCreate and unregistered in onDestroy. The repeating
	 * alarm set in onResume broadcasts that action every 100 ms.
	 */
	AlarmReceiver alarmReceiver;
	// 是否为自已房间标志
	private boolean roomOwner;
	// 该标志主要用来协调查询房间权限成功后改变转接权限界面
	private volatile boolean loadTransferViewFlag;
	// 是否切换到语音通话标志
	public boolean voiceMode;
	// 通话视频已关闭标志
	private boolean videoDisabled;
	// 是否打开门标志
	private boolean doorOpened;
	private int selectedIndex;
	// 当前可转接的用户列表
	private List<TransferUser> transferUsers;
	// 当前通话状态
	LinphoneCall.State callState;
	// 是否为呼出通话
	boolean callOutgoing;
	boolean callAnswered;
	// 是否挂断电话
	private boolean hungUp;
	// 来电通知栏关闭标志
	private boolean finishFlag;
	// 扬声器是否打开
	private boolean speakerEnabled;
	private final int pageSize;
	private Handler handler;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * handleMessage and every postDelayed runnable below run on that thread. onDestroy removes all
	 * pending work at once.
	 */
	public Handler uiHandler;
	PrefsManager prefsManager;
	HouseStore houseStore;
	RoomApi roomApi;
	MobileQueryApi mobileQueryApi;
	UnitApi unitApi;
	/**
	 * Re-entry guard for takeSnapshot. It is set at the start of a capture and cleared when the
	 * file is missing or when either upload callback runs.
	 */
	private volatile boolean bIsVideoRecording;
	/**
	 * Watches the phone's own call state. Its events come back through onCallStart, onHangUp and
	 * onCallIdle; only onHangUp acts, by ending this call.
	 */
	CallPhoneStateListener phoneStateListener;

	private LinearLayout openDoorLayout;
	private LinearLayout videoFrame;
	private RelativeLayout backLayout;
	private RelativeLayout titleLayout;
	private TextView capText;
	private TextView openText;
	private TextView transferText;
	private TextView speakerText;
	private TextView unitTitle;
	private TextView buildTitle;
	private TextView doorNameTitle;
	private ImageView hangUpButton;
	private ImageView capButton;
	private ImageView transferButton;
	private ImageView speakerButton;
	private ImageView answerButton;
	private ImageView qualityIcon;
	private ImageView audioImage;
	private ImageView changeToVoiceButton;
	private SurfaceView videoView;
	private SurfaceView captureView;
	/**
	 * Binds the render and preview surfaces to the core through the listener built in onCreate;
	 * released and nulled in onDestroy.
	 */
	private AndroidVideoWindowImpl videoWindowImpl;
	private LinphoneCoreListenerBase coreListener;
	private LinearLayout transferLayout;

	public InCallActivity() {
		roomId = null;
		unitId = null;
		buildId = null;
		currentHouse = null;
		curUnit = null;
		curUnitName = null;
		curCallDoorName = null;
		loadTransferViewFlag = false;
		selectedIndex = -1;
		transferUsers = new ArrayList<TransferUser>();
		callState = null;
		callOutgoing = false;
		callAnswered = false;
		doorOpened = false;
		hungUp = false;
		reload = false;
		finishFlag = false;
		voiceMode = false;
		videoDisabled = false;
		snapshotPath = null;
		handler = new Handler();
		alarmReceiver = null;
		speakerEnabled = false;
		bIsVideoRecording = false;
		uiHandler = new Handler() {
			@Override
			public void handleMessage(Message mes)
			{
				// Codes that no case handles are ignored.
				switch (mes.what) {
				// 超时挂断电话
				case 1001:
					terminateCall();
					break;

				case 1002:
					answerCall();
					break;
				// Sent after the first page of approvals has been processed. Setting
				// loadTransferViewFlag here makes answerCall, changeToVoice and
				// initCallStatsRefresher choose the 10 dp right margin that leaves room for the
				// transfer button.
				case 1003: // 显示切换转接界面
					if (roomOwner) {
						loadTransferViewFlag = true;
						setMargins(openDoorLayout, 0, 0, 10, 0);
						transferLayout.setVisibility(View.VISIBLE);
						transferLayout.setOnClickListener(InCallActivity.this);
					} else {
						transferLayout.setVisibility(View.GONE);
					}
					break;

				// Sent from callState once the core reports no calls and the call is released, so
				// the notification is cancelled and the screen closed on the handler's thread.
				case 1004:
					Log.i("cgj", "MSG_CANCEL_NOTE");
					cancelCallNotification();
					finish();
					break;

				// Sent by both the unit-name and the door-name callbacks. The title only appears
				// when both names are set, so in practice the second reply to arrive fills it.
				case 1005:
					Log.i("cgj", "InCallActivity MSG_SHOW_DOOR_INFO in");
					if (curCallDoorName != null && curUnitName != null) {
						Log.i("cgj", "InCallActivity MSG_SHOW_DOOR_INFO mCurUnitName:" + curUnitName
								+ " mCurCallDoorName:" + curCallDoorName + " mCurBuildId:" + buildId);
						titleLayout.setVisibility(View.VISIBLE);
						unitTitle.setText(curUnitName);
						doorNameTitle.setText(curCallDoorName);
						// For example, a buildId of "0312" becomes "03栋12单元".
						String strBuff = buildId.substring(0, 2)
								+ "栋"
								+ buildId.substring(2, 4)
								+ "单元";
						buildTitle.setText(strBuff);
					}
					break;
				}
			}
		};
		pageSize = 10;
		start = 0;
		lastQuality = 0;
	}


	/**
	 * Returns null between onPause and the next onResume, which is why setMargins has no effect
	 * during that time.
	 */
	public static InCallActivity current()
	{
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Keeps the display on for as long as the call screen is in front.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// instance is set before super.onCreate so that setMargins works for margin changes made
		// during creation.
		instance = this;
		super.onCreate(savedInstanceState);

		// 注入dagger
		App.getAppComponent().inject(this);

		// Inflates the layout before any findViewById below; the network replies started just
		// before can only reach their handlers after onCreate returns.
		setContentView(R.layout.talkback_layout_incall);

		// Together with the two flags below, this lets the call screen show over the lock screen
		// and wake the display.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

		// Static flags may still hold values from an earlier call, so they are reset here. The
		// calls that follow depend on their order: isRoomOwner fills roomId, unitId, buildId and
		// curUnit, which loadApprovals and loadUnitName read, and it also mutes the mic and turns
		// on the speaker. Replies come back on the main thread, so they only run after onCreate
		// has found the views.
		finishFlag = false;
		voiceMode = false;
		m_bIsInCallFragmentIniting = false;
		// 判断是否为房主房间
		roomOwner = isRoomOwner();
		// 加载权限列表
		loadApprovals();
		// 加载自动截图标志
		loadAutoShotFlag();
		// 获取当前单元名称
		loadUnitName(curUnit);
		// 获取门口机名称
		loadDoorName();

		// 找到 back 控件
		backLayout = (RelativeLayout)findViewById(R.id.layout_back);
		titleLayout = (RelativeLayout)findViewById(R.id.rl_incall_title);
		unitTitle = (TextView)findViewById(R.id.tv_title_unit);
		buildTitle = (TextView)findViewById(R.id.tv_title_build);
		doorNameTitle = (TextView)findViewById(R.id.tv_title_door_name);
		speakerButton = (ImageView)findViewById(R.id.speakerBut);
		audioImage = (ImageView)findViewById(R.id.img_audio);
		capButton = (ImageView)findViewById(R.id.capBut);
		transferButton = (ImageView)findViewById(R.id.transBut);
		hangUpButton = (ImageView)findViewById(R.id.iv_hang_up);
		answerButton = (ImageView)findViewById(R.id.iv_jieting);
		transferLayout = (LinearLayout)findViewById(R.id.transfer_layout);
		changeToVoiceButton = (ImageView)findViewById(R.id.change_to_voice);
		capText = (TextView)findViewById(R.id.cap_text);
		openText = (TextView)findViewById(R.id.open_text);
		transferText = (TextView)findViewById(R.id.transfer_text);
		speakerText = (TextView)findViewById(R.id.speaker_text);

		openDoorLayout = (LinearLayout)findViewById(R.id.opendoor_layout);
		videoFrame = (LinearLayout)findViewById(R.id.video_frame);
		qualityIcon = (ImageView)findViewById(R.id.iv_callQuality);
		// 添加click监听事件
		backLayout.setOnClickListener(this);
		qualityIcon.setOnClickListener(this);
		findViewById(R.id.ll_iv_jieting_hangUp).setOnClickListener(this);
		answerButton.setOnClickListener(this);
		hangUpButton.setOnClickListener(this);
		openDoorLayout.setOnClickListener(this);
		findViewById(R.id.cap_layout).setOnClickListener(this);
		findViewById(R.id.speaker_layout).setOnClickListener(this);
		speakerButton.setOnClickListener(this);
		changeToVoiceButton.setOnClickListener(this);

		// setupSurfaces stacks the capture surface above the render surface so the local preview
		// shows over the remote video.
		videoView = (SurfaceView)findViewById(R.id.videoSurface);
		captureView = (SurfaceView)findViewById(R.id.videoCaptureSurface);
		captureView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		setupSurfaces(videoView, captureView);

		videoWindowImpl = new AndroidVideoWindowImpl(videoView, captureView,
				new AndroidVideoWindowImpl.VideoWindowListener() {

					@Override
					public void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl avw, SurfaceView view)
					{
						// Hands the ready render surface to the core. When the surface is
						// recreated, the previous snapshot thread is interrupted so that only one
						// waits at a time; the interrupt breaks its sleep and ends it through the
						// catch below.
						LinphoneManager.getLc().setVideoWindow(avw);
						videoView = view;
						if (m_threadVideoStopStatus != null && m_threadVideoStopStatus.isAlive()) {
							m_threadVideoStopStatus.interrupt();
							m_threadVideoStopStatus = null;
						}
						// This thread only runs the automatic snapshot. takeSnapshot touches
						// views only when bIsAutoShoot is false, so calling it from here never
						// changes the UI.
						m_threadVideoStopStatus = new Thread(new Runnable() {

							@Override
							public void run() {
								try {
									// 等待自动截图设置加载完成，最多等待约1秒
									int i = 10;
									while (true) {
										if (autoShotReady) {
											break;
										}
										if (i <= 0) {
											autoShotReady = false;
											break;
										}
										//sleep 100ms
										Thread.sleep(100);
										i--;
									}

									// Waits in one-second steps until the manager reports running
									// streams. A null callState counts as running because no state
									// callback has arrived yet. The thread leaves early if the
									// call was hung up or the screen is finishing, and waits a
									// further 3 s before capturing.
									if (autoShotReady && bIsAutoShoot) {
										while (true) {
											if (hungUp || finishFlag) {
												return;
											}
											if (LinphoneManager.getInstance().getStreamsRunningFlag()
													&& (callState == null || callState.equals(LinphoneCall.State.StreamsRunning))) {
												break;
											}
											//sleep 1000ms
											Thread.sleep(1000);
										}
										Thread.sleep(3000);
										takeSnapshot();
									}

								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
						});
						m_threadVideoStopStatus.start();
					}

					@Override
					public void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl avw)
					{
						// The core may already be gone while the surface is torn down, hence the
						// null check.
						LinphoneCore lc = LinphoneManager.getLc();
						if (lc != null) {
							lc.setVideoWindow(null);
						}
					}

					@Override
					public void onVideoPreviewSurfaceReady(AndroidVideoWindowImpl avw, SurfaceView view)
					{
						captureView = view;
						LinphoneManager.getLc().setPreviewWindow(captureView);

					}

					@Override
					public void onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl avw)
					{
						LinphoneManager.getLc().setPreviewWindow(null);
					}
				});

		// 为当前呼叫注册电话状态监听器
		coreListener = new LinphoneCoreListenerBase() {

			@Override
			public void callState(LinphoneCore lc, LinphoneCall call,
					LinphoneCall.State state, String message) {

				// Stored so the snapshot thread can check for StreamsRunning.
				callState = state;

				lastCall = lc.getCurrentCall();
				// 当前已无通话数 0
				if (LinphoneManager.getLc().getCallsNb()==0) {

					// With no calls left, a release resets the call flags and closes the screen.
					// finishFlag is shared with terminateCall, so the close is requested only once
					// whichever side ends the call.
					if (state == LinphoneCall.State.CallReleased ){
						voiceMode = false;
						callOutgoing = false;
						mIsAnswered = false;
						m_bIsInCallFragmentIniting = false;
						Log.i("cgj", "callState CallReleased finishFlag:" + finishFlag);
						if (!finishFlag) {
							finishFlag = true;
							uiHandler.sendEmptyMessage(1004);
						}
					}
				}else {
					// Records that the call was placed from this side.
					if (state.equals(LinphoneCall.State.OutgoingInit)) {
						callOutgoing = true;
					}

					if(state.equals(LinphoneCall.State.StreamsRunning)){
						mIsAnswered = true;
					}
					// Because mIsAnswered has just been set above, every StreamsRunning event
					// schedules one DTMF '0', an unmute and speaker-on 200 ms later.
					if(state.equals(LinphoneCall.State.StreamsRunning) && mIsAnswered ){
						uiHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								LinphoneCore core = LinphoneManager.getLc();
								if (core != null) {
									core.sendDtmf('0');
								}
								unmuteMic();
								enableSpeaker();
							}
						}, 200);
					}
					// Ending one call while others remain only resets the flags; the screen stays
					// open.
					if(state.equals(LinphoneCall.State.CallReleased)||state.equals(LinphoneCall.State.CallEnd)){
						callOutgoing = false;
						voiceMode = false;
						m_bIsInCallFragmentIniting = false;
					}

					// When the remote side updates the call while video is off in the local
					// preferences, the user is offered the switch to voice.
					if (state == LinphoneCall.State.CallUpdatedByRemote) {
						boolean cameraEnabled = org.linphone.LinphonePreferences.instance().isVideoEnabled();
						Log.e("cgj", "IncallFragment CallUpdatedByRemote videoEnabled:" + cameraEnabled);
						if (!cameraEnabled) {
							showLowNetTip();
						}
					}

				}

			}

			@Override
			public void callEncryptionChanged(LinphoneCore lc, LinphoneCall call,
					boolean isEncrypted, String security_id) {

			}

			// A remote '*' shows a low-quality toast unless the call is already in voice mode; 'a'
			// or 'A' shows the switch-to-voice tip and button.
			@Override
			public void dtmfReceived(LinphoneCore lc, LinphoneCall call, int dtmf) {
				// 接收到远端‘*’信号时提示网络质量不佳
				if (dtmf == '*') {
					Log.i("cgj", "InCallFragment dtmf '*' in");
					if (lc != null) {
						Log.i("cgj", "InCallFragment setVideoBps in");
						if (!voiceMode) {
							Toast.makeText(InCallActivity.this, getResources().getText(R.string.talkback_low_net_quality), Toast.LENGTH_LONG).show();
						}
						Log.i("cgj", "InCallFragment setVideoBps out");
					}
					Log.i("cgj", "InCallFragment dtmf '*' out");
				}
				// 接收到远端‘a,A’信号时提示切换到语音通话
				if (dtmf == 'a' || dtmf == 'A') {
					Log.i("cgj", "InCallFragment dtmf 'a' in");
					showLowNetTip();
					Log.i("cgj", "InCallFragment dtmf 'a' out");
				}

			}
		};

		// 获取接听类型标志
		if(getIntent() != null){
			// These extras are set by showCallNotification when the screen is reopened; a first
			// launch gets false for all four.
			mIsAnswered = getIntent().getBooleanExtra("isAnswered", false);
			doorOpened = getIntent().getBooleanExtra("isOpened", false);
			reload = getIntent().getBooleanExtra("isReLoad", false);

			speakerEnabled = getIntent().getBooleanExtra("isSpeakerEnable", false);
			Log.e("jxwn", "isAnswered:"+mIsAnswered+" isOpened:"+doorOpened+" isReLoad:"+reload+" isSpeakerEnable:"+speakerEnabled);
			updateCallControls();
		}

		// 注册通话状态查询广播接收器
		alarmReceiver = new AlarmReceiver();
		IntentFilter filter = new IntentFilter();

		filter.addAction("com.torsano.jalrevio.component.talkback.incall.get.state");
		registerReceiver(alarmReceiver, filter);
		// Without a network, neither the video setup nor the answer dialog happens, and the call
		// only ends through the 30-second timeout or a button.
		if (NetworkUtils.isNetworkAvailable(this)) {
			// On a first launch, video is added to the call while the video view stays hidden
			// behind the audio image until the user answers.
			if (!reload) {
				setVideoEnabled(true);
				LinphoneManager.getInstance().addVideo();
				videoView.setVisibility(GLSurfaceView.GONE);
				audioImage.setVisibility(View.VISIBLE);
			}
			if (!mIsAnswered) {
				showAnswerDialog();
			}
		}
		hungUp = false;

		// Ends the call if it is still unanswered 30 seconds after the screen opens.
		uiHandler.sendEmptyMessageDelayed(1001, 30000);

		// A change in the phone's own call state reaches onHangUp and ends this call.
		phoneStateListener = new CallPhoneStateListener();
		phoneStateListener.setCallEventListener(this);
		TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
		tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

	}

	/**
	 * 来电接听对话框
	 *
	 * */
	private void showAnswerDialog()
	{
		// The dialog cannot be cancelled, so the user must pick answer with video, answer as
		// voice, or hang up.
		videoView.setVisibility(GLSurfaceView.GONE);
		audioImage.setVisibility(View.GONE);
		new AlertDialog.Builder(this)
		.setCancelable(false)
		.setTitle(getResources().getString(R.string.talkback_tips_title))
		.setMessage(getResources().getString(R.string.talkback_tips_content))
		.setPositiveButton(getResources().getString(R.string.talkback_answer),
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton)
			{
				videoView.setVisibility(GLSurfaceView.VISIBLE);
				audioImage.setVisibility(View.GONE);
				answerCall();
			}
		})
		.setNeutralButton(getResources().getString(R.string.talkback_to_audio),
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton)
			{
				// Voice answer: the call is answered first, then two updates that turn video off
				// are scheduled at 3000 ms and 2000 * 2 + 1000 = 5000 ms. Each checks
				// getVideoEnabled, so the second does nothing if the first has already taken
				// effect.
				videoView.setVisibility(GLSurfaceView.GONE);
				audioImage.setVisibility(View.VISIBLE);
				findViewById(R.id.cap_layout).setVisibility(View.GONE);
				answerCall();
				voiceMode = true;
				uiHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						LinphoneCall linphoneCall = LinphoneManager.getLc().getCurrentCall();
						if (linphoneCall != null)
						{
							LinphoneCallParams params = linphoneCall.getCurrentParamsCopy();
							if (params.getVideoEnabled())
							{
								params.setVideoEnabled(false);
								LinphoneManager.getLc().updateCall(linphoneCall, params);
							}
						}
					}
				}, 3000);
				uiHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						LinphoneCall linphoneCall = LinphoneManager.getLc().getCurrentCall();
						if (linphoneCall != null)
						{
							LinphoneCallParams params = linphoneCall.getCurrentParamsCopy();
							if (params.getVideoEnabled())
							{
								params.setVideoEnabled(false);
								LinphoneManager.getLc().updateCall(linphoneCall, params);
							}
						}
					}
				}, 2000 * 2 + 1000);
			}
		})
		.setNegativeButton(getResources().getString(R.string.talkback_hangup),
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton)
			{
				terminateCall();
			}
		})
		.show();
	}

	private void setVideoEnabled(boolean videoEnabled)
	{
		LinphoneCall linphoneCall = LinphoneManager.getLc().getCurrentCall();
		if (linphoneCall != null)
		{
			LinphoneCallParams params = linphoneCall.getCurrentParamsCopy();
			params.setVideoEnabled(videoEnabled);
		}
	}

	/**
	 * Syncs the buttons with the flags, from onCreate and onResume. An answered call shows the
	 * speaker control and the hang-up button only, plus the audio image when the call has no
	 * video. An unanswered call shows the answer button and gives the hang-up button a 60 dp right
	 * margin, 120 px at density 2.0.
	 */
	private void updateCallControls()
	{
		if(mIsAnswered){
			findViewById(R.id.speaker_layout).setVisibility(View.VISIBLE);
			LinphoneCall linphoneCall = LinphoneManager.getLc().getCurrentCall();
			if (linphoneCall != null)
			{
				LinphoneCallParams params = linphoneCall.getCurrentParamsCopy();
				if (!params.getVideoEnabled())
				{
					videoView.setVisibility(GLSurfaceView.GONE);
					audioImage.setVisibility(View.VISIBLE);

					answerButton.setVisibility(GLSurfaceView.GONE);

					setMargins(answerButton , 0 , 0, 0, 0);
					hangUpButton.setVisibility(GLSurfaceView.VISIBLE);
				}
				else{
					answerButton.setVisibility(GLSurfaceView.GONE);

					setMargins(answerButton , 0 , 0, 0, 0);
					hangUpButton.setVisibility(GLSurfaceView.VISIBLE);
				}
			}
		}else {
			answerButton.setVisibility(GLSurfaceView.VISIBLE);
			setMargins(hangUpButton , 0 , 0, 60, 0);
		}

		if (doorOpened) {
			((ImageView) findViewById(R.id.open_image)).setImageResource(R.mipmap.call_btn_suoding_weixuanzhong);
			openText.setText(getResources().getString(R.string.talkback_dooropened));
		}
		//扬声器按钮
		if (speakerEnabled)
			speakerButton.setImageResource(R.mipmap.call_btn_yangshengqi);
		else
			speakerButton.setImageResource(R.mipmap.call_btn_yangshengqi_weixuanzhong);
	}

	/**
	 * Marking the capture surface as a media overlay on top keeps the small preview drawn above
	 * the full-size render surface.
	 */
	private void setupSurfaces(SurfaceView rs , SurfaceView cs)
	{

		rs.setZOrderOnTop(false);
		cs.setZOrderOnTop(true);
		cs.setZOrderMediaOverlay(true);
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if ((id == R.id.txt_hang_up) || (id == R.id.iv_hang_up)) {
			terminateCall();
		} else if (id == R.id.iv_jieting) {
			answerCall();
		} else if (id == R.id.opendoor_layout) {
			openDoor();
		} else if ((id == R.id.speaker_layout) || (id == R.id.speakerBut)) {

			// Reads the speaker state from the core instead of the field, so changes made
			// elsewhere, such as enableSpeaker after answering, are toggled from their real value.
			speakerEnabled = LinphoneManager.getLc().isSpeakerEnabled();

			speakerEnabled =  speakerEnabled? false:true;
			LinphoneManager.getLc().enableSpeaker(speakerEnabled);

			if (speakerEnabled)
				speakerButton.setImageResource(R.mipmap.call_btn_yangshengqi);
			else
				speakerButton.setImageResource(R.mipmap.call_btn_yangshengqi_weixuanzhong);

		} else if ((id == R.id.cap_layout) || (id == R.id.cap_layout)) {
			takeSnapshot();
		} else if ((id == R.id.transfer_layout) || (id == R.id.transBut)) {
			if(!transferDialogShowing){
				transferDialogShowing = true;
				transferButton.setImageResource(R.mipmap.call_btn_hujiao);
				transferText.setTextColor(Color.WHITE);
				showTransferDialog();
			}
		} else if (id == R.id.change_to_voice) {
			// Once initCallStatsRefresher has found video off, this button does nothing. Otherwise
			// an unanswered call is answered before switching to voice.
			if (!videoDisabled) {
				if (!mIsAnswered) {
					answerCall();
				}
				changeToVoice();
			}
		}
	}

	/**
	 * 挂断电话
	 */
	private void terminateCall()
	{

		// hungUp makes repeated calls harmless; finishFlag is shared with the core release path,
		// so cancelling the notification and finishing happen once.
		if(!hungUp){
			mIsAnswered = false;
			hungUp = true;
			LinphoneCore lc = LinphoneManager.getLc();
			lc.getCurrentCall();
			lc.terminateAllCalls();
			if(!finishFlag){
				finishFlag = true;
				cancelCallNotification();
				finish();
			}

		}
	}

	/**
	 * 挂断电话并转接到指定分机
	 */
	private void terminateCall(String phoneNum)
	{

		// Same steps as terminateCall(), but the chosen number is handed to the core through
		// setPara before all calls are terminated.
		if(!hungUp){
			mIsAnswered = false;
			hungUp = true;
			LinphoneCore lc = LinphoneManager.getLc();
			lc.getCurrentCall();
			lc.setPara(phoneNum);
			lc.terminateAllCalls();
			if(!finishFlag){
				finishFlag = true;
				cancelCallNotification();
				finish();
			}

		}
	}

	/**
	 * 接听电话
	 */
	private void answerCall()
	{
		// The open-door button gets a 10 dp right margin when an owner's transfer button is shown,
		// otherwise 40 dp.
		Log.e("jxwn", "answer isAnswered = "+mIsAnswered+" isRoomOwner:"+roomOwner+" mLoadTransferViewFlag:"+loadTransferViewFlag);
		mIsAnswered = true;
		if (roomOwner) {
			if (loadTransferViewFlag) {
				setMargins(openDoorLayout, 0, 0, 10, 0);
			}else {
				setMargins(openDoorLayout, 0, 0, 40, 0);
			}
		}else {
			setMargins(openDoorLayout, 0, 0, 40, 0);
		}

		answerButton.setVisibility(View.GONE);

		setMargins(hangUpButton , 0 , 0, 0, 0);

		findViewById(R.id.speaker_layout).setVisibility(View.VISIBLE);


		speakerButton.setImageResource(R.mipmap.call_btn_yangshengqi);

		LinphoneCore lc = LinphoneManager.getLc();

		// DTMF '0' is sent six times, at 500, 1500, 2500, 3500, 4500 and 5500 ms after answering.
		// The 1500 ms run also unmutes the mic muted in isRoomOwner and turns on the speaker. Each
		// run checks the core, since the call may have ended by then.
		uiHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				LinphoneCore core = LinphoneManager.getLc();
				if (core != null) {
					core.sendDtmf('0');
				}
			}
		}, 500);

		//去除流静音
		uiHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				LinphoneCore core = LinphoneManager.getLc();
				if (core != null) {
					core.sendDtmf('0');
				}
				unmuteMic();
				enableSpeaker();
			}
		}, 1500);

		uiHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				LinphoneCore core = LinphoneManager.getLc();
				if (core != null) {
					core.sendDtmf('0');
				}

			}
		}, 2500);
		uiHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				LinphoneCore core = LinphoneManager.getLc();
				if (core != null) {
					core.sendDtmf('0');
				}
			}
		}, 3500);

		uiHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				LinphoneCore core = LinphoneManager.getLc();
				if (core != null) {
					core.sendDtmf('0');
				}
			}
		}, 4500);

		uiHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				LinphoneCore core = LinphoneManager.getLc();
				if (core != null) {
					core.sendDtmf('0');
				}
			}
		}, 5500);

		// Stops the ring, then replaces the 30-second unanswered timeout with a 90-second one, so
		// an answered call is ended 90 s after answering unless it ends earlier.
		LinphoneManager.getInstance().stopRinging();
		if(uiHandler.hasMessages(1001)){
			uiHandler.removeMessages(1001);
		}
		uiHandler.sendEmptyMessageDelayed(1001, 90000);
	}

	/**
	 * Builds a per-caller folder under the talkback base directory on external storage. If the
	 * caller name resolves outside the base, for example "../x", the base itself is used. The
	 * folder is created when missing and the path is returned without a trailing slash.
	 */
	public static String getSnapshotDir(String callLogName){
		String path = Environment.getExternalStorageDirectory().getAbsolutePath();
		// 截图存储路径
		String base_path = path + "/torsano/talkback/";
		String video_path = base_path + callLogName;
		File videofile = new File(video_path);
		if (!isInsideDir(new File(base_path), videofile)) {
			video_path = base_path;
			videofile = new File(video_path);
		}
		if (!videofile.isDirectory())
			videofile.mkdirs();
		return video_path;
	}

	/**
	 * Canonical paths resolve ".." and links before comparing. Appending the separator stops a
	 * sibling such as "talkback2" from matching "talkback", and an IOException counts as outside,
	 * which sends the caller to the base folder.
	 */
	private static boolean isInsideDir(File baseDir, File target) {
		try {
			String basePath = baseDir.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 通话过程拍照
	 * 图片路径：截图目录/呼叫方显示名称/当前系统日期＋毫秒数＋.jpg
	 */
	private synchronized void takeSnapshot()
	{
		if (bIsVideoRecording)
		{
			return;
		}
		// Button feedback is given only for manual snapshots.
		if (!bIsAutoShoot)
		{
			capButton.setImageResource(R.mipmap.call_btn_jietu_xuanzhong);
		}
		bIsVideoRecording = true;
		LinphoneCore lc = LinphoneManager.getLc();
		String callLogName = "";
		if ((LinphoneManager.getLc() != null) && (LinphoneManager.getLc().getCurrentCall() != null) && (LinphoneManager.getLc().getCurrentCall().getRemoteAddress() != null))
		{
			callLogName = LinphoneManager.getLc().getCurrentCall().getRemoteAddress().getDisplayName();
		}
		Date curDate = new Date(System.currentTimeMillis());
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String str = formatter.format(curDate);

		String androidVideoWindowImpl = getSnapshotDir(callLogName) + "/" + str + ".jpg";
		snapshotPath = androidVideoWindowImpl;
		if (lc.getCurrentCall() != null)
		{
			// The core writes the image on its own, so the code waits one second and then checks
			// that the file exists.
			lc.getCurrentCall().takeSnapshot(androidVideoWindowImpl);

			try
			{
				Thread.sleep(1000L);
				File mFile = new File(androidVideoWindowImpl);
				if (mFile.exists())
				{
					// Only manual snapshots are announced to the media scanner; automatic ones are
					// deleted after upload.
					if (!bIsAutoShoot)
					{
						// 更新媒体库
						Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
						Uri contentUri = Uri.fromFile(mFile);
						mediaScanIntent.setData(contentUri);
						sendBroadcast(mediaScanIntent);
					}
				}
				else
				{
					// A missing automatic snapshot clears the guard and tries again by recursion,
					// one second per attempt. A missing manual one restores the button and shows
					// the failure toast.
					if (bIsAutoShoot)
					{
						bIsVideoRecording = false;
						takeSnapshot();
						return;
					}
					else
					{
						Toast.makeText(this, getResources().getText(R.string.talkback_upfail), Toast.LENGTH_LONG).show();
						capButton.setImageResource(R.mipmap.call_btn_jietu);
						capText.setTextColor(Color.WHITE);
					}

					m_bVideoRecording = false;
					bIsVideoRecording = false;
					return;
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}

		//上传图片
		UploadImageToQnUtils imageToQnUtils = new UploadImageToQnUtils(this);
		File file = new File(androidVideoWindowImpl);
		VoipRoom roomname = new VoipRoom();
		roomname.setRoom(callLogName);
		imageToQnUtils.uploadImage("video", file, ScreenUtils.toJson(roomname));
		imageToQnUtils.setPicCallback(new UploadImageToQnUtils.QiniuTokenListener() {
			@Override
			public void onSuccessedcallBack(List<String> succData, List<String> failData, String type) {
				// 上传结束后删除自动截图的本地文件
				if(null != snapshotPath &&bIsAutoShoot){
					Log.i("cgj", "InCallActivity imageToQnUtils  setPicCallback onSuccessedcallBack path:"+ snapshotPath);
					File usefulFile = new File(snapshotPath);
					if(usefulFile.exists()){
						Log.i("cgj", "InCallActivity imageToQnUtils  setPicCallback onSuccessedcallBack delete file");
						usefulFile.delete();
					}
				}
				// Clearing the static flag after an automatic upload limits the automatic capture
				// to one per loaded setting; loadAutoShotFlag sets it again on the next onCreate.
				if(bIsAutoShoot){//若为自动截图
					bIsAutoShoot = false;

				}else{//手动截图
					Toast.makeText(InCallActivity.this, getResources().getText(R.string.talkback_upsuccess), Toast.LENGTH_LONG).show();
					capButton.setImageResource(R.mipmap.call_btn_jietu);
					capText.setTextColor(Color.WHITE);
				}
				m_bVideoRecording = true;
				bIsVideoRecording = false;
			}

			@Override
			public void onFailedcallBack(){
				// 上传结束后删除自动截图的本地文件
				if(null != snapshotPath &&bIsAutoShoot){
					Log.i("cgj", "InCallActivity imageToQnUtils  setPicCallback onFailedcallBack path:"+ snapshotPath);
					File usefulFile = new File(snapshotPath);
					if(usefulFile.exists()){
						Log.i("cgj", "InCallActivity imageToQnUtils  setPicCallback onFailedcallBack delete file");
						usefulFile.delete();
					}
				}
				if(bIsAutoShoot){//若为自动截图
					bIsAutoShoot = false;

				}else{//手动截图
					Toast.makeText(InCallActivity.this, getResources().getText(R.string.talkback_upfail), Toast.LENGTH_LONG).show();
					capButton.setImageResource(R.mipmap.call_btn_jietu);
					capText.setTextColor(Color.WHITE);

				}
				m_bVideoRecording = false;
				bIsVideoRecording = false;
			}

		});
	}

	/**
	 * Takes margins in dp and converts each non-zero one to px with rounding: 40 dp at density 1.5
	 * gives 40 * 1.5 + 0.5 = 60.5, truncated to 60. The change applies only while current() is
	 * non-null and the view's params support margins.
	 */
	public static void setMargins(View v, int l, int t, int r, int b)
	{
		if (current() != null) {
			float scale = current().getResources().getDisplayMetrics().density;
			if (l != 0) {
				l = (int)(l * scale + 0.5F);
			}
			if (t != 0) {
				t = (int)(t * scale + 0.5F);
			}
			if (r != 0) {
				r = (int)(r * scale + 0.5F);
			}
			if (b != 0) {
				b = (int)(b * scale + 0.5F);
			}

			if ((v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams))
			{
				ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
				p.setMargins(l, t, r, b);
				v.requestLayout();
			}
		}
	}

	/**
	 * 取消麦克风静音
	 */
	private void unmuteMic()
	{
		// Reverses the muteMic(true) done in isRoomOwner.
		LinphoneManager.getLc().muteMic(false);
	}

	/**
	 * 打开扬声器
	 */
	private void enableSpeaker()
	{
		LinphoneManager.getLc().enableSpeaker(true);
	}


	/**
	 * 发送‘#’号打开门禁
	 */
	private void openDoor()
	{

		// Updates the icon and text first, then sends '#' to the remote side. doorOpened is
		// carried in the notification intent, so a reopened screen shows the same state.
		doorOpened = true;
		((ImageView) findViewById(R.id.open_image)).setImageResource(R.mipmap.call_btn_suoding_weixuanzhong);
		openText.setText(getResources().getString(R.string.talkback_dooropened));
		LinphoneCore lc = LinphoneManager.getLc();
		lc.sendDtmf('#');
	}

	@Override
	public void onResume()
	{
		Log.i("cgj", "InCallActivity onResume in");
		// Restores the instance cleared in onPause so setMargins works again.
		instance = this;
		super.onResume();

		// A resume while the manager reports no running streams ends the call, unless it is
		// already hung up.
		if (!LinphoneManager.getInstance().getStreamsRunningFlag() &&  !hungUp)
		{
			terminateCall();
		}

		LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
		if (lc != null) {
			Log.i("cgj", "InCallActivity onResume curCall:" + lastCall + " getCurCall:" + lc.getCurrentCall());
			// A different current call means the stored answer state belongs to another call, so
			// it is cleared before the controls are rebuilt.
			if (lastCall != lc.getCurrentCall()) {
				mIsAnswered = false;
			}
			lc.addListener(coreListener);
		}

		updateCallControls();
		// The cast expects the layout's video surface to be a GLSurfaceView; its render thread is
		// resumed here and paused in onPause.
		if (videoView != null) {
			((GLSurfaceView)videoView).onResume();
		}

		if (videoWindowImpl != null) {
			synchronized (videoWindowImpl) {
				LinphoneManager.getLc().setVideoWindow(videoWindowImpl);
			}
		}


		// Broadcasts the get.state action to this package every 100 ms by elapsed realtime.
		// onPause builds an equal intent with the same request code, so its PendingIntent matches
		// this one and cancel stops the alarm.
		Intent getInfointent = new Intent("com.torsano.jalrevio.component.talkback.incall.get.state");
		getInfointent.setPackage(getPackageName());
		PendingIntent callAlarmIntent = PendingIntent.getBroadcast(this, 0, getInfointent, 0);
		long getStateInterval = 100L;
		AlarmManager mAlarmManager = (AlarmManager)getSystemService("alarm");
		long camuptimeMillis = SystemClock.elapsedRealtime();
		mAlarmManager.setRepeating(2, camuptimeMillis, getStateInterval, callAlarmIntent);

		qualityIcon.setVisibility(View.VISIBLE);

		Log.i("cgj", "InCallActivity onResume out");
	}

	@Override
	public void onPause()
	{
		Log.i("cgj", "InCallActivity onPause in");
		// Detaching the listener stops call-state handling while paused; the listener is added
		// again on resume.
		LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
		if (lc != null) {
			lc.removeListener(coreListener);
		}

		if (videoWindowImpl != null) {
			synchronized (videoWindowImpl) {
				LinphoneManager.getLc().setVideoWindow(null);
			}
		}
		if (videoView != null) {
			((GLSurfaceView)videoView).onPause();
		}



		// A call that is still going gets a notification that reopens this screen with the current
		// state.
		if (!hungUp && !finishFlag) {
			showCallNotification();
		}

		Intent getstateintent = new Intent("com.torsano.jalrevio.component.talkback.incall.get.state");
		getstateintent.setPackage(getPackageName());
		PendingIntent pintent = PendingIntent.getBroadcast(this, 0, getstateintent, 0);
		AlarmManager mAlarmManager = (AlarmManager)getSystemService("alarm");
		mAlarmManager.cancel(pintent);

		// current() returns null from here on, so setMargins does nothing until onResume.
		instance = null;

		Log.i("cgj", "InCallActivity onPause out");
		super.onPause();
	}

	@Override public void onStop(){

		// Dropping the timeout means a call left in the background is not ended by the timer.
		if(uiHandler.hasMessages(1001)){
			uiHandler.removeMessages(1001);
		}

		instance = null;
		super.onStop();
	}


	@Override public void onDestroy()
	{

		// Releases the video window, drops every pending message and delayed DTMF runnable, and
		// resets autoShotReady so the next call waits for a fresh setting. It then undoes the
		// receiver and telephony registrations made in onCreate.
		captureView = null;
		if (videoView != null) {
			videoView.setOnTouchListener(null);
			videoView = null;
		}

		if (videoWindowImpl != null) {
			videoWindowImpl.release();
			videoWindowImpl = null;
		}

		uiHandler.removeCallbacksAndMessages(null);
		autoShotReady = false;

		unregisterReceiver(alarmReceiver);
		if (phoneStateListener != null) {
			TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
			tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
		super.onDestroy();
	}

	/**
	 * 通话中通知栏提示
	 */
	private void showCallNotification()
	{
		// The extras capture the current answer, door and speaker state; isReLoad true stops the
		// reopened screen from adding video again. FLAG_UPDATE_CURRENT refreshes the extras of the
		// existing PendingIntent under request code 100000.
		Intent nIntent = new Intent(this, InCallActivity.class);
		nIntent.putExtra("isAnswered", mIsAnswered);
		nIntent.putExtra("isOpened", doorOpened);
		nIntent.putExtra("isReLoad", true);
		nIntent.putExtra("isSpeakerEnable", speakerEnabled);
		nIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		PendingIntent pendingIntent = PendingIntent.getActivity(this, 100000, nIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationManager nManager = (NotificationManager) getSystemService(
				NOTIFICATION_SERVICE);
		String title = getResources().getString(R.string.talkback_nt_talking);

		Notification notification = new Notification.Builder(this)
		.setContentIntent(pendingIntent)
		.setContentText(title)
		.setContentTitle(title)
		.setSmallIcon(R.drawable.ic_oe_app)
		.setWhen(System.currentTimeMillis())
		.getNotification();

		// Assigning the flags replaces any the builder set; clearing sound and vibration keeps the
		// notification silent. The id matches the one cancelCallNotification removes.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.sound = null;
		notification.vibrate = null;
		nManager.notify(100000, notification);
	}

	private void cancelCallNotification()
	{
		NotificationManager nManager = (NotificationManager) getSystemService(
				NOTIFICATION_SERVICE);
		nManager.cancel(100000);
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent paramKeyEvent) {
		boolean flag;
		// Key codes 24 and 25 go to LinphoneUtils.onKeyVolumeAdjust; every other key gets the
		// default handling.
		switch (keyCode) {
		case 24:
		case 25:
			flag = org.linphone.LinphoneUtils.onKeyVolumeAdjust(keyCode);
			break;
		default:
			flag = super.onKeyDown(keyCode, paramKeyEvent);
			break;
		}

		return flag;

	}

	/**
	 * 显示当前可转接用户
	 */
	private void showTransferDialog()
	{
		// With no users loaded, only the guard flag is cleared and nothing is shown.
		if((null != transferUsers) && (transferUsers.size() > 0)){
			final TransferDialog.Builder builder = new TransferDialog.Builder(this);
			builder.setUsers(transferUsers);
			builder.setTitle(R.string.talkback_transfer_dialog_title);
			builder.setPositiveButton(R.string.talkback_transfer_dialog_affirm,
					new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// With no user selected, a toast is shown, the dialog is dismissed and the
					// button icon is restored.
					TransferUser transferUser = builder.getSelectedUser();
					if (null == transferUser) {
						ScreenUtils.showToast(InCallActivity.this, R.string.talkback_transfer_dialog_noSelecet);
						dialog.dismiss();
						transferButton.setImageResource(R.mipmap.call_btn_hujiao_xuanzhong);
						if(transferDialogShowing){
							transferDialogShowing = false;
						}
						return;
					}

					// 仅在线分机可转接
					if (transferUser.getOnlineStatus() == 1) {
						dialog.dismiss();
						ScreenUtils.showToast(InCallActivity.this, R.string.talkback_transfer_end);
						terminateCall(transferUser.getPhoneNum());
						transferButton.setImageResource(R.mipmap.call_btn_hujiao_xuanzhong);
					}
				}

			});
			builder.setNegativeButton(R.string.talkback_transfer_dialog_cancel,
					new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					transferButton.setImageResource(R.mipmap.call_btn_hujiao_xuanzhong);
				}

			});
			// The guard is cleared before showing, so it only covers the time spent building the
			// dialog.
			if(transferDialogShowing){
				transferDialogShowing = false;
			}
			builder.create().show();
		}else{
			if(transferDialogShowing){
				transferDialogShowing = false;
			}
		}

	}


	/**
	 * Requests one page of ten approvals for the caller's unit and room. A null curUnit is sent as
	 * "0", and parseInt drops leading zeros, e.g. "012" becomes "12".
	 */
	void loadApprovals()
	{
		GetApproval request = new GetApproval();
		request.setTown("cgjTest");
		if (curUnit == null) {
			request.setUnit("0");
		} else {
			request.setUnit("" + Integer.parseInt(curUnit));
		}
		request.setRoom(roomId);
		request.setXid(prefsManager.getXid());
		request.setStart(start);
		request.setSize(10);

		// The request runs on the io scheduler and its reply is handled on the main thread.
		approvalApi.listApprovals(ScreenUtils.toMap(request))
		.subscribeOn(rx.schedulers.Schedulers.io())
		.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
		.subscribe(new ResponseSubscriber(this)
		{

			@Override
			public void onFailedCall(Object o)
			{
				handleApprovalFailure((GetApprovalResponse) o);
			}

			@Override
			public void onSuccessedCall(Object o)
			{
				handleApprovalSuccess((GetApprovalResponse) o);
			}

			public void handleApprovalSuccess(GetApprovalResponse response)
			{

				GetApprovalResponse.Data mData = response.getData();
				// start counts every approval received, and page 0 clears the list, so a fresh
				// load never keeps users from an earlier load.
				if(start == 0){
					transferUsers.clear();
				}
				if (null != mData) {

					// 服务器返回的该权限人员总数
					if((response.getData().getTotal() > 0)){
						List<ApprovalBean> data = mData.getApprovals();



						List<ApprovalBean> list = new ArrayList<ApprovalBean>();
						// Only approvals with status "5" become transfer candidates, but every
						// approval advances start. With a total of 23, pages of 10, 10 and 3 move
						// start to 10, 20 and 23, and the loading stops there.
						for (ApprovalBean bean : data) {
							// 只加载处理成功的用户信息
							if ("5".equals(bean.getStatus())) {
								list.add(bean);
							}
							start++;
						}
						addTransferData(list);
						// 第一次加载完成后进行通知界面处理
						if(!loadTransferViewFlag){
							uiHandler.sendEmptyMessage(1003);
						}
						// 已加载用户数未达到服务器返回总数时继续加载
						if(response.getData().getTotal() != start){
							loadApprovals();
						}
					}else{

						Log.i("cgj", "getTalkBackApprovalInfo GetApprovalResponse dataList is null !!!");
					}        
				}else {

					Log.i("cgj", "getTalkBackApprovalInfo GetApprovalResponse data is null !!!");
				}
			}

			public void handleApprovalFailure(GetApprovalResponse response)
			{


				Log.i("cgj", "getTalkBackApprovalInfo GetApprovalResponse onFailedCall response:" + response.toString());

				// Passes the reply on to the base subscriber's failure handling after logging it.
				super.onFailedCall(response);
			}

		}, new ThrowableAction(this));
	}

	/**
	 * 获取当前单元名称
	 * @param unitid
	 */
	private void loadUnitName(String unitid)
	{
		// unitid is curUnit from isRoomOwner and stays null when no saved house matches the
		// caller's unit.
		unitApi.fetchUnitInfo(unitid)
		.subscribeOn(rx.schedulers.Schedulers.io())
		.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
		.subscribe(new ResponseSubscriber(this)
		{
			@Override
			public void onFailedCall(Object o)
			{
				handleUnitFailure((BaseResponse<UnitElement>) o);
			}

			@Override
			public void onSuccessedCall(Object o)
			{
				handleUnitSuccess((BaseResponse<UnitElement>) o);
			}

			public void handleUnitSuccess(BaseResponse<UnitElement> mResponse)
			{
				UnitElement unit = mResponse.getData();
				// Stores the unit name and asks the handler to fill the title, which happens once
				// the door name is known too.
				curUnitName = unit.getName();
				Log.i("cgj", "GetUnitName  onSuccessedCall curUnitName:" + curUnitName);
				uiHandler.sendEmptyMessage(1005);

			}

			public void handleUnitFailure(BaseResponse<UnitElement> response)
			{

				Log.i("cgj", "GetUnitName  onFailedCall response:" +response.toString());
				super.onFailedCall(response);
			}
		}, new ThrowableAction(this));
	}

	/**
	 * 获取当前门口机名称
	 */
	private void loadDoorName()
	{

		// Uses the user part of the caller's SIP address as the lookup key for the door name; no
		// lookup happens without a current call.
		LinphoneCore core = LinphoneManager.getLc();
		if (core != null) {

			LinphoneCall call = core.getCurrentCall();
			if (call == null) {
				Log.e("cgj", "GetDoorName call is null.");
			} else {
				String doorName = call.getRemoteAddress().getUserName();
				Log.i("cgj", "GetDoorName doorName:" + doorName);
				unitApi.fetchVoiceTextName(doorName)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new ResponseSubscriber(this)
				{
					@Override
					public void onFailedCall(Object o)
					{
						handleDoorFailure((BaseResponse<String>) o);
					}

					@Override
					public void onSuccessedCall(Object o)
					{
						handleDoorSuccess((BaseResponse<String>) o);

					}

					public void handleDoorSuccess(BaseResponse<String> mResponse)
					{
						curCallDoorName = mResponse.getData();
						Log.i("cgj", "GetDoorName  onSuccessedCall mCurCallDoorName:" + curCallDoorName);
						uiHandler.sendEmptyMessage(1005);
					}

					public void handleDoorFailure(BaseResponse<String> response)
					{

						Log.i("cgj", "GetDoorName  onFailedCall response:" +response.toString());
						super.onFailedCall(response);
					}
				}, new ThrowableAction(this));
			}
		}
	}

	/**
	 * 判断呼叫的房间是否为房主身份房间
	 */
	private boolean isRoomOwner()
	{
		// As a side effect, a present call has its mic muted and speaker enabled. A display name
		// of length 11, or one with fewer than six "_" parts, returns false. For
		// "01_02_03_04_05_06", unitId becomes "0102", buildId "0304" and roomId "0506".
		boolean isRoomOwnerFlag = false;
		if((LinphoneManager.getLc() != null) && (LinphoneManager.getLc().getCurrentCall() != null) && (LinphoneManager.getLc().getCurrentCall().getRemoteAddress() != null)){
			LinphoneManager.getLc().muteMic(true);
			LinphoneManager.getLc().enableSpeaker(true);
			roomId = LinphoneManager.getLc().getCurrentCall().getRemoteAddress().getDisplayName();

			String userNameId = LinphoneManager.getLc().getCurrentCall().getRemoteAddress().getUserName();
			String domainId = LinphoneManager.getLc().getCurrentCall().getRemoteAddress().getDomain();
			int portId = LinphoneManager.getLc().getCurrentCall().getRemoteAddress().getPort();
			Log.i("cgj", "isRoomOwner mRoomId:" + roomId
					+ " userNameId:" +userNameId
					+ " domainId:" + domainId
					+ " portId:" + portId);
		}
		if(null == roomId){
			Log.i("cgj", "isRoomOwner room id is null");

			return isRoomOwnerFlag;
		}
		if(roomId.length() == 11){
			return isRoomOwnerFlag;
		}
		String[] strBuff = roomId.split("_");
		if(strBuff.length >= 6){
			unitId = strBuff[0] + strBuff[1];
			buildId = strBuff[2] + strBuff[3];
			roomId = strBuff[4] + strBuff[5];

			Log.i("cgj", "isRoomOwner strBuff mRoomId:" + roomId
					+ " mUnitId:" +unitId
					+ " mCurBuildId:" + buildId);
		}else{

			return isRoomOwnerFlag;
		}
		// A house whose uid equals unitId sets curUnit, e.g. "0102" becomes "102", and if its rid
		// also matches it becomes currentHouse; with several matches the last one wins. Only a
		// currentHouse of type 2 makes the caller's room an owner's room.
		List<House> house = houseStore.findAllHouses(false);
		for(House items :house){
			Log.i("cgj", "isRoomOwner House Rid:" + items.getRid()
					+ " Uid:" + items.getUid());

			if(unitId.equals(items.getUid())){
				curUnit = "" + Integer.parseInt(unitId);
				if(roomId.equals(items.getRid())){
					currentHouse = items;
				}
			}
		}
		if((null != currentHouse) && (2 == currentHouse.getType())){
			isRoomOwnerFlag = true;
		}else{
			isRoomOwnerFlag = false;
		}

		Log.i("cgj", "isRoomOwner isRoomOwnerFlag:" + isRoomOwnerFlag);
		return isRoomOwnerFlag;
	}

	/**
	 * 查询是否开启自动截图
	 */
	private void loadAutoShotFlag()
	{
		// Both replies set autoShotReady, which ends the snapshot thread's wait; only a data value
		// of "1" turns automatic snapshots on, and a failure leaves them off.
		roomApi.queryAutoScreenshot(prefsManager.getXid(), prefsManager.getUnitId())
		.subscribeOn(rx.schedulers.Schedulers.io())
		.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
		.subscribe(new ResponseSubscriber(this)
		{

			@Override
			public void onFailedCall(Object o)
			{
				handleAutoShotFailure((BaseResponse<String>) o);
			}

			@Override
			public void onSuccessedCall(Object o)
			{
				handleAutoShotSuccess((BaseResponse<String>) o);
			}

			public void handleAutoShotSuccess(BaseResponse<String> response)
			{
				Log.i("cgj", "GetAutoShotFlag onSuccessedCall");
				autoShotReady = true;
				String mData = response.getData();
				if ("1".equals(mData)) {
					bIsAutoShoot = true;
				}else {
					bIsAutoShoot = false;
				}
			}

			public void handleAutoShotFailure(BaseResponse<String> response)
			{
				Log.i("cgj", "GetAutoShotFlag onFailedCall");
				bIsAutoShoot = false;
				autoShotReady = true;
			}

		}, new ThrowableAction(this));
	}

	/**
	 * @param list 转接可切换用户信息列表
	 */
	private void addTransferData(final List<ApprovalBean> list)
	{

		// Builds a comma-joined list of phone numbers, skipping any number whose text already
		// appears in the buffer, then removes the trailing comma. An empty list ends here without
		// a query.
		StringBuffer phoneNumNeedSearchStatus = new StringBuffer();
		for (ApprovalBean bean : list)
		{
			if((phoneNumNeedSearchStatus.length() > 0) && !phoneNumNeedSearchStatus.toString().contains(bean.getTelephone())){
				phoneNumNeedSearchStatus.append(bean.getTelephone()).append(",");
			}
			else if((phoneNumNeedSearchStatus.length() == 0)) {
				phoneNumNeedSearchStatus.append(bean.getTelephone()).append(",");

			}
		}
		if (phoneNumNeedSearchStatus.length() == 0) {
			return;
		}
		phoneNumNeedSearchStatus.deleteCharAt(phoneNumNeedSearchStatus.length() - 1);

		mobileQueryApi.queryUserByMobile("query", phoneNumNeedSearchStatus.toString(), "MOBILE")
		.subscribeOn(rx.schedulers.Schedulers.io())
		.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
		.subscribe(new ResponseSubscriber(this)
		{ 

			@Override
			public void onFailedCall(Object o)
			{
				handleTransferFailure((BaseResponse<List<TransferUserInfoStatus>>) o);
			}

			@Override
			public void onSuccessedCall(Object o)
			{

				handleTransferSuccess((BaseResponse<List<TransferUserInfoStatus>>) o);
			}

			public void handleTransferSuccess(BaseResponse<List<TransferUserInfoStatus>> resultList)
			{
				if (resultList != null) {
					try {
						List<TransferUserInfoStatus> data = resultList.getData();
						if (data != null) {
							// Adds one TransferUser for each approval in the page, taking the
							// online status from the first reply item with the same number. An
							// approval with no matching item keeps the default status. Any
							// exception, such as a non-numeric status, stops the loop, and users
							// added before it stay in the list.
							for(int k = 0; k < list.size(); k++){
								TransferUser user = new TransferUser();
								user.setName(list.get(k).getName());
								user.setPhoneNum(list.get(k).getTelephone());
								for(TransferUserInfoStatus item : data){
									if(list.get(k).getTelephone().equals(item.getTelephone())){
										user.setOnlineStatus(Integer.parseInt(item.getStatus()));
										break;
									}
								}
								transferUsers.add(user);
							}

						} else {
							Log.e("cgj", "addTransferData onSuccessedCall data is null");
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}

			public void handleTransferFailure(BaseResponse<List<TransferUserInfoStatus>> resultList)
			{
				Log.i("cgj", "addTransferData onFailedCall");
			}
		}, new ThrowableAction(this));
	}

	/**
	 * 更新信号图标
	 * @param quality
	 */
	void updateQualityIcon(float quality)
	{
		// Maps the quality value given as the argument to one of five icons by whole-number
		// thresholds, e.g. 2.7 selects indicator_2 and anything below 1 selects indicator_0.
		LinphoneCore lc = LinphoneManager.getLc();
		LinphoneCall call = lc.getCurrentCall();
		float curQuality = call.getCurrentQuality();


		if(quality>=4) {
			qualityIcon.setImageResource(R.drawable.talkbackdoor_call_quality_indicator_4);
		} else if(quality>=3) {
			qualityIcon.setImageResource(R.drawable.talkbackdoor_call_quality_indicator_3);
		}else if(quality>=2) {
			qualityIcon.setImageResource(R.drawable.talkbackdoor_call_quality_indicator_2);
		}else if(quality>=1) {
			qualityIcon.setImageResource(R.drawable.talkbackdoor_call_quality_indicator_1);
		}else {
			qualityIcon.setImageResource(R.drawable.talkbackdoor_call_quality_indicator_0);
		}
	}


	/**
	 * 刷新通话状态
	 */
	public void initCallStatsRefresher() {

		// Once the call is found without video, videoDisabled is set, which makes the
		// change-to-voice button inert, and that button is hidden.
		LinphoneCall linphoneCall = LinphoneManager.getLc().getCurrentCall();
		LinphoneCallParams params = linphoneCall.getCurrentParamsCopy();
		if (!params.getVideoEnabled())
		{
			Log.i("cgj", "InCallActivity initCallStatsRefresher VideoEnabled false");
			videoDisabled = true;
			if (loadTransferViewFlag) {
				setMargins(openDoorLayout, 0, 0, 10, 0);
			}
			setMargins(hangUpButton , 0 , 8, 0, 0);
			//隐藏切换语音按钮
			changeToVoiceButton.setVisibility(View.GONE);
		}

		// The comparison uses the truncated quality, so the icon is only redrawn when the whole
		// number changes.
		if((int)AlarmReceiver.getCurrentQuality() != lastQuality){
			//更新信号强度指示
			updateQualityIcon(AlarmReceiver.getCurrentQuality());
		}
		lastQuality = (int)AlarmReceiver.getCurrentQuality();
	}

	/**
	 * 切换到语音通话
	 */
	public void changeToVoice()
	{
		// Runs at most once per call, guarded by voiceMode. It hides the video and the snapshot
		// control, moves the open-door button to 100 dp left and 40 dp right when no transfer
		// button is shown, drops the video frame 50 dp, and sends an update that turns video off.
		if (!voiceMode) {

			videoView.setVisibility(GLSurfaceView.GONE);
			audioImage.setVisibility(View.VISIBLE);
			findViewById(R.id.cap_layout).setVisibility(View.GONE);
			voiceMode = true;
			Log.i("cgj", "ChangeToVoiceCommunication mLoadTransferViewFlag:" + loadTransferViewFlag);

			if (loadTransferViewFlag) {
				setMargins(openDoorLayout, 0, 0, 10, 0);
			}else {
				setMargins(openDoorLayout, 100, 0, 40, 0);
			}
			setMargins(videoFrame, 0, 50, 0, 0);
			LinphoneCall linphoneCall = LinphoneManager.getLc().getCurrentCall();
			if (linphoneCall != null)
			{
				LinphoneCallParams params = linphoneCall.getCurrentParamsCopy();
				if (params.getVideoEnabled())
				{
					params.setVideoEnabled(false);
					if (params != null)
					{
						LinphoneManager.getLc().updateCall(linphoneCall, params);
						m_bIsInCallFragmentIniting = true;
						Log.i("cgj", "IncallActivity ChangeToVoiceCommunication updateCall out");
					}
				}
			}
		}
	}

	/**
	 * 网络质量不佳时提示切换到语音通话
	 */
	public void showLowNetTip() {
		// Shifts the answer and hang-up buttons 55 dp right and 8 dp down to make room for the
		// change-to-voice button it reveals.
		Toast.makeText(InCallActivity.this , getResources().getText(R.string.talkback_low_net_changetovoice), Toast.LENGTH_LONG).show();
		setMargins(answerButton , 55 , 8, 0, 0);
		setMargins(hangUpButton , 55 , 8, 0, 0);
		changeToVoiceButton.setVisibility(GLSurfaceView.VISIBLE);
	}

	@Override
	public void onCallStart()
	{

	}

	/**
	 * 挂断当前对讲通话
	 */
	@Override
	public void onHangUp()
	{
		// Reached through the CallPhoneStateListener registered in onCreate, so a hang-up reported
		// by the phone's call state also ends this call.
		terminateCall();
	}

	@Override
	public void onCallIdle()
	{

	}

}
