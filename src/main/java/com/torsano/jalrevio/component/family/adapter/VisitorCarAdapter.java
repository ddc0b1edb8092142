package com.torsano.jalrevio.component.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.CarVisitor;

import java.util.List;

/**
 * Visitor cars registered by the user: plate and visiting day.
 */
public class VisitorCarAdapter extends BaseAdapter {

    private Context context;
    private List<CarVisitor> cars;

    public VisitorCarAdapter(Context context, List<CarVisitor> cars) {
        this.context = context;
        this.cars = cars;
    }

    @Override
    public int getCount() {
        return cars.size();
    }

    @Override
    public Object getItem(int position) {
        return cars.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_visitor_car, parent, false);
        }
        CarVisitor car = cars.get(position);
        ((TextView) convertView.findViewById(R.id.tv_visitor_car_plate)).setText(car.getPlate());
        ((TextView) convertView.findViewById(R.id.tv_visitor_car_time)).setText(car.getVisitorTime());
        return convertView;
    }
}
