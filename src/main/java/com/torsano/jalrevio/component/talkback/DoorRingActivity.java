/*
 * Dialog-style ring screen for a door call, built on a plain Activity with hand-made view lookups.
 * It rings, shows the call description from the intent's CallMessage, and lets the user refuse,
 * open or close. Each choice is sent through DoorOperator.openDoor with its own code. RingHandler
 * receives the open results and the 30-second timeout and finishes the screen, and a broadcast on
 * the doorring finish action closes it too. onCreate must call bindViews before showCall, because
 * showCall writes into the content view.
 */
package com.torsano.jalrevio.component.talkback;

import android.app.Activity;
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

import com.talleno.call.control.Ringer;
import com.talleno.call.models.CallMessage;
import com.talleno.pushlib.connection.DoorOperator;
import com.torsano.cwidget.WeakHandler;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.session.PrefsManager;

/**
 * 门口机（响铃）
 */

public class DoorRingActivity
		extends Activity
{
	private TextView content;
	private TextView openView;

	private DoorRingActivity.RingFinishReceiver finishReceiver;
	/**
	 * Created with the field, so it exists before callListener or the timeout post to it.
	 */
	private RingHandler handler = new RingHandler(this);

	private static final class RingHandler
			extends WeakHandler<DoorRingActivity>
	{
		public RingHandler(DoorRingActivity target)
		{
			super(target);
		}

		/**
		 * Message codes for this handler alone. FINISH_MSG serves both as the 30-second timeout
		 * and as the forbidden result.
		 */
		static final int FINISH_MSG = 0x01;
		static final int OPEN_FAILURE = 0x02;
		static final int OPEN_SUCCESS = 0x03;

		@Override public void onHandleMessage(Message msg)
		{
			DoorRingActivity target = getTarget();
			switch (msg.what)
			{
				case FINISH_MSG:
					if (target != null) target.finish();
					break;
				case OPEN_FAILURE:
					// A failed open restores the visitor_open label, so the open button accepts
					// taps again.
					if (target != null && target.openView != null)
						target.openView.setText(target.getString(R.string.visitor_open));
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

	/** 监听开门接口 */
	private DoorOperator.DoorCallback callListener;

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

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_ring_dialog);
		App.getAppComponent().inject(this);
		prefsManager.setChangeOpenSet(true);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams
						.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		callSender = new DoorOperator(DoorRingActivity.this);
		callSession = new Ringer(DoorRingActivity.this);
		// One callback object is shared by every open request. It only posts messages, leaving
		// view changes and finish to RingHandler.
		callListener = new DoorOperator.DoorCallback()
		{
			@Override public void onSuccess()
			{
				if (handler != null) handler.sendEmptyMessage(RingHandler.OPEN_SUCCESS);
			}

			@Override public void onFailure()
			{
				if (handler != null) handler.sendEmptyMessage(RingHandler.OPEN_FAILURE);
			}

			@Override public void onForbidden()
			{
				if (handler != null) handler.sendEmptyMessage(RingHandler.FINISH_MSG);
			}
		};

		callSession.startDefaultRing();
		bindViews();
		// Auto-close after 30 000 ms; onDestroy removes this message.
		handler.sendEmptyMessageDelayed(RingHandler.FINISH_MSG, 30 * 1000);
		finishReceiver = new DoorRingActivity.RingFinishReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.torsano.jalrevio.action.doorring.finish");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
		{
			registerReceiver(finishReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		}
		else
		{
			registerReceiver(finishReceiver, intentFilter);
		}

		showCall(getIntent());
	}

	/**
	 * 绑定相关界面
	 */
	private void bindViews()
	{
		content = (TextView) findViewById(R.id.tv_ring_content);
		TextView refuseView = (TextView) findViewById(R.id.tv_visitor_refuse);
		openView = (TextView) findViewById(R.id.tv_visitor_open);
		refuseView.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				// Each action sends only when a CallMessage is present, so a launch without "data"
				// still lets the user dismiss the screen. Refuse sends code 2 and finishes without
				// waiting for a result.
				if (callMessage != null)
				{
					callSender.openDoor(prefsManager.getXid(), 2, callMessage.getCallId(), null);
				}
				finish();
			}
		});
		openView.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				// While the label reads visitor_opening, further taps send nothing, so a second
				// request cannot start before the first one reports back.
				if (!getString(R.string.visitor_opening).equals(openView.getText().toString()))
				{
					if (callMessage != null)
					{
						callSender.openDoor(prefsManager.getXid(), 1, callMessage.getCallId(),
								callListener);
					}
					openView.setText(getString(R.string.visitor_opening));
				}
			}
		});
		ImageView closeView = (ImageView) findViewById(R.id.iv_ring_close);
		closeView.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				if (callMessage != null)
				{
					// Closing sends code 3 and, like refuse, finishes at once.
					callSender.openDoor(prefsManager.getXid(), 3, callMessage.getCallId(), null);
				}
				finish();
			}
		});
	}

	private void showCall(Intent intent)
	{
		if (intent == null)
			return;
		// Reads getIntent(), which is why onNewIntent calls setIntent first. A missing CallMessage
		// leaves callMessage null and the screen open with its current text.
		callMessage = (CallMessage) getIntent().getSerializableExtra("data");
		if (callMessage == null)
		{
			return;
		}
		else
		{
			content.setText(callMessage.getDesc());
		}
	}

	/**
	 * 已经处理
	 */
	private class RingFinishReceiver
			extends BroadcastReceiver
	{
		@Override public void onReceive(Context context, Intent intent)
		{
			// Any broadcast on this action finishes the screen; the visitor_other_deal toast shows
			// only when "type" is non-empty.
			if ("com.torsano.jalrevio.action.doorring.finish".equals(intent.getAction()))
			{
				String type = intent.getStringExtra("type");
				if (!TextUtils.isEmpty(type))
				{
					Toast.makeText(DoorRingActivity.this, getString(R.string.visitor_other_deal),
							Toast.LENGTH_LONG).show();
				}
				finish();
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		prefsManager.setChangeOpenSet(false);
		// Removing the timeout stops a later finish on a destroyed activity. Stopping the ring and
		// unregistering the receiver undo what onCreate started.
		handler.removeMessages(RingHandler.FINISH_MSG);
		callSession.stop();
		unregisterReceiver(finishReceiver);
	}

	@Override protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		showCall(intent);
	}
}
