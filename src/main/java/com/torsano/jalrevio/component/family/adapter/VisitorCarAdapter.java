/*
 * Binds each CarVisitor to a row with its plate and visiting time. The list goes to the base
 * adapter.
 */
package com.torsano.jalrevio.component.family.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.BaseListAdapter;
import com.torsano.jalrevio.models.CarVisitor;

import java.util.List;

/**
 * Visitor cars registered by the user: plate and visiting day.
 */
public class VisitorCarAdapter extends BaseListAdapter<CarVisitor> {

    public VisitorCarAdapter(Context context, List<CarVisitor> cars) {
        super(context, cars);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = rowView(convertView, R.layout.item_visitor_car, parent);
        // Rows are filled from the base class's list by position.
        CarVisitor car = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_visitor_car_plate)).setText(car.getPlate());
        ((TextView) convertView.findViewById(R.id.tv_visitor_car_time)).setText(car.getVisitorTime());
        return convertView;
    }
}
