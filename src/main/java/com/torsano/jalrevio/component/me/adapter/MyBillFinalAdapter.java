/*
 * Draws a flat bill list in which each BillItem carries its own group heading. The date bar shows
 * only on items with getIsFirst() equal to 1. Every row shows the signed amount with its currency
 * unit, the name, a timestamp and a logo, plus a status label for status 2 or 4. The logo URL is
 * imageBaseUrl joined to the item's logo path by a slash.
 */
package com.torsano.jalrevio.component.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.BillItem;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class MyBillFinalAdapter extends ArrayAdapter<BillItem> {
    private final LayoutInflater inflater;
    private String imageBaseUrl;

    public MyBillFinalAdapter(Context context, List<BillItem> data) {
        super(context, -1, data);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_bill_final, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        BillItem item = getItem(position);
        // An item without an amount shows an empty string rather than a zero figure.
        String account = "";
        if (item.getAmount() != null) {
            // The pattern groups thousands and keeps two decimals, so 1234.5 gives 1,234.50 in a
            // comma-and-point locale. Only amounts above zero get a plus sign. Negatives carry the
            // formatter's minus, and zero has no sign.
            DecimalFormat df = new DecimalFormat("##,##0.00");
            String money = df.format(item.getAmount());
            if (item.getAmount().doubleValue() > 0){
                account = "+" + money + getContext().getString(R.string.me_format_price_unit);
            } else {
                account = money + getContext().getString(R.string.me_format_price_unit);
            }
        }
        holder.mTvAccount.setText(account);
        holder.mTvName.setText(item.getName());
        // The trade date goes straight into Date, so it is treated as milliseconds, unlike the
        // seconds that MessageAdapter scales by 1000.
        String  time = ScreenUtils.formatDate(new Date(item.getTrade_date()), "yyyy-MM-dd HH:mm:ss");
        holder.mTvTime.setText(time);

        String imageUrl = imageBaseUrl + "/" + item.getLogo_url();
        // Types 2 and 5 load a rounded logo. Every other type uses the default loader.
        if (item.getType() == 2 || item.getType() == 5){
            ImageLoader.loadRoundedImage(getContext(), holder.mIv, imageUrl, 60);
        } else {
            ImageLoader.loadImageDefault(getContext(), holder.mIv, imageUrl);
        }

        // Only statuses 2 and 4 show a label: my_bill_status or name_pay_fail. Any other status
        // hides the view, so a recycled row does not keep an old label.
        if (item.getStatus() == 2 || item.getStatus() == 4){
            holder.mTvStatus.setVisibility(View.VISIBLE);
            if (item.getStatus() == 2){
                holder.mTvStatus.setText(getContext().getString(R.string.my_bill_status));
            } else if (item.getStatus() == 4) {
                holder.mTvStatus.setText(getContext().getString(R.string.name_pay_fail));
            }
        } else {
            holder.mTvStatus.setVisibility(View.GONE);
        }

        // Visibility is set in both branches because rows are recycled. The heading text is set
        // even when it is hidden.
        if (item.getIsFirst() == 1){
            holder.lvMyBill.setVisibility(View.VISIBLE);
        } else {
            holder.lvMyBill.setVisibility(View.GONE);
        }
        holder.tvMyBill.setText(item.getCurretnDate());

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_item_change) ImageView mIv;
        @BindView(R.id.tv_name_item_change) TextView mTvName;
        @BindView(R.id.tv_time_item_change) TextView mTvTime;
        @BindView(R.id.tv_account_item_change) TextView mTvAccount;
        @BindView(R.id.tv_status_item_change) TextView mTvStatus;

        @BindView(R.id.tv_my_bill)
        TextView tvMyBill;
        @BindView(R.id.rl_optionMain_myChange)
        RelativeLayout lvMyBill;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
