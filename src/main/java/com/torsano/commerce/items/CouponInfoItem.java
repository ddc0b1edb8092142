/*
 * Binds one AroundCouponDetail into a single coupon detail card driven by its RedInfo.
 * getItemCount yields one row for non-null data and none for null, and createViewHolder inflates
 * the card. bindViewHolder fills the date range, recommendation and notice, then either a QR image
 * for statuses 2 and 3 or a get button otherwise, and an amount or a discount value. Taps go out
 * as a message on the constructor's Handler or as a QuickCodeActivity start, and the QR bitmap and
 * money text size are cached across binds.
 */
package com.torsano.commerce.items;

import android.content.Intent;
import android.graphics.Bitmap;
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
import com.torsano.commerce.activities.QuickCodeActivity;
import com.torsano.commerce.helper.QrCodeHelper;
import com.torsano.commerce.models.AroundCouponDetail;
import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;
import com.torsano.lib.helper.ScreenUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述： 优惠信息Item
 */
public class CouponInfoItem extends BaseItemBinder<AroundCouponDetail, CouponInfoItem.InfoViewHolder> {

    /**
     * Last QR image made by loadQrBitmap, reused while the code is unchanged and recycled when a
     * new code replaces it.
     */
    private Bitmap qrBitmap = null;

    /**
     * Code that qrBitmap was encoded from; it is set together with the bitmap.
     */
    private String qrCode = null;

    /**
     * Full money text size in pixels; 0 means not yet read, so bindViewHolder loads it from
     * resources on first use.
     */
    private int moneyTextSize;

    Handler handler;

    public CouponInfoItem(Handler handler) {
        this.handler = handler;
    }

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");

    @Override
    protected TaggedViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new InfoViewHolder(LayoutInflater.from(getContext()).inflate(R.layout
                .item_coupon_info, parent, false));
    }

    @Override
    protected void bindViewHolder(final InfoViewHolder holder, final AroundCouponDetail item, int position) {
        final AroundCouponDetail.RedInfo red = item.getRed();
        if (moneyTextSize == 0) {
            moneyTextSize = getContext().getResources().getDimensionPixelSize(R.dimen.font_coupon_detail_money);
        }
        // Begin and end times are taken as epoch milliseconds and shown as year.month.day, both
        // inserted into one time-range string that is also passed to QuickCodeActivity.
        String beginDate = dateFormat.format(new Date(red.getBeginTime()));
        String endDate = dateFormat.format(new Date(red.getEndTime()));
        final String timeRange = getContext().getString(R.string.shop_coupon_detail_time_range, beginDate, endDate);
        // Statuses 2 and 3 show the QR image and hide the get button; other statuses hide the
        // image with INVISIBLE, so it keeps its space in the layout.
        if (red.getSta() == 2 || red.getSta() == 3) {
            holder.mIvScanCode.setImageBitmap(loadQrBitmap(red.getQrCode()));
            holder.mIvScanCode.setVisibility(View.VISIBLE);
            // Tapping the image opens QuickCodeActivity with the code under "QuickCode" and the
            // time range under "ShowMsg".
            holder.mIvScanCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转快码页面
                    getContext().startActivity(new Intent(getContext(),QuickCodeActivity.class).putExtra("QuickCode",red.getQrCode()).putExtra("ShowMsg",timeRange));
                }
            });
            holder.mTvGetCouponBtn.setVisibility(View.GONE);
        }else{
            holder.mIvScanCode.setVisibility(View.INVISIBLE);
            // The listener is cleared so a reused holder does not open the previous coupon's code.
            holder.mIvScanCode.setOnClickListener(null);
            holder.mTvGetCouponBtn.setVisibility(View.VISIBLE);
        }

        // The get button posts message 177 with no payload, and the listener is set even while the
        // button is hidden.
        holder.mTvGetCouponBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.obtainMessage(177).sendToTarget();
            }
        });
        if (red.getRecommend() == 1) {
            holder.mTvRecommendFlag.setVisibility(View.VISIBLE);
        } else {
            holder.mTvRecommendFlag.setVisibility(View.GONE);
        }
        holder.mTvCouponDate.setText(timeRange);
        if(!TextUtils.isEmpty(red.getUseNotice())) {
            holder.mTvCouponDesc.setText(red.getUseNotice());
            holder.mTvCouponDesc.setVisibility(View.VISIBLE);
        } else {
            holder.mTvCouponDesc.setVisibility(View.GONE);
        }

        // Off type 1 shows an amount next to the money flag; any other type shows a discount next
        // to the discount flag.
        if (red.getOffType() == 1) {
            holder.mTvDsicountFlag.setVisibility(View.GONE);
            holder.mTvMoneyFlag.setVisibility(View.VISIBLE);
            String moneyText = ScreenUtils.formatMoney(red.getOffValue());
            // Texts of up to 4 characters use the full size; longer ones shrink by 4 divided by
            // the length, so a 6-character text at 60px gets 40px.
            if (moneyText.length() <= 4) {
                holder.mTvCouponMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, moneyTextSize);
            } else {
                float ratio = 4f / moneyText.length();
                holder.mTvCouponMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (ratio * moneyTextSize));
                ((RelativeLayout.LayoutParams) holder.mTvMoneyFlag.getLayoutParams()).bottomMargin = (int) getContext().getResources().getDimension(R.dimen.space2);
                ((RelativeLayout.LayoutParams) holder.mTvRecommendFlag.getLayoutParams()).bottomMargin = (int) getContext().getResources().getDimension(R.dimen.space4);
            }
            holder.mTvCouponMoney.setText(moneyText);
        } else {
            holder.mTvDsicountFlag.setVisibility(View.VISIBLE);
            holder.mTvMoneyFlag.setVisibility(View.GONE);
            DecimalFormat df;
            // The discount is the off value times 0.01, printed with at least one integer digit
            // and no trailing zeros, so 85 becomes 0.85.
            df = new DecimalFormat("##################0.###########");
            holder.mTvCouponMoney.setText(df.format(ScreenUtils.toDecimal(red.getOffValue() + "")
                    .multiply(ScreenUtils.toDecimal("0.01"))));
            // The size is reset to full because a reused holder may still carry a shrunken size
            // from an amount.
            holder.mTvCouponMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, moneyTextSize);
        }
    }

    /**
     * Encodes only when no bitmap exists or the code differs from the cached one, so rebinding the
     * same coupon reuses the image; the size comes from the space117 dimension.
     */
    private Bitmap loadQrBitmap(String code) {
        if (qrBitmap == null || !qrCode.equals(code)) {
            if (qrBitmap != null) {
                qrBitmap.recycle();
            }
            qrBitmap = QrCodeHelper.encodeQrCode(code, getContext().getResources().getDimensionPixelSize(R.dimen.space117));
            qrCode = code;
        }
        return qrBitmap;
    }

    @Override
    protected int getItemCount(AroundCouponDetail data) {
        return data == null ? 0 : 1;
    }

    public static class InfoViewHolder extends TaggedViewHolder {

        @BindView(R.id.v_content_divider)
        View mVContentDivider;

        @BindView(R.id.tv_money_flag)
        TextView mTvMoneyFlag;

        @BindView(R.id.tv_coupon_money)
        TextView mTvCouponMoney;

        @BindView(R.id.tv_discount_flag)
        TextView mTvDsicountFlag;

        @BindView(R.id.tv_coupon_desc)
        TextView mTvCouponDesc;

        @BindView(R.id.tv_recommend_flag)
        TextView mTvRecommendFlag;

        @BindView(R.id.tv_date_hint)
        TextView mTvDateHint;

        @BindView(R.id.tv_coupon_date)
        TextView mTvCouponDate;

        @BindView(R.id.tv_get_coupon_btn)
        TextView mTvGetCouponBtn;

        @BindView(R.id.iv_scan_code)
        ImageView mIvScanCode;

        public InfoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
