/*
 * Flattens a list of per-building elevator floor rights into RecyclerView rows: a section header,
 * then for each building a building row followed by square floor cells. Default and usual floors
 * go in the first section and all other floors in the second. splitRights divides each building
 * into a usual copy and an extend copy, then calls buildItems, which rebuilds items and resets the
 * default and current positions; a data observer reruns this on every notifyDataSetChanged.
 * Binding styles each floor by its curState and status, and reports taps to the caller's Handler
 * as messages 1, 2 and 3. The booking fields, set while binding the current floor, decide which
 * cell shows the floor code until clearSelection resets them.
 */
package com.torsano.jalrevio.component.family.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.ElevatorSection;
import com.torsano.jalrevio.models.FloorPerResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 电梯楼层列表适配器
 */
public class ElevatorAdapter extends RecyclerView.Adapter {
    /**
     * Row view-type ids used by getItemViewType and onCreateViewHolder; every ElevatorItem carries
     * one of these three.
     */
    public final int floorType = 1;
    public final int buildingType = 2;
    public final int sectionType = 3;

    private Context context;
    private LayoutInflater inflater;
    private Handler eventHandler;
    /**
     * The caller's list, kept by reference: splitRights reads it again on every
     * notifyDataSetChanged, so changes made to it appear after a notify.
     */
    private List<FloorPerResponse.ElevatorFloorRight> rights = null;
    /**
     * Per-building copies that hold only the default and usual floors, refilled by splitRights.
     */
    private List<FloorPerResponse.ElevatorFloorRight> usualRights = new ArrayList<>();
    /**
     * Per-building copies that hold the remaining floors; a building appears here only if any
     * floors are left.
     */
    private List<FloorPerResponse.ElevatorFloorRight> extendRights = new ArrayList<>();
    /**
     * The flat row list the RecyclerView shows, rebuilt by buildItems from usualRights and then
     * extendRights.
     */
    private List<ElevatorItem> items = new ArrayList<>();

    private final String dateFormat = "yyyy.MM.dd";

    /**
     * Item indices of the default floor and of the last tapped floor (or of the floor with
     * curState 1 after a rebuild); -1 means none, and buildItems resets both.
     */
    private int defaultPosition = -1;
    private int curPosition = -1;
    private boolean selectable = false;
    private boolean checkMode = false;
    /**
     * Side length in pixels of each square floor cell, computed once in the constructor.
     */
    private int itemSize;

    /**
     * Number of floors with status 1 across all buildings, counted by splitRights.
     */
    private int availableCount = 0;

    /**
     * One row: floor rows carry an ElevatorFloorInfo, building rows an ElevatorFloorRight and
     * section rows an ElevatorSection; onBindViewHolder casts data according to viewType.
     */
    public class ElevatorItem {

        public int viewType;
        public Object data;

        public ElevatorItem(int viewType, Object data) {
            this.viewType = viewType;
            this.data = data;
        }
    }

    /**
     * Read in bindFloor, so only rows bound after the change reflect it.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isSelectable() {
        return this.selectable;
    }

    /**
     * Check mode is applied last in bindFloor, so its click listener and check icon override the
     * selectable styling.
     */
    public void setCheckMode(boolean mode) {
        this.checkMode = mode;
    }

    public ElevatorAdapter(Context context, List<FloorPerResponse.ElevatorFloorRight> list, Handler handler) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        rights = list;
        eventHandler = handler;

        int padding = context.getResources().getDimensionPixelSize(R.dimen.space10);

        // Fits three cells per row with five space10 paddings in total; for example, a 1080 px
        // screen with 30 px padding gives (1080 - 150) / 3 = 310 px.
        itemSize = (ScreenUtils.getScreenWidth(context) - padding * 5) / 3;

        splitRights();

        registerDataObserver();
    }

    private void registerDataObserver() {

        // Only onChanged is overridden, so notifyDataSetChanged rebuilds the rows, while range
        // notifications such as notifyItemChanged leave items as they are.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                super.onChanged();

                org.linphone.mediastream.Log.d("haha", "in notifyDataSetChanged");

                // 重新切分常用和普通楼层
                splitRights();
            }
        });
   }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView;

        switch (viewType) {
            case floorType:
                itemView = inflater.inflate(R.layout.item_floor_view, parent, false);
                holder = new FloorViewHolder(itemView);
                // Makes the container an itemSize square so that three cells fit across the
                // screen.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemSize, itemSize);
                ((FloorViewHolder)holder).mRlContainer.setLayoutParams(layoutParams);
                break;
            case buildingType:
                itemView = inflater.inflate(R.layout.item_floor_building, parent, false);
                holder = new BuildingHolder(itemView);
                break;
            case sectionType:
                itemView = inflater.inflate(R.layout.item_floor_section, parent, false);
                holder = new SectionHolder(itemView);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ElevatorItem item = items.get(position);

        switch (item.viewType) {
            case floorType:
                bindFloor((FloorViewHolder)holder, (FloorPerResponse.ElevatorFloorInfo)item.data, position);
                break;
            case buildingType:
                FloorPerResponse.ElevatorFloorRight right = (FloorPerResponse.ElevatorFloorRight)item.data;
                BuildingHolder buildingHolder = (BuildingHolder)holder;
                buildingHolder.mTvBuilding.setText(right.getBuildingName());
                break;
            case sectionType:
                SectionHolder sectionHolder = (SectionHolder)holder;
                ElevatorSection section = (ElevatorSection)item.data;
                sectionHolder.mTvFloorSection.setText(section.getTitle());

                String dateRange = "";

                // An end time of 0 means there is no range; the text is still set (to empty) so
                // that a recycled header drops an older range.
                if (section.getEndTime() != 0) {
                    dateRange = String.format(context.getString(R.string.family_elevator_limit_date),
                            ScreenUtils.formatDate(new Date(section.getBeginTime()), dateFormat),
                            ScreenUtils.formatDate(new Date(section.getEndTime()), dateFormat));
                }

                sectionHolder.mTvFloorDate.setText(dateRange);
                // The spacer is hidden only above the very first row; it is set visible otherwise
                // because holders are reused.
                if (position == 0) {
                    sectionHolder.mVSpace.setVisibility(View.GONE);
                }
                else {
                    sectionHolder.mVSpace.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void bindFloor(FloorViewHolder holder, final FloorPerResponse.ElevatorFloorInfo floorInfo, final int position) {
        holder.mTvFloorContent.setText(context.getString(R.string.family_elevator_floor_format,
                floorInfo.getFloorName()));

        // Clears a listener left over from an earlier binding of this recycled holder; the
        // branches below set a new one only for floors that accept taps.
        holder.mTvFloorContent.setOnClickListener(null);

        // Floors with curState 0 are styled by default position and status: status 2 and -1 are
        // greyed with a flag and get no listener here, and any other status is tappable.
        if (floorInfo.getCurState() == 0) {
            if (defaultPosition == position) {
                bindSelectableFloor(position, holder, floorInfo);

                showDefaultFlag(holder);
            }
            else {
                // 绑定显示
                if (2 == floorInfo.getStatus()) {
                    markUnavailable(holder);
                    showFlagText(holder, R.string.family_floor_applying);
                } else if (-1 == floorInfo.getStatus()) {
                    markUnavailable(holder);
                    showFlagText(holder, R.string.family_floor_stop);
                } else {
                    bindSelectableFloor(position, holder, floorInfo);

                    holder.mTvFloorFlag.setVisibility(View.GONE);
                }
            }
        } else if (floorInfo.getCurState() == 1) {
            // 当前电梯的位置
            bookingIndex = position;
            booking = floorInfo;
            markCurrent(holder);
        }

        // In selectable mode, non-default floors with status 1 get a listener that replaces any
        // earlier one and sends message 2; the icon depends on whether the floor is usual.
        if (selectable && !floorInfo.isDefaultFloor() && floorInfo.getStatus() == 1) {
            holder.mTvFloorContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eventHandler.sendMessage(eventHandler.obtainMessage(2, floorInfo));
                }
            });

            holder.mIvStatus.setVisibility(View.VISIBLE);

            if (floorInfo.isUsuallFloor()) {
                holder.mIvStatus.setImageResource(R.mipmap.ic_lift_move_off);
            }
            else {
                holder.mIvStatus.setImageResource(R.mipmap.ic_lift_move_on);
            }
        }
        else {
            holder.mIvStatus.setVisibility(View.GONE);
        }

        // 绑定验证码
        if (bookingIndex == position && booking != null &&
                floorInfo.getFloorNo() == booking.getFloorNo()) {
            // Shown only at the remembered index and only while that row still holds the same
            // floor number, so a stale bookingIndex after a rebuild does not put the code on
            // another floor.
            bindFloorCode(holder, floorInfo.getPwd(), position);
        }

        // Runs last, so in check mode every floor cell sends message 3 with its position in arg1,
        // overriding both listeners set above.
        if (checkMode) {
            holder.mTvFloorContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eventHandler.sendMessage(eventHandler.obtainMessage(3, position, 0, floorInfo));
                }
            });

            holder.mIvStatus.setVisibility(View.VISIBLE);

            if (floorInfo.isDefaultFloor()) {
                holder.mIvStatus.setImageResource(R.mipmap.ic_lift_check_on);
            }
            else {
                holder.mIvStatus.setImageResource(R.mipmap.ic_lift_check_off);
            }
        }
    }

    private void markCurrent(FloorViewHolder holder) {
        holder.mTvFloorContent.setBackgroundResource(R.color.background_green);
        holder.mTvFloorContent.setTextColor(getColor(R.color.font_white));
    }

    /**
     * The tap records the position in curPosition, which bindFloorCode uses to pick the code
     * background, and sends message 1 with the position in arg1 and the floor as obj.
     */
    private void bindSelectableFloor(final int position, FloorViewHolder holder, final FloorPerResponse.ElevatorFloorInfo floorInfo) {
        holder.mTvFloorContent.setBackgroundResource(R.drawable.selector_floor_press);
        holder.mTvFloorContent.setTextColor(context.getResources().getColorStateList(R.color.selector_floor_text));
        holder.mTvFloorContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curPosition = position;

                eventHandler.sendMessage(eventHandler.obtainMessage(1, position, 0, floorInfo));
            }
        });
    }

    private void markUnavailable(FloorViewHolder holder) {
        holder.mTvFloorContent.setBackgroundResource(R.color.backgroud_shape);
        holder.mTvFloorContent.setTextColor(getColor(R.color.font_negative));
    }

    /**
     * Set while binding the floor with curState 1, and kept across binds and rebuilds until
     * clearSelection.
     */
    private int bookingIndex = -1;
    private FloorPerResponse.ElevatorFloorInfo booking = null;

    public void clearSelection() {
        bookingIndex = -1;
        booking = null;
    }

    /**
     * In check mode the check icon already marks the default floor, so the text flag is hidden.
     */
    private void showDefaultFlag(FloorViewHolder holder) {
        if (!checkMode) {
            holder.mTvFloorFlag.setVisibility(View.VISIBLE);
            holder.mTvFloorFlag.setTextColor(getColor(R.color.font_white));
            holder.mTvFloorFlag.setText(R.string.family_floor_default_choose);
            holder.mTvFloorFlag.setBackgroundColor(getColor(R.color.background_green));
        }
        else {
            holder.mTvFloorFlag.setVisibility(View.GONE);
        }
    }

    private void showFlagText(FloorViewHolder holder, int resId) {
        holder.mTvFloorFlag.setVisibility(View.VISIBLE);
        holder.mTvFloorFlag.setTextColor(getColor(R.color.font_negative));
        holder.mTvFloorFlag.setText(resId);
        holder.mTvFloorFlag.setBackgroundColor(getColor(R.color.background_window));
    }

    /**
     * A blank code falls back to the default flag or hides the flag. Otherwise the code is shown
     * on a background_white color at alpha 75 of 255 when this is the last tapped position, and on
     * green when it is not.
     */
    private void bindFloorCode(FloorViewHolder holder, String code, int position) {
        if (TextUtils.isEmpty(code.trim())) {
            if (defaultPosition == position) {
                showDefaultFlag(holder);
            }
            else {
                holder.mTvFloorFlag.setVisibility(View.GONE);
            }
        } else {
            holder.mTvFloorFlag.setVisibility(View.VISIBLE);
            holder.mTvFloorFlag.setTextColor(getColor(R.color.font_white));
            holder.mTvFloorFlag.setText(context.getString(R.string.family_floor_code, code));

            if (curPosition == position) {
                holder.mTvFloorFlag.setBackgroundColor(getColor(R.color.background_white));
                holder.mTvFloorFlag.getBackground().setAlpha(75);
            } else {
                holder.mTvFloorFlag.setBackgroundColor(getColor(R.color.background_green));
            }
        }
    }

    public int getColor(int resId) {
        return context.getResources().getColor(resId);
    }

    @Override
    public int getItemViewType(int position) {
        ElevatorItem item = items.get(position);
        return item.viewType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Default and usual floors move to the usual copy and the rest stay in the extend copy. Every
     * floor with status 1 is counted, whichever part it lands in. Items are rebuilt at the end.
     */
    private void splitRights() {
        // 将常用和非常用楼层分开
        usualRights.clear();
        extendRights.clear();

        availableCount = 0;

        for (FloorPerResponse.ElevatorFloorRight right : rights) {
            FloorPerResponse.ElevatorFloorRight extend = right.clone();
            FloorPerResponse.ElevatorFloorRight usual = right.clone();

            List<FloorPerResponse.ElevatorFloorInfo> extendFloor = extend.getLiftFloor();
            List<FloorPerResponse.ElevatorFloorInfo> usualFloor = usual.getLiftFloor();

            usualFloor.clear();

            // Walks back to front so that remove does not skip the next element; moved floors are
            // appended in this visiting order.
            for (int i = extendFloor.size() - 1; i >= 0; --i) {
                FloorPerResponse.ElevatorFloorInfo info = extendFloor.get(i);

                if (info.isDefaultFloor()) {
                    extendFloor.remove(info);
                    usualFloor.add(info);
                }
                else if (info.isUsuallFloor()) {
                    extendFloor.remove(info);
                    usualFloor.add(info);
                }

                if (info.getStatus() == 1) {
                    availableCount++;
                }
            }

            // A building whose floors all moved is left out of the extend part, and one with no
            // usual floors is left out of the usual part.
            if (!extendFloor.isEmpty()) {
                extendRights.add(extend);
            }

            if (!usualFloor.isEmpty()) {
                usualRights.add(usual);
            }
        }

        buildItems();
    }

    public int getAvailableCount() {
        return availableCount;
    }

    /**
     * Scans in display order, so a usual floor is found before any extend floor; returns -1 when
     * no floor has status 1.
     */
    public int findAvailablePosition() {
        for (int i = 0; i < items.size(); ++i) {
            ElevatorItem item = items.get(i);
            if (item.viewType != floorType) {
                continue;
            }

            FloorPerResponse.ElevatorFloorInfo info = (FloorPerResponse.ElevatorFloorInfo)item.data;
            if (info.getStatus() == 1) {
                return i;
            }
        }

        return -1;
    }

    public int getDefaultPosition() {
        return defaultPosition;
    }

    /**
     * Overwritten on the next notifyDataSetChanged, since buildItems resets it to -1 and
     * recomputes it.
     */
    public void setDefaultPosition(int position) {
        defaultPosition = position;
    }

    /**
     * Relies on buildItems placing each building row directly before its floors, so the nearest
     * building row above a floor is its own. Returns null for position 0, or when only a section
     * header lies above.
     */
    public FloorPerResponse.ElevatorFloorRight findBuildingAt(int position) {
        // 查找当前位置前面的楼栋信息
        for (int i = position - 1; i >= 0; --i) {
            ElevatorItem item = items.get(i);
            if (item.viewType != buildingType) {
                continue;
            }

            return (FloorPerResponse.ElevatorFloorRight)item.data;
        }

        return null;
    }

    /**
     * Positions are taken as items.size() just before the floor is added, that is, its own index.
     * For example, with the section at 0, the building at 1 and floors at 2 and 3, a default
     * second floor gives 3. Only the usual part can set defaultPosition.
     */
    private void buildItems() {
        items.clear();

        defaultPosition = -1;
        curPosition = -1;

        FloorPerResponse.ElevatorFloorRight defaultRight = null;

        // 取任一项的开始结束时间即可
        if (rights != null && rights.size() > 0) {
            // usualRights or extendRights can be non-empty only if rights has entries, so
            // defaultRight is set whenever a header below needs it.
            defaultRight = rights.get(0);
        }

        if (!usualRights.isEmpty()) {
            items.add(new ElevatorItem(sectionType, new ElevatorSection(context.getString(R.string.family_floor_usuall),
                    defaultRight.getBeginDate(), defaultRight.getEndDate())));

            for (FloorPerResponse.ElevatorFloorRight right : usualRights) {
                items.add(new ElevatorItem(buildingType, right));

                for (FloorPerResponse.ElevatorFloorInfo floorInfo : right.getLiftFloor()) {
                    if (floorInfo.isDefaultFloor())
                    {
                        defaultPosition = items.size();
                    }
                    else if (floorInfo.getCurState() == 1) {
                        curPosition = items.size();
                    }
                    items.add(new ElevatorItem(floorType, floorInfo));
                }
            }
        }

        if (!extendRights.isEmpty()) {
            items.add(new ElevatorItem(sectionType, new ElevatorSection(context.getString(R.string.family_floor_extend),
                    defaultRight.getBeginDate(), defaultRight.getEndDate())));

            for (FloorPerResponse.ElevatorFloorRight right : extendRights) {
                items.add(new ElevatorItem(buildingType, right));

                for (FloorPerResponse.ElevatorFloorInfo floorInfo : right.getLiftFloor()) {
                    if (floorInfo.getCurState() == 1) {
                        curPosition = items.size();
                    }
                    items.add(new ElevatorItem(floorType, floorInfo));
                }
            }
        }
    }

    /**
     * Returns the adapter's own list, which splitRights clears and refills on each data-set
     * change.
     */
    public List<FloorPerResponse.ElevatorFloorRight> getUsualRights()
    {
        return usualRights;
    }

    /**
     * Folds rows into two values: both header kinds give 3 and floor cells give 1, so unlike
     * getItemViewType, a building row also yields 3.
     */
    public int resolveViewType(int position) {
        switch (items.get(position).viewType) {
            case buildingType:
            case sectionType:
                return 3;
            case floorType:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Only floor rows hold an ElevatorFloorInfo, so an in-range header position fails the cast.
     */
    public FloorPerResponse.ElevatorFloorInfo getFloorAt(int position) {
         if (position < 0 || position >= items.size()) {
             return null;
         }

        ElevatorItem item = items.get(position);
        return (FloorPerResponse.ElevatorFloorInfo)item.data;
     }

    /**
     * ButterKnife.bind fills the annotated view fields from the item view; the two holders below
     * work the same way.
     */
    static class BuildingHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_building)
        TextView mTvBuilding;

        BuildingHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * mRlContainer is resized to a square in onCreateViewHolder, and mIvStatus shows either the
     * move icons or the check icons.
     */
    static class FloorViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_floor_content)
        TextView mTvFloorContent;
        @BindView(R.id.tv_floor_flag)
        TextView mTvFloorFlag;
        @BindView(R.id.rl_container)
        RelativeLayout mRlContainer;
        @BindView(R.id.iv_status)
        ImageView mIvStatus;

        FloorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class SectionHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.v_space)
        View mVSpace;
        @BindView(R.id.tv_floor_section)
        TextView mTvFloorSection;
        @BindView(R.id.tv_floor_date)
        TextView mTvFloorDate;

        SectionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
