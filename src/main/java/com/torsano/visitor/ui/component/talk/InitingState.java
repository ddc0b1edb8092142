/*
 * Waits for LinphoneService to be ready, then chooses the next call step from the is-call setting.
 * start2 either advances at once or posts an InitPollTask on the activity's device-name view after
 * 30 ms. That task re-enters start2, so polling repeats until the service reports ready or
 * resetState removes the pending task.
 */
package com.torsano.visitor.ui.component.talk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talleno.talkback.LinphoneService;
import com.talleno.talkback.settings.SettingsUtils;
import com.torsano.accesscontrol.model.TallenoDevice;
import com.torsano.lib.helper.EasyLog;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.visitor.R;
import com.torsano.visitor.base.WeakHolder;
import com.torsano.visitor.model.c.SpfUtils;
import com.torsano.visitor.ui.component.push.PushManager;

public class InitingState extends CallStateTask {

	public InitingState(TalkbackActivity activity, TalkCallListener listener){
		super(activity, listener);
		state = 1;
	}

	@Override
	public void start2() {
		if (isServiceReady()) {
			advance();
		} else {
			schedulePoll();
		}
	}

	@Override
	public CallStateTask createNextState() {
		CallStateTask task = null;
		// When no value is stored the default "1" is used; a stored value that is not an integer
		// makes Integer.valueOf throw.
		final int isCall = Integer.valueOf(SettingsUtils.getIsCallWithDefault(InitingState.this.get(), "1"));
		EasyLog.info(InitingState.class.getSimpleName(), "getNextState() isCall = " + isCall);
		// Only values 1 and 2 produce a next step; 3 shows a toast first, and 3 or any other value
		// returns null.
		if (isCall == 3) {
			ScreenUtils.showToast(InitingState.this.get(), InitingState.this.get().getString(R.string.visalintercom_not_start));
		} else if (isCall == 1) {
			task = new InCallFragment(InitingState.this.get(), listener);
		} else if(isCall == 2) {
			TallenoDevice device = SpfUtils.getBindedDevice();
			// A bound device with a valid phone leads to the in-call step; otherwise a
			// TalkCallPresenter is registered with PushManager and becomes the next step.
			if(device != null && device.isValidPhone()) {
				task = new InCallFragment(InitingState.this.get(), listener);
			}else{
				TalkCallPresenter presenter = new TalkCallPresenter(InitingState.this.get(), listener);
				PushManager.getInstance(InitingState.this.get(), presenter);
				task = presenter;
			}
		}
		return task;
	}

	@Override
	public void resetState() {
		super.resetState();
		if(InitingState.this.get() != null) {
			View view = InitingState.this.get().getDeviceNameView();
			if(view != null) {
				// The task is created lazily and kept in retryTask, so the Runnable removed here
				// is the same instance that schedulePoll posted.
				if(retryTask == null)	retryTask = new InitPollTask(this);
				view.removeCallbacks(retryTask);
			}
		}
	}

	private void schedulePoll() {
		if(InitingState.this.get() != null) {
			View view = InitingState.this.get().getDeviceNameView();
			if(view != null) {
				if(retryTask == null)	retryTask = new InitPollTask(this);
				view.postDelayed(retryTask, 30);
			}
		}
	}

	private boolean isServiceReady() {
		if (LinphoneService.isReady()) {
			EasyLog.info(InitingState.class.getSimpleName(), "isInited() true.");
			return true;
		}
		Activity activity = InitingState.this.get();
		if (activity == null) {
			return false;
		}
		// Each failed check asks the system to start the service again, so this request repeats on
		// every 30 ms poll.
		activity.startService(new Intent(Intent.ACTION_MAIN).setClass(activity, LinphoneService.class));
		EasyLog.info(InitingState.class.getSimpleName(), "isInited() false.");
		return false;
	}

	InitPollTask retryTask;
	class InitPollTask extends WeakHolder<InitingState> implements Runnable {

		public InitPollTask(InitingState initingState) {
			super(initingState);
		}

		@Override
		public void run() {
			if(get() != null) {
				start2();
			}
		}
	}
}
