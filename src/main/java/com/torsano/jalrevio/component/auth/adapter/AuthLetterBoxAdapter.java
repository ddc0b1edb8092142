/*
 * Shows mailbox entries from one flat list in which each entry's view type sets its role: 1 is a
 * device-number header, 2 is a building header, and any other value is a room cell. Headers span
 * two columns in getColumnSpan, and room cells alternate their side padding by their place after
 * the last header. Tapping a room that has a machine number checks permission and sends a mailbox
 * access request. It then stores the room as selected, rebinds every row so that room is
 * highlighted, and starts the activity class that ActivityNavigator supplies.
 */
package com.torsano.jalrevio.component.auth.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.greendao.LetterBox;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.tools.LetterBoxHelper;
import com.torsano.jalrevio.session.AccessServiceHelper;
import com.torsano.visitor.services.ActivityNavigator;

import java.util.List;

/**
 * description: 信箱列表适配器
 */

public class AuthLetterBoxAdapter extends RecyclerView.Adapter {

    /**
     * This is the caller's list object itself: clearItems and addItems change it in place, and it
     * may be null until addItems supplies one.
     */
    List<LetterBox> letterBoxes;
    int itemWidth = 0;
    /**
     * Counts room cells since the last header; its parity picks the left or right padding. It is
     * recomputed from the position on each room bind, and headers reset it to 0.
     */
    private int roomCounter = 0;

    /**
     * A null list is allowed; getItemCount then reports 0.
     */
    public AuthLetterBoxAdapter(List<LetterBox> items) {
        letterBoxes = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Values 1 and 2 inflate the header layouts; every other value returned by getItemViewType
        // gets a room cell.
        switch (viewType) {
            case 1:
                View item = layoutInflater.inflate(R.layout.item_letter_box_device_no, parent, false);
                holder = new DeviceNoHolder(item);
                break;
            case 2:
                item = layoutInflater.inflate(R.layout.item_letter_box_building, parent, false);
                holder = new BuildingHolder(item);
                break;
            default:
                if (itemWidth < 1) {
                    int screenWidth = ScreenUtils.getScreenWidth(context);
                    int padding = context.getResources().getDimensionPixelSize(R.dimen.space16);
                    itemWidth = (screenWidth - padding) / 2;
                }
                View roomItem = layoutInflater.inflate(R.layout.item_letter_box_room, parent, false);
                holder = new RoomListHolder(roomItem);
                break;
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before addItems supplies entries.
        return letterBoxes == null ? 0 : letterBoxes.size();
    }

    /**
     * Key in the form uid-bid-rid-machineNo of the last room tapped; while it is null or empty, no
     * cell is highlighted.
     */
    private String selectedKey;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The switch reads the same view type that getItemViewType returned, so each holder cast
        // below matches the holder onCreateViewHolder built for it.
        final LetterBox letterBox = letterBoxes.get(position);
        final Context context = holder.itemView.getContext();

        switch (letterBox.getViewType()) {
            case 1:
                ((DeviceNoHolder) holder).mTvDeviceNo.setText(getDeviceNoText(context,letterBox));
                roomCounter = 0;
                break;
            case 2:
                ((BuildingHolder) holder).mTvBuilding.setText(getBuildingText(context,letterBox));
                roomCounter = 0;
                break;
            default:
                final RoomListHolder roomHolder = (RoomListHolder) holder;
                // Zero stands for the room type in applyRoomPadding; the real next type replaces
                // it unless this is the last entry.
                int nextViewType = 0;
                //是否处于列表底部
                boolean scrollBottom = !(getItemCount() > (position + 1));
                // The last entry is treated as if a device-number header followed it, so it gets
                // the larger bottom padding. Example: with 5 entries, position 4 gives
                // scrollBottom true and nextViewType 1.
                if (!scrollBottom) {
                    LetterBox nextItem = this.letterBoxes.get(position + 1);
                    nextViewType = nextItem.getViewType();
                } else {
                    nextViewType = 1;
                }

                //最底部间距需要加大
                applyRoomPadding(context, roomHolder, nextViewType);

                //判断选中背景
                String key = letterBox.getUid() + "-" + letterBox.getBid() + "-" + letterBox.getRid() + "-" + letterBox.getMachineNo();
                // A cell is highlighted only when its key equals selectedKey. All other cells,
                // recycled ones included, get the normal selector, so an old highlight does not
                // linger.
                if (!TextUtils.isEmpty(selectedKey)) {
                    if (selectedKey.equals(key)) {
                        roomHolder.mFlLetterBoxRoom.setBackgroundResource(R.drawable.bg_letter_box_item_selected);
                    } else {
                        roomHolder.mFlLetterBoxRoom.setBackgroundResource(R.drawable.selector_letter_box_item);
                    }
                } else {
                    roomHolder.mFlLetterBoxRoom.setBackgroundResource(R.drawable.selector_letter_box_item);
                }

                roomHolder.mTvRoom.setText(getRoomText(context,letterBox));

                // The listener is replaced on each bind, so a recycled cell acts on the entry it
                // now shows.
                roomHolder.mFlLetterBoxRoom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Entries without a machine number show a toast and stop here, so they
                        // never become selected.
                        if (TextUtils.isEmpty(letterBox.getMachineNo())) {
                            ScreenUtils.showToast(context, R.string.letter_box_no_device_no);
                            return;
                        }

                        // If the context is not an Activity, the cast throws; the exception is
                        // printed and the tap goes on to send the request.
                        try {
                            if (!LetterBoxHelper.hasSystemPermission((Activity) context)) {
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The access request is sent before the selection is stored and before any
                        // screen change.
                        AccessServiceHelper.sendLetterBoxAccess(context.getApplicationContext(), letterBox);
                        // The key is built the same way as in the bind above, so the rebind
                        // matches this cell.
                        selectedKey = letterBox.getUid() + "-" + letterBox.getBid() + "-" + letterBox.getRid() + "-" + letterBox.getMachineNo();
                        // Rebinds every row, so the cell selected before loses its highlight and
                        // this one gains it.
                        notifyDataSetChanged();

                        // The activity class comes from ActivityNavigator and is started from the
                        // row's own context.
                        Class<?> cls = ActivityNavigator.openDoorActivityClass(context);
                        context.startActivity(new Intent(context, cls));
                    }
                });

                // Counts the room cells between this one and the nearest header above it, stopping
                // at index 0 if there is no header. Example: a header at 0 and rooms at 1, 2 and 3
                // give counts 0, 1 and 2.
                roomCounter = 0;
                for (int i = position - 1; i >= 0 && letterBoxes.get(i).getViewType() != 1
                        && letterBoxes.get(i).getViewType() != 2; i--) {
                    roomCounter++;
                }
                // An odd count gets the larger left padding and an even count the larger right
                // padding. In the example above, rooms 1 and 3 get left space15 and right space23,
                // and room 2 gets the reverse. This must run after applyRoomPadding, because
                // setHolderPadding keeps the top and bottom padding that call already set.
                if (roomCounter % 2 == 1) {
                    setHolderPadding(roomHolder, context.getResources().getDimensionPixelSize(R.dimen.space23),
                            context.getResources().getDimensionPixelSize(R.dimen.space15));
                } else {
                    setHolderPadding(roomHolder, context.getResources().getDimensionPixelSize(R.dimen.space15),
                            context.getResources().getDimensionPixelSize(R.dimen.space23));
                }
                roomCounter++;
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the entry's own type, so any value other than 1 and 2 reaches the room branch in
        // both create and bind.
        return letterBoxes.get(position).getViewType();
    }

    /**
     * Does nothing on a null or empty list; neither this method nor addItems notifies the
     * RecyclerView.
     */
    public void clearItems() {
        if (getItemCount() > 0) {
            letterBoxes.clear();
        }
    }

    /**
     * With no list yet, the given list is adopted by reference; otherwise its items are appended
     * to the end.
     */
    public void addItems(List<LetterBox> items) {
        if (letterBoxes == null) {
            letterBoxes = items;
        } else {
            letterBoxes.addAll(items);
        }
    }


    /**
     * Types 1 and 2 take 2 spans and every other type takes 1, so a header fills a full row when
     * the grid has two spans.
     */
    public int getColumnSpan(int position) {
        int span;
        switch (letterBoxes.get(position).getViewType()) {
            case 1:
                span = 2;
                break;
            case 2:
                span = 2;
                break;
            default:
                span = 1;
                break;
        }
        return span;
    }

    /**
     * Gives a room cell top padding space24 and side padding space15, and picks the bottom padding
     * from the next entry's type: 0 gives none, 1 gives space24, and any other value gives
     * space12. Example: a room followed by a building header (type 2) gets space12 below it.
     */
    private void applyRoomPadding(Context context, RoomListHolder roomHolder, int nextViewType) {

        switch (nextViewType) {
            case 0:
                roomHolder.itemView.setPadding(
                        context.getResources().getDimensionPixelSize(R.dimen.space15),
                        context.getResources().getDimensionPixelSize(R.dimen.space24),
                        context.getResources().getDimensionPixelSize(R.dimen.space15),
                        0
                );
                break;
            default:
                // Holds a dimension resource id, not a pixel size; it is converted in the
                // setPadding call below.
                int paddingBottom = R.dimen.space12;
                if (nextViewType == 1) {
                    paddingBottom = R.dimen.space24;
                }
                roomHolder.itemView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.space15),
                        context.getResources().getDimensionPixelSize(R.dimen.space24),
                        context.getResources().getDimensionPixelSize(R.dimen.space15),
                        context.getResources().getDimensionPixelSize(paddingBottom)
                );
                break;
        }
    }

    /**
     * Changes only left and right, so the top and bottom padding set by applyRoomPadding survive.
     */
    private void setHolderPadding(RoomListHolder roomHolder, int left, int right) {
        roomHolder.itemView.setPadding(left, roomHolder.itemView.getPaddingTop(), right
                , roomHolder.itemView.getPaddingBottom());
    }

    /**
     * Joins the unit name, or nothing when it is null, with the machine number and the
     * device-number suffix string.
     */
    private String getDeviceNoText(Context context,LetterBox letterBox){
        
        String text = letterBox.getUnit_name() == null ? "" : letterBox.getUnit_name();
        text += letterBox.getMachineNo() + context.getString(R.string.letter_box_device_no_unit);
        return text;
    }

    /**
     * Uses the building name when it is non-empty and otherwise builds the text from bid. An empty
     * bid gives the no-building string. A bid longer than two characters splits into its first two
     * characters with the building suffix and the rest with the unit suffix, so 0301 becomes 03,
     * then the building suffix, then 01, then the unit suffix. A bid of one or two characters just
     * gets the building suffix.
     */
    private String getBuildingText(Context context,LetterBox letterBox){
        String text = letterBox.getBuilding_name();
        if (TextUtils.isEmpty(text)) {
            String bid = letterBox.getBid();
            if (TextUtils.isEmpty(bid)) {
                text = context.getString(R.string.letter_box_no_building_name);
            } else if (bid.length() > 2) {
                //小区楼栋编号
                String tmp = bid.substring(0, 2);
                text = tmp + context.getString(R.string.building_unit_name); //楼栋
                tmp = bid.substring(2);//其余为单元号
                text += tmp + context.getString(R.string.unit_unit_name);
            } else {
                text = bid + context.getString(R.string.building_unit_name); //楼栋
            }

        }
        return text;
    }

    /**
     * Uses the room name when it is non-empty and otherwise decodes rid. If rid is longer than
     * four characters, its first four are dropped; then, if more than two remain, the first two
     * take the floor suffix and the rest take the room suffix. Example: 03010502 becomes 0502,
     * which gives 05 with the floor suffix and 02 with the room suffix. 12345 becomes 5, which is
     * shown with only the room suffix.
     */
    private String getRoomText(Context context,LetterBox letterBox){

        String text = letterBox.getRoom_name();
        if (TextUtils.isEmpty(text)) {
            String rid = letterBox.getRid();
            if (TextUtils.isEmpty(rid)) {
                text = context.getString(R.string.letter_box_no_room_name);
            } else {
                if (rid.length() > 4) {
                    rid = rid.substring(4);//去掉前四位
                }
                if (rid.length() > 2) {
                    //前2位 是楼层号
                    String tmp = rid.substring(0, 2);
                    text = tmp + context.getString(R.string.floor_unit_name); //楼层
                    tmp = rid.substring(2);//其余为房间号
                    text += tmp + context.getString(R.string.room_unit_name);
                } else {
                    //不足三位时只显示房间号
                    text = rid + context.getString(R.string.room_unit_name);
                }
            }
        }
        return text;
    }

    /**
     * Header row for type 1; its text comes from getDeviceNoText.
     */
    static class DeviceNoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_letter_box_device_no)
        TextView mTvDeviceNo;

        public DeviceNoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Header row for type 2; its text comes from getBuildingText.
     */
    static class BuildingHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_letter_box_building)
        TextView mTvBuilding;

        public BuildingHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Room cell: mTvRoom shows the getRoomText result, and mFlLetterBoxRoom carries both the
     * selection background and the tap listener.
     */
    static class RoomListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_letter_box_room)
        TextView mTvRoom;
        @BindView(R.id.fl_letter_box_room)
        View mFlLetterBoxRoom;

        public RoomListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
