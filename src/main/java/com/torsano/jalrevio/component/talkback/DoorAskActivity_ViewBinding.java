/*
 * Connects DoorAskActivity's layout to the activity. The constructor looks up three required views
 * and stores them in the activity's fields. It gives the open, refuse and ignore views a
 * debouncing click listener that forwards to onViewClicked. The three clickable views are kept
 * here so unbind can clear their listeners along with the activity's fields, and unbind may run
 * only once.
 */
package com.torsano.jalrevio.component.talkback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public class DoorAskActivity_ViewBinding
		implements Unbinder
{
	private DoorAskActivity target;

	private View viewDoorOpen;
	private View viewDoorRefuse;
	private View viewDoorIgnore;

	@UiThread public DoorAskActivity_ViewBinding(final DoorAskActivity target, View source)
	{
		this.target = target;

		View view;
		// Each lookup throws if the id is missing or the view has the wrong type, and the
		// description string names the field or method in that message.
		target.mIvFaceImg = Utils.findRequiredViewAsType(source, R.id.iv_face_img, "field 'mIvFaceImg'", ImageView.class);
		target.mTvDoorLocation = Utils.findRequiredViewAsType(source, R.id.tv_door_location, "field " +
				"'mTvDoorLocation'", TextView.class);
		// tv_door_open is both a bound field and a click target, so it is looked up once and then
		// cast.
		view = Utils.findRequiredView(source, R.id.tv_door_open, "field 'mTvDoorOpen' and method " +
				"'onViewClicked'");
		target.mTvDoorOpen = Utils.castView(view, R.id.tv_door_open, "field 'mTvDoorOpen'", TextView.class);
		viewDoorOpen = view;
		// The debouncing listener drops taps that arrive in quick succession after one it has just
		// passed on.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override public void doClick(View clickedView)
			{
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_door_refuse, "method 'onViewClicked'");
		viewDoorRefuse = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override public void doClick(View clickedView)
			{
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_door_ignore, "method 'onViewClicked'");
		viewDoorIgnore = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override public void doClick(View clickedView)
			{
				target.onViewClicked(clickedView);
			}
		});
	}

	@CallSuper @Override public void unbind()
	{
		DoorAskActivity target = this.target;
		// Clearing target up front makes a second unbind throw this exception instead of clearing
		// everything twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mIvFaceImg = null;
		target.mTvDoorLocation = null;
		target.mTvDoorOpen = null;

		viewDoorOpen.setOnClickListener(null);
		viewDoorOpen = null;
		viewDoorRefuse.setOnClickListener(null);
		viewDoorRefuse = null;
		viewDoorIgnore.setOnClickListener(null);
		viewDoorIgnore = null;
	}
}
