/*
 * Lists property-fee payments, each with a checkbox, so the user can pick which to pay, and
 * reports every pick to a Handler. The owner passes the payment list and the Handler to the
 * constructor and the selected list through setSelectedItems. getView reads the selected list to
 * restore each checkbox. Checking sends message what 1 and unchecking sends what 2, each with the
 * payment as obj; the adapter itself never edits the selected list.
 */
package com.torsano.jalrevio.component.family.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.PropertyFeeResponse;

import java.util.List;

public class PropertyFeePayingAdapter extends BaseAdapter {

    List<PropertyFeeResponse.PaymentInfo> mPayments;
    /**
     * Must be set through setSelectedItems before the first getView, since every bind calls
     * contains on it. It is held by reference, so the owner's changes show on the next redraw.
     */
    List<PropertyFeeResponse.PaymentInfo> mSelected;
    Context mContext;
    Handler mHandler;

    public PropertyFeePayingAdapter(List<PropertyFeeResponse.PaymentInfo> payments, Context context, Handler handler) {
        mPayments = payments;
        mContext = context;
        mHandler = handler;
    }

    /**
     * Only stores the reference. Rows already on screen change only after the owner asks the list
     * to redraw.
     */
    public void setSelectedItems(List<PropertyFeeResponse.PaymentInfo> selected) {
        mSelected = selected;
    }

    @Override
    public int getCount() {
        return mPayments.size();
    }

    @Override
    public Object getItem(int position) {
        return mPayments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view ;
        ViewHolder holder;
        if (convertView !=null) {
            view= convertView;
            holder= (ViewHolder) view.getTag();
        }else {
            view= LayoutInflater.from(mContext).inflate(R.layout.item_property_fee_paying,null);
            holder= new ViewHolder(view);
            view.setTag(holder);
        }
        // Only the first row shows the title block. The others hide it explicitly, because a
        // recycled first-row view may arrive here.
        if (position == 0){
            holder.mRlWyTitle.setVisibility(View.VISIBLE);
            holder.TitieBar.setVisibility(View.VISIBLE);
        }else{
            holder.mRlWyTitle.setVisibility(View.GONE);
            holder.TitieBar.setVisibility(View.GONE);
        }
        final PropertyFeeResponse.PaymentInfo payment = mPayments.get(position);
        if (payment != null) {
            // The period is the first four characters of the pay term, then the next two parsed as
            // an int. For example, 201912 becomes 2019-12. A term shorter than six characters
            // makes substring throw.
            String deadLineDate = payment.getPayTerm() + "";
            String year = deadLineDate.substring(0,4);
            String month = deadLineDate.substring(4,6);
            int mon = Integer.parseInt(month) % 13;
            String date = year+"-"+mon;
            holder.mTimeWy.setText(date);
            holder.NoPay.setTextSizes(16, 12);
            // Status 2 shows the family_zero_money text instead of the amount.
            if (payment.getPayStatus() == 2) {
                holder.NoPay.setText(mContext.getString(R.string.family_zero_money));
            } else {
                holder.NoPay.setText(mContext.getString(R.string.family_countmoney, ScreenUtils.formatMoney(payment.getAmount())));
            }
            holder.NoPay.formatText();
            // Shading alternates by position: even rows get background_wy_txt and odd rows get
            // background_primary.
            if (position % 2 == 0) {
                holder.mRlWyInfo.setBackgroundColor(mContext.getResources().getColor(R.color.background_wy_txt));
            } else {
                holder.mRlWyInfo.setBackgroundColor(mContext.getResources().getColor(R.color.background_primary));
            }
            // The checked state is restored from mSelected with no listener attached, so recycled
            // rows do not keep another payment's state and binding sends nothing.
            holder.checkbox.setOnCheckedChangeListener(null);
            holder.checkbox.setChecked(mSelected.contains(payment));
            holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Fires both from a direct tap on the box and from the row click set below.
                    if (isChecked) {
                        mHandler.obtainMessage(1, payment).sendToTarget();
                    } else {
                        mHandler.obtainMessage(2, payment).sendToTarget();
                    }
                }
            });
            final ViewHolder hh = holder;
            // Tapping anywhere in the info block flips the checkbox, which runs the listener
            // above. The Handler therefore gets the same message as for a tap on the box itself.
            holder.mRlWyInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hh.checkbox.isChecked()) {
                        hh.checkbox.setChecked(false);
                    } else {
                        hh.checkbox.setChecked(true);
                    }
                }
            });
        }
        return view;
    }

    /**
     * Holder stored in the row's tag. ButterKnife.bind fills its six fields in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.tv_wypay_title)
        TextView TitieBar;      //状态标题
        @BindView(R.id.cb_wypay)
        CheckBox checkbox;
        @BindView(R.id.tv_property_nopay)
        MoneyTextView NoPay;
        @BindView(R.id.tv_wypay_time)
        TextView mTimeWy;   //时间
        @BindView(R.id.rl_wypay_title)
        RelativeLayout mRlWyTitle;
        @BindView(R.id.rl_wypay_info)
        RelativeLayout mRlWyInfo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
