/*
 * Full-screen prompt for an incoming door call. It rings, shows the caller's face image and door
 * address from the CallMessage in the intent, and lets the user open, refuse or ignore. Each
 * choice is sent through DoorOperator.openDoorByUser with its own code. The screen closes after 30
 * seconds, after refuse or ignore, on an open result, or when a DOOR_CHANGE_ACTION broadcast
 * reports the call was handled elsewhere. DoorAskHandler carries the open results and the timeout,
 * and onDestroy undoes what onCreate started: the preference flag, the pending timeout, the ring
 * and the receiver.
 */
package com.torsano.jalrevio.component.talkback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;

import com.talleno.call.control.Ringer;
import com.talleno.call.models.CallMessage;
import com.talleno.call.receiver.CallMessageReceiver;
import com.talleno.pushlib.connection.DoorOperator;
import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cwidget.WeakHandler;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.session.PrefsManager;

/**
 * 门口机（询问处理）
 */

public class DoorAskActivity
		extends CommunityActivity
{

	/**
	 * On Android 13 and later the receiver for this action is registered as not exported, so other
	 * apps cannot deliver it. DoorAskReceiver reads the extras "type", "msg" and "data" from it.
	 */
	static final String DOOR_CHANGE_ACTION = "com.torsano.jalrevio.action.doorask.change";

	@BindView(R.id.iv_face_img)
	ImageView mIvFaceImg;
	@BindView(R.id.tv_door_location)
	TextView mTvDoorLocation;
	@BindView(R.id.tv_door_open)
	TextView mTvDoorOpen;

	/**
	 * Created with the field, before onCreate, so the timeout and the open-door callbacks always
	 * have a handler to post to.
	 */
	private DoorAskHandler handler = new DoorAskHandler(this);

	/**
	 * Values of msg.what for DoorAskHandler. FINISH_MSG and OPEN_SUCCESS close the screen;
	 * OPEN_FAILURE only resets the open button's label.
	 */
	static final int FINISH_MSG = 0x01;
	static final int OPEN_FAILURE = 0x02;
	static final int OPEN_SUCCESS = 0x03;
	/**
	 * 铃声播放
	 **/
	private Ringer callSession;
	/**
	 * 用户开门
	 **/
	private DoorOperator callSender;
	/**
	 * 呼叫类
	 **/
	private CallMessage callMessage;
	@Inject
	PrefsManager prefsManager;

	private DoorAskReceiver receiver;

	@Override protected int getLayoutId()
	{
		return R.layout.activity_door_ask;
	}

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setBarMode(ActionBarActivity.BarMode.DEFAULT);
		App.getAppComponent().inject(this);
		// Set to true for as long as this screen lives, and back to false in onDestroy.
		prefsManager.setChangeOpenSet(true);
		// Lets the prompt show over the lock screen and wake the display.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

		callSender = new DoorOperator(DoorAskActivity.this);
		callSession = new Ringer(DoorAskActivity.this);

		// Ringing starts at once and stops only in onDestroy, so every path that finishes the
		// activity also silences it.
		callSession.startDefaultRing();

		receiver = new DoorAskReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(DOOR_CHANGE_ACTION);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
		{
			registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		}
		else
		{
			registerReceiver(receiver, intentFilter);
		}

		bindCall(getIntent());

		// Auto-close after 30 000 ms if nobody answers; onDestroy removes this message.
		handler.sendEmptyMessageDelayed(FINISH_MSG, 30 * 1000);
	}

	private void bindCall(Intent intent)
	{
		if (intent == null)
			return;
		// Without a CallMessage under "data" the screen finishes at once, so later code can take
		// callMessage as set.
		callMessage = (CallMessage) getIntent().getSerializableExtra("data");
		if (callMessage == null)
		{
			finish();
			return;
		}
		else
		{
			ImageLoader.loadImageDefault(DoorAskActivity.this, mIvFaceImg,
					callMessage.getImage());
			// A cached image string overrides the message's image only when it splits on "-:-"
			// into exactly two parts and the first equals this call's id. The second part is then
			// loaded into the same view.
			String callImage = CallMessageReceiver.lastCallImage;
			if (!TextUtils.isEmpty(callImage) && callImage.contains("-:-"))
			{
				String[] split = callImage.split("-:-");
				if (split.length == 2 && split[0].equals(callMessage.getCallId()))
				{
					ImageLoader.loadImageDefault(DoorAskActivity.this, mIvFaceImg, split[1]);
				}
			}
			mTvDoorLocation.setText(callMessage.getAddress());
		}
	}

	@Override public void onBackPressed()
	{
		super.onBackPressed();
		// super finishes first, then code 3 is reported, the same code the ignore button sends.
		callSender.openDoorByUser(prefsManager.getXid(), User.getIns(DoorAskActivity.this).getUserId(), 3,
				callMessage.getCallId(), null);
	}

	@Override protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent must come before bindCall, because bindCall reads getIntent() rather than its
		// argument.
		setIntent(intent);
		bindCall(intent);
	}

	@OnClick({ R.id.tv_door_refuse, R.id.tv_door_open, R.id.tv_door_ignore }) public void
	onViewClicked(View view)
	{
		switch (view.getId())
		{
			case R.id.tv_door_refuse:
				callSender.openDoorByUser(prefsManager.getXid(),
						User.getIns(DoorAskActivity.this).getUserId(), 2, callMessage.getCallId(),
						null);
				finish();
				break;
			case R.id.tv_door_ignore:
				callSender.openDoorByUser(prefsManager.getXid(),
						User.getIns(DoorAskActivity.this).getUserId(), 3, callMessage.getCallId(),
						null);
				finish();
				break;
			case R.id.tv_door_open:
				// The button's label works as the in-flight flag. While it reads visitor_opening,
				// taps send nothing. OPEN_FAILURE restores visitor_open so the user can try again.
				if (!getString(R.string.visitor_opening).equals(mTvDoorOpen.getText().toString()))
				{
					callSender.openDoorByUser(prefsManager.getXid(),
							User.getIns(DoorAskActivity.this).getUserId(), 1, callMessage.getCallId(),
							new DoorOperator.DoorCallback()
							{
								@Override public void onSuccess()
								{
									// The callbacks only post messages, so view changes and finish
									// happen inside the handler.
									if (handler != null) handler.sendEmptyMessage(OPEN_SUCCESS);
								}

								@Override public void onFailure()
								{
									if (handler != null) handler.sendEmptyMessage(OPEN_FAILURE);
								}

								@Override public void onForbidden()
								{
									if (handler != null) handler.sendEmptyMessage(FINISH_MSG);
								}
							});
					mTvDoorOpen.setText(getString(R.string.visitor_opening));
				}
				break;
		}
	}

	private static final class DoorAskHandler
			extends WeakHandler<DoorAskActivity>
	{
		public DoorAskHandler(DoorAskActivity target)
		{
			super(target);
		}

		@Override public void onHandleMessage(Message msg)
		{
			// getTarget() can return null, so each branch checks it before touching the activity.
			DoorAskActivity target = getTarget();
			switch (msg.what)
			{
				case FINISH_MSG:
					if (target != null) target.finish();
					break;
				case OPEN_FAILURE:
					if (target != null && target.mTvDoorOpen != null)
						target.mTvDoorOpen.setText(target.getString(R.string.visitor_open));
					break;
				case OPEN_SUCCESS:
					if (target != null)
					{
						Toast.makeText(target, target.getString(R.string.visitor_open_suc), Toast.LENGTH_SHORT).show();
						target.finish();
					}
					break;
			}
		}
	}

	private class DoorAskReceiver
			extends BroadcastReceiver
	{
		@Override public void onReceive(Context context, Intent intent)
		{
			if (DOOR_CHANGE_ACTION.equals(intent.getAction()))
			{
				String type = intent.getStringExtra("type");
				String msg = intent.getStringExtra("msg");
				// Type "2" reloads the face image from a new CallMessage, and "3" closes silently.
				// "4" and "5" show msg, or a default text when msg is empty, before closing. Any
				// other type is ignored.
				if ("2".equals(type))
				{
					CallMessage message = (CallMessage) intent.getSerializableExtra("data");
					if (message != null && mIvFaceImg != null)
					{
						ImageLoader.loadImageDefault(DoorAskActivity.this, mIvFaceImg, message.getImage());
					}
				}
				else if ("3".equals(type))
				{
					finish();
				}
				else if ("4".equals(type))
				{
					if (TextUtils.isEmpty(msg))
					{
						showToastRes(R.string.visitor_other_open);
					}
					else
					{
						showToast(msg);
					}
					finish();
				}
				else if ("5".equals(type))
				{
					if (TextUtils.isEmpty(msg))
					{
						showToastRes(R.string.visitor_other_refuse);
					}
					else
					{
						showToast(msg);
					}
					finish();
				}
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		prefsManager.setChangeOpenSet(false);
		// Removing the pending timeout keeps it from calling finish after the screen is gone.
		handler.removeMessages(FINISH_MSG);
		callSession.stop();
		// Pairs with the registration in onCreate; without it the destroyed activity would leak
		// its receiver.
		unregisterReceiver(receiver);
	}
}
