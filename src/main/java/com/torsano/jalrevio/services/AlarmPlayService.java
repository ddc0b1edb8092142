/*
 * Android service that rings a raw alarm sound on the ring stream, vibrates and wakes the screen,
 * then stops after 40 seconds or on a close action. onStartCommand dispatches on the intent
 * action. The play path starts the countdown, takes a wake lock if the screen is off and starts
 * sound plus vibration. When playback completes, the player's completion listener replays the
 * sound after 100 ms, so it repeats until stopAlarm releases the player. The alarming flag blocks
 * a second start while active, and playAlarmSound and stopAlarm are synchronized because replays
 * run on a Timer thread.
 */
package com.torsano.jalrevio.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.annotation.Nullable;

import com.torsano.jalrevio.R;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AlarmPlayService extends Service
{
  private CountDownTimer stopTimer;

  public MediaPlayer player;

  public android.os.Vibrator vibrator;

  public PowerManager.WakeLock wakeLock;

  public boolean alarming;

  @Override
  public void onCreate()
  {
    super.onCreate();
  }

  /**
   * 40 * 1000 ms gives 40 seconds with 1 s ticks. An existing timer is reused, and onFinish nulls
   * it so the next start builds a fresh one.
   */
  public void startCountdown()
  {
    if (stopTimer == null)
      stopTimer = new CountDownTimer(40 * 1000, 1000)
      {
        @Override
        public void onTick(long millisUntilFinished)
        {

        }

        @Override
        public void onFinish()
        {
          alarming = false;
          stopAlarm();
          releaseWakeLock();
          AlarmPlayService.this.stopTimer = null;
        }
      };
    // Set before starting so repeated play intents are ignored until onFinish or a close clears
    // it.
    alarming = true;
    stopTimer.start();
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent)
  {
    return null;
  }

  /**
   * When the player is null it returns at once; that is how pending replays stop after stopAlarm.
   * Otherwise stop and reset return the player to idle so a new data source can be set.
   */
  synchronized void playAlarmSound(Context context)
  {
    if (player != null)
    {
      player.stop();
      player.reset();

    }
    else
    {
      return;
    }
    // The raw resource lives inside the package, so setDataSource needs its start offset and
    // length. The descriptor is closed in finally on every call.
    AssetFileDescriptor fileDescriptor = context.getResources().openRawResourceFd(R.raw.feibi_alarm);
    try
    {
      player.setAudioStreamType(AudioManager.STREAM_RING);
      player.setDataSource(fileDescriptor.getFileDescriptor(),
          fileDescriptor.getStartOffset(), fileDescriptor.getLength());
      // Looping stays off so the completion listener fires and schedules the next replay.
      player.setLooping(false);
      // Preparation is asynchronous; playback starts in onPrepared, not here.
      player.prepareAsync();
      player.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
      {
        @Override
        public void onPrepared(MediaPlayer mp)
        {
          player.start();
        }
      });
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    finally
    {
      try
      {
        fileDescriptor.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }

  public void startAlarm(final Context context)
  {
    if (vibrator == null)
      vibrator = (android.os.Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    if (player == null)
    {
      player = new MediaPlayer();
      player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
      {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer)
        {
          // A new Timer per completion; after 100 ms its task cancels the timer so its thread
          // ends, then replays on that thread.
          final Timer timer = new Timer();
          timer.schedule(new TimerTask()
          {
            @Override
            public void run()
            {
              timer.cancel();
              playAlarmSound(context);
            }
          }, 100);
        }
      });
    }
    playAlarmSound(context);
    long[] pattern = {0, 1000, 500};   // 停止 开启 停止
    // Repeat index 1 loops the 1000 ms on / 500 ms off part until vibrator.cancel in stopAlarm.
    vibrator.vibrate(pattern, 1);
  }

  public void acquireScreenWakeLock(Context context)
  {
    PowerManager pm = (PowerManager) context
        .getSystemService(Context.POWER_SERVICE);

    boolean isScreenOn = pm.isScreenOn();

    // The lock is only taken when the screen is off; otherwise wakeLock stays as it was, which
    // releaseWakeLock tolerates when null.
    if (!isScreenOn){
      wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
              | PowerManager.ACQUIRE_CAUSES_WAKEUP,
          "==KeepScreenOn==");
      wakeLock.acquire();
    }
  }

  /**
   * Releasing and nulling the player makes the next startAlarm create a new one and turns later
   * replay calls into no-ops.
   */
  synchronized void stopAlarm()
  {
    if (vibrator != null)
      vibrator.cancel();
    if (player != null)
    {
      player.stop();
      player.release();
      player = null;
    }
  }

  private void releaseWakeLock()
  {
    if (wakeLock != null)
    {
      wakeLock.release();
      wakeLock = null;
    }
  }

  /**
   * A null intent, a null action or an unknown action does nothing.
   */
  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    if (intent != null)
    {
      String action = intent.getAction();
      if (action != null)
      {
        if (action.equals("com.talleno.playalarm"))
        {
          if (!alarming)
          {
            startCountdown();
            acquireScreenWakeLock(AlarmPlayService.this);
            startAlarm(AlarmPlayService.this);
          }
        }
        else if (action.equals("com.talleno.playalarm.close"))
        {
          stopAlarm();
          releaseWakeLock();
          // Cancelling the countdown keeps its onFinish from running after the alarm was closed by
          // hand.
          if(stopTimer != null)
          {
            stopTimer.cancel();
            stopTimer = null;
          }
          alarming = false;
        }
      }
    }
    return START_STICKY;
  }

  @Override
  public boolean onUnbind(Intent intent)
  {
    return super.onUnbind(intent);
  }

  @Override
  public void onDestroy()
  {
    // Same cleanup as the close action so sound, vibration and the wake lock end with the service.
    stopAlarm();
    releaseWakeLock();
    alarming = false;
    super.onDestroy();
  }
}
