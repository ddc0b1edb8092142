/*
 * Binds each CommentBean to a row with the author, the creation date and the content. It uses the
 * same row layout as CommentAdapter but never shows a reply target.
 */
package com.torsano.jalrevio.component.family.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.BaseListAdapter;
import com.torsano.jalrevio.models.CommentBean;

import java.util.List;

/**
 * Comments of a community notice (type 5): author, time and text, no reply action.
 */
public class NewsCommentAdapter extends BaseListAdapter<CommentBean> {

    public NewsCommentAdapter(Context context, List<CommentBean> comments) {
        super(context, comments);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // It shares item_comment, so the ids below must stay in step with that layout.
        convertView = rowView(convertView, R.layout.item_comment, parent);
        CommentBean comment = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_comment_name)).setText(comment.getUserName());
        ((TextView) convertView.findViewById(R.id.tv_comment_time)).setText(comment.getCreateDate());
        ((TextView) convertView.findViewById(R.id.tv_comment_content)).setText(comment.getContent());
        return convertView;
    }
}
