/*
 * Shows each saved address with receiver name, mobile and address text, plus a default checkbox
 * and delete and edit actions. Every action becomes a handler message whose what is the action
 * code and whose position travels in a Bundle. Only the default toggle changes adapter data
 * itself: it rewrites every address's flag, redraws, then reports. Delete and edit only report.
 */
package com.torsano.jalrevio.component.me.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.UserAddress;

import java.util.List;

/**
 * Delivery addresses. Row actions go to the handler with the row in the "position" extra:
 * 0 delete, 1 edit, 2 set as default (the tapped row is marked "1", the others "0", first).
 */
public class DeliveryAddressAdapter extends BaseAdapter {

    private Context context;
    private Handler handler;
    private List<UserAddress> addresses;

    public DeliveryAddressAdapter(Context context, Handler handler, List<UserAddress> addresses) {
        this.context = context;
        this.handler = handler;
        this.addresses = addresses;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The position goes into the Bundle under "position", not into arg1, so the receiver must read
     * it from getData().
     */
    private void send(int what, int position) {
        Message msg = handler.obtainMessage(what);
        Bundle data = new Bundle();
        data.putInt("position", position);
        msg.setData(data);
        msg.sendToTarget();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_delivery_address, parent, false);
        }
        UserAddress address = addresses.get(position);
        ((TextView) convertView.findViewById(R.id.tv_address_name)).setText(address.getReceiveName());
        ((TextView) convertView.findViewById(R.id.tv_address_mobile)).setText(address.getMobile());
        ((TextView) convertView.findViewById(R.id.tv_address_detail)).setText(address.getAddressName());
        CheckBox defaultBox = (CheckBox) convertView.findViewById(R.id.cb_address_default);
        // Only the exact string "1" checks the box; a null or any other flag leaves it unchecked.
        defaultBox.setChecked("1".equals(address.getIsDefault()));
        defaultBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly one address ends with "1". Example: with three rows, tapping row 2 sets
                // the flags to "0", "0", "1" before the handler hears of it.
                for (int i = 0; i < addresses.size(); i++) {
                    addresses.get(i).isDefault = i == position ? "1" : "0";
                }
                notifyDataSetChanged();
                send(2, position);
            }
        });
        convertView.findViewById(R.id.tv_address_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is removed here; the row stays until the list is changed and this
                // adapter is refreshed.
                send(0, position);
            }
        });
        convertView.findViewById(R.id.tv_address_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(1, position);
            }
        });
        return convertView;
    }
}
