/*
 * Shows an incoming doorbell call. On creation it records the call time in
 * P2PEventHandler.lastCallTime, starts an 18-second timeout, wakes the screen if it is off, and
 * starts a repeating ringtone with vibration. Answering cancels the timeout and opens
 * DoorbellControlActivity with the same deviceId. Hanging up or timing out rejects the call
 * through P2PHandler and finishes. onDestroy then releases the wake lock and stops ringing.
 */
package com.belvilix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.belvilix.handler.P2PEventHandler;
import com.p2p.core.P2PHandler;

import example.com.smarthome.R;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class CallingActivity extends AppCompatActivity implements View.OnClickListener {

	Vibrator vibrator;
	public MediaPlayer ringPlayer;
	CountDownTimer timeoutTimer;
	PowerManager.WakeLock wakeLock;
	String deviceId;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calling);
		findViewById(R.id.ll_answer).setOnClickListener(this);
		findViewById(R.id.ll_shutdown).setOnClickListener(this);
		findViewById(R.id.tv_hlep).setOnClickListener(this);
		if(getIntent()!=null)
			deviceId = getIntent().getStringExtra("deviceId");
		P2PEventHandler.lastCallTime = System.currentTimeMillis();
		startTimeout();
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		boolean screenOn = pm.isScreenOn();
		// The wake lock is taken only when the screen is off, which is why releaseWakeLock checks
		// for null.
		if (!screenOn) {
			acquireWakeLock();
		}
		startRinging();
	}

	public void startRinging() {
		if (vibrator == null) {
			vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		}
		if(ringPlayer==null){
			ringPlayer = new MediaPlayer();
			// Each completion schedules the next play 1200 ms later on a Timer thread, so the
			// ringtone repeats with a gap.
			ringPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							playRingtone();
						}
					}, 1200);

				}
			});
		}
		playRingtone();
		// The pattern waits 0 ms, vibrates 1000 ms, then pauses 1000 ms; repeat index 1 loops from
		// the vibrate step, giving a 2-second on/off cycle until cancel is called.
		long[] vibratorPattern = { 0, 1000, 1000 };
		vibrator.vibrate(vibratorPattern, 1);
	}

	void playRingtone() {
		if (ringPlayer != null) {
			// reset returns the player to idle so that setDataSource is allowed again on every
			// replay.
			ringPlayer.reset();
			AssetFileDescriptor assetFileDescriptor = getResources().openRawResourceFd(R.raw.bell_alarm);
			try {
				ringPlayer.setAudioStreamType(AudioManager.STREAM_RING);
				ringPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
						assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
				ringPlayer.setLooping(false);
				ringPlayer.prepare();
				ringPlayer.start();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void acquireWakeLock() {
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire time instead of only keeping an
		// already lit screen on.
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.SCREEN_BRIGHT_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP, "==KeepScreenOn==");
		wakeLock.acquire();
	}

	private void releaseWakeLock() {
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
	}


	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.ll_answer) {
			// Cancelling here keeps onFinish from rejecting a call that was answered.
			if (timeoutTimer != null) {
				timeoutTimer.cancel();
				timeoutTimer = null;
			}

			Intent intent = new Intent(this,DoorbellControlActivity.class);
			intent.putExtra("deviceId",deviceId);
			startActivity(intent);
			finish();
		} else if (view.getId() == R.id.ll_shutdown) {
			P2PHandler.getInstance().reject();
			if (timeoutTimer != null) {
				timeoutTimer.cancel();
				timeoutTimer = null;
			}
			finish();
		} else if(view.getId() == R.id.tv_hlep){
			Intent intent = new Intent();
			intent.setClass(this, HelpActivity.class);
			startActivity(intent);
		}
	}

	public void startTimeout() {
		// 18 秒内未接听则拒接
		timeoutTimer = new CountDownTimer(18000, 1000) {

			// Only onFinish acts; the 1000 ms ticks do nothing.
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				P2PHandler.getInstance().reject();
				finish();
				timeoutTimer = null;
			}
		}.start();

	}

	void stopRinging() {
		if (vibrator != null)
			vibrator.cancel();
		if (ringPlayer != null) {
			ringPlayer.stop();
			ringPlayer.release();
			ringPlayer = null;
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Answer, reject and timeout all end in finish, so this single stop covers each exit path.
		releaseWakeLock();
		stopRinging();

	}
}
