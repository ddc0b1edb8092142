/*
 * Feeds a list widget with one row per MyFeedbackModel, reusing row views through a ViewHolder
 * kept in each view's tag. Each row shows the suggestion type, content and time, plus a state
 * label chosen by whether a reply text exists. A badge marks feedback not yet viewed. The list
 * passed in is stored as given, not copied, so the rows follow whatever that list holds when
 * getView runs.
 */
package com.torsano.jalrevio.component.me.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.TimeUtils;
import com.torsano.jalrevio.models.MyFeedbackModel;

import java.util.List;

public class MyFeedbackAdapter extends BaseAdapter {

    private List<MyFeedbackModel> feedbacks;
    private Context context;

    public MyFeedbackAdapter(Context context,List<MyFeedbackModel> feedbacks) {
        this.context = context;
        this.feedbacks = feedbacks;
    }

    @Override
    public int getCount() {
        return feedbacks.size();
    }

    @Override
    public Object getItem(int position) {
        return getFeedback( position);
    }

    public MyFeedbackModel getFeedback(int position) {
        return feedbacks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // With no parent passed to inflate, the layout_ attributes on the row's root element
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_feedback, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries the holder attached at creation, so no view lookups
            // run again.
            holder = (ViewHolder) convertView.getTag();
        }

        MyFeedbackModel feedback = getFeedback(position);
        if (feedback != null) {
            holder.tvFeedbackType.setText(feedback.suggestionTypeName);

            // Empty or null feedbackContent counts as no reply: the unanswered label in
            // common_gray. Any content switches to the answered label in font_special.
            String reply = "";
            int textColor = R.color.common_gray;

            if (TextUtils.isEmpty(feedback.feedbackContent)) {
                reply = context.getString(R.string.helpcenter_feedback_unanswer);
            } else {
                reply = context.getString(R.string.helpcenter_feedback_answer);
                textColor = R.color.font_special;
            }

            // A null isView counts as viewed and hides the badge; GONE is set explicitly because a
            // recycled row may still show it from its last use.
            if(feedback.isView !=null && feedback.isView==0){//是否查看   0,未查看 1,已查看
                holder.tvBadge.setVisibility(View.VISIBLE);
            }else{
                holder.tvBadge.setVisibility(View.GONE);
            }

            holder.tvFeedbackState.setText(reply);
            holder.tvFeedbackState.setTextColor(context.getResources().getColor(textColor));

            holder.tvFeedbackContent.setText(feedback.suggestionContent);
            holder.tvFeedbackTime.setText(TimeUtils.getDateForSecondByLong(feedback.suggestionTime));
        }

        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.tv_feedback_type)
        TextView tvFeedbackType;
        @BindView(R.id.tv_feedback_state)
        TextView tvFeedbackState;
        @BindView(R.id.tv_feedback_time)
        TextView tvFeedbackTime;
        @BindView(R.id.tv_feedback_content)
        TextView tvFeedbackContent;

        @BindView(R.id.tvBadge)
        TextView tvBadge;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
