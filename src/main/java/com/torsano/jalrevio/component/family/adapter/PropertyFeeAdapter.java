/*
 * Lists paid property-fee payments followed by unpaid ones in one ListView, giving each non-empty
 * group a title block on its first row. Both lists are read in place: the count is their sum, and
 * getItem maps positions past the paid part into the unpaid list. getView reuses a ViewHolder
 * stored in the row's tag, then runs a paid block, an unpaid block and a common block that writes
 * the period and the amounts. The common block sets the Pay and NoPay text again after the group
 * blocks have chosen visibility and colors.
 */
package com.torsano.jalrevio.component.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.PropertyFeeResponse;

import java.util.List;

public class PropertyFeeAdapter extends BaseAdapter {

    private Context mContext;
    private List<PropertyFeeResponse.PaymentInfo> mPaidList;
    private List<PropertyFeeResponse.PaymentInfo> mUnpaidList;

    public PropertyFeeAdapter(List<PropertyFeeResponse.PaymentInfo> paidList, List<PropertyFeeResponse.PaymentInfo> unpaidList, Context context) {
        this.mPaidList = paidList;
        this.mUnpaidList = unpaidList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mPaidList.size() + mUnpaidList.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions below the paid size index the paid list and the rest are shifted. For example,
        // with 2 paid items, position 3 returns unpaid item 1.
        return position < mPaidList.size() ? mPaidList.get(position) : mUnpaidList.get(position - mPaidList.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView !=null) {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        } else {
            // Inflated without a parent. The holder is kept in the tag so a recycled convertView
            // skips the view lookups.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_property_fee, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        final PropertyFeeResponse.PaymentInfo paymentInfo = (PropertyFeeResponse.PaymentInfo) getItem(position);
        // Runs only when paid items exist. With an empty paid list, position 0 falls to the unpaid
        // header below.
        if (mPaidList.size()>0){
            // Position 0 heads the paid group, showing the title, the column captions and the
            // title block with Pay hidden. Every other row hides the title block, which a recycled
            // header view would otherwise still show.
            if (position == 0) {
                holder.TitieBar.setVisibility(View.VISIBLE);
                holder.TitieBar.setText(mContext.getString(R.string.family_bill_paied));
                holder.month.setText(mContext.getString(R.string.family_bill_paied_month));
                holder.Pay.setVisibility(View.GONE);
                holder.money.setText(mContext.getString(R.string.family_bill_paied_money));
                holder.mRlWyTitle.setVisibility(View.VISIBLE);
            } else {
                holder.TitieBar.setVisibility(View.GONE);
                holder.mRlWyTitle.setVisibility(View.GONE);
            }
            if (position < mPaidList.size()) {
                holder.Pay.setVisibility(View.GONE);
                holder.Pay.setTextColor(mContext.getResources().getColor(R.color.font_special));
                holder.NoPay.setTextColor(mContext.getResources().getColor(R.color.font_red_car));
                holder.NoPay.setText(mContext.getString(R.string.family_countmoney, ScreenUtils.formatMoney(paymentInfo.getAmount())));
                holder.NoPay.setTextSizes(16, 12);
                holder.NoPay.formatText();
                // Paid rows alternate background by absolute position, which equals the index
                // within the paid group because the group starts at 0.
                if (position % 2 == 0) {
                    holder.mRlWypayInfo.setBackgroundColor(mContext.getResources().getColor(R.color.background_wy_txt));
                } else {
                    holder.mRlWypayInfo.setBackgroundColor(mContext.getResources().getColor(R.color.background_primary));
                }
            }
        }

        // Also runs on paid rows, but there only Pay's color is set. The header and row settings
        // below apply from the paid size on.
        if (mUnpaidList.size()>0){
            holder.Pay.setTextColor(mContext.getResources().getColor(R.color.font_special));
            // The first unpaid row is the unpaid header. With 3 paid items it is position 3, and
            // with none it is position 0.
            if (position == mPaidList.size()) {
                holder.TitieBar.setVisibility(View.VISIBLE);
                holder.TitieBar.setText(mContext.getString(R.string.family_bill_nopay));
                holder.month.setText(mContext.getString(R.string.family_bill_nopay_month));
                holder.Pay.setVisibility(View.VISIBLE);
                // Pay's params are changed in place and set back, so the view is laid out aligned
                // to its parent's right edge.
                RelativeLayout.LayoutParams payParams = (RelativeLayout.LayoutParams) holder.Pay.getLayoutParams();
                payParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                holder.Pay.setLayoutParams(payParams);

                holder.money.setText(mContext.getString(R.string.family_bill_nopay_money));
                holder.mRlWyTitle.setVisibility(View.VISIBLE);
            }else if(position>mPaidList.size()){
                holder.TitieBar.setVisibility(View.GONE);
                holder.mRlWyTitle.setVisibility(View.GONE);
            }
            // Unpaid rows show both Pay and NoPay in the font_special color.
            if (position >= mPaidList.size()) {
                holder.Pay.setVisibility(View.VISIBLE);
                holder.Pay.setTextColor(mContext.getResources().getColor(R.color.font_special));
                holder.NoPay.setTextColor(mContext.getResources().getColor(R.color.font_special));
                holder.NoPay.setText(mContext.getString(R.string.family_countmoney, ScreenUtils.formatMoney(paymentInfo.getAmount())));
                // Index within the unpaid group, so the shading restarts there. With 3 paid items,
                // position 3 gives 0 (background_wy_txt) and position 4 gives 1
                // (background_primary).
                int index = position - mPaidList.size();
                if (index % 2 == 0) {
                    holder.mRlWypayInfo.setBackgroundColor(mContext.getResources().getColor(R.color.background_wy_txt));
                } else {
                    holder.mRlWypayInfo.setBackgroundColor(mContext.getResources().getColor(R.color.background_primary));
                }
            }
        }
        // Common block for every row, run after the group blocks. It is skipped only if a list
        // holds a null entry.
        if (paymentInfo != null) {
            // The pay term is turned into a string whose first four characters are taken as the
            // year and the next two as the month. For example, 201907 gives "2019" and "07", which
            // parses to 7 and is shown as 2019-7. A string shorter than six characters makes
            // substring throw.
            String deadLineDate = paymentInfo.getPayTerm()+ "";
            String year = deadLineDate.substring(0,4);
            String month = deadLineDate.substring(4,6);
            int mon = Integer.parseInt(month) % 13;
            String date = year+"-"+mon;
            holder.mTimeWypay.setText(date);
            // Pay gets the formatted amount on every row, even on paid rows where it is hidden.
            holder.Pay.setText(mContext.getString(R.string.family_countmoney, ScreenUtils.formatMoney(paymentInfo.getAmount())));
            holder.Pay.setTextSizes(16, 12);
            holder.Pay.formatText();
            if (paymentInfo.getPayStatus() == 2) {
                holder.NoPay.setText(mContext.getString(R.string.family_countmoney, ScreenUtils.formatMoney(paymentInfo.getAmount())));
                holder.NoPay.setTextSizes(16, 12);
                holder.NoPay.formatText();
            } else {
                holder.NoPay.setText(mContext.getString(R.string.family_countmoney, ScreenUtils.formatMoney(paymentInfo.getAmount())));
                holder.NoPay.setTextSizes(16, 12);
                holder.NoPay.formatText();
            }
        }
        // The whole row's background is reset on every call, beneath the info block colors set
        // above.
        view.setBackgroundResource(R.color.background_secondary);
        return view;
    }

    /**
     * Holder kept in the row tag. ButterKnife.bind fills its fields by id in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.family_bill_paied_month)
        TextView month;         //月份
        @BindView(R.id.family_bill_pay_total)
        TextView total;         //合计
        @BindView(R.id.family_bill_paied_money)
        TextView money;         //金额
        @BindView(R.id.tv_bill_title)
        TextView TitieBar;     //状态标题
        /**
         * Visible only on unpaid rows and the unpaid header.
         */
        @BindView(R.id.tv_property_pay)
        MoneyTextView Pay;
        /**
         * Shows the amount on every row, in font_red_car for paid rows and font_special for unpaid
         * ones.
         */
        @BindView(R.id.tv_property_nopay)
        MoneyTextView NoPay;
        @BindView(R.id.tv_wypay_time)
        TextView mTimeWypay;    //时间
        @BindView(R.id.rl_wypay_title)
        RelativeLayout mRlWyTitle;
        @BindView(R.id.rl_wypay_info)
        RelativeLayout mRlWypayInfo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
