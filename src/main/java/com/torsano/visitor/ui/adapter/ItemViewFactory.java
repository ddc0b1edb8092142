/*
 * Maps a RecyclerView view type to a layout and a matching BaseViewHolder subclass for the
 * selection-dialog lists. createViewHolder asks getLayoutId for the layout, inflates it, then
 * picks the holder by the same type. A new type has to be added to both switches.
 */
package com.torsano.visitor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torsano.visitor.R;
import com.torsano.visitor.base.BaseViewHolder;
import com.torsano.visitor.base.GenericListAdapter;
import com.torsano.visitor.ui.adapter.holder.BuildingViewHolder;
import com.torsano.visitor.ui.adapter.holder.DeviceViewHolder;

public class ItemViewFactory {
    // view type 2: device item, 3: building item
    public static int getLayoutId(int viewType) {
        int layoutResId = 0;
        switch (viewType) {
            case 2: {
                layoutResId = R.layout.item_dialog_select_device;
            }
            break;
            case 3:
                layoutResId = R.layout.item_dialog_select_buiding;
                break;
        }
        return layoutResId;
    }

    public static RecyclerView.ViewHolder createViewHolder(GenericListAdapter adapter, ViewGroup parent, int viewType) {
        int layoutResId = ItemViewFactory.getLayoutId(viewType);
        // attachToRoot is false because the RecyclerView attaches item views itself; the parent is
        // still passed so the item's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        BaseViewHolder viewHolder = null;
        // An unlisted type leaves the holder null.
        switch (viewType) {
            case 2:
               viewHolder = new DeviceViewHolder(adapter,view);
                break;
            case 3:
                viewHolder = new BuildingViewHolder(adapter, view);
                break;
        }
        return viewHolder;
    }
}
