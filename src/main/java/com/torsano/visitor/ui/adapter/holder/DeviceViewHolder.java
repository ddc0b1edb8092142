/*
 * Holds one device row, caching its name text view and SignalView once in the constructor, and on
 * bind shows the TallenoDevice's name and passes its RSSI to the SignalView.
 */
package com.torsano.visitor.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.torsano.accesscontrol.model.TallenoDevice;
import com.torsano.visitor.R;
import com.torsano.visitor.base.BaseViewHolder;
import com.torsano.visitor.base.GenericListAdapter;
import com.torsano.visitor.ui.view.SignalView;

public class DeviceViewHolder extends BaseViewHolder<TallenoDevice> {

    TextView nameView;

    SignalView signalView;

    public DeviceViewHolder(GenericListAdapter adapter, View itemView) {
        super(adapter, itemView);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        signalView = (SignalView) itemView.findViewById(R.id.signal_view);
    }

    @Override
    public void bind(TallenoDevice item, int position) {
        // A null item leaves both views with whatever a recycled row last displayed.
        if (item == null)
            return;
        nameView.setText(item.getName());
        signalView.setSignal(item.getRssi());
    }
}
