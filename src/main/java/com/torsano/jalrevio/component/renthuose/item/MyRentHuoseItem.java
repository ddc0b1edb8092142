/*
 * Binds a list of RentHouseModel entries to list rows, one row per entry. Each row shows the first
 * image, the title, and a description built from room counts, area and rental type. It also shows
 * a status badge, the rent, and how long ago the house was published. Tapping a row posts message
 * 1 carrying the model to the Handler given to the constructor, so the owning screen decides what
 * happens next.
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

public class MyRentHuoseItem extends BaseItemBinder<List<RentHouseModel>, MyRentHuoseItem.ViewHolder> {
    /**
     * Receives row taps as what=1 messages whose obj is the tapped RentHouseModel.
     */
    private Handler handler;

    public MyRentHuoseItem(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected int getItemCount(List<RentHouseModel> rentHouseModels) {
        // A null list counts as empty, so no rows are created.
        return rentHouseModels == null ? 0 : rentHouseModels.size();
    }

    @Override
    protected TaggedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.item_my_rent_huose, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, List<RentHouseModel> list, int position) {
        final RentHouseModel model = list.get(position);
        ImageLoader.loadImageDefault(getContext(), holder.mIvIcon, model.getFirstImg());
        holder.mTvTile.setText(model.getTitle());
        // Room, hall and bathroom counts come first, then the area text; e.g. counts 2, 1 and 1
        // give "2室1厅1卫-" followed by the area.
        SpannableStringBuilder builder = new SpannableStringBuilder(model.getHouseType1() + "室" + model.getHouseType2() + "厅" + model.getHouseType3() + "卫-");
        builder.append(model.getAreaWithUnit());
        // Rental type 1 appends the rent_all string and every other value appends
        // rent_with_someone, each preceded by a dash.
        SpannableStringBuilder rentalTypeBuilder = new SpannableStringBuilder(model.getRentalType() == 1 ? "-" + getContext().getResources().getString(R.string.rent_all) : "-" + getContext().getResources().getString(R.string.rent_with_someone));
        builder.append(rentalTypeBuilder);
        holder.mTvDesc.setText(builder);
        //已出租
        if (model.getCurrentStatus() == 4) {
            holder.mTvState.setText(getContext().getResources().getString(R.string.slod_out));
            holder.mTvState.setBackground(getContext().getResources().getDrawable(R.drawable.bg_half_circle_rectangle_black40));
        } else {
            // Codes 0, 1, 2, 3 and 5 each map to their own string resource.
            int statusResId = -1;
            switch (model.getCurrentStatus()) {
                case 0:
                    statusResId = R.string.draft;
                    break;
                case 1:
                    statusResId = R.string.wait_review;
                    break;
                case 2:
                    statusResId = R.string.under_review;
                    break;
                case 3:
                    statusResId = R.string.have_publish;
                    break;
                case 5:
                    statusResId = R.string.no_pass;
                    break;
            }
            holder.mTvState.setText(getContext().getResources().getString(statusResId));
            holder.mTvState.setBackground(getContext().getResources().getDrawable(R.drawable.bg_half_circle_rectangle));
        }
        // The rent is cast to int before formatting, so a value of 1500.9 is shown as 1500.
        holder.mTvPrice.setText(String.format(getContext().getResources().getString(R.string.rent_money_format), (int) model.getRent()));
        // A publish time of zero or less shows the fixed placeholder text instead of a relative
        // time.
        holder.mTvTime.setText(model.getPublishTime() > 0 ? DeviceUtils.formatTimeAgo(model.getPublishTime()) : "暂无");
        holder.mRlItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final model is captured by this listener, and each rebind of the holder
                // installs a new listener, so a tap always reports the item currently shown.
                handler.obtainMessage(1, model).sendToTarget();
            }
        });
    }

    public static class ViewHolder extends TaggedViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor makes every view field available before onBindViewHolder
            // first runs.
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_state_rent_huose)
        TextView mTvState;
        @BindView(R.id.tv_title)
        TextView mTvTile;
        @BindView(R.id.tv_desc)
        TextView mTvDesc;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.rl_item_container)
        RelativeLayout mRlItemContainer;
    }
}
