/*
 * Shows a feedback conversation as a list in which each FeedBackItem becomes a sent bubble, a
 * received bubble, or, for feedback id -20001, a block holding a nested list of common problems.
 * getView picks the side by comparing the item's user id with the current user's. Image items
 * whose content starts with "http" are loaded into an image view, and tapping it opens
 * SpaceImageDetailActivity through onClick. updateProblems fills the problem list, and
 * setupListView attaches it to the nested view during binding.
 */
package com.torsano.jalrevio.component.me.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.king.photo.activity.SpaceImageDetailActivity;
import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.cwidget.widget.MaskedImage;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.TimeUtils;
import com.torsano.jalrevio.common.widgets.CustomListView;
import com.torsano.jalrevio.component.me.activity.CommonProblemDetailActivity;
import com.torsano.jalrevio.models.CommonProblemChildrenModel;
import com.torsano.jalrevio.models.FeedBackItem;
import com.torsano.jalrevio.models.User;

import java.util.ArrayList;
import java.util.List;

public class ResReCordAdapter extends BaseAdapter implements View.OnClickListener {

    private List<FeedBackItem> feedbackItems;
    private Activity activity;
    /**
     * Created once and only cleared and refilled, never reassigned, so the click listener in
     * setupListView always indexes the current problems.
     */
    private List<CommonProblemChildrenModel> problemList = new ArrayList<>();
    CommonProblemOnlineAdapter commonProblemAdapter;

    @Override
    public Object getItem(int position) {
        return getFeedBackItem(position);
    }

    public ResReCordAdapter(Activity activity, List<FeedBackItem> feedbackItems) {
        this.feedbackItems = feedbackItems;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return feedbackItems.size();
    }

    public FeedBackItem getFeedBackItem(int position) {
        // Returns null for an index at or past the end. getView uses the result without a check,
        // so it needs a position below getCount().
        return position < feedbackItems.size() ? feedbackItems.get(position) : null;
    }

    public void setupListView(ListView lvList) {
        // This runs on every bind of a -20001 row. Each run builds a new nested adapter over
        // problemList and replaces the field, so updateProblems notifies only the latest one.
        commonProblemAdapter = new CommonProblemOnlineAdapter(activity, problemList);
        lvList.setAdapter(commonProblemAdapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommonProblemChildrenModel model = problemList.get(position);
                Intent intent = new Intent();
                intent.putExtra("commonproble", model);
                intent.setClass(activity, CommonProblemDetailActivity.class);
                // The hosting activity's onActivityResult receives request code 10000.
                activity.startActivityForResult(intent, 10000);

            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Every row gets the same id, 0.
        return 0;
    }

    public void updateProblems(List<CommonProblemChildrenModel> problems) {
        problemList.clear();
        problemList.addAll(problems);
        // Until the first special row is bound there is no nested adapter, so nothing is notified;
        // the stored problems appear once setupListView creates one. The outer notify rebinds the
        // rows, which runs setupListView again.
        if (null != commonProblemAdapter) {
            commonProblemAdapter.notifyDataSetChanged();
            notifyDataSetChanged();
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        FeedBackItem item = getFeedBackItem(position);
        int feedbackId = item.getFeedbackId();
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_record, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String userId = User.getIns(activity).getUserId();

        // Only this id shows the special block and hides both bubble layouts. Every other row
        // hides the block, so a recycled view does not keep it.
        if (feedbackId == -20001) {
            //公共的消息回馈
            holder.llSpecialReceive.setVisibility(View.VISIBLE);
            holder.mRlSend.setVisibility(View.GONE);
            holder.mLlReceive.setVisibility(View.GONE);
            holder.mSugCusTime.setText(TimeUtils.getTimeStr(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
            holder.sugSpecialWaitImg.setImageResource(R.mipmap.reply_img);
            setupListView(holder.lvList);
        } else {
            holder.llSpecialReceive.setVisibility(View.GONE);

            // An item is drawn as received when there is no current user id or the ids differ.
            // Only items whose user id equals the current user's go on the send side.
            if (TextUtils.isEmpty(userId) || !userId.equals(item.getUserId())) {
                holder.mRlSend.setVisibility(View.GONE);
                holder.mLlReceive.setVisibility(View.VISIBLE);
                // An item counts as an image only when isImg is 1 and its content starts with
                // "http". For example, isImg 1 with the content "hello" is shown as text.
                // getContent must be non-null.
                if (1 == item.isImg && item.getContent().startsWith("http")) {
                    holder.ivReceiverPic.setVisibility(View.VISIBLE);
                    holder.ivReceiverPic.setTag(null);
                    holder.mSugWaitContent.setVisibility(View.GONE);
                    ImageLoader.loadImageDefault(activity, holder.ivReceiverPic, item.getContent());
                    // onClick reads the URL stored in this tag. The text branch clears the click
                    // listener, so a recycled view stops opening images.
                    holder.ivReceiverPic.setTag(item.getContent());
                    holder.ivReceiverPic.setOnClickListener(this);
                } else {

                    holder.ivReceiverPic.setVisibility(View.GONE);
                    holder.ivReceiverPic.setOnClickListener(null);
                    holder.mSugWaitContent.setVisibility(View.VISIBLE);
                    holder.mSugWaitContent.setText(item.getContent());
                }
                holder.mSugWaitImg.setImageResource(R.mipmap.reply_img);
            } else {
                holder.mRlSend.setVisibility(View.VISIBLE);
                holder.mLlReceive.setVisibility(View.GONE);
                if (1 == item.isImg && item.getContent().startsWith("http")) {
                    holder.ivSenderPic.setVisibility(View.VISIBLE);
                    holder.ivSenderPic.setTag(null);
                    holder.mSugCusContent.setVisibility(View.GONE);
                    ImageLoader.loadImageDefault(activity, holder.ivSenderPic, item.getContent());
                    holder.ivSenderPic.setTag(item.getContent());
                    holder.ivSenderPic.setOnClickListener(this);
                } else {
                    holder.ivSenderPic.setVisibility(View.GONE);
                    holder.ivSenderPic.setOnClickListener(null);
                    holder.mSugCusContent.setVisibility(View.VISIBLE);
                    holder.mSugCusContent.setText(item.getContent());
                }
                // The send side always shows the current user's avatar from User, not anything
                // taken from the item.
                ImageLoader.loadImage(activity, holder.mSugCusImg, User.getIns(activity).getImage());
            }
            holder.mSugCusTime.setText(TimeUtils.getTimeStr(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a String URL; binding sets it before attaching this listener.
        String tag = (String) v.getTag();
        Intent intent = new Intent(activity, SpaceImageDetailActivity.class);
        int[] location = new int[2];
        // The tapped view's screen position and size go to the activity as extras along with the
        // URL. Calling overridePendingTransition(0, 0) right after startActivity removes the
        // default transition animation.
        v.getLocationOnScreen(location);
        intent.putExtra("locationX", location[0]);
        intent.putExtra("locationY", location[1]);

        intent.putExtra("width", v.getWidth());
        intent.putExtra("height", v.getHeight());
        intent.putExtra("image_url", tag);

        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    static class ViewHolder {
        @BindView(R.id.sug_cus_time)
        TextView mSugCusTime;
        @BindView(R.id.sug_cus_img)
        MaskedImage mSugCusImg;
        @BindView(R.id.sug_cus_content)
        TextView mSugCusContent;
        @BindView(R.id.iv_sender)
        ImageView ivSenderPic;
        @BindView(R.id.iv_receiver)
        ImageView ivReceiverPic;
        @BindView(R.id.rl_send)
        RelativeLayout mRlSend;
        @BindView(R.id.sug_wait_img)
        MaskedImage mSugWaitImg;
        @BindView(R.id.sug_wait_content)
        TextView mSugWaitContent;
        @BindView(R.id.ll_receive)
        LinearLayout mLlReceive;
        @BindView(R.id.sug_special_wait_img)
        MaskedImage sugSpecialWaitImg;
        @BindView(R.id.sug_special_wait_content)
        LinearLayout sugSpecialWaitContent;
        @BindView(R.id.ll_special_receive)
        LinearLayout llSpecialReceive;
        @BindView(R.id.lv_list_common_problem)
        CustomListView lvList;

        /**
         * Fills the annotated fields from view through ButterKnife. The Unbinder it returns is not
         * kept.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
