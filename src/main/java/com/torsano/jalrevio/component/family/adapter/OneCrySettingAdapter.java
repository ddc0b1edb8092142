/*
 * Fills a RecyclerView for the call setting screen from a mixed list of house entries and
 * TalkbackConfig entries, with one fixed hint row at adapter position 0, so list index is position
 * minus one. getItemViewType picks the row kind, onCreateViewHolder inflates the matching layout
 * and holder, and onBindViewHolder fills it and wires clicks that post messages to the supplied
 * Handler. When guideView is set and showing, a row tap only closes it; that field and its tap
 * counter are shared by all row listeners.
 */
package com.torsano.jalrevio.component.family.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.util.AppPreferences;
import com.torsano.jalrevio.component.family.fragment.TalkbackSettingFragment;
import com.torsano.jalrevio.models.TalkbackConfig;
import com.torsano.visitor.ui.view.guideview.GuideView;

import java.util.List;

/**
 * 一键呼叫设置页面的Adapter
 */
public class OneCrySettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values serve as case labels in both switch statements, so they must stay distinct.
     */
    private final int typeLabel = 0; //标题
    private final int typeHouse = 1; //房屋名称
    private final int typeUser = 2; //呼叫名称
    private final int typeClient = 3; //呼叫开关

    private Context context;
    private Handler handler;
    /**
     * Any element that is not a HouseItem is cast to TalkbackConfig, so another element type
     * throws ClassCastException when its row is typed or bound.
     */
    private List<Object> items; //存放HouseItem或者TalkbackConfig，用来区分item的类型
    private GuideView guideView;
    private boolean guideLocked;
    private int guideTapCount;

    /**
     * The list is stored as given, so the caller's later changes show up on the next count or
     * bind.
     */
    public OneCrySettingAdapter(Context context, Handler handler, List<Object> items) {
        guideTapCount = 0;
        guideLocked = false;
        this.context = context;
        this.handler = handler;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the hint row. Other rows use items[position - 1]: a TalkbackConfig
        // of type 1 gets the toggle row, any other type the plain name row. Example: items [house,
        // config type 2, config type 1] give positions 1 to 3 as house, user and client rows.
        if (position == 0)
            return typeLabel;
        Object obj = items.get(position - 1);
        if (obj instanceof TalkbackSettingFragment.HouseItem) {
            return typeHouse;
        }
        TalkbackConfig config = (TalkbackConfig) obj;
        if (config.getType() == 1) {
            return typeClient;
        } else {
            return typeUser;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // holder stays null only for an unknown viewType; getItemViewType returns only the four
        // constants.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case typeLabel:
                view = LayoutInflater.from(context).inflate(R.layout.item_one_cry_setting_page_hint, parent, false);
                holder = new LabelHolder(view);
                break;
            case typeHouse:
                view = LayoutInflater.from(context).inflate(R.layout.item_one_cry_setting_group, parent, false);
                holder = new HouseHolder(view);
                break;
            case typeUser:
                view = LayoutInflater.from(context).inflate(R.layout.item_one_cry_setting_child, parent, false);
                holder = new UserHolder(view);
                break;
            case typeClient:
                view = LayoutInflater.from(context).inflate(R.layout.item_one_cry_setting_client_child, parent, false);
                holder = new ClientChildHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // For the hint row index is -1, but that case binds nothing and never reads it.
        int index = position - 1;
        switch (getItemViewType(position)) {
            case typeHouse:
                final TalkbackSettingFragment.HouseItem house = (TalkbackSettingFragment.HouseItem) items.get(index);
                HouseHolder houseHolder = (HouseHolder) holder;
                houseHolder.mTvHouseName.setText(house.getHouse().getAddress());
                if (house.isExpanded()) {
                    houseHolder.mVLine.setVisibility(View.VISIBLE);
                } else {
                    if (position == getItemCount() -1) {
                        houseHolder.mVLine.setVisibility(View.INVISIBLE);
                    } else
                        houseHolder.mVLine.setVisibility(View.VISIBLE);
                    houseHolder.mVLine.setVisibility(View.INVISIBLE);
                }
                // The first house row, right under the hint, gets no top padding; later house rows
                // get space10 on top. Both branches set the padding because holders are recycled
                // between positions.
                if (position == 1) {
                    houseHolder.rootView.setPadding(houseHolder.rootView.getPaddingLeft(), 0, houseHolder.rootView.getPaddingRight(), houseHolder.rootView.getPaddingBottom());
                } else
                    houseHolder.rootView.setPadding(houseHolder.rootView.getPaddingLeft(), context.getResources().getDimensionPixelSize(R.dimen.space10), houseHolder.rootView.getPaddingRight(), houseHolder.rootView.getPaddingBottom());
                break;
            case typeUser:
                final TalkbackConfig call = (TalkbackConfig) items.get(index);
                UserHolder userHolder = (UserHolder) holder;
                userHolder.mTvName.setText(call.getName());
                // Setting the listener on every bind replaces the one from the holder's previous
                // item.
                userHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (consumeGuideClick()) {
                            return;
                        }
                        // A row whose name equals the receive_phone_call_open_door string posts
                        // what 5, any other posts 6, with the config as obj. The match is against
                        // the localized string, so text changes move rows between the two.
                        int type = call.getName().equals(context.getString(R.string.receive_phone_call_open_door)) ? 5 : 6;
                        handler.obtainMessage(type, call).sendToTarget();
                    }
                });
                // The cast assumes the divider sits in a LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) userHolder.mVLine.getLayoutParams();
                if (call.getName().equals(context.getString(R.string.receive_phone_call_open_door))) {
                    params.leftMargin = 0;
                } else
                    params.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
                userHolder.mVLine.setLayoutParams(params);
                // The divider is hidden under the open-door row and under the last row of the
                // list.
                if (call.getName().equals(context.getString(R.string.receive_phone_call_open_door)) || position == getItemCount() - 1) {
                    userHolder.mVLine.setVisibility(View.INVISIBLE);
                } else
                    userHolder.mVLine.setVisibility(View.VISIBLE);
                break;
            case typeLabel:
                break;
            case typeClient:
                final TalkbackConfig config = (TalkbackConfig) items.get(index);
                ClientChildHolder clientHolder = (ClientChildHolder) holder;
                clientHolder.mTvName.setText(config.getName());
                // The more-settings row posts what 2 and the open-door row posts 1, each with the
                // config; a row matching neither name posts nothing.
                clientHolder.mIbToggle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (consumeGuideClick()) {
                            return;
                        }
                        if (config.getName().equals(context.getString(R.string.open_door_settings_more))) {
                            handler.obtainMessage(2, config).sendToTarget();
                        } else if (config.getName().equals(context.getString(R.string.receive_phone_call_open_door))) {
                            handler.obtainMessage(1, config).sendToTarget();
                        }
                    }
                });
                // Made visible again on every bind because a recycled holder may have been hidden
                // by the isCall branch below.
                clientHolder.mIbToggle.setVisibility(View.VISIBLE);
                if (config.getName().equals(context.getString(R.string.open_door_settings_more))) {
                    // isCall 0 shows the off image and 1 the on image; any other value hides the
                    // toggle and removes its listener so it cannot be tapped.
                    if (config.getIsCall() == 0) {
                        clientHolder.mIbToggle.setBackgroundResource(R.mipmap.ic_lift_switch_off);
                    } else if (config.getIsCall() == 1) {
                        clientHolder.mIbToggle.setBackgroundResource(R.mipmap.ic_lift_switch_on);
                    } else {
                        clientHolder.mIbToggle.setVisibility(View.INVISIBLE);
                        clientHolder.mIbToggle.setOnClickListener(null);
                    }
                } else if (config.getName().equals(context.getString(R.string.receive_phone_call_open_door))) {
                    // For the open-door row, isFirst 1 shows on and any other value off.
                    if (config.getIsFirst() == 1) {
                        clientHolder.mIbToggle.setBackgroundResource(R.mipmap.ic_lift_switch_on);
                    } else
                        clientHolder.mIbToggle.setBackgroundResource(R.mipmap.ic_lift_switch_off);
                }
                LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) clientHolder.mVLine.getLayoutParams();
                // The open-door row gets an unindented transparent divider; other rows get an
                // indented divider_light line.
                if (config.getName().equals(context.getString(R.string.receive_phone_call_open_door))) {
                    lineParams.leftMargin = 0;
                    clientHolder.mVLine.setBackgroundResource(R.color.transparent);
                } else {
                    lineParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
                    clientHolder.mVLine.setBackgroundResource(R.color.divider_light);
                }
                clientHolder.mVLine.setLayoutParams(lineParams);

                // The last row hides its divider; other rows show it.
                if (position == getItemCount() - 1) {
                    clientHolder.mVLine.setVisibility(View.INVISIBLE);
                } else
                    clientHolder.mVLine.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 引导层显示时，点击只用于关闭引导
     */
    private boolean consumeGuideClick() {
        // Returns true after dismissing a showing guide, so the callers return before posting any
        // message. The counter runs over the adapter's whole life: the first dismissing tap sets
        // it to 1, and the second, even after the guide is shown again, marks the guide as shown
        // in AppPreferences. With no guide or a hidden one it returns false.
        if (guideView != null && guideView.isShowing()) {
            guideView.dismiss();
            guideTapCount++;
            if (guideTapCount >= 2) {
                AppPreferences.getInstance(context).setGuideShown(true);
            }
            return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 rows, so the hint row appears only with at least one item; three
        // items give four rows.
        int itemCount = items.size();
        return itemCount > 0 ? itemCount + 1 : itemCount;
    }

    /**
     * Tapping the hint switches between two lines and unlimited lines and swaps the bottom arrow;
     * any max-lines value other than 2 collapses to 2 on the first tap.
     */
    public static class LabelHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_one_cry_setting_page_hint)
        TextView mTvPageHint;

        public LabelHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mTvPageHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTvPageHint.getMaxLines() == 2) {
                        mTvPageHint.setMaxLines(Integer.MAX_VALUE);
                        mTvPageHint.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.iv_photo_expand_up);
                    } else {
                        mTvPageHint.setMaxLines(2);
                        mTvPageHint.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.iv_photo_expand_down);
                    }
                }
            });
        }
    }

    public static class HouseHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_house_name)
        TextView mTvHouseName;
        @BindView(R.id.iv_arrow)
        ImageView mIvArrow;
        @BindView(R.id.v_item_split_line)
        View mVLine;

        /**
         * Keeps the item view so onBindViewHolder can change its top padding.
         */
        private View rootView;

        public HouseHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    public static class UserHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.v_item_split_line)
        View mVLine;

        public UserHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ClientChildHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.ib_toggle)
        ImageButton mIbToggle;
        @BindView(R.id.v_item_split_line)
        View mVLine;

        public ClientChildHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
