/*
 * Shows HealthNews items through a BaseAdapter: each row shows the title, summary, formatted
 * creation time and an image loaded from the item's resource ids. Tapping a row opens
 * HealthDetailActivity with the item stored under the key news_detail. Row views are reused
 * through a ViewHolder kept as the view's tag.
 */
package com.torsano.jalrevio.component.family.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.TimeUtils;
import com.torsano.jalrevio.component.family.activity.HealthDetailActivity;
import com.torsano.jalrevio.models.HealthNews;

import java.util.List;

public class HealthContentAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list, read directly by getCount and getItem.
     */
    private List<HealthNews> news;
    public HealthContentAdapter(Context context, List<HealthNews> news) {
        this.context = context;
        this.news = news;
    }
    @Override
    public int getCount() {
        return news.size();
    }
    @Override
    public Object getItem(int position) {
        return news.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items are inserted or removed.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HealthNews healthNews = (HealthNews) getItem(position);
        ViewHolder vHolder = null;
        // A new view gets a holder stored as its tag, while a recycled view reuses its holder, so
        // every field below must be set on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_health_news, parent, false);
            vHolder = new ViewHolder(convertView);
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        vHolder.mTvTitleText.setText(healthNews.getTitle());
        vHolder.mTvContentText.setText(healthNews.getSummary());
        vHolder.mTvtimeText.setText(TimeUtils.getTimeStr(healthNews.getCreateTime()));
        ImageLoader.loadImageDefault(context, vHolder.mIvHealthIcon, healthNews.getResourceIds());
        //点击跳转详情
        vHolder.mLlHealthNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new listener is made on each bind and captures this row's item, replacing the
                // listener from the view's earlier use.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("news_detail", healthNews);
                intent.putExtras(bundle);
                intent.setClass(context, HealthDetailActivity.class);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
    /**
     * ButterKnife.bind fills these fields from the row view through the matching binding class.
     */
    static class ViewHolder {
        @BindView(R.id.iv_health_icon)
        ImageView mIvHealthIcon;
        @BindView(R.id.tv_title_text)
        TextView mTvTitleText;
        @BindView(R.id.tv_content_text)
        TextView mTvContentText;
        @BindView(R.id.tvtime_text)
        TextView mTvtimeText;
        @BindView(R.id.ll_health_news)
        LinearLayout mLlHealthNews;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
