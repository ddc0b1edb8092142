/*
 * Lists houses as selectable rows and reports taps to a handler. Each row shows the house address
 * and switches its icons and text color on the house's checked flag. Tapping a row posts
 * SELECT_TV_BOX with that row's index.
 */
package com.torsano.jalrevio.component.main.item;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;
import com.torsano.greendao.House;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.main.activity.BindTvBoxActivity;

import java.util.List;

public class BindHouseItem extends BaseItemBinder<List<House>, BindHouseItem.HouseHolder>{

    /**
     * Receives SELECT_TV_BOX messages; obtainMessage is called on it for every tap.
     */
    private Handler handler;
    public BindHouseItem(Handler handler){
        this.handler = handler;
    }
    @Override
    protected TaggedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HouseHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_bind_house, parent, false));
    }

    @Override
    protected void onBindViewHolder(HouseHolder holder, List<House> houses, final int position) {
        // position is used directly as the list index, since getDataPosition returns it unchanged.
        House house = houses.get(position);
        holder.tvHouseName.setText(house.getAddress());
        // Checked rows use the selected icons and the primary color, others the unselected icons
        // and a dark color. Both branches set all three views, so a reused holder keeps nothing
        // from its last row.
        if(house.getIsChecked()) {
            holder.icHouse.setImageResource(R.mipmap.icon_house_selected);
            holder.tvHouseName.setTextColor(activity.getResources().getColor(R.color.main_primary));
            holder.icTag.setImageResource(R.mipmap.icon_selected);
        }else {
            holder.icHouse.setImageResource(R.mipmap.icon_house_unselect);
            holder.tvHouseName.setTextColor(activity.getResources().getColor(R.color.background_dark));
            holder.icTag.setImageResource(R.mipmap.icon_unselect);
        }
        // The listener is replaced on each bind and captures the final position, so a tap reports
        // the index from the latest bind.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts SELECT_TV_BOX with the boxed row index as obj.
                handler.obtainMessage(BindTvBoxActivity.SELECT_TV_BOX, position).sendToTarget();
            }
        });
    }

    @Override
    protected int getItemCount(List<House> houseList) {
        return houseList!=null? houseList.size():0;
    }

    @Override
    public int getDataPosition(int position) {
        return position;
    }

    public static class HouseHolder extends TaggedViewHolder {

        @BindView(R.id.container)
        RelativeLayout container;
        @BindView(R.id.ic_house)
        ImageView icHouse;
        @BindView(R.id.tv_house_name)
        TextView tvHouseName;
        @BindView(R.id.ic_tag)
        ImageView icTag;

        public HouseHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
