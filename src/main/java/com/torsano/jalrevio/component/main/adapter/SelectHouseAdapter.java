package com.torsano.jalrevio.component.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torsano.jalrevio.models.RoomInfo;

import java.util.List;

/**
 * One row per room (its name); shows the caller's list as it changes.
 */
public class SelectHouseAdapter extends BaseAdapter {
    private final List<RoomInfo> rooms;
    private final Context context;

    public SelectHouseAdapter(List<RoomInfo> rooms, Context context) {
        this.rooms = rooms;
        this.context = context;
    }

    @Override
    public int getCount() {
        return rooms == null ? 0 : rooms.size();
    }

    @Override
    public RoomInfo getItem(int position) {
        return rooms.get(position);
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
        ((TextView) convertView).setText(getItem(position).getRoomName());
        return convertView;
    }
}
