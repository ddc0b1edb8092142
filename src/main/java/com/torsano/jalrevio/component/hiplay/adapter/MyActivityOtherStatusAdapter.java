/*
 * Fills the rows of a list of the user's own activities, shown in one of three modes fixed at
 * construction: followed, created or saved. getView reuses a recycled row through the holder
 * stored in its tag. It then sets the name, a mode-specific time label, a cover image sized from
 * the screen width and, outside saved mode, a status icon chosen from the item's status code. Row
 * data comes from BaseListAdapter through getItem.
 */
package com.torsano.jalrevio.component.hiplay.adapter;

import android.content.Context;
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
import com.torsano.jalrevio.base.BaseListAdapter;
import com.torsano.jalrevio.common.TimeUtils;
import com.torsano.jalrevio.models.MyRelationActivityModel;

/**
 * this is for :爱玩模块-我的活动列表-关注、创建、保存
 */

public class MyActivityOtherStatusAdapter extends BaseListAdapter<MyRelationActivityModel.MyActivityOtherStatusResult> {

    /**
     * 活动状态
     */
    private final int statusDefault = 0;// 默认

    /**
     * Status codes compared with item.status in getView; each of 1 to 8 selects a status icon, and
     * codes 2 and 8 share the same refused icon.
     */
    private final int statusWaitingAudit  = 1 ;// 待审核
    private final int statusAuditRefused  = 2 ;// 审核未通过
    private final int statusSigningUp     = 3 ;// 报名中
    private final int statusEnded         = 4 ;// 已结束
    private final int statusOngoing       = 5 ;// 进行中
    private final int statusCancelled     = 6 ;// 已取消
    private final int statusStartNow      = 7 ;// 立即开始
    private final int statusRejected      = 8 ;// 已拒绝



    /**
     * 活动的显示内容状态
     */
    private int displayMode=-1;
    /**
     * 显示模式
     */
    private final int modeFollowed = 1;
    private final int modeCreated = 2;
    /**
     * Saved mode is 0, so a caller passing 0 gets the saved layout; a value matching none of the
     * three modes sets no time text and still shows the status icon.
     */
    private final int modeSaved = 0;//保存默认为0

    private final int itemWidth;
    private final LinearLayout.LayoutParams itemLayoutParams;

    public MyActivityOtherStatusAdapter(Context context, int displayMode) {
        super(context);
        this.displayMode = displayMode;
        // Row width is the display width in pixels less 60, and the cover height is that width
        // divided by 2.27, so a 1080-pixel display gives 1020 by 449 for every row.
        itemWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - 60;
        itemLayoutParams = new LinearLayout.LayoutParams(itemWidth, (int) (itemWidth / 2.27));
    }

    @Override
    public View getView(int position, View convertView,ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new row is inflated only when no recycled view is offered; the holder goes into
            // the tag so later calls skip the id lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mime_activity, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyRelationActivityModel.MyActivityOtherStatusResult item = getItem(position);
        holder.title.setText(item.activityName);
        if (displayMode == modeFollowed) {
            // The label text changes with the mode, but all three modes read the same createTime
            // field.
            holder.time.setText("关注时间:" + TimeUtils.getDateForMinuteSecondByLong(item.createTime));
        } else if (displayMode == modeCreated) {
            holder.time.setText("创建时间:" + TimeUtils.getDateForMinuteSecondByLong(item.createTime));
        } else if (displayMode == modeSaved) {
            holder.time.setText("保存时间:" + TimeUtils.getDateForMinuteSecondByLong(item.createTime));
        }
        holder.iv_converimage.setLayoutParams(itemLayoutParams);
        ImageLoader.loadImageDefault(context, holder.iv_converimage, item.coverImage);
        //保存状态下的活动不显示活动状态
        if (displayMode == modeSaved) {
            // Saved mode hides both the pay text and the status icon; the other modes only touch
            // the status icon's visibility here.
            holder.pay.setVisibility(View.GONE);
            holder.iv_status.setVisibility(View.GONE);
        } else {
            // Set back to visible because a recycled row may have had its icon hidden by the
            // unknown-status branch below.
            holder.iv_status.setVisibility(View.VISIBLE);
            //这里是我关注或我创建的活动列表显示状态
            if (item.status == statusWaitingAudit) {
                // A status of 0, or any value outside 1 to 8, matches no branch and the icon is
                // hidden.
                holder.iv_status.setImageResource(R.mipmap.ic_activity_waiting_audit);
            } else if (item.status == statusAuditRefused) {
                holder.iv_status.setImageResource(R.mipmap.ic_audit_refused);
            } else if (item.status == statusSigningUp) {
                holder.iv_status.setImageResource(R.mipmap.ic_activity_signup_doing);
            } else if (item.status == statusEnded) {
                holder.iv_status.setImageResource(R.mipmap.ic_activity_end);
            } else if (item.status == statusOngoing) {
                holder.iv_status.setImageResource(R.mipmap.ic_activity_doing);
            } else if (item.status == statusCancelled) {
                holder.iv_status.setImageResource(R.mipmap.ic_activity_cancel);
            } else if (item.status == statusStartNow) {
                holder.iv_status.setImageResource(R.mipmap.ic_activity_immediately_now);
            } else if (item.status == statusRejected) {
                holder.iv_status.setImageResource(R.mipmap.ic_audit_refused);
            } else {
                holder.iv_status.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * ButterKnife.bind fills the annotated fields by their ids when the holder is built.
     */
    static final class ViewHolder {
        @BindView(R.id.tv_mimeactivity_titile)
        TextView title;//标题
        @BindView(R.id.tv_mimeactivity_time)
        TextView time;//活动的展示 关注，创建或保存的时间
        @BindView(R.id.tv_mime_pay)
        TextView pay;//支付
        @BindView(R.id.iv_mimeactivity_converimage)
        ImageView iv_converimage;
        @BindView(R.id.img_mimeactivity_status)
        ImageView iv_status;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
