/*
 * Shared base type that lets one adapter return both parent and child holders; adds no behaviour.
 */
package com.torsano.jalrevio.component.fixrecord.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecordViewHolder extends RecyclerView.ViewHolder {

    public RecordViewHolder(View itemView) {
        super(itemView);
    }
}
