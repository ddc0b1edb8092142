/*
 * Shows one building name per row in the platform's one-line list layout. The list given to the
 * constructor is passed to setData, and getView reads each row's BuildingBean through getItem.
 */
package com.torsano.jalrevio.component.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsano.jalrevio.base.BaseListAdapter;
import com.torsano.jalrevio.models.BuildingBean;

import java.util.List;

/**
 * One row per building (its name); shows the caller's list as it changes.
 */
public class SelectBuildingAdapter extends BaseListAdapter<BuildingBean> {

    public SelectBuildingAdapter(List<BuildingBean> buildings, Context context) {
        super(context);
        setData(buildings);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast to TextView below depends on the root of simple_list_item_1 being a TextView.
        convertView = rowView(convertView, android.R.layout.simple_list_item_1, parent);
        ((TextView) convertView).setText(getItem(position).getBuildName());
        return convertView;
    }
}
