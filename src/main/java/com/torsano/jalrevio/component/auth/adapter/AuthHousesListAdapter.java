/*
 * Fills each row of a list of houses from a recycled or newly inflated layout, keeping the bound
 * views in a holder stored as the row's tag. The row shows an address, building-room text, a
 * status badge, an arrow, a cancel button and a red dot, each chosen from the house's type, status
 * and certification count. This adapter does not act on user input itself: a tap, a long press or
 * a cancel press each posts a message to the handler given at construction. Each message carries
 * the house as its object, and the codes 11, 10 and 12 tell them apart.
 */
package com.torsano.jalrevio.component.auth.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.greendao.House;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.Const;

import java.util.List;

/**
 * 描述：小区绑定的房子列表
 */
public class AuthHousesListAdapter extends ArrayAdapter<House> {

    Context context;
    Handler handler;

    public AuthHousesListAdapter(List<House> houses, Context context, Handler handler) {
        // The layout id passed to the superclass is never used for inflation, because getView
        // inflates item_auth_house itself.
        super(context, -1, houses);
        this.context = context;
        this.handler = handler;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // is kept as the tag; otherwise the holder saved on the earlier inflation is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_auth_house, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final House house = getItem(position);

        viewHolder.mTvHouseAddress.setText(house.getUnit_name());
        // Example: building 3 and room 502 give the text 3-502.
        viewHolder.mTvHouseAccount.setText(String.format("%s-%s", house.getBuilding_name(), house.getRoom_name()));


        int status = house.getStatus();
        // The arrow and its text appear only for type 2 or 12 when the status is apply-succeeded;
        // every other row hides them, which also resets a recycled row.
        if (2 == house.getType() && status == Const.HOUSE_STATUS_APPLY_SUCCESSED) {
            viewHolder.mTvHouseArrow.setVisibility(View.VISIBLE);
            viewHolder.mArrow.setVisibility(View.VISIBLE);
        } else if (12 == house.getType() && status == Const.HOUSE_STATUS_APPLY_SUCCESSED) {
            viewHolder.mTvHouseArrow.setVisibility(View.VISIBLE);
            viewHolder.mArrow.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTvHouseArrow.setVisibility(View.GONE);
            viewHolder.mArrow.setVisibility(View.GONE);
        }

        //取消认证按钮
        if (status == Const.HOUSE_STATUS_WAIT_MANAGER || status == Const.HOUSE_STATUS_WAIT_OWNER) {
            viewHolder.btn_house_cancel.setVisibility(View.VISIBLE);

        } else {
            viewHolder.btn_house_cancel.setVisibility(View.GONE);
        }

        // The listener is set on every bind so that a recycled row posts the house it now shows,
        // not the one it held before.
        viewHolder.btn_house_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                handler.obtainMessage(12, house).sendToTarget();
            }
        });


        // Cleared first so that a recycled row that was clickable does not keep its old listener.
        // Statuses 3 and 1 show a badge and leave the row with no click action.
        viewHolder.mRlContent.setOnClickListener(null);
        if (3 == status) {
            viewHolder.mIvHouseStatus.setVisibility(View.VISIBLE);
            viewHolder.mIvHouseStatus.setImageResource(R.mipmap.flag_property_vertify);
        } else if (1 == status) {
            viewHolder.mIvHouseStatus.setVisibility(View.VISIBLE);
            viewHolder.mIvHouseStatus.setImageResource(R.mipmap.flag_owner_vertify);
        } else {
            viewHolder.mIvHouseStatus.setVisibility(View.GONE);
            viewHolder.mRlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.obtainMessage(11, house).sendToTarget();
                }
            });
        }

        viewHolder.mRlContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                handler.obtainMessage(10, house).sendToTarget();
                // Returning false leaves the long press unconsumed, so on release a row that has a
                // click listener also runs it and posts code 11.
                return false;
            }
        });


        // The null test must come first because the count is a boxed value; only a present,
        // non-zero count shows the dot.
        if (house.getHousCertificationNum() != null && house.getHousCertificationNum() != 0) {//红点
            viewHolder.mRedDot.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mRedDot.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * ButterKnife.bind fills these fields from the row passed in, and they stay tied to that row
     * while it is recycled.
     */
    static class ViewHolder {
        @BindView(R.id.tv_house_address)
        TextView mTvHouseAddress;
        @BindView(R.id.tv_house_account)
        TextView mTvHouseAccount;
        @BindView(R.id.iv_house_status)
        ImageView mIvHouseStatus;
        @BindView(R.id.tv_house_arrow)
        TextView mTvHouseArrow;
        @BindView(R.id.rl_content)
        LinearLayout mRlContent;
        @BindView(R.id.iv_redDot_house)
        ImageView mRedDot;
        @BindView(R.id.iv_arrow_house)
        ImageView mArrow;
        @BindView(R.id.btn_house_cancel)
        Button btn_house_cancel;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
