/*
 * Plays a looping ringtone and a repeating vibration for a call until stop releases both. Each
 * start method creates a player or vibrator only when none is held, so repeat calls while ringing
 * change nothing. stop nulls both fields so the next start begins fresh.
 */
package com.talleno.call.control;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.talleno.call.R;

public class Ringer {
	private MediaPlayer player;
	private Vibrator vibrator;

	private Context context;

	public Ringer(Context context) {
		this.context = context;
	}

	private Uri getRingtoneUri(int type) {
		return RingtoneManager.getActualDefaultRingtoneUri(context, type);
	}

	public void startDefaultRing() {
		if (player == null) {
			try {
				// If the default ringtone cannot be loaded, create throws or returns null and the
				// bundled raw sound is used instead.
				player = MediaPlayer.create(context, getRingtoneUri(RingtoneManager.TYPE_RINGTONE));
			}catch (Exception e) {
				e.printStackTrace();
			}
			if (player != null) {
				player.setLooping(true);
				player.start();
			}else {
				player = MediaPlayer.create(context, R.raw.oldphone_mono);
                if (player != null) {
                    player.setLooping(true);
                    player.start();
                }
			}
		}
		if (vibrator == null) {
			vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			// Entries alternate off and on: wait 0 ms, buzz 700, pause 300, buzz 700, pause 300;
			// repeat index 1 loops from the first 700 ms buzz until cancel.
			vibrator.vibrate(new long[] { 0, 700, 300, 700, 300 }, 1);
		}
	}
	
	public void startRing(int id, boolean vibrate) {
		if (player == null) {
			player = MediaPlayer.create(context, id);
			if (player != null) {
				player.setLooping(true);
				player.start();
			}
		}
		// Vibration is skipped when vibrate is false, and a vibrator already running from an
		// earlier call is left as it is.
		if (vibrator == null && vibrate) {
			vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(new long[] { 0, 700, 300, 700, 300 }, 1);
		}
	}

	public void stop() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		if (vibrator != null) {
			vibrator.cancel();
			vibrator = null;
		}
	}
}
