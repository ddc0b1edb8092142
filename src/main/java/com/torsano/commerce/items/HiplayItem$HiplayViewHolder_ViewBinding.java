/*
 * Connects a HiplayItem.HiplayViewHolder to the views of one inflated row, and later releases
 * them. The constructor looks up seven views in the source view by resource id, casts each one to
 * its field type and stores it on the target holder. unbind then forgets the stored target and
 * sets the same seven fields back to null. The two calls work as a pair, because unbind depends on
 * the target kept by the constructor.
 */
package com.torsano.commerce.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsano.commerce.R;

public class HiplayItem$HiplayViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. It becomes null once unbind has run, which is how a second unbind is
     * detected.
     */
    private HiplayItem.HiplayViewHolder target;

    @UiThread
    public HiplayItem$HiplayViewHolder_ViewBinding(HiplayItem.HiplayViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: findRequiredViewAsType throws if the id is missing from source
        // or the view is not of the given class, and it names the field in the message.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_activitylist_title, "field 'tv_title'", TextView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_activitylist_activitystatus, "field 'tv_status'", TextView.class);
        target.tv_time_remain = Utils.findRequiredViewAsType(source, R.id.tv_activitylist_time, "field 'tv_time_remain'", TextView.class);
        target.tv_interested_count = Utils.findRequiredViewAsType(source, R.id.tv_activitylist_interested_count, "field 'tv_interested_count'", TextView.class);
        target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_activitylist_pic, "field 'iv_pic'", ImageView.class);
        target.iv_interested_icon = Utils.findRequiredViewAsType(source, R.id.iv_activitylist_interested_icon, "field 'iv_interested_icon'", ImageView.class);
        target.layout_root = Utils.findRequiredViewAsType(source, R.id.layout_activitylist_root, "field 'layout_root'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HiplayItem.HiplayViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so from here on the binding
        // holds nothing of the row.
        this.target = null;

        target.tv_title = null;
        target.tv_status = null;
        target.tv_time_remain = null;
        target.tv_interested_count = null;
        target.iv_pic = null;
        target.iv_interested_icon = null;
        target.layout_root = null;
    }
}
