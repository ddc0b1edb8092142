package com.torsano.jalrevio.component.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.NewsComments;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Comments of a news or health article: user name, time and text.
 */
public class CommentListAdapter extends BaseAdapter {

    private Context context;
    private List<NewsComments> comments;

    public CommentListAdapter(Context context) {
        this(context, new ArrayList<NewsComments>());
    }

    public CommentListAdapter(Context context, List<NewsComments> comments) {
        this.context = context;
        this.comments = comments;
    }

    public void setData(List<NewsComments> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news_comment, parent, false);
        }
        NewsComments comment = comments.get(position);
        ((TextView) convertView.findViewById(R.id.tv_news_comment_name))
                .setText(comment.getUser() == null ? "" : comment.getUser().getUserName());
        ((TextView) convertView.findViewById(R.id.tv_news_comment_time))
                .setText(ScreenUtils.formatDate(new Date((long) comment.getCreateTime()), "yyyy-MM-dd HH:mm"));
        ((TextView) convertView.findViewById(R.id.tv_news_comment_content)).setText(comment.getContent());
        return convertView;
    }
}
