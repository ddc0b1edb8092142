/*
 * Feeds a ListView with one row per TransferUser and tracks a single selected position, set by a
 * tap on any row. getView reuses rows through a ViewHolder stored as the view's tag, greys out
 * users whose status is not 1, and draws the selection icon. Each tap redraws every row, so only
 * the new selection shows as chosen. getSelectedUser() lets TransferDialog's Builder read the
 * choice.
 */
package com.torsano.jalrevio.component.talkback.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.jalrevio.R;

import java.util.List;

public class UserAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<TransferUser> users;
    /**
     * -1 means no row has been tapped. Each tap replaces the previous value, so at most one row is
     * selected.
     */
    private int selectedPosition = -1;

    public UserAdapter(Context context, List<TransferUser> users){
        this.context=context;
        this.users=users;
        this.inflater= LayoutInflater.from(context);
    }

    /**
     * An offline user can still be returned here, since a tap selects any row even though an
     * offline row's icon is not highlighted.
     */
    public TransferUser getSelectedUser() {
        return selectedPosition >= 0 ? users.get(selectedPosition) : null;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change if the list order changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TransferUser user = users.get(position);
        ViewHolder holder;
        // A new row is inflated only when the ListView offers no recycled view. A recycled row
        // already carries its ViewHolder in the tag, which saves repeating the id lookups.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.talkback_transfer_dialog_list_item,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTvTransferUserName.setText(user.getName());
        holder.mTvTransferPhoneNum.setText(user.getPhoneNum());
        // Both branches set every colour and text because a recycled row may still show another
        // user's state.
        if (user.getOnlineStatus() != 1) {
            holder.mTvTransferUserName.setTextColor(Color.LTGRAY);
            holder.mTvTransferPhoneNum.setTextColor(Color.LTGRAY);
            holder.mTvTransferIsOnline.setText(R.string.visual_intercom_user_offLine);
            holder.mTvTransferIsOnline.setTextColor(Color.LTGRAY);
        } else {
            holder.mTvTransferUserName.setTextColor(Color.parseColor("#333333"));
            holder.mTvTransferPhoneNum.setTextColor(Color.parseColor("#333333"));
            holder.mTvTransferIsOnline.setText("");
            holder.mTvTransferIsOnline.setTextColor(Color.parseColor("#333333"));
        }
        // The selected icon appears only when the tapped row's user is online. A selected offline
        // row and every unselected row get the plain icon.
        if (position == selectedPosition){
            if(user.getOnlineStatus() == 1){
                holder.mIvTransferUserChoice.setImageResource(R.mipmap.call_btn_quan_xuanzhong);
            } else if (user.getOnlineStatus() != 1) {
                holder.mIvTransferUserChoice.setImageResource(R.mipmap.call_btn_quan);
            }
        } else {
            holder.mIvTransferUserChoice.setImageResource(R.mipmap.call_btn_quan);
        }
        // A fresh listener is set on each bind because it captures this call's position.
        // notifyDataSetChanged() then rebinds the visible rows, which clears the icon on the
        // previously selected row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    static class ViewHolder{
        @BindView(R.id.transfer_dialog_list_item)
        RelativeLayout mTransferDialogListItem;
        @BindView(R.id.tv_transfer_userName)
        TextView mTvTransferUserName;
        @BindView(R.id.tv_transfer_phoneNum)
        TextView mTvTransferPhoneNum;
        @BindView(R.id.tv_transfer_isOnline)
        TextView mTvTransferIsOnline;
        @BindView(R.id.iv_transfer_user_choice)
        ImageView mIvTransferUserChoice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
