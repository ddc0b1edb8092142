package com.torsano.jalrevio.component.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.CommentBean;

import java.util.List;

/**
 * Comments of a community notice (type 5): author, time and text, no reply action.
 */
public class NewsCommentAdapter extends BaseAdapter {

    private Context context;
    private List<CommentBean> comments;

    public NewsCommentAdapter(Context context, List<CommentBean> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        }
        CommentBean comment = comments.get(position);
        ((TextView) convertView.findViewById(R.id.tv_comment_name)).setText(comment.getUserName());
        ((TextView) convertView.findViewById(R.id.tv_comment_time)).setText(comment.getCreateDate());
        ((TextView) convertView.findViewById(R.id.tv_comment_content)).setText(comment.getContent());
        return convertView;
    }
}
