/*
 * Shows car-lock users grouped by device, one CarLockUserBean per row. Rows that share a deviceId
 * form a group: its first row shows the lock name and its last row shows an add-user control. For
 * every row, findFirstIndexOf and findLastIndexOf scan the whole items list, so each bind costs
 * time linear in the list size. Each device's entries must be kept next to each other for the
 * heading and add control to land at the group's edges. Taps on delete and add are sent to the
 * listener with the row position.
 */
package com.torsano.jalrevio.component.parklock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.cwidget.widget.MaskedImage;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.BaseListAdapter;
import com.torsano.jalrevio.models.CarLockUserBean;

public class CarLockUserManagerAdapter extends BaseListAdapter {

    private CarLockUserActionListener listener;

    public CarLockUserManagerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CarLockUserViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_carlock_user, null);
            holder = new CarLockUserViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CarLockUserViewHolder) convertView.getTag();
        }

        // Rows alternate in color by position: position 2 is white and position 3 uses
        // background_applyactivity_edit.
        if (position % 2 == 0) {
            holder.mLlUserInfo.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.mLlUserInfo.setBackgroundColor(context.getResources().getColor(R.color.background_applyactivity_edit));
        }

       // Set again on each bind so that a recycled row reports its current position.
       holder.mdelete.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if (listener != null) {
                   listener.onDelete(position);
               }
           }
       });
        // Relies on getItem from BaseListAdapter, and the cast assumes each item is a
        // CarLockUserBean.
        CarLockUserBean carLockUserBean = (CarLockUserBean) getItem(position);
        if (carLockUserBean != null){

            String currentDeviceId = carLockUserBean.deviceId;
            // With deviceIds [A, A, B], row 0 shows A's lock name, row 2 shows B's, and row 1
            // hides the heading.
            if (position == findFirstIndexOf(currentDeviceId)){
                holder.mTvCarLockName.setVisibility(View.VISIBLE);
                holder.mTvCarLockName.setText(carLockUserBean.lockName);
            }else {
                holder.mTvCarLockName.setVisibility(View.GONE);
            }

            // With the same [A, A, B] list, row 1 shows the add control for A and row 2 shows it
            // for B. A single-row group shows both the heading and the add control.
            if (position == findLastIndexOf(currentDeviceId)){
                holder.mLlCarAddUser.setVisibility(View.VISIBLE);
                holder.mLlCarAddUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position passed is the group's last row, which the caller can use to
                        // look up the device being extended.
                        listener.onAdd(position);
                    }
                });
            }else {
                holder.mLlCarAddUser.setVisibility(View.GONE);
            }

            // An empty phone number hides the user info block; phoneNumber must not be null for
            // this comparison.
            if (carLockUserBean.phoneNumber.equals("")){
                holder.mLlUserInfo.setVisibility(View.GONE);
            }else {
                holder.mLlUserInfo.setVisibility(View.VISIBLE);
            }

            holder.mTvCarlockAdduserName.setText(carLockUserBean.phoneNumber);

            if (carLockUserBean.userIcon != null && !carLockUserBean.userIcon.equals("")){
                ImageLoader.loadImage(context, holder.mCarlockUserIcon, carLockUserBean.userIcon);
            }else {
                ImageLoader.loadImage(context, holder.mCarlockUserIcon, carLockUserBean.userIcon);
            }
        }



        return convertView;
    }

    /**
     * Returns the index of the first non-null item whose deviceId equals the argument, or -1 if no
     * item matches. Each non-null item's deviceId must be non-null.
     */
    public int findFirstIndexOf(String deviceId){
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            CarLockUserBean carLockUserBean = (CarLockUserBean) items.get(i);
            if (carLockUserBean != null && carLockUserBean.deviceId.equals(deviceId)) {
                index = i;
                return index;
            }
        }
        return index;
    }
    /**
     * Unlike the first-index search, this walks the whole list and keeps overwriting the index, so
     * it returns the last match or -1.
     */
    public int findLastIndexOf(String deviceId){
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            CarLockUserBean carLockUserBean = (CarLockUserBean) items.get(i);
            if (carLockUserBean != null && carLockUserBean.deviceId.equals(deviceId)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Declared non-static, so each holder keeps a reference to its adapter.
     */
    public class CarLockUserViewHolder{

        @BindView(R.id.carlock_user_icon)
        MaskedImage mCarlockUserIcon;

        @BindView(R.id.tv_carlock_adduser_name)
        TextView mTvCarlockAdduserName;

        @BindView(R.id.ll_user_info)
        LinearLayout mLlUserInfo;

        @BindView(R.id.ll_car_add_user)
        LinearLayout mLlCarAddUser;

        @BindView(R.id.tv_car_lock_name)
        TextView mTvCarLockName;

        @BindView(R.id.delete)
        TextView mdelete;


        public CarLockUserViewHolder(View itemView){
            ButterKnife.bind(this, itemView);
        }
    }
    public interface CarLockUserActionListener{
      void onAdd(int position);
      void onDelete(int position);

    }
    public void setListener(CarLockUserActionListener listener) {
        this.listener = listener;
    }
}
