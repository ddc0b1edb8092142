/*
 * Fills each point-history row with the event title, its createTime read by Date as epoch
 * milliseconds and formatted with the pattern yyyy-MM-dd HH:mm, and the net points. Net points are
 * givePoints minus consumerPoints, with a plus sign only when positive: give 10 and consume 3
 * shows "+7", give 0 and consume 5 shows "-5", and equal values show "0".
 */
package com.torsano.jalrevio.component.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.BaseListAdapter;
import com.torsano.jalrevio.models.PointEvent;

import java.util.Date;
import java.util.List;

/**
 * Point history: what earned or spent points, when, and how many.
 */
public class CreditAdapter extends BaseListAdapter<PointEvent> {

    public CreditAdapter(Context context, List<PointEvent> events) {
        super(context, events);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = rowView(convertView, R.layout.item_credit, parent);
        PointEvent event = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_credit_name)).setText(event.title);
        ((TextView) convertView.findViewById(R.id.tv_credit_time))
                .setText(ScreenUtils.formatDate(new Date(event.createTime), "yyyy-MM-dd HH:mm"));
        // Points given count up, points consumed count down.
        int points = event.givePoints - event.consumerPoints;
        ((TextView) convertView.findViewById(R.id.tv_credit_points)).setText(points > 0 ? "+" + points : String.valueOf(points));
        return convertView;
    }
}
