package com.torsano.jalrevio.component.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torsano.jalrevio.models.BuildingBean;

import java.util.List;

/**
 * One row per building (its name); shows the caller's list as it changes.
 */
public class SelectBuildingAdapter extends BaseAdapter {
    private final List<BuildingBean> buildings;
    private final Context context;

    public SelectBuildingAdapter(List<BuildingBean> buildings, Context context) {
        this.buildings = buildings;
        this.context = context;
    }

    @Override
    public int getCount() {
        return buildings == null ? 0 : buildings.size();
    }

    @Override
    public BuildingBean getItem(int position) {
        return buildings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).getBuildName());
        return convertView;
    }
}
