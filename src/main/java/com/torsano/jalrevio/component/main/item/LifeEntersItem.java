/*
 * Puts the whole list of life entries into one row that holds a horizontal RecyclerView, so the
 * entries scroll sideways inside the outer list. The row exists only while the list is non-null,
 * and each bind hands the full list to a new LifeEnterAdapter.
 */
package com.torsano.jalrevio.component.main.item;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.main.adapter.LifeEnterAdapter;

import java.util.List;

/**
 * 生活入口列表
 */

public class LifeEntersItem extends BaseItemBinder<List<EnterItemInfo>, LifeEntersItem.ViewHolder> {

    @Override
    protected TaggedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_life_enters, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getSpanSize(int position) {
        return 1;
    }

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, List<EnterItemInfo> item, int position) {
        // A fresh adapter on every bind replaces whatever a recycled holder showed before.
        viewHolder.mRvEnters.setAdapter(new LifeEnterAdapter(item));
    }

    @Override
    protected int getItemCount(List<EnterItemInfo> item) {
        return item == null ? 0 : 1;
    }

    static class ViewHolder extends TaggedViewHolder {
        @BindView(R.id.rv_enters)
        RecyclerView mRvEnters;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            Context context = itemView.getContext();
            // The layout manager is set once when the holder is built, so rebinding only swaps the
            // adapter.
            mRvEnters.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
    }
}
