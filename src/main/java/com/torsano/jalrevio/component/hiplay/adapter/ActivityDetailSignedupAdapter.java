/*
 * Lists the users who signed up for an activity, with an optional header view in front of them.
 * When a header is set it takes position 0 as view type 0, and every later position maps back to
 * users with one subtracted, which getDataPosition, getItemCount and the holder all depend on.
 * Each user row shows portrait, name, phone and a sign-up time that TimeUtils formats against the
 * activity start time from setStartTime.
 */
package com.torsano.jalrevio.component.hiplay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.TimeUtils;
import com.torsano.jalrevio.models.ActivitySignedUserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动详情报名用户列表适配器
 */

public class ActivityDetailSignedupAdapter extends RecyclerView.Adapter {

    private List<ActivitySignedUserModel.UserInfoBean> users = new ArrayList<>();
    private Context context;
    private long startTime;
    private View headerView;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ActivityDetailSignedupAdapter(Context context, List<ActivitySignedUserModel.UserInfoBean> users){
        this.context = context;
        this.users = users;
    }

    /**
     * The header is inserted at position 0 and announced to the RecyclerView, so the users shown
     * below move down by one.
     */
    public void setHeaderView(View headerView){
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    public void setStartTime(long startTime){
        this.startTime = startTime;
    }

    /**
     * Type 0 is the header and type 1 is a user row; without a header, every position is type 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return 0;
        }
        return 1;
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The caller's header view becomes the row view as it is, so it is never inflated and only
        // one header holder can use it.
        if (headerView != null && viewType == 0){
            view = headerView;
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_activitydetail_signed, parent,
                    false);
        }
        return new ActivityDetailSignedupAdapter.ViewHolder(view);
    }

    public void bindItemViewHolder(ViewHolder holder, final int position) {
        // The header row binds nothing; its content belongs to the caller.
        if (getItemViewType(position) != 0) {
            // Reads the holder's layout position rather than the argument; with a header, layout
            // position 3 maps to users.get(2).
            final int pos = getDataPosition(holder);
            ActivitySignedUserModel.UserInfoBean user = users.get(pos);

            if (holder instanceof ViewHolder) {
                ImageLoader.loadImage(context, holder.iv_portrait, user.image);
                holder.tv_name.setText(user.userName);
                holder.tv_phone.setText(user.telephone);
                // Both timestamps are divided by 1000 before TimeUtils compares the sign-up time
                // with startTime, which stays 0 until setStartTime is called.
                holder.tv_time.setText(TimeUtils.getDetaiTimeStrByLong(user.createTime/1000L, startTime/1000L));
            }
        }
    }


    public int getDataPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return headerView != null ? position - 1 : position;
    }

    @Override
    public int getItemCount() {
        // One extra row is counted for the header, so 5 users with a header gives 6 rows.
        return headerView == null ? users.size() : users.size() + 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_signed_portrait)
        ImageView iv_portrait;

        @BindView(R.id.tv_signed_name)
        TextView tv_name;
        @BindView(R.id.tv_signed_time)
        TextView tv_time;
        @BindView(R.id.tv_signed_phone)
        TextView tv_phone;

        public ViewHolder(View view) {
            super(view);
            // The header has none of the row ids, so the required-view binding would throw; its
            // fields are left null.
            if (view != headerView) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
