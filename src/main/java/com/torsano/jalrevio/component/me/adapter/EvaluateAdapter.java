/*
 * Fills each evaluation row with the order id and the evaluation text, reading the Evaluation at
 * the row's position. Nothing else is bound, so item_my_evaluate needs only tv_evaluate_order and
 * tv_evaluate_content; a missing id makes findViewById return null and setText throw
 * NullPointerException.
 */
package com.torsano.jalrevio.component.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.BaseListAdapter;
import com.torsano.jalrevio.models.Evaluation;

import java.util.List;

/**
 * The user's evaluations: order number and the text given.
 */
public class EvaluateAdapter extends BaseListAdapter<Evaluation> {

    public EvaluateAdapter(Context context, List<Evaluation> evaluations) {
        super(context, evaluations);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = rowView(convertView, R.layout.item_my_evaluate, parent);
        Evaluation evaluation = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_evaluate_order)).setText(evaluation.getOrderId());
        ((TextView) convertView.findViewById(R.id.tv_evaluate_content)).setText(evaluation.getContent());
        return convertView;
    }
}
