package com.torsano.jalrevio.component.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.Evaluation;

import java.util.List;

/**
 * The user's evaluations: order number and the text given.
 */
public class EvaluateAdapter extends BaseAdapter {

    private Context context;
    private List<Evaluation> evaluations;

    public EvaluateAdapter(Context context, List<Evaluation> evaluations) {
        this.context = context;
        this.evaluations = evaluations;
    }

    @Override
    public int getCount() {
        return evaluations.size();
    }

    @Override
    public Object getItem(int position) {
        return evaluations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_evaluate, parent, false);
        }
        Evaluation evaluation = evaluations.get(position);
        ((TextView) convertView.findViewById(R.id.tv_evaluate_order)).setText(evaluation.getOrderId());
        ((TextView) convertView.findViewById(R.id.tv_evaluate_content)).setText(evaluation.getContent());
        return convertView;
    }
}
