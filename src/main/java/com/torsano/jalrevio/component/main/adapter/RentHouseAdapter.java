/*
 * Lists rental houses as cards showing the first image, a formatted layout and rental-type line,
 * and a price, and opens the house detail screen on tap. RecyclerView's create and bind callbacks
 * go through createHolder and bindHolder, and bindHolder sets edge margins so the first and last
 * cards are padded from the row ends. Detail screens are started for a result from the given
 * activity, which also supplies the resources and the context for image loading.
 */
package com.torsano.jalrevio.component.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.ToastUtil;
import com.torsano.jalrevio.component.renthuose.activity.RentHuoseInfoActivity;
import com.torsano.jalrevio.models.RentHouseModel;
import com.torsano.jalrevio.session.FunctionPermissionManager;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.List;

/**
 * 租房adapter
 */
public class RentHouseAdapter extends RecyclerView.Adapter<RentHouseAdapter.ViewHolder> {
    private List<RentHouseModel> houses = null;
    private Activity activity;
    private PrefsManager listener;

    public RentHouseAdapter(Activity activity, List<RentHouseModel> houses, PrefsManager l) {
        this.activity = activity;
        this.houses = houses;
        listener = l;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return houses.size();
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_rent_house, parent, false));
    }

    public void bindHolder(ViewHolder holder, int position) {

        final RentHouseModel house = houses.get(position);
        // Margins scale with this factor and are truncated; at 2.0 the first card gets left 30 and
        // right 10, middle cards right 10, and the last card right 28.
        float space = ScreenUtils.getDensity(holder.itemView.getContext());
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();

        // A single-house list matches position 0 first and so gets the first-card margins.
        if(position == 0){
            params.leftMargin = (int) (15*space);
            params.rightMargin = (int) (5*space);
        } else if(position == houses.size()-1) {
            params.leftMargin = 0;
            params.rightMargin = (int) (14*space);
        } else {
            params.leftMargin = 0;
            params.rightMargin = (int) (5*space);
        }
        ImageLoader.loadImageDefault(activity,holder.mImg,house.getFirstImg());
        // The format gets the three house type values and then a rental-type label: type 1 picks
        // rent_all, any other value rent_with_someone.
        holder.mTvDesc.setText(String.format(activity.getResources().getString(R.string.rent_layout_type_format), house.getHouseType1(),
                house.getHouseType2(), house.getHouseType3(), house.getRentalType() == 1 ? activity.getResources().getString(R.string.rent_all) : activity.getResources().getString(R.string.rent_with_someone)));
        // The rent is cast to int before formatting, so any fractional part is dropped.
        holder.mTvPrice.setText(String.format(activity.getResources().getString(R.string.rent_money_format),(int)house.getRent()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Access is refused only when the function is shown but not permitted; otherwise,
                // including when it is not shown at all, the detail screen opens.
                if (FunctionPermissionManager.isFunctionShown((short) 1058) && !FunctionPermissionManager.isFunctionPermitted((short) 1058)) {
                    ToastUtil.showToast(activity, activity.getResources().getString(R.string.home_hint_no_open));
                } else {
                    // The house id and a from marker go to the detail activity, which is started
                    // with request code 2 so the activity's result handler can tell this return
                    // apart.
                    Intent intent = new Intent(activity, RentHuoseInfoActivity.class);
                    intent.putExtra("rent_huose_id",house.getId());
                    intent.putExtra("from","rentlist");
                    activity.startActivityForResult(intent, 2);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        View itemView;

        @BindView(R.id.iv_rent_house)
        ImageView mImg;

        @BindView(R.id.tv_rent_huose_desc)
        TextView mTvDesc;

        @BindView(R.id.tv_rent_huose_price)
        TextView mTvPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            this.itemView = itemView;
        }
    }
}
