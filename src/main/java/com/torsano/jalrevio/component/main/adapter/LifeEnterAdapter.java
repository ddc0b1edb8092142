/*
 * Shows a row of entry items, each an icon and title from an EnterItemInfo, and opens that item's
 * screen when it is tapped. RecyclerView calls onCreateViewHolder and onBindViewHolder, which hand
 * off to createHolder and bindHolder; bindHolder also sets the per-position margins that pad the
 * row's two ends. The list passed in is held by reference, so getItemCount reads its current size
 * each time.
 */
package com.torsano.jalrevio.component.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.main.item.EnterItemInfo;

import java.util.List;

/**
 * 生活入口adapter
 */

public class LifeEnterAdapter extends RecyclerView.Adapter<LifeEnterAdapter.ViewHolder> {

    private List<EnterItemInfo> items = null;

    public LifeEnterAdapter(List<EnterItemInfo> items){
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindHolder(holder,position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ViewHolder createHolder(ViewGroup parent,int viewType){
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_life_tabs,parent,false));
    }

    public void bindHolder(ViewHolder holder,int position){

        EnterItemInfo item = items.get(position);

        // Margins are multiples of this factor truncated to int; with a factor of 1.5 the first
        // item gets left 22 (15*1.5 = 22.5) and right 15 (10*1.5).
        float space = ScreenUtils.getDensity(holder.itemView.getContext());
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();

        // Position 0 is checked first, so a one-item list takes this branch and ends with a right
        // margin of 10 rather than 15.
        if(position == 0){
            params.leftMargin = (int) (15*space);
            params.rightMargin = (int) (10*space);
        } else if(position == items.size()-1) {
            params.leftMargin = 0;
            params.rightMargin = (int) (15*space);
        } else {
            params.leftMargin = 0;
            params.rightMargin = (int) (10*space);
        }
        holder.mTvEnterName.setText(item.titleRes);
        holder.mIvEnterIcon.setImageResource(item.iconRes);
        // A new listener is set on every bind so a recycled view never keeps the previous item's
        // target; if both targetClass and intent are set, both activities are started, the class
        // one first.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                if(item.targetClass != null){
                    context.startActivity(new Intent(context,item.targetClass));
                }
                if(item.intent != null){
                    context.startActivity(item.intent);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        @BindView(R.id.iv_enter_icon)
        ImageView mIvEnterIcon;

        @BindView(R.id.tv_enter_name)
        TextView mTvEnterName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            this.itemView = itemView;
        }
    }
}
