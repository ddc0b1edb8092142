/*
 * Renders a list of rental listings as rows. The count comes from the list size, each holder
 * inflates its own row view, and bindViewHolder fills the icon, title, a room/area/rental-mode
 * line, the price and the relative publish time. A tap does not navigate from here; it passes the
 * listing as message 1 to the Handler given at construction, and that handler's owner decides what
 * happens.
 */
package com.torsano.jalrevio.component.renthuose.item;

import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.RentHouseModel;
import com.torsano.visitor.core.DeviceUtils;

import java.util.List;

public class RentHuosePrrvItem  extends BaseItemBinder<List<RentHouseModel>, RentHuosePrrvItem.ViewHolder> {
    private Handler handler;

    public RentHuosePrrvItem(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected int getItemCount(List<RentHouseModel> list) {
        // A null list counts as empty, so no rows are created or bound for it.
        return list == null ?0 :list.size();
    }

    @Override
    protected TaggedViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_prr_rent_huose, parent, false);
        return new RentHuosePrrvItem.ViewHolder(view);

    }

    @Override
    protected void bindViewHolder(final ViewHolder holder, List<RentHouseModel> items, int position) {
        // The list and position must match getItemCount, so position always lies between 0 and
        // size - 1.
        final RentHouseModel item = items.get(position);
        ImageLoader.loadImage(getContext(), holder.mIvICon, item.getFirstImg());
        holder.mTvTitle.setText(item.getTitle());
        // The description joins the three house-type counts with their fixed unit labels, then the
        // area text, then a rental-mode suffix. With counts 2, 1 and 1 it starts "2室1厅1卫-",
        // followed by the area and "-" plus the mode string.
        SpannableStringBuilder builder = new SpannableStringBuilder(item.getHouseType1() + "室"
                + item.getHouseType2() + "厅"+item.getHouseType3()+"卫-");
        builder.append(item.getAreaWithUnit());
        int rentalType=item.getRentalType();
        SpannableStringBuilder spannableStringBuilder;
        // Only rentalType 1 selects rent_all; every other value, including 0, falls through to
        // rent_with_someone.
        if(rentalType==1){
            spannableStringBuilder= new SpannableStringBuilder("-"+getContext().getResources().getString(R.string.rent_all));
        }else{
            spannableStringBuilder= new SpannableStringBuilder("-"+getContext().getResources().getString(R.string.rent_with_someone));
        }
        builder.append(spannableStringBuilder);
        holder.mTvDesc.setText(builder);
        // The rent is cast to int before formatting, so any fractional part is dropped: 1999.9
        // shows as 1999.
        holder.mTvPrice.setText(String.format(getContext().getResources().getString(R.string.rent_money_format), (int) item.getRent()));
        holder.mTvTime.setText(DeviceUtils.formatTimeAgo(item.getPublishTime()));
        holder.mRlItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message uses what 1 and carries this bind's listing as obj. A recycled row
                // gets a new listener on every bind, so a tap always reports the listing shown at
                // that moment.
                handler.obtainMessage(1, item).sendToTarget();
            }
        });
    }

    public static class ViewHolder extends TaggedViewHolder {

        @BindView(R.id.iv_icon)
        ImageView mIvICon;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_desc)
        TextView mTvDesc;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.rl_item_container)
        RelativeLayout mRlItemContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the six @BindView fields from the inflated row. bindViewHolder relies on these
            // fields being set.
            ButterKnife.bind(this, itemView);
        }
    }

}
