/*
 * Shows message rows with title, content, a formatted time, an unread marker, a type icon and, in
 * edit mode, two check boxes that mirror each other. Selection lives in checkedItems, keyed by row
 * position. Either box writes its state there and copies it to its twin. A click then calls
 * updateSelectAll, which scans every position and broadcasts through LocalBroadcastManager whether
 * all of them are checked. setEditMode shows or hides the boxes and redraws. Outside edit mode the
 * selection is kept as it was.
 */
package com.torsano.jalrevio.component.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.me.activity.MsgCenterActivity;
import com.torsano.jalrevio.models.Function;
import com.torsano.jalrevio.models.MessageListBean;

import java.util.Date;
import java.util.List;

public class MessageAdapter extends ArrayAdapter<MessageListBean.MessageBean> {

    /**
     * Maps row position to checked state. A position that was never put reads as false. The
     * initial capacity is the starting list size, but the array grows as new positions are put.
     */
    private SparseBooleanArray checkedItems;

    /**
     * Public, but assigning it directly skips the notifyDataSetChanged call that setEditMode
     * makes.
     */
    public boolean editMode = false;

    public MessageAdapter(Context context, List<MessageListBean.MessageBean> data) {
        // The -1 resource id is never used, because getView inflates item_message itself instead
        // of relying on the superclass's default row.
        super(context, -1, data);
        checkedItems = new SparseBooleanArray(data.size());
    }

    public SparseBooleanArray getCheckedItems() {
        return checkedItems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_message, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MessageListBean.MessageBean item = getItem(position);
        holder.mTvTitle.setText(item.getTitle());
        holder.mTvContent.setText(item.getMessage());
        // getCreateTime is read as seconds and scaled to milliseconds, so 1 becomes 1000 ms. The
        // 1000L literal keeps the product in long arithmetic.
        String  time = ScreenUtils.formatDate(new Date(item.getCreateTime()*1000L), "yyyy-MM-dd HH:mm");
        holder.mTvTime.setText(time);

        // Tags are updated before setChecked below. On a recycled row, setChecked may fire the
        // listener left from the previous position. That listener reads the new tag and writes
        // back the value just read from checkedItems for that position, so the map does not
        // change.
        holder.cbMsgItemCheck.setTag(position);
        holder.cbMsgItemCheckback.setTag(position);

        if (editMode) {
            holder.cbMsgItemCheck.setVisibility(View.VISIBLE);
            holder.cbMsgItemCheck.setChecked(checkedItems.get(position));

            holder.cbMsgItemCheckback.setVisibility(View.VISIBLE);
            holder.cbMsgItemCheckback.setChecked(checkedItems.get(position));

            // A final copy lets the anonymous listeners reach the twin box of this same row.
            final ViewHolder holderRef = holder;
            holder.cbMsgItemCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int position = (Integer) buttonView.getTag();
                    checkedItems.put(position,isChecked);
                    // Setting the twin fires its listener, which writes the same value and sets
                    // this box to the state it already has. CompoundButton does not notify on an
                    // unchanged state, so the echo stops after one round.
                    holderRef.cbMsgItemCheckback.setChecked(isChecked);
                }
            });

            holder.cbMsgItemCheckback.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int position = (Integer) buttonView.getTag();
                    checkedItems.put(position,isChecked);
                    holderRef.cbMsgItemCheck.setChecked(isChecked);
                }
            });

            // A CompoundButton toggles before its click listener runs, so the check listener has
            // already updated checkedItems when updateSelectAll scans it.
            holder.cbMsgItemCheck.setOnClickListener(new Function.OnFunctionClick() {
                @Override
                public void onClick(View view) {
                    updateSelectAll();
                }

            });

            holder.cbMsgItemCheckback.setOnClickListener(new Function.OnFunctionClick() {
                @Override
                public void onClick(View view) {
                    updateSelectAll();
                }

            });

        } else {
            // The boxes are only hidden here. checkedItems keeps its entries, so earlier choices
            // reappear when edit mode is turned back on.
            holder.cbMsgItemCheck.setVisibility(View.GONE);
            holder.cbMsgItemCheckback.setVisibility(View.GONE);

        }


        // A value of 1 hides the is_read marker and dims the title to font_negative. Any other
        // value shows the marker with a font_primary title. Both branches set both properties
        // because rows are recycled.
        if (item.getIsView() == 1){
            holder.mTvTitle.setTextColor(getContext().getResources().getColor(R.color.font_negative));
            holder.mIvRead.setVisibility(View.GONE);

        } else {
            holder.mTvTitle.setTextColor(getContext().getResources().getColor(R.color.font_primary));
            holder.mIvRead.setVisibility(View.VISIBLE);
        }

        // The type code is matched as a string. "1" to "5" choose an icon, and anything else falls
        // back to unit_msg. A null code throws, since a switch on a String calls its hashCode.
        switch (item.getTypeB()){
            case "1":
                holder.mIvImg.setImageResource(R.mipmap.unit_msg);
                break;
            case "2":
                holder.mIvImg.setImageResource(R.mipmap.system_msg);
                break;
            case "3":
                holder.mIvImg.setImageResource(R.mipmap.activity_msg);
                break;
            case "4":
                holder.mIvImg.setImageResource(R.mipmap.order_msg);
                break;
            case "5":
                holder.mIvImg.setImageResource(R.mipmap.ic_wy_reply);
                break;
            default:
                holder.mIvImg.setImageResource(R.mipmap.unit_msg);
                break;
        }
        return convertView;
    }

    // Tells the message center whether every item is currently checked.
    public void updateSelectAll() {
        // With zero items the loop never runs and true is broadcast. Any position never put counts
        // as unchecked and stops the scan.
        int len = getCount();
        boolean ischeckedAll = true;
        for (int i=0;i<len;i++) {
            if (!checkedItems.get(i)) {
                ischeckedAll = false;
                break;
            }
        }
        sendSelectAllBroadcast(ischeckedAll);
    }

    public void sendSelectAllBroadcast(boolean flag) {
        Intent intent  = new Intent(MsgCenterActivity.ACTION_ALL_CHECKED);
        // Receivers read the result from the "isAll" extra.
        intent.putExtra("isAll", flag);
        // sendBroadcastSync runs any matching local receivers on this thread before returning, so
        // the receiver finishes inside the click handler.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcastSync(intent);
    }

    public void setEditMode(boolean editMode) {
        // Redraws only when the value actually changes, so repeated calls with the same mode do
        // nothing.
        if (this.editMode != editMode) {
            this.editMode = editMode;
            notifyDataSetChanged();
        }
    }

    /**
     * A non-static inner holder. ButterKnife.bind fills every annotated field from the row view,
     * so the inflated row must contain each bound id.
     */
    class ViewHolder {
        @BindView(R.id.type_img) ImageView mIvImg;
        @BindView(R.id.is_read) ImageView mIvRead;
        @BindView(R.id.tvTitle) TextView mTvTitle;
        @BindView(R.id.tvTime) TextView mTvTime;
        @BindView(R.id.tvContent) TextView mTvContent;
        @BindView(R.id.cb_msg_item_check) CheckBox cbMsgItemCheck;
        @BindView(R.id.cb_msg_item_check_back) CheckBox cbMsgItemCheckback;
        @BindView(R.id.lyt_msg_item_text) LinearLayout lytMsgItemText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
