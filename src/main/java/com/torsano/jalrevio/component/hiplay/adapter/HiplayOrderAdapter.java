/*
 * Shows one order per list row. getView reuses the holder of a recycled row, resets the parts that
 * a closed order hides, then picks the status label and visible blocks from the numeric order
 * status. It fills time, cover image, name, units, price, count and totals from the model. Taps on
 * the cancel and pay buttons are passed out by row position to the listeners set through
 * setCancelListener and setPayListener, which must be set before a button is tapped because
 * onClick calls them directly.
 */
package com.torsano.jalrevio.component.hiplay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.BaseListAdapter;
import com.torsano.jalrevio.common.TimeUtils;
import com.torsano.jalrevio.models.HiplayOrderListModel;

public class HiplayOrderAdapter extends BaseListAdapter<HiplayOrderListModel> {

    /**
     * Receives the row position when a cancel button is tapped; it stays null until
     * setCancelListener is called.
     */
    private CancelListener cancelListener;//接口监听器

    private PayListener payListener;//接口监听器

    public HiplayOrderAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and given a holder as its tag only when no recycled view is supplied.
        // Otherwise the holder stored on the recycled view is reused, so every field below must be
        // set again on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hiplayorder, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HiplayOrderListModel model = getItem(position);

        // 下单时间
        holder.mTvHiplayorderTime.setText("下单时间 " + TimeUtils.getDateForSecondByLong(model.createTime));
        // These three views are shown again on every bind because a closed order hides them.
        // Without this, a recycled row that last showed a closed order would keep them hidden.
        holder.mTvHiplayorderTotalPay.setVisibility(View.VISIBLE);
        holder.mRlHiplayRealPay.setVisibility(View.VISIBLE);
        holder.mViewDivider.setVisibility(View.VISIBLE);
        // 判断订单状态
        int status = Integer.parseInt(model.orderStatus);
        // orderStatus is parsed from text just above, so a value that is not a decimal integer
        // throws NumberFormatException. Status 1 shows the pay/cancel block, 2 hides it, and 3
        // also hides the totals, the real-pay block and the divider. Any other number leaves the
        // status text and pay/cancel block as the recycled row last had them.
        if (status == 1) {
            // 待付款
            holder.mLayoutPayCacel.setVisibility(View.VISIBLE);
            holder.mTvHiplayorderPaystatus.setText(context.getString(R.string.hiplayOrderDetail_waitingpay));
        } else if (status == 2) {
            // 已付款
            holder.mLayoutPayCacel.setVisibility(View.GONE);
            holder.mTvHiplayorderPaystatus.setText(context.getString(R.string.hiplayOrderDetail_payed));
        } else if (status == 3) {
            // 已关闭
            holder.mTvHiplayorderTotalPay.setVisibility(View.GONE);
            holder.mRlHiplayRealPay.setVisibility(View.GONE);
            holder.mLayoutPayCacel.setVisibility(View.GONE);
            holder.mViewDivider.setVisibility(View.GONE);
            holder.mTvHiplayorderPaystatus.setText(context.getString(R.string.hiplayOrderDetail_closeorder));
        }

        // 显示活动图片
        ImageLoader.loadImageDefault(context, holder.mImgHiplayorderConverimage, model.coverImage);
        // 活动标题
        holder.mTvHiplayorderActivityname.setText(model.activityName);
        // 报名单位
        holder.mTvHiplayorderUnits.setText("报名单位:" + model.units);
        // 报名费用
        holder.mTvHiplayorderMoney.setText("¥ " + model.joinCost);
        // 商品购买数量
        holder.mTvHiplayorderNumber.setText("×" + model.buyCount);
        // 订单总额
        holder.mTvHiplayorderTotalPay.setText("预付款总额 ¥" + model.totalAmount);
        // 订单实付款
        holder.mTvHiplayRealPay.setText("¥ " + model.totalAmount);
        // 取消订单
        holder.mTvHiplayCacelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at each bind, and both click listeners are replaced every
                // time getView runs, so a recycled row always reports its current position.
                cancelListener.onCancel(position);
            }
        });
        // 支付
        holder.mTvHiplayPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payListener.onPay(position);
            }
        });
        return convertView;
    }

    public void setCancelListener(CancelListener listener) {
        this.cancelListener = listener;
    }

    /**
     * Callback for a cancel tap, given the adapter position of the row.
     */
    public interface CancelListener {
        void onCancel(int position);
    }

    public void setPayListener(PayListener listener) {
        this.payListener = listener;
    }

    /**
     * Callback for a pay tap, given the adapter position of the row.
     */
    public interface PayListener {
        void onPay(int position);
    }

    static class ViewHolder {
        /**
         * 下单时间
         */
        @BindView(R.id.tv_hiplayorder_time)
        TextView mTvHiplayorderTime;
        /**
         * 支付状态
         */
        @BindView(R.id.tv_hiplayorder_paystatus)
        TextView mTvHiplayorderPaystatus;
        /**
         * 报名活动封面照片
         */
        @BindView(R.id.img_hiplayorder_converimage)
        ImageView mImgHiplayorderConverimage;
        /**
         * 报名活动名称
         */
        @BindView(R.id.tv_hiplayorder_activityname)
        TextView mTvHiplayorderActivityname;
        /**
         * 报名单位
         */
        @BindView(R.id.tv_hiplayorder_units)
        TextView mTvHiplayorderUnits;
        /**
         * 活动费用
         */
        @BindView(R.id.tv_hiplayorder_money)
        TextView mTvHiplayorderMoney;
        /**
         * 商品购买数量
         */
        @BindView(R.id.tv_hiplayorder_number)
        TextView mTvHiplayorderNumber;
        /**
         * 订单总额
         */
        @BindView(R.id.tv_hiplayorder_total_pay)
        TextView mTvHiplayorderTotalPay;
        /**
         * 订单实付款
         */
        @BindView(R.id.tv_hiplay_real_pay)
        TextView mTvHiplayRealPay;
        /**
         * 支付
         */
        @BindView(R.id.tv_hiplay_pay)
        TextView mTvHiplayPay;
        /**
         * 取消订单
         */
        @BindView(R.id.tv_hiplay_cacel_order)
        TextView mTvHiplayCacelOrder;
        /**
         * 取消订单与支付的布局
         */
        @BindView(R.id.layout_hiplayorder_cacelpay)
        RelativeLayout mLayoutPayCacel;
        /**
         * 订单实付款与立即支付布局
         */
        @BindView(R.id.rl_hiplay_real_pay)
        RelativeLayout mRlHiplayRealPay;
        /**
         * 分割线
         */
        @BindView(R.id.view_divider)
        View mViewDivider;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
