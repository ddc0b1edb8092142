/*
 * Binds each CommentBean to a row with the author, the creation date and the content. When a
 * comment has a reply target, the name line names both people. The list goes to the base adapter,
 * and the handler is only stored.
 */
package com.torsano.jalrevio.component.family.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.BaseListAdapter;
import com.torsano.jalrevio.models.CommentBean;

import java.util.List;

/**
 * Comments under a repair, complaint or notice: author, reply target and text. The handler is the
 * owning fragment's, kept for the rows' callbacks.
 */
public class CommentAdapter extends BaseListAdapter<CommentBean> {

    private Handler handler;

    public CommentAdapter(List<CommentBean> comments, Context context, Handler handler) {
        super(context, comments);
        this.handler = handler;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = rowView(convertView, R.layout.item_comment, parent);
        CommentBean comment = items.get(position);
        // The name line is built per row. If there is no reply target, it is just the user name.
        String name = comment.getUserName();
        if (!TextUtils.isEmpty(comment.getSendtoUserName())) {
            // For example, with user A replying to user B, the line reads A, then the
            // family_comment_reply_to string, then B.
            name = name + context.getString(R.string.family_comment_reply_to) + comment.getSendtoUserName();
        }
        ((TextView) convertView.findViewById(R.id.tv_comment_name)).setText(name);
        ((TextView) convertView.findViewById(R.id.tv_comment_time)).setText(comment.getCreateDate());
        ((TextView) convertView.findViewById(R.id.tv_comment_content)).setText(comment.getContent());
        return convertView;
    }
}
