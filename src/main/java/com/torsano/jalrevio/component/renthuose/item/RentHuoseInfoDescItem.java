/*
 * Fills the summary card of a rental listing from a RentHuoseInfoBean: title, publish time and
 * page views, price, room layout, area and approval badges. bindViewHolder reads everything from
 * the bean's RentOrder except the area, which comes from the bean itself. Publish time and views
 * switch to placeholder text for some status values. The approval row shows only when at least one
 * of the two check flags is 1.
 */
package com.torsano.jalrevio.component.renthuose.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.RentHuoseInfoBean;
import com.torsano.visitor.core.DeviceUtils;

import java.util.Locale;

public class RentHuoseInfoDescItem extends BaseItemBinder<RentHuoseInfoBean, RentHuoseInfoDescItem.ViewHolder> {

    @Override
    protected TaggedViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_rent_huose_info_desc, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(ViewHolder holder, RentHuoseInfoBean item, int position) {
        // A null item leaves the recycled views showing whatever they held before.
        if (item != null){
            RentHuoseInfoBean.RentOrder order = item.getRentOrder();
            holder.mTvTitle.setText(order.getTitle());
            // In these statuses publish time and page views are shown as unavailable
            boolean flag = false;
            if (order.getCurrentStatus() == 1 || order.getCurrentStatus() == 2 || order.getCurrentStatus() == 0 || order.getCurrentStatus() == 5){
                flag = true;
            }
            // For a listed status the placeholder replaces the formatted time, so formatTimeAgo is
            // not called at all.
            holder.mTvPublishTime.setText(String.format("发布时间：%s",(flag ? "暂无" : DeviceUtils.formatTimeAgo(order.getPublishTime()))));
            holder.mTvPv.setText(String.format("浏览：%S",(flag ? "暂无" : order.getPvCount()+"")));
            // %d needs an integral value from getRent(); a rent of 2500 shows as 2500元.
            holder.mTvPrice.setText(String.format(Locale.getDefault(), "%d元", order.getRent()));
            // Room, hall and bath counts are joined with their unit characters, so counts 2, 1 and
            // 1 give 2室1厅1卫.
            holder.mTvHuoseType.setText(order.getHouseType1() + "室" + order.getHouseType2() + "厅" + order.getHouseType3() + "卫");
            holder.mTvArea.setText(item.getAreaWithUnit());
            // Every branch sets visibility explicitly because a recycled holder keeps its old
            // state. Example: fire check 1 with real-name check 0 shows the container and the fire
            // badge and hides the other badge. When both are 0 only the container is hidden, and
            // the inner badges keep their last state.
            if (order.getIsFireCheck() == 1 || order.getIsRealnameCheck() == 1){
                holder.mLlApprove.setVisibility(View.VISIBLE);
                if (order.getIsFireCheck() == 1){
                    holder.mTvFireSafetyApprove.setVisibility(View.VISIBLE);
                }else {
                    holder.mTvFireSafetyApprove.setVisibility(View.GONE);
                }
                if (order.getIsRealnameCheck() == 1){
                    holder.mTvHuoseApprove.setVisibility(View.VISIBLE);
                }else {
                    holder.mTvHuoseApprove.setVisibility(View.GONE);
                }
            }else {
                holder.mLlApprove.setVisibility(View.GONE);
            }
        }
    }
    @Override
    protected int getItemType(RentHuoseInfoBean item) {
        // Type 1 for every item, a null one included.
        return 1;
    }

    public static class ViewHolder extends TaggedViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_publish_time)
        TextView mTvPublishTime;
        @BindView(R.id.tv_pv)
        TextView mTvPv;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.tv_huose_type)
        TextView mTvHuoseType;
        @BindView(R.id.tv_area)
        TextView mTvArea;
        @BindView(R.id.tv_huose_approve)
        TextView mTvHuoseApprove;
        @BindView(R.id.ll_approve)
        LinearLayout mLlApprove;
        @BindView(R.id.tv_fire_safety_approve)
        TextView mTvFireSafetyApprove;
        @BindView(R.id.rl_publish_pv)
        RelativeLayout mRlPublishPv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
