/*
 * Adapts a list of NewsBean notices to rows showing title, content, comment and read counts, start
 * time, and an icon picked from the notice type. Rows are recycled through a ViewHolder stored in
 * each view's tag. The row count and each row's data come straight from the list the caller passed
 * in.
 */
package com.torsano.jalrevio.component.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.TimeUtils;
import com.torsano.jalrevio.models.NewsBean;

import java.util.List;
import java.util.logging.Handler;

public class NewsListAdapter extends BaseAdapter {

    List<NewsBean> newsList;
    Context context;
    Handler handler;
    public NewsListAdapter(List<NewsBean> newsList, Context context, Handler handler) {
        this.newsList = newsList;
        this.context=context;
        this.handler=handler;
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order and not the notice itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its holder in the tag, so the lookups are skipped. A
        // fresh view gets a new holder, which is tagged for the next reuse.
        if (convertView != null){
            holder = (ViewHolder) convertView.getTag();
        }else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        NewsBean newsBean = newsList.get(position);
        // Only non-null beans are drawn. For a null entry the view is returned with whatever its
        // child views already hold.
        if (newsBean !=null){
            holder.mTvNewsTitle.setText( newsBean.getTitle());
            // Concatenating with "" hands setText a String. That way the count is shown as text
            // even if the getter returns an int, which setText would otherwise read as a string
            // resource id.
            holder.mTvCommentCount.setText(newsBean.getReviewcount()+"");
            holder.mTvNewsOntent.setText(newsBean.getContent());
            // The pattern puts two spaces between date and time. The start value is passed to
            // TimeUtils as it comes from the bean.
            holder.mTvNewsTime.setText(TimeUtils.getDateByLongByPattern(newsBean.getNoticeBeginTime(), "yyyy-MM-dd  HH:mm"));
            holder.mTvReadingCount.setText(newsBean.getReadCount() + "");
            // Types 0 and 11 share the notice icon, while 12, 6, 7, 4, 5 and 13 each get their
            // own. Any other type leaves the icon view unchanged.
            switch (newsBean.getNoticeType()){
                case 0:
                    holder.mIvIcon.setImageResource(R.mipmap.ic_community_notice);
                    break;
                case 11:
                    holder.mIvIcon.setImageResource(R.mipmap.ic_community_notice);
                    break;
                case 12: //紧急通知
                    holder.mIvIcon.setImageResource(R.mipmap.ic_community_emergency);
                    break;
                case 6:  //社区安防
                    holder.mIvIcon.setImageResource(R.mipmap.ic_community_safe);
                    break;

                case 7:
                    holder.mIvIcon.setImageResource(R.mipmap.ic_community_welfare);
                    break;
                case 4: //装修通知
                    holder.mIvIcon.setImageResource(R.mipmap.ic_community_repair);
                    break;
                case 5: //停电通知
                    holder.mIvIcon.setImageResource(R.mipmap.ic_community_electricity);
                    break;
                case 13: //物业费用通知
                    holder.mIvIcon.setImageResource(R.mipmap.ic_community_propertyfee);
                    break;
            }
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_news_title)
        TextView mTvNewsTitle;
        @BindView(R.id.tv_news_time)
        TextView mTvNewsTime;
        @BindView(R.id.tv_reading_count)
        TextView mTvReadingCount;
        @BindView(R.id.tv_comment_count)
        TextView mTvCommentCount;
        @BindView(R.id.tv_news_ontent)
        TextView mTvNewsOntent;
        @BindView(R.id.iv_icon_news)
        ImageView mIvIcon;

        /**
         * Fills the six annotated fields from the row view and throws if any id is missing or of
         * the wrong class.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
