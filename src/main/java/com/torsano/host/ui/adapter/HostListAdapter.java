/*
 * RecyclerView adapter for choosing the backend environment from a list of HostInfo items.
 * bindItem marks the row at selectedIndex with the special colour and a visible check view, and
 * dims the others. Tapping a different row saves that item's address through
 * HostStore.saveEnvironment, so HostAddresses and HostManager resolve hosts for that environment
 * from then on. It then moves selectedIndex and notifies the listener.
 */
package com.torsano.host.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torsano.config.R;
import com.torsano.host.store.HostStore;
import com.torsano.host.store.model.HostInfo;
import com.torsano.host.ui.adapter.holder.HostViewHolder;

import java.util.List;

public class HostListAdapter extends RecyclerView.Adapter {
    int selectedIndex = 0;
    List<HostInfo> hosts;
    OnHostSelectedListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder is the only place this adapter creates holders,
        // and it always builds a HostViewHolder.
        bindItem((HostViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public interface OnHostSelectedListener {
        void onHostSelected(View view, HostInfo hostInfo, int position);
    }

    public HostListAdapter(List<HostInfo> hosts, OnHostSelectedListener listener, int selectedIndex) {
        this.hosts = hosts;
        this.listener = listener;
        this.selectedIndex = selectedIndex;
    }

    public HostViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_host, parent, false);
        HostViewHolder holder = new HostViewHolder(view);
        return holder;
    }

    /**
     * position is captured as final for the click handler, so a click acts on the item bound at
     * that time.
     */
    public void bindItem(HostViewHolder holder, final int position) {
        final HostInfo host = hosts.get(position);
        holder.getHostNameView().setText(host.getName());
        if (selectedIndex == position) {
            holder.getHostNameView().setTextColor(holder.itemView.getResources().getColor(R.color.font_special));
            holder.getCheckedView().setVisibility(View.VISIBLE);
        } else {
            holder.getHostNameView().setTextColor(holder.itemView.getResources().getColor(R.color.font_negative));
            holder.getCheckedView().setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing: no save and no listener
                // call.
                if (position != selectedIndex) {
                    HostStore.saveEnvironment(host.getAddress());
                    selectedIndex = position;
                    if (null != listener) {
                        listener.onHostSelected(v, host, position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so bindItem is never asked for a row.
        return hosts == null ? 0 : hosts.size();
    }
}
