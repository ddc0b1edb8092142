/*
 * Binds each view field of ActivityListAdapter.ViewHolder to its view in an item layout, and later
 * clears those fields. The constructor looks up seven required views by id and assigns them to the
 * holder. unbind() nulls the same fields and works only once, because a second call throws.
 */
package com.torsano.jalrevio.component.hiplay.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.jalrevio.R;

public final class ActivityListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Held only until unbind(); a null value afterwards marks the bindings as already cleared.
     */
    private ActivityListAdapter.ViewHolder holder;

    @UiThread
    public ActivityListAdapter$ViewHolder_ViewBinding(ActivityListAdapter.ViewHolder holder, View view) {
        this.holder = holder;

        // Each lookup throws, with the quoted field name in its message, if the id is missing from
        // the view or the view is not of the given class. A layout that lacks any of these ids
        // therefore cannot be bound.
        holder.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_activitylist_title, "field 'tv_title'", TextView.class);
        holder.tv_status = Utils.findRequiredViewAsType(view, R.id.tv_activitylist_activitystatus, "field 'tv_status'", TextView.class);
        holder.tv_time_remain = Utils.findRequiredViewAsType(view, R.id.tv_activitylist_time, "field 'tv_time_remain'", TextView.class);

        holder.tv_interested_count = Utils.findRequiredViewAsType(view, R.id.tv_activitylist_interested_count, "field 'tv_interested_count'", TextView.class);

        holder.iv_pic = Utils.findRequiredViewAsType(view, R.id.iv_activitylist_pic, "field 'iv_pic'", ImageView.class);
        holder.iv_interested_icon = Utils.findRequiredViewAsType(view, R.id.iv_activitylist_interested_icon, "field 'iv_interested_icon'", ImageView.class);
        holder.layout_root = Utils.findRequiredViewAsType(view, R.id.layout_activitylist_root, "field 'layout_root'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ActivityListAdapter.ViewHolder target = this.holder;
        // The holder is null only after an earlier unbind(), so a second call fails here instead
        // of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        // Nulling every field drops the holder's references to the views, so they can go away with
        // the layout.
        target.tv_title = null;
        target.tv_status = null;
        target.tv_time_remain = null;
        target.tv_interested_count = null;
        target.iv_pic = null;
        target.iv_interested_icon = null;
        target.layout_root = null;

    }
}
