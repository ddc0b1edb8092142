/*
 * Builds and posts an ongoing call notification through chained setters, then returns a Session
 * that owns it until dismissal. show posts the notification with two broadcast PendingIntents on
 * one action: status 1 for delete and status 2 for tap. The Session registers a receiver for that
 * action and sets a wake-up alarm that sends status 1 after timeoutSeconds. Status 1, from
 * deletion or timeout, runs the callback and dismisses; status 2 opens the stored Intent and
 * cancels the alarm. Setters must be called before show, which copies their values into the
 * Session.
 */
package com.talleno.call.calling;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.NotificationCompat;

import com.talleno.call.R;
import com.talleno.call.callback.ActionListener;

public class CallingNotification {

	private String title;
	private String text;
	private int notificationId = 4444444;
	private Intent intent;
	private ActionListener callback = null;
	/**
	 * Delay before the alarm auto-dismisses: 30 s becomes 30 * 1000 = 30000 ms past the current
	 * time in scheduleAlarm.
	 */
	private long timeoutSeconds = 30;

	private final String action = "com.jalrevio.call.calling.notify";

	public static CallingNotification create() {
		return new CallingNotification();
	}

	public CallingNotification setTitle(String title) {
		this.title = title;
		return this;
	}
	
	public CallingNotification setText(String text) {
		this.text = text;
		return this;
	}
	
	public CallingNotification setIntent(Intent intent) {
		this.intent = intent;
		return this;
	}

	public Session show(Context context) {
		Session session = null;
		try {
			// Both PendingIntents share an action and differ only in extras, which Android ignores
			// when matching PendingIntents; request codes 1 and 2 keep them apart, and
			// FLAG_UPDATE_CURRENT refreshes the status extra of an existing one.
			Intent dismiss = new Intent(action);
			dismiss.putExtra("status", 1);
			PendingIntent dismissIntent = PendingIntent.getBroadcast(context, 1, dismiss, PendingIntent.FLAG_UPDATE_CURRENT);

			Intent launch = new Intent(action);
			launch.putExtra("status", 2);
			PendingIntent launchIntent = PendingIntent.getBroadcast(context, 2, launch, PendingIntent.FLAG_UPDATE_CURRENT);


			Notification notification = new NotificationCompat.Builder(context)
					.setContentTitle(title)
					.setContentText(text)
					.setTicker(text)
					.setSmallIcon(R.drawable.ic_oe_app)
					.setAutoCancel(false)
					.setDefaults(Notification.DEFAULT_SOUND)
					.setDeleteIntent(dismissIntent)
					.setContentIntent(launchIntent)
					.build();
			// Assigning instead of OR-ing replaces every flag the builder set, leaving only the
			// ongoing flag.
			notification.flags = Notification.FLAG_ONGOING_EVENT;

			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.notify(notificationId, notification);

			session = new Session();
			session.callback = this.callback;
			session.notificationManager = nm;
			session.notificationId = notificationId;
			session.action = action;
			session.context = context;
			session.intent = this.intent;
			session.timeoutSeconds = timeoutSeconds;
			// register needs the context and action set above, so it runs last.
			session.register();
		}catch (Exception e) {
			e.printStackTrace();
			// Any failure yields null, so callers must accept a null Session.
			session = null;
		}

		return session;
	}

	public CallingNotification setCallback(ActionListener callback) {
		this.callback = callback;
		return this;
	}

	public static class Session {
		private NotificationManager notificationManager;
		private int notificationId;
		private ActionListener callback = null;
		private Context context;
		private Intent intent;
		private long timeoutSeconds;
		private String action;

		public  BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// A broadcast without a status extra defaults to 2 and is handled as a tap.
				int status = intent.getIntExtra("status", 2);
				switch (status){
					case 1:

                        if (callback != null) {
                            callback.onAction();
                        }

                        dismiss();
                        break;
                    case 2:
                        // Opens the call screen and stops the timeout, but leaves the notification
                        // posted and the receiver registered.
                        context.startActivity(Session.this.intent);
                        cancelAlarm(context);
                        break;
                    default:
                        break;
                }
            }
		};

		private void register() {
			try {
				context.registerReceiver(receiver, new IntentFilter(action));
			}catch (Throwable tr) {
				tr.printStackTrace();
			}
			scheduleAlarm(context);
		}

		private void unregister() {
			try {
				context.unregisterReceiver(receiver);
			}catch (Throwable tr) {
				tr.printStackTrace();
			}
			cancelAlarm(context);
		}

		/**
		 * The null check makes repeat calls no-ops, since the first call clears
		 * notificationManager.
		 */
		public void dismiss() {
			if (notificationManager != null) {
				notificationManager.cancel(notificationId);
				// unregister runs before context is cleared because it needs the context to
				// unregister and cancel the alarm.
				unregister();
				context = null;
				notificationManager = null;
				callback = null;
			}
		}

		private void cancelAlarm(Context context) {
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			PendingIntent pendingIntent = createAlarmIntent(context);
			try {
				alarmManager.cancel(pendingIntent);
			}catch (Exception e) {
				e.printStackTrace();
			}

		}

		private void scheduleAlarm(Context context) {
			// Cancelling first drops any earlier matching alarm, so only one timeout is pending.
			cancelAlarm(context);
			PendingIntent pendingIntent = createAlarmIntent(context);
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + timeoutSeconds * 1000, pendingIntent);
		}


		/**
		 * Request code 0 and flags 0 keep this apart from the notification's codes 1 and 2 while
		 * carrying status 1, so a firing alarm takes the dismiss path; cancelAlarm gets a matching
		 * PendingIntent from the same call.
		 */
		private PendingIntent createAlarmIntent(Context context) {
			Intent dismiss = new Intent(action);
			dismiss.putExtra("status", 1);
			return PendingIntent.getBroadcast(context, 0, dismiss, 0);
		}
	}
}
