/*
 * IntentService that, for every intent, waits two seconds on its worker thread, then refreshes
 * permissions, starts push and initializes JPush, in that order.
 */
package com.torsano.jalrevio.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.SystemClock;

import cn.jpush.android.api.JPushInterface;

import com.torsano.jalrevio.session.AccessServiceHelper;

public class LaunchService extends IntentService
{
  private final long delayMillis = 2000;

  public LaunchService()
  {
    super("LaunchService");
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
  }

  @Override
  protected void onHandleIntent(Intent msgIntent)
  {
    // Blocks only the worker thread; queued intents each wait their own two seconds.
    SystemClock.sleep(delayMillis);
    //init
    AccessServiceHelper.refreshPermissions(this);
    AccessServiceHelper.startPush();
    JPushInterface.init(this);
  }
}
