/*
 * Shows a list of activities in a RecyclerView, one card per ActivityListModel, with title, cover
 * image, interest count, heart icon and a status badge. The constructor fixes one shared image
 * size from the screen width. onBindViewHolder fills a recycled ViewHolder from the model at that
 * position. It also wires two click callbacks that report the position to the listeners set
 * through the two setters. The list passed to the constructor is read directly by onBindViewHolder
 * and getItemCount, so the caller's list is the data source.
 */
package com.torsano.jalrevio.component.hiplay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.TimeUtils;
import com.torsano.jalrevio.models.ActivityListModel;

import java.util.ArrayList;
import java.util.List;

public class ActivityListAdapter extends RecyclerView.Adapter<ActivityListAdapter.ViewHolder> {
    /**
     * One LayoutParams instance is shared by every cover image, so all cards get the same size and
     * margins.
     */
    private final LinearLayout.LayoutParams itemLayoutParams;
    /**
     * Display width in pixels minus a fixed 40, regardless of the parent's size.
     */
    private final int itemWidth;

    private Context context;

    //活动正在报名
    private final int typeOne = 3;
    //活动结束
    private final int typeTwo = 4;
    //活动进行中
    private final int typeThree = 5;
    //活动即将开始
    private final int typeFour = 7;

    //当前条目点击监听器
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    //点击兴趣图标监听器
    public interface OnInterestedClickListener {
        void onInterestedClick(int position, int isAttention);
    }

    /**
     * Both listeners are set through the setters below and called directly from the click handlers
     * built in onBindViewHolder.
     */
    private OnItemClickListener onItemClickListener;
    private OnInterestedClickListener onInterestedClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnInterestedClickListener(OnInterestedClickListener onInterestedClickListener) {
        this.onInterestedClickListener = onInterestedClickListener;
    }

    private List<ActivityListModel> activityList = new ArrayList<>();

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list are what
     * the adapter shows.
     */
    public ActivityListAdapter(Context context, List<ActivityListModel> interestedModels) {
        this.context = context;
        this.activityList = interestedModels;

        this.itemWidth = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - 40;
        int dimensionPixelOffset = context.getResources().getDimensionPixelOffset(R.dimen.space0_5);
        // For example, a 1080-pixel display gives itemWidth 1040 and a height of (int)(1040 /
        // 2.27) = 458.
        int mItemHeight = (int) (itemWidth / 2.27);
        itemLayoutParams = new LinearLayout.LayoutParams(itemWidth, mItemHeight);
        // Left, right and bottom margins use the space0_5 dimension and the top margin is 0, so
        // stacked cards are spaced by the bottom margin alone.
        itemLayoutParams.setMargins(dimensionPixelOffset, 0, dimensionPixelOffset, dimensionPixelOffset);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params; the
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_activity_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A final copy lets the click listeners created below capture the position this holder was
        // bound at.
        final int positionFinal = position;

        ActivityListModel activityListModel = activityList.get(positionFinal);
        holder.tv_title.setText(activityListModel.activityName);

        // A count of 0 or less shows empty text instead of a zero count.
        if (activityListModel.attentionCount > 0) {
            holder.tv_interested_count.setText(activityListModel.attentionCount + "人");
        } else {
            holder.tv_interested_count.setText("");
        }

        //是否感兴趣图标
        holder.iv_interested_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInterestedClickListener.onInterestedClick(positionFinal, activityListModel.isAttention);
            }
        });
        // Only the value 1 shows the checked heart; any other value shows the unchecked one.
        if (activityListModel.isAttention == 1) {
            holder.iv_interested_icon.setImageResource(R.mipmap.ic_heart_checked);
        } else {
            holder.iv_interested_icon.setImageResource(R.mipmap.ic_heart_unchecked);
        }

        //图片
        holder.iv_pic.setLayoutParams(itemLayoutParams);
        ImageLoader.loadImageDefault(context, holder.iv_pic, activityListModel.coverImage);

        // Status codes 3, 4, 5 and 7 each set their own text, colour and background, and only 3
        // keeps the remaining-time line visible. Any other status leaves these views as they were
        // last set on this recycled holder.
        if (activityListModel.status == typeOne) {
            holder.tv_status.setText(context.getString(R.string.label_hiplay_home_activity_signuping));
            holder.tv_status.setTextColor(Color.parseColor("#20bf7a"));
            holder.tv_status.setBackgroundResource(R.drawable.shape_activity_signup_doing);

            holder.tv_time_remain.setVisibility(View.VISIBLE);
            //计算剩余时间
            holder.tv_time_remain.setText(TimeUtils.getRemainTimeStrByLong(activityListModel.joinEndTime, activityListModel.timeNow));
            holder.tv_time_remain.setTextColor(Color.parseColor("#20bf7a"));

        } else if (activityListModel.status == typeTwo) {
            holder.tv_status.setText(context.getString(R.string.label_hiplay_home_activity_over));
            holder.tv_status.setTextColor(Color.parseColor("#999999"));
            holder.tv_status.setBackgroundResource(R.drawable.shape_activity_over_cacel);

            holder.tv_time_remain.setVisibility(View.GONE);

        } else if (activityListModel.status == typeThree) {
            holder.tv_status.setText(context.getString(R.string.label_hiplay_home_activity_doing));
            holder.tv_status.setTextColor(Color.parseColor("#398fdf"));
            holder.tv_status.setBackgroundResource(R.drawable.shape_activity_doing);

            holder.tv_time_remain.setVisibility(View.GONE);

        } else if (activityListModel.status == typeFour) {
            holder.tv_status.setText(context.getString(R.string.label_hiplay_home_activity_soon_start));
            holder.tv_status.setTextColor(Color.parseColor("#ffc341"));
            holder.tv_status.setBackgroundResource(R.drawable.shape_activity_immediately_start);

            holder.tv_time_remain.setVisibility(View.GONE);
        }


        // A tap anywhere on the card root reports the bind-time position.
        holder.layout_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(positionFinal);
            }
        });


    }

    @Override
    public int getItemCount() {
        // The size comes straight from the caller's list, which is the same list onBindViewHolder
        // indexes.
        return activityList.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields below from itemView, so they are ready before
            // onBindViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.tv_activitylist_time)
        public TextView tv_time_remain;
        @BindView(R.id.tv_activitylist_title)
        TextView tv_title;
        @BindView(R.id.tv_activitylist_activitystatus)
        public TextView tv_status;
        @BindView(R.id.iv_activitylist_pic)
        ImageView iv_pic;
        @BindView(R.id.layout_activitylist_root)
        LinearLayout layout_root;
        @BindView(R.id.iv_activitylist_interested_icon)
        public ImageView iv_interested_icon;
        @BindView(R.id.tv_activitylist_interested_count)
        public TextView tv_interested_count;
    }
}
