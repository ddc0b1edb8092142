package com.torsano.jalrevio.component.family.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.CommentBean;

import java.util.List;

/**
 * Comments under a repair, complaint or notice: author, reply target and text. The handler is the
 * owning fragment's, kept for the rows' callbacks.
 */
public class CommentAdapter extends BaseAdapter {

    private List<CommentBean> comments;
    private Context context;
    private Handler handler;

    public CommentAdapter(List<CommentBean> comments, Context context, Handler handler) {
        this.comments = comments;
        this.context = context;
        this.handler = handler;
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
        String name = comment.getUserName();
        if (!TextUtils.isEmpty(comment.getSendtoUserName())) {
            name = name + context.getString(R.string.family_comment_reply_to) + comment.getSendtoUserName();
        }
        ((TextView) convertView.findViewById(R.id.tv_comment_name)).setText(name);
        ((TextView) convertView.findViewById(R.id.tv_comment_time)).setText(comment.getCreateDate());
        ((TextView) convertView.findViewById(R.id.tv_comment_content)).setText(comment.getContent());
        return convertView;
    }
}
