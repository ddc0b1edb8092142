/*
 * Holds one building row, finding its text view once in the constructor and showing the
 * BuildInfo's building name on each bind.
 */
package com.torsano.visitor.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.torsano.visitor.R;
import com.torsano.visitor.base.BaseViewHolder;
import com.torsano.visitor.base.GenericListAdapter;
import com.torsano.visitor.model.bean.BuildInfo;

public class BuildingViewHolder extends BaseViewHolder<BuildInfo> {

    TextView nameView;


    public BuildingViewHolder(GenericListAdapter adapter, View itemView) {
        super(adapter, itemView);
        nameView = (TextView) itemView.findViewById(R.id.dialog_select_buiding_tv_name);
    }

    @Override
    public void bind(BuildInfo item, int position) {
        // A null item returns early, so a recycled row keeps the name it showed before.
        if (item == null) {
            return;
        }
        nameView.setText(item.getBuildingName());
    }
}
