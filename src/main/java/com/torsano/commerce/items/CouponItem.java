/*
 * Renders a list of coupon RedInfo entries as rows, one row per element, with a null list giving
 * none. bindViewHolder fills shop name, a description joined from shop and product messages, a
 * yy.MM.dd date range, the distance and an amount or discount. The status code then chooses the
 * background, the button text or status icon, and the message a tap posts. Taps reach the
 * constructor's Handler as messages 777, 779 or 780 carrying the RedInfo, and the money text size
 * is read once and kept for later binds.
 */
package com.torsano.commerce.items;

import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.commerce.R;
import com.torsano.commerce.models.AroundCouponDetail;
import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;
import com.torsano.lib.helper.ScreenUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 描述： 优惠卡卷列表的ITEM
 */

public class CouponItem extends BaseItemBinder<List<AroundCouponDetail.RedInfo>, CouponItem.CouponViewHolder> {

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yy.MM.dd");

    private Handler handler;

    /**
     * Full money text size in pixels from the space27 dimension; 0 means not yet loaded.
     */
    private int moneyTextSize;

    @Override
    protected TaggedViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return createCouponViewHolder(parent, viewType);
    }

    public CouponItem(Handler handler) {
        this.handler = handler;
    }

    protected CouponViewHolder createCouponViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_good_store, parent, false);
        return new CouponViewHolder(rootView);
    }

    @Override
    protected void bindViewHolder(CouponViewHolder holder, List<AroundCouponDetail.RedInfo> list, int position) {
        if (moneyTextSize == 0) {
            moneyTextSize = getContext().getResources().getDimensionPixelSize(R.dimen.space27);
        }
        // The list is indexed by row position, so position must lie within the size that
        // getItemCount reported.
        final AroundCouponDetail.RedInfo red = list.get(position);
        holder.mTvTitle.setText(red.getShopName());
        holder.mTvDesc.setText(buildDescription(red));

        String beginDate = dateFormat.format(new Date(red.getBeginTime()));
        String endDate = dateFormat.format(new Date(red.getEndTime()));
        holder.mTvTime.setText(getContext().getString(R.string.shop_coupon_detail_time_range, beginDate, endDate));
        holder.mTvMoney.setText(red.getDownAmount());
        holder.mTvGetCouponBtn.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v)

            {
                // Status 1 asks to receive the coupon with message 777; every other status asks
                // for the detail page with 780, both passing the RedInfo as the message object.
                if (red.getSta() == 1) {
                    //领取优惠卷
                    handler.obtainMessage(777, red).sendToTarget();
                } else {
                    //进入详情
                    handler.obtainMessage(780, red).sendToTarget();
                }
            }
        });
        holder.mTvDistance.setText(formatDistance(red.getShopRange()));

        if (red.getOffType() == 1) {
            holder.mTvDiscountFlag.setVisibility(View.GONE);
            holder.mTvMoneyFlag.setVisibility(View.VISIBLE);

            String moneyText = ScreenUtils.formatMoney(red.getOffValue());
            // Same shrink rule as the detail card: texts longer than 4 characters scale by
            // 4/length, so 5 characters at 50px give 40px.
            if (moneyText.length() <= 4) {
                holder.mTvMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, moneyTextSize);
            } else {
                float ratio = 4f / moneyText.length();
                holder.mTvMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (ratio * moneyTextSize));
            }
            holder.mTvMoney.setText(moneyText);
        } else {
            holder.mTvDiscountFlag.setVisibility(View.VISIBLE);
            holder.mTvMoneyFlag.setVisibility(View.GONE);

            // The discount is the off value times 0.1, so 85 becomes 8.5; the pattern drops
            // trailing zeros.
            DecimalFormat df = new DecimalFormat("###################.###########");
            holder.mTvMoney.setText(df.format(ScreenUtils.toDecimal(red.getOffValue() + "")
                    .multiply(ScreenUtils.toDecimal("0.1"))));
            holder.mTvMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, moneyTextSize);
        }
        // Statuses 1 to 3 keep the row enabled with a button, and 2 also uses the overtime
        // background. Statuses 4 and 5 disable the row and put a transparent color in the status
        // image, 6 shows the empty icon, and any other value shows the cancel icon.
        switch (red.getSta()) {
            case 1:
                setCouponStyle(holder, true, false, red);
                setStatusView(holder, -1, R.string.life_btn_coupon_enter);
                break;
            case 2:
                setCouponStyle(holder, true, true, red);
                setStatusView(holder, -1, R.string.life_btn_coupon_go_usage);
                break;
            case 3:
                setCouponStyle(holder, true, false, red);
                setStatusView(holder, -1, R.string.life_btn_coupon_go_usage);
                break;
            case 4:
                setCouponStyle(holder, false, false, red);
                setStatusView(holder, R.color.background_transparent, -1);
                break;
            case 5:
                setCouponStyle(holder, false, false, red);
                setStatusView(holder, R.color.background_transparent, -1);
                break;
            case 6:
                setCouponStyle(holder, false, false, red);
                setStatusView(holder, R.mipmap.ic_coupon_status_empty, -1);
                break;
            default:
                setCouponStyle(holder, false, false, red);
                setStatusView(holder, R.mipmap.ic_coupon_status_cancel, -1);
                break;
        }
    }

    /**
     * Distances of 1000 and above become kilometres with one decimal, so 1530 gives "1.5km";
     * smaller ones stay in metres with a trailing space, so 530 gives "530m ".
     */
    private String formatDistance(int distance) {
        String disMsg = "";
        if (distance >= 1000) {
            disMsg = new DecimalFormat("0.0").format(distance / 1000f) + "km";
        } else {
            disMsg = distance + "m ";
        }
        return disMsg;
    }

    /**
     * -1 marks an absent resource. A button text wins over an image, and when both are -1 both
     * views are hidden; the status switch passes exactly one of them in every case.
     */
    private void setStatusView(CouponViewHolder holder, int bgRes, int btnTextRes) {
        if (btnTextRes != -1) {
            holder.mTvGetCouponBtn.setVisibility(View.VISIBLE);
            holder.mTvGetCouponBtn.setText(btnTextRes);
            holder.mIvStatusFlag.setVisibility(View.GONE);
        } else if (bgRes != -1) {
            holder.mTvGetCouponBtn.setVisibility(View.GONE);
            holder.mIvStatusFlag.setVisibility(View.VISIBLE);
            holder.mIvStatusFlag.setImageResource(bgRes);
        } else {
            holder.mTvGetCouponBtn.setVisibility(View.GONE);
            holder.mIvStatusFlag.setVisibility(View.GONE);
        }
    }

    /**
     * Enabled rows use the normal or overtime background and post 780 on a row tap; disabled rows
     * use the dark background and post 779. The expired flag only matters when the row is enabled.
     */
    private void setCouponStyle(CouponViewHolder holder, boolean enable, boolean expired, final AroundCouponDetail.RedInfo red) {
        if (enable) {
            if (expired) {
                holder.mIvMoneyBg.setImageResource(R.mipmap.bg_money_info_overtime);
            } else {
                holder.mIvMoneyBg.setImageResource(R.mipmap.bg_money_info);
            }
            // A new listener is set on every bind so that a row tap carries this row's RedInfo,
            // not one left from a recycled row.
            holder.mRlCouponContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.obtainMessage(780, red).sendToTarget();
                }
            });
        } else {
            holder.mIvMoneyBg.setImageResource(R.mipmap.bg_money_info_dark);
            holder.mRlCouponContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.obtainMessage(779, red).sendToTarget();
                }
            });
        }
    }

    /**
     * Joins the two messages with a separator only when both are present: "A" and "B" give "A、B",
     * a lone message appears alone, and two empty ones give an empty string.
     */
    private String buildDescription(AroundCouponDetail.RedInfo item) {
        String shopMsg = item.getShopMsg();
        String productMsg = item.getProductMsg();
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(shopMsg)) {
            stringBuffer.append(shopMsg);
        }
        if (!TextUtils.isEmpty(shopMsg) && !TextUtils.isEmpty(productMsg)) {
            stringBuffer.append("、");
        }
        if (!TextUtils.isEmpty(productMsg)) {
            stringBuffer.append(productMsg);
        }
        return stringBuffer.toString();
    }

    @Override
    protected int getItemCount(List<AroundCouponDetail.RedInfo> data) {
        // One row per list element; a null list gives zero rows.
        return data != null ? data.size() : 0;
    }

    /**
     * Row views, filled by id through ButterKnife.bind in the constructor before any bind uses
     * them.
     */
    public static class CouponViewHolder extends TaggedViewHolder {

        @BindView(R.id.tv_money_flag)
        TextView mTvMoneyFlag;

        @BindView(R.id.tv_money)
        TextView mTvMoney;

        @BindView(R.id.tv_discount_flag)
        TextView mTvDiscountFlag;

        @BindView(R.id.tv_get_coupon_btn)
        TextView mTvGetCouponBtn;

        @BindView(R.id.iv_status_flag)
        ImageView mIvStatusFlag;

        @BindView(R.id.iv_money_bg)
        ImageView mIvMoneyBg;

        @BindView(R.id.tv_title)
        TextView mTvTitle;

        @BindView(R.id.tv_distance)
        TextView mTvDistance;

        @BindView(R.id.tv_desc)
        TextView mTvDesc;

        @BindView(R.id.tv_time)
        TextView mTvTime;

        @BindView(R.id.rl_coupon_container)
        RelativeLayout mRlCouponContainer;

        public CouponViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
