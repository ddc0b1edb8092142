/*
 * Draws the entries of one bill group, the nested list MyBillAdapter builds for each group. Each
 * row shows the signed amount with its unit, the name, a timestamp, a logo and an optional status
 * label. The logic matches MyBillFinalAdapter, except that the amount must be present and status 2
 * uses family_repair_process3. Logo URLs join imageBaseUrl, assigned only by setImageBaseUrl, with
 * the item's logo path, so the base should be set before rows are drawn.
 */
package com.torsano.jalrevio.component.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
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

public class MyChangeAdapter extends ArrayAdapter<BillItem> {
    private final LayoutInflater inflater;
    private String imageBaseUrl;

    public MyChangeAdapter(Context context, List<BillItem> data) {
        super(context, -1, data);
        inflater = LayoutInflater.from(context);
    }
    /**
     * Read during each getView call, so only rows drawn after this call use the new base.
     */
    public void setImageBaseUrl(String url){
        imageBaseUrl = url;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_change, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        BillItem item = getItem(position);
        DecimalFormat df = new DecimalFormat("##,##0.00");
        // There is no null guard here, so every item must have an amount for DecimalFormat and
        // doubleValue to work.
        String money = df.format(item.getAmount());
        String account;
        // For example, 12.5 shows as +12.50 and -3 as -3.00, each followed by the unit. Zero shows
        // 0.00 with no sign.
        if (item.getAmount().doubleValue() > 0){
            account = "+" + money + getContext().getString(R.string.me_format_price_unit);
        } else {
            account = money + getContext().getString(R.string.me_format_price_unit);
        }

        holder.mTvAccount.setText(account);
        holder.mTvName.setText(item.getName());
        // Passed to Date unscaled, so the trade date is taken as milliseconds.
        String  time = ScreenUtils.formatDate(new Date(item.getTrade_date()), "yyyy-MM-dd HH:mm:ss");
        holder.mTvTime.setText(time);

        String imageUrl = imageBaseUrl + "/" + item.getLogo_url();
        // Types 2 and 5 load a rounded logo. Every other type uses the default loader.
        if (item.getType() == 2 || item.getType() == 5){
            ImageLoader.loadRoundedImage(getContext(), holder.mIv, imageUrl, 60);
        } else {
            ImageLoader.loadImageDefault(getContext(), holder.mIv, imageUrl);
        }


        // Statuses 2 and 4 show family_repair_process3 or name_pay_fail. Any other status hides
        // the label so recycled rows stay clear.
        if (item.getStatus() == 2 || item.getStatus() == 4){
            holder.mTvStatus.setVisibility(View.VISIBLE);
            if (item.getStatus() == 2){
                holder.mTvStatus.setText(getContext().getString(R.string.family_repair_process3));
            } else if (item.getStatus() == 4) {
                holder.mTvStatus.setText(getContext().getString(R.string.name_pay_fail));
            }
        } else {
            holder.mTvStatus.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Static holder. ButterKnife needs each of these ids in item_my_change.
     */
    static class ViewHolder {
        @BindView(R.id.iv_item_change) ImageView mIv;
        @BindView(R.id.tv_name_item_change) TextView mTvName;
        @BindView(R.id.tv_time_item_change) TextView mTvTime;
        @BindView(R.id.tv_account_item_change) TextView mTvAccount;
        @BindView(R.id.tv_status_item_change) TextView mTvStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
