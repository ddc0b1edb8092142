/*
 * Row holder for the host list. It looks up the host-name text and the check-mark image once, when
 * the row view is created, so binding code can reuse them through the getters.
 */
package com.torsano.host.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.config.R;

public class HostViewHolder extends RecyclerView.ViewHolder {

    TextView hostNameView;
    ImageView checkedView;

    public HostViewHolder(View itemView) {
        super(itemView);
        hostNameView = (TextView) itemView.findViewById(R.id.tv_select_host_name);
        checkedView = (ImageView) itemView.findViewById(R.id.iv_select_host_checked);
    }

    public TextView getHostNameView() {
        return hostNameView;
    }

    public ImageView getCheckedView() {
        return checkedView;
    }

}
