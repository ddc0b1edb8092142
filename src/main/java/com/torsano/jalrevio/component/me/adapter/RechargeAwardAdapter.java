/*
 * Lists recharge-award rows from an ArrayAdapter of plain Objects, recycling each row's views
 * through a ViewHolder kept in the view's tag. getView fills every row with the same fixed title,
 * goods name, unit, count and price. The list items only set how many rows appear.
 */
package com.torsano.jalrevio.component.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.jalrevio.R;

import java.util.List;

public class RechargeAwardAdapter extends ArrayAdapter<Object> {
    public RechargeAwardAdapter(Context context, List<Object> data) {
        // Resource id 0 is not used, since getView inflates item_recharge_award itself.
        super(context, 0, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_recharge_award, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTvAwareTitle.setText("充值满100元送赠品");
        // The count 5 and the price 20.0 are format arguments for the me_award_count and
        // me_wallet_format_money string resources.
        holder.mTvCount.setText(getContext().getString(R.string.me_award_count,5));
        holder.mTvPrivce.setText(getContext().getString(R.string.me_wallet_format_money,20.0));

        holder.mTvSellUnit.setText("(斤)");
        holder.mTvGoodsName.setText("橙子");

        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.tvAwareTitle)
        TextView mTvAwareTitle;
        @BindView(R.id.ivGoodsIcon)
        ImageView mIvGoodsIcon;
        @BindView(R.id.tvGoodsName)
        TextView mTvGoodsName;
        @BindView(R.id.tvSellUnit)
        TextView mTvSellUnit;
        @BindView(R.id.tvPrivce)
        TextView mTvPrivce;
        @BindView(R.id.tvCount)
        TextView mTvCount;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
