/*
 * Shows payment records as a list grouped by month, with ArrayAdapter holding the records and a
 * ViewHolder kept in each row's tag. getView fills the row, then compares the row's yyyy-MM key
 * with those of its neighbours. The first row of a month gets a section header and a top divider.
 * The bottom divider shows only when the next row falls in the same month. Grouping therefore
 * works only if each month's records sit next to each other in the list.
 */
package com.torsano.jalrevio.component.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PaymentAdapter extends ArrayAdapter<PaymentAdapter.PaymentRecord> {

    private final LayoutInflater inflater;


    /**
     * A key for comparing adjacent rows, not for display: two dates in the same month give equal
     * strings whatever their day.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINA);

    public PaymentAdapter(Context context, List<PaymentRecord> dataList) {
        // The resource id -1 is not used, because getView is overridden and inflates item_payment
        // itself.
        super(context, -1, dataList);
        inflater = LayoutInflater.from(context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_payment, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PaymentRecord orderDTO = getItem(position);

        //时间隔开
        holder.mPayDate.setText(ScreenUtils.formatDate(false, orderDTO.date));
        holder.mPayTitle.setText(orderDTO.title);
        holder.mPayPrice.setTextSizes(18, 12);
        holder.mPayPrice.setText(orderDTO.price + getContext().getString(R.string.me_format_price_unit));
        holder.mPayPrice.formatText();

        String currentMonth = dateFormat.format(orderDTO.date);

        // Example: for rows in months A, A, B, row 0 gets a header because it is first, row 1 gets
        // none because it matches row 0, and row 2 gets one because the month changed.
        if (position == 0) {
            showSection(holder.mIvSection, orderDTO.date);
            holder.mDividerLineTop.setVisibility(View.VISIBLE);
        } else {
            String lastMonth = dateFormat.format(getItem(position - 1).date);
            if (!currentMonth.equals(lastMonth)) {
                showSection(holder.mIvSection, orderDTO.date);
                holder.mDividerLineTop.setVisibility(View.VISIBLE);
            } else {
                holder.mIvSection.setVisibility(View.GONE);
                holder.mDividerLineTop.setVisibility(View.GONE);
            }
        }

        // Both the last row overall and the last row of each month hide the bottom divider; in the
        // A, A, B example only row 0 shows it.
        if (position == getCount() - 1) {
            holder.mDividerLineBottome.setVisibility(View.GONE);
        } else {
            String next = dateFormat.format(getItem(position + 1).date);
            if (!currentMonth.equals(next)) {
                holder.mDividerLineBottome.setVisibility(View.GONE);
            } else {
                holder.mDividerLineBottome.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    private void showSection(TextView sectionText, Date data) {
        sectionText.setVisibility(View.VISIBLE);
        sectionText.setText(ScreenUtils.formatDate(true, data));
    }

    static class ViewHolder {
        @BindView(R.id.dividerLineTop)
        View mDividerLineTop;
        @BindView(R.id.ivSection)
        TextView mIvSection;
        @BindView(R.id.payTitle)
        TextView mPayTitle;
        @BindView(R.id.payDate)
        TextView mPayDate;
        @BindView(R.id.orderNo)
        TextView mOrderNo;
        @BindView(R.id.payPrice)
        MoneyTextView mPayPrice;
        @BindView(R.id.dividerLineBottome)
        View mDividerLineBottome;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }


    public static class PaymentRecord {
        public Date date = new Date();
        public String price;
        public String title;
        public String orderNo;
    }
}
