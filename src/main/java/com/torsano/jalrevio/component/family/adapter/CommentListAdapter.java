/*
 * Binds each NewsComments to a row with the user name, a formatted time and the text. The
 * no-argument-list constructor starts from an empty list, so data can be supplied later.
 */
package com.torsano.jalrevio.component.family.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.BaseListAdapter;
import com.torsano.jalrevio.models.NewsComments;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Comments of a news or health article: user name, time and text.
 */
public class CommentListAdapter extends BaseListAdapter<NewsComments> {

    public CommentListAdapter(Context context) {
        // Starting from an empty list means getView works before any comments arrive.
        this(context, new ArrayList<NewsComments>());
    }

    public CommentListAdapter(Context context, List<NewsComments> comments) {
        super(context);
        // The list is handed over through setData rather than the base constructor.
        setData(comments);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = rowView(convertView, R.layout.item_news_comment, parent);
        NewsComments comment = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_news_comment_name))
                .setText(comment.getUser() == null ? "" : comment.getUser().getUserName());
        ((TextView) convertView.findViewById(R.id.tv_news_comment_time))
                .setText(ScreenUtils.formatDate(new Date(comment.getCreateTime()), "yyyy-MM-dd HH:mm"));
        ((TextView) convertView.findViewById(R.id.tv_news_comment_content)).setText(comment.getContent());
        return convertView;
    }
}
