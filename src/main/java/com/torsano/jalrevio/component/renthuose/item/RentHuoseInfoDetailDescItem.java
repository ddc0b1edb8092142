/*
 * Fills the detail section of a rental listing from the bean's RentOrder, turning numeric codes
 * into text. Rental type picks one of two string resources. The payment, term, orientation,
 * decoration and elevator codes index straight into the RentDataArrays option arrays. Floor text
 * is composed from two numbers, and unit name and address are shown as they are. getItemType marks
 * a null bean as type 0.
 */
package com.torsano.jalrevio.component.renthuose.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.renthuose.RentDataArrays;
import com.torsano.jalrevio.models.RentHuoseInfoBean;

public class RentHuoseInfoDetailDescItem extends BaseItemBinder<RentHuoseInfoBean, RentHuoseInfoDetailDescItem.ViewHolder> {

    @Override
    protected TaggedViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_rent_huose_info_detail_desc, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(ViewHolder holder, RentHuoseInfoBean item, int position) {
        // Every value shown except the address comes from this RentOrder.
        RentHuoseInfoBean.RentOrder order = item.getRentOrder();
        // Only rental type 1 maps to rent_all; every other value, 0 included, shows
        // rent_with_someone.
        holder.mTvRentType.setText(order.getRentalType() == 1 ? resolveString(R.string.rent_all) : resolveString(R.string.rent_with_someone));
        // Each code is used directly as an array index, so a negative code or one at or beyond the
        // array length throws ArrayIndexOutOfBoundsException.
        holder.mTvPayType.setText(RentDataArrays.payWayOptions[order.getPayType()]);
        holder.mTvRentTime.setText(RentDataArrays.rentTermOptions[order.getRentTermType()]);
        holder.mTvHuoseTowards.setText(RentDataArrays.towardsOptions[order.getOrientation()]);
        holder.mTvHuoseDecorGrade.setText(RentDataArrays.decorationOptions[order.getDecorGrade()]);
        holder.mTvElevator.setText(RentDataArrays.elevatorOptions[order.getElevator()]);
        holder.mTvUnit.setText(order.getUnitName());
        // Example: room floor 3 of 18 renders as 3层/共18层.
        holder.mTvHuoseFloor.setText(order.getRoomFloor() + "层/共" + order.getTotalFloor() + "层");
        holder.mTvAddress.setText(item.getUnitAddress());
    }

    /**
     * Looks up a string resource through the binder's context.
     */
    private String resolveString(int resId) {
        return getContext().getResources().getString(resId);
    }

    @Override
    protected int getItemType(RentHuoseInfoBean item) {
        return item == null ? 0 : 1;
    }

    public static class ViewHolder extends TaggedViewHolder {
        @BindView(R.id.tv_rent_type)
        TextView mTvRentType;
        @BindView(R.id.tv_pay_type)
        TextView mTvPayType;
        @BindView(R.id.tv_rent_time)
        TextView mTvRentTime;
        @BindView(R.id.tv_huose_towards)
        TextView mTvHuoseTowards;
        @BindView(R.id.tv_huose_decor_grade)
        TextView mTvHuoseDecorGrade;
        @BindView(R.id.tv_elevator)
        TextView mTvElevator;
        @BindView(R.id.tv_unit)
        TextView mTvUnit;
        @BindView(R.id.tv_huose_floor)
        TextView mTvHuoseFloor;
        @BindView(R.id.tv_address)
        TextView mTvAddress;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
