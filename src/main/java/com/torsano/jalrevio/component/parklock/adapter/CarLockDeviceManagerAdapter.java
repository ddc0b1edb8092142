/*
 * Shows a list of ParkLock records as rows with a name, a shared or personal label, a battery
 * gauge and a check mark on the lock whose id matches the host activity's bound device id. getView
 * reuses rows through a holder kept in the view tag and forwards delete and edit taps to the
 * listener with the row position. It reads and writes the bound id on CarLockDeviceListActivity,
 * which is only obtained when the adapter's context is that activity. If no id is bound yet,
 * rendering row 0 stores that lock's id as the bound one, so later rows compare against it.
 */
package com.torsano.jalrevio.component.parklock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.greendao.ParkLock;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.BaseListAdapter;
import com.torsano.jalrevio.component.parklock.activity.BatteryView;
import com.torsano.jalrevio.component.parklock.activity.CarLockDeviceListActivity;

public class CarLockDeviceManagerAdapter extends BaseListAdapter {

    /**
     * Optional callback; taps do nothing while it is null.
     */
    private CarLockDeviceActionListener listener;
    /**
     * Refreshed from the context on every getView call rather than being set in the constructor.
     */
    CarLockDeviceListActivity activity;

    public CarLockDeviceManagerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CarLockUserViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_carlock_device, null);
            holder = new CarLockUserViewHolder(convertView);
            // The holder stored as the tag is read back when Android passes this row in again as
            // convertView, so the views are looked up only once per row.
            convertView.setTag(holder);
        } else {
            holder = (CarLockUserViewHolder) convertView.getTag();
        }

        // Listeners are replaced on every bind, so a recycled row reports the position it
        // currently shows rather than the one it was first built for.
        holder.mCarLockDeviceDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete(position);
                }
            }
        });

        holder.mTvcarLockDeviceEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onEdit(position);
                }
            }
        });
        if (context instanceof CarLockDeviceListActivity) {
            activity = (CarLockDeviceListActivity) context;
        }

        // The cast assumes every entry in the inherited items list is a ParkLock.
        ParkLock parkLock = (ParkLock) items.get(position);
        String boundDeviceId = activity.getBoundDeviceId();

        if (parkLock != null) {
            // A null or empty bound id falls through to the default branch. For example, with
            // bound id "A" and lock ids A and B, row A shows the check mark and row B hides it.
            if (boundDeviceId != null && !boundDeviceId.equals("")) {
                if (boundDeviceId.equals(parkLock.getParkinglockId())) {
                    holder.mCarLockSelected.setVisibility(View.VISIBLE);
                }else {
                    holder.mCarLockSelected.setVisibility(View.GONE);
                }
            }else {
                //进入时默认显示车位1
                if (position == 0){
                    // Writing the id here makes every later getView call take the comparison
                    // branch above, so row 0 stays checked and the others are hidden.
                    activity.setBoundDeviceId(parkLock.getParkinglockId());
                    holder.mCarLockSelected.setVisibility(View.VISIBLE);
                }else {
                    holder.mCarLockSelected.setVisibility(View.GONE);
                }
            }

            // A flag of "1" shows the shared label and any other value shows personal; getFlag
            // must not return null here.
            if (parkLock.getFlag().equals("1")) {
                holder.mTvCarlockDeviceState.setText(R.string.carlock_user_type_share);
            } else {
                holder.mTvCarlockDeviceState.setText(R.string.carlock_user_type_personal);
            }

            holder.mTvCarlockDeviceName.setText(parkLock.getRemarkName());
            // Leaves 130 dp of screen width for the rest of the row. If dip2px returns 390 for 130
            // dp on a 1080 px wide screen, the name is capped at 690 px.
            holder.mTvCarlockDeviceName.setMaxWidth(ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 130));

            // With a scale of 100, the percent value maps straight onto the gauge; for example, 45
            // fills 45 of 100 and the text reads "45%".
            holder.mTvCarCharge.setMaxCount(100);
            if (parkLock.getBatteryPercent() != null){
                holder.mTvCarCharge.setCurrentCount(parkLock.getBatteryPercent());
                holder.mTvCarChageNum.setText(parkLock.getBatteryPercent()+"%");
            } else {
                // A null percent empties the gauge and clears the text, so a recycled row does not
                // keep the previous lock's level.
                holder.mTvCarCharge.setCurrentCount(0);
                holder.mTvCarChageNum.setText("");
            }

        }
        return convertView;
    }

    public static final class CarLockUserViewHolder{

        @BindView(R.id.tv_carlock_device_name) TextView mTvCarlockDeviceName;

        @BindView(R.id.tv_carlock_device_state) TextView mTvCarlockDeviceState;

        @BindView(R.id.car_lock_device_delete) TextView mCarLockDeviceDelete;

        @BindView(R.id.carlock_selected) ImageView mCarLockSelected;

        @BindView(R.id.ll_device_info) RelativeLayout mLlDeviceInfo;

        @BindView(R.id.ll_carlock_device) LinearLayout mLlCarAddUser;

        @BindView(R.id.tv_car_charge) BatteryView mTvCarCharge;

        @BindView(R.id.tv_car_chage_num) TextView mTvCarChageNum;

        @BindView(R.id.tvcar_lock_device_edit) TextView mTvcarLockDeviceEdit;

        public CarLockUserViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the adapter position captured when the tapped row was last bound.
     */
    public interface CarLockDeviceActionListener{

        void onDelete(int position);
        void onEdit(int position);
    }
    public void setListener(CarLockDeviceActionListener listener) {
        this.listener = listener;
    }
}
