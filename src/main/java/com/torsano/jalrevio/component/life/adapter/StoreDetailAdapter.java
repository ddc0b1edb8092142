/*
 * Lists a store's coupons in a ListView-style adapter, rendering each CouponListItem.ListData as a
 * name, a type-specific price or description, a time state and an image. getView reuses rows
 * through a ViewHolder stored in the view tag, then picks one of three time states by comparing
 * the item's start and end times with its timeNow. A running coupon gets a TimeView countdown
 * whose time-over listener rewrites the item's end time and refreshes the list, so the next bind
 * puts that item in the ended state.
 */
package com.torsano.jalrevio.component.life.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.TimeUtils;
import com.torsano.jalrevio.common.widgets.TimeView;
import com.torsano.jalrevio.models.CouponListItem;

import java.text.NumberFormat;
import java.util.List;

public class StoreDetailAdapter extends ArrayAdapter<CouponListItem.ListData> {


    public StoreDetailAdapter(Context context, List<CouponListItem.ListData> data) {
        // The resource id -1 is not used for inflation, because getView inflates item_store_detail
        // itself.
        super(context, -1, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        // A recycled row already carries its ViewHolder as a tag, so view lookups happen only when
        // a new row is inflated.
        if (convertView != null) {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_store_detail, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        final CouponListItem.ListData item = getItem(position);
        viewHolder.mItemGoodsaleName.setText(item.aroundCouponName);
        // Type 1 shows the coupon price and the struck-through market price; any other value shows
        // the power description and hides both price views, so a recycled row never shows a stale
        // price.
        if (item.aroundCouponType != 1) {
            // 优惠券
            viewHolder.mItemGoodsaleType2.setVisibility(View.GONE);
            viewHolder.mItemGoodsalePrice.setVisibility(View.GONE);
            viewHolder.mItemGoodsaleType1.setVisibility(View.VISIBLE);
            viewHolder.mItemGoodsaleType1.setText(item.aroundCouponPowerDesc);
        } else {
            // 特卖券
            viewHolder.mItemGoodsaleType1.setVisibility(View.GONE);
            viewHolder.mItemGoodsaleType2.setVisibility(View.VISIBLE);
            // NumberFormat.getInstance uses the device's default locale, so grouping and decimal
            // marks follow it, for example 1234.5 shown as 1,234.5 under an English locale.
            viewHolder.mItemGoodsaleType2.setText("¥" + NumberFormat.getInstance().format(item.couponPrice));
            viewHolder.mItemGoodsalePrice.setVisibility(View.VISIBLE);
            viewHolder.mItemGoodsalePrice.getPaint().setFlags(viewHolder.mItemGoodsalePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.mItemGoodsalePrice.setText("¥" + NumberFormat.getInstance().format(item.marketPrice));
        }

        final ViewHolder holderRef = viewHolder;
        // The listener is replaced on every bind, so a recycled row's TimeView reports only for
        // the item it now shows.
        holderRef.mTimeViewGoodSale.setTimeOverListener(new TimeView.TimeOverListener() {
            @Override
            public void onTimeOver() {
                // Setting couponEndTime to timeNow makes couponEndTime <= timeNow true, so the
                // refresh that follows binds this item in the ended state.
                item.couponEndTime = item.timeNow;
                notifyDataSetChanged();
                holderRef.mTimeViewGoodSale.setVisibility(View.GONE);
                holderRef.mTimeHint.setVisibility(View.GONE);
                holderRef.mItemGoodsaleTime.setVisibility(View.VISIBLE);
                holderRef.mItemGoodsaleTime.setText("已结束");
            }
        });

        // 状态
        if (item.couponStartTime < item.timeNow && item.couponEndTime > item.timeNow) {
            // 正在进行中
            // 剩余时间
            long timeLeft = (item.couponEndTime - item.timeNow);
            // Each unit removes the larger units already counted: for example, timeLeft 90061000
            // ms gives day 1, hour 1, min 1 and sec 1.
            long day = timeLeft / (3600 * 24 * 1000);
            long hour = (timeLeft - day * 3600 * 24 * 1000) / (3600 * 1000);
            long min = (timeLeft - day * 3600 * 24 * 1000 - hour * 60 * 60 * 1000)
                    / (60 * 1000);
            long sec = (timeLeft - day * 3600 * 24 * 1000 - hour * 60
                    * 60 * 1000 - min * 60 * 1000)
                    / (1000);
            // This branch needs start < timeNow < end strictly; a start equal to timeNow falls
            // through to the upcoming branch.
            viewHolder.mItemGoodsaleTime.setVisibility(View.GONE);
            viewHolder.mItemGoodsaleTime.setText("剩余: " + hour + "小时" + min
                    + "分" + sec + "秒");
            viewHolder.mTimeViewGoodSale.setVisibility(View.VISIBLE);
            viewHolder.mTimeHint.setVisibility(View.VISIBLE);
            // The TimeView gets mode 1 when less than one full day remains and mode 2 otherwise,
            // together with the end time and the current time.
            if(day == 0){
                viewHolder.mTimeViewGoodSale.setLongMills(item.couponEndTime, 1, item.timeNow);
            } else {
                viewHolder.mTimeViewGoodSale.setLongMills(item.couponEndTime, 2, item.timeNow);
            }
        } else if(item.couponEndTime <= item.timeNow){
            // 已结束
            viewHolder.mTimeViewGoodSale.setVisibility(View.GONE);
            // An end at or before timeNow counts as ended, whatever the start time is.
            viewHolder.mTimeHint.setVisibility(View.GONE);
            viewHolder.mItemGoodsaleTime.setVisibility(View.VISIBLE);
            viewHolder.mItemGoodsaleTime.setText("已结束");
        } else {
            // 即将开始
            viewHolder.mTimeViewGoodSale.setVisibility(View.GONE);
            // Only items whose start is at or after timeNow and whose end is after it reach here;
            // both dates are shown as month/day.
            viewHolder.mTimeHint.setVisibility(View.GONE);
            viewHolder.mItemGoodsaleTime.setVisibility(View.VISIBLE);
            String startTime = TimeUtils.getTimeStr(item.couponStartTime, new String[]{"MM/dd"});
            String endTime = TimeUtils.getTimeStr(item.couponEndTime, new String[]{"MM/dd"});
            viewHolder.mItemGoodsaleTime.setText("时间: ".concat(startTime).concat(" - ").concat(endTime));
        }

        // The image is requested on every bind, so a recycled row shows the current item's
        // picture.
        ImageLoader.loadImageDefault(getContext(), viewHolder.mItemGoodsaleIv, item.couponImage);

        return view;
    }

    class ViewHolder {
        @BindView(R.id.item_goodsale_name)
        TextView mItemGoodsaleName;
        @BindView(R.id.item_goodsale_type1)
        TextView mItemGoodsaleType1;
        @BindView(R.id.item_goodsale_type2)
        TextView mItemGoodsaleType2;
        @BindView(R.id.item_goodsale_info)
        FrameLayout mItemGoodsaleInfo;
        @BindView(R.id.item_goodsale_price)
        TextView mItemGoodsalePrice;
        @BindView(R.id.item_goodsale_time)
        TextView mItemGoodsaleTime;
        @BindView(R.id.item_goodsale_iv)
        ImageView mItemGoodsaleIv;
        @BindView(R.id.timeView_item_goodSale)
        TimeView mTimeViewGoodSale;
        @BindView(R.id.tv_timeHint_item_goodSale)
        TextView mTimeHint;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
