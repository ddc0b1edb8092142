/*
 * Feeds a RecyclerView with a guide header followed by house rows and user talkback rows from one
 * mixed list, and reports taps to the caller's Handler as messages. When the list is not empty,
 * position 0 is the header, and every other position reads items at position minus one. A row tap
 * sends what 3 with the house item, and the user buttons send what 1 or 2 with the config. The
 * first user row of a listed type can open a two-step overlay guide on its buttons if storage says
 * it was not yet seen; taps made while the guide shows only close it.
 */
package com.torsano.jalrevio.component.me.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.me.activity.TalkbackSettingActivity;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.TalkbackConfig;
import com.torsano.visitor.ui.view.guideview.GuideComponent;
import com.torsano.visitor.ui.view.guideview.GuideConfig;
import com.torsano.visitor.ui.view.guideview.GuideOptions;
import com.torsano.visitor.ui.view.guideview.GuideView;

import java.util.List;

public class CallSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Any item that is not a HouseTalkbackItem is treated as a TalkbackConfig user row.
     */
    private final int TYPE_GUIDE = 0;
    private final int TYPE_HOUSE = 1;
    private final int TYPE_USER = 2;

    private Context context;
    private Handler handler;
    private List<Object> items;

    /**
     * guideShown blocks a second guide attempt for this adapter instance. guideStep counts guide
     * dismissals and is never reset.
     */
    private boolean guideShown = false;
    private int guideStep = 0;

    /**
     * Null until showGuide runs; consumeGuideStep checks whether it is still showing.
     */
    private GuideView guide;

    public CallSettingAdapter(Context context, Handler handler, List<Object> items) {
        this.context = context;
        this.handler = handler;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with items [house, user], positions 1 and 2 read items 0 and 1, giving
        // TYPE_HOUSE then TYPE_USER.
        if (position == 0) {
            return TYPE_GUIDE;
        }
        Object item = items.get(position - 1);
        if (item instanceof TalkbackSettingActivity.HouseTalkbackItem) {
            return TYPE_HOUSE;
        }
        return TYPE_USER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        switch (viewType) {
            case TYPE_GUIDE:
                view = LayoutInflater.from(context).inflate(R.layout.item_guide_talkback, parent, false);
                holder = new GuideHolder(view);
                break;
            case TYPE_HOUSE:
                view = LayoutInflater.from(context).inflate(R.layout.item_call_house, parent, false);
                holder = new HouseHolder(view);
                break;

            case TYPE_USER:
                view = LayoutInflater.from(context).inflate(R.layout.item_call_user, parent, false);
                holder = new UserHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int pos) {
        // Shifts by one for the header. The header type falls to the default branch and binds
        // nothing.
        int position = pos - 1;
        switch (getItemViewType(pos)) {
            case TYPE_HOUSE:
                final TalkbackSettingActivity.HouseTalkbackItem item = (TalkbackSettingActivity.HouseTalkbackItem) items.get(position);
                final HouseHolder houseHolder = (HouseHolder) holder;
                houseHolder.mTvHouseName.setText(item.getHouse().getAddress());
                // Both branches set the rotation because the holder may be recycled from a row in
                // the other state.
                if (item.isExpanded()) {
                    houseHolder.mIvArrow.setRotation(0);
                } else {
                    houseHolder.mIvArrow.setRotation(-90);
                }
                houseHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This listener does not check the guide, so house taps are never
                        // swallowed.
                        handler.obtainMessage(3, item).sendToTarget();
                    }
                });
                break;
            case TYPE_USER:
                final TalkbackConfig config = (TalkbackConfig) items.get(position);
                final UserHolder userHolder = (UserHolder) holder;
                userHolder.mTvName.setText(config.getName());

                boolean isOrigin= true;
                // Types 1, 2, 3, 12 and 13 pick their own labels and keep the phone button. Any
                // other type gets the device label and sets isOrigin to false.
                switch (config.getType()) {
                    case 1:
                        userHolder.mTvUserType.setText(R.string.talkback_type_renter);
                        break;
                    case 2:
                        userHolder.mTvUserType.setText(R.string.talkback_type_owner);
                        break;
                    case 3:
                        userHolder.mTvUserType.setText(R.string.talkback_type_family);
                        break;
                    case 12:
                        userHolder.mTvUserType.setText(R.string.talkback_type_admin);
                        break;
                    case 13:
                        userHolder.mTvUserType.setText(R.string.talkback_type_staff);
                        break;
                    default:
                        isOrigin = false;
                        userHolder.mTvUserType.setText(R.string.talkback_type_device);
                        break;
                }

                // Visibility and listener are set in both branches because a recycled holder may
                // carry the other state.
                if(isOrigin){
                    userHolder.mTvSetPhone.setVisibility(View.VISIBLE);
                    userHolder.mTvSetPhone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // While the guide is showing, the tap only dismisses it and no message
                            // is sent.
                            if (!consumeGuideStep()) {
                                handler.obtainMessage(1, config).sendToTarget();
                            }
                        }
                    });
                } else {
                    userHolder.mTvSetPhone.setVisibility(View.INVISIBLE);
                    userHolder.mTvSetPhone.setOnClickListener(null);
                }
                // The listener is attached first and is removed again below when getIsCall is
                // neither 0 nor 1, which also hides the button.
                userHolder.mTvSetMulite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!consumeGuideStep()) {
                            handler.obtainMessage(2, config).sendToTarget();
                        }
                    }
                });
                // Made visible on every bind because a recycled holder may still be hidden from an
                // earlier row.
                userHolder.mTvSetMulite.setVisibility(View.VISIBLE);
                if( config.getIsCall() == 0){
                    userHolder.mTvSetMulite.setSelected(false);
                }else if(config.getIsCall() == 1){
                    userHolder.mTvSetMulite.setSelected(true);
                }else {
                    userHolder.mTvSetMulite.setVisibility(View.INVISIBLE);
                    userHolder.mTvSetMulite.setOnClickListener(null);
                }

                if(config.getIsFirst()==1){
                    userHolder.mTvSetPhone.setSelected(true);
                }else{
                    userHolder.mTvSetPhone.setSelected(false);
                }
                // guideShown is set before the storage check, so rows bound later never retry,
                // even when storage already marks the guide as seen.
                if (!guideShown && isOrigin) {
                    guideShown = true;
                    if (!ServiceModule2.getAppStorage(context).isTalkbackLead()) {
                        showGuide(userHolder.mTvSetMulite, userHolder.mTvSetPhone);
                    }
                }
                break;
            default:
                break;
        }
    }

    // Dismisses the guide if it is showing; after two dismissals the guide is stored as seen.
    private boolean consumeGuideStep() {
        // A true result lets the button listeners swallow a tap that only closed the guide. Button
        // and overlay dismissals share one counter, so two dismissals of any kind, such as overlay
        // then phone button, store the flag.
        if (guide != null && guide.isShowing()) {
            guide.dismiss();
            guideStep++;
            if (guideStep >= 2) {
                ServiceModule2.getAppStorage(context).setTalkbackLead(true);
            }
            return true;
        }
        return false;
    }

    private void showGuide(View mulTarget, View phoneTarget) {
        // Casts context to Activity, so the adapter must be built with an Activity or this throws
        // ClassCastException.
        GuideView gvMulite = GuideView.with((Activity) context)
                .setComponent(new GuideComponent().setLayoutRes(R.layout.view_talkback_guide_mulite))
                .setTargetView(mulTarget);
        // Only the phone step's layout is offset, by the status bar height.
        GuideView gvPhone = GuideView.with((Activity) context)
                .setComponent(new GuideComponent().setLayoutRes(R.layout.view_talkback_guide_phone).setOffset(ScreenUtils.getStatusBarHeight(context)))
                .setTargetView(phoneTarget);
        GuideOptions options = new GuideOptions(false, context.getResources().getColor(R.color.background_half_black),
                GuideOptions.HighlightShape.ROUNDED_RECTANGLE);
        options.setRadius(context.getResources().getDimensionPixelSize(R.dimen.space100));
        options.setPadding(0, 0, 0, 0);
        options.setEnterAnimation(null);
        options.setExitAnimation(null);
        // A tap on the overlay counts as a dismissal, the same as a tap on either button.
        options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consumeGuideStep();
            }
        });
        GuideConfig guideConfig = new GuideConfig.Builder().addGuides(gvMulite, gvPhone)
                .setOptions(options)
                .setListener(null)
                .setMode(GuideConfig.Mode.OVERLAY_LISTENER)
                .build();
        // Kept so that later taps can test isShowing and dismiss it.
        guide = GuideView.with((Activity) context).show(guideConfig);
    }

    @Override
    public int getItemCount() {
        int count = items.size();
        // The header is added only when there are items: 3 items give 4 rows, and an empty list
        // gives 0 rows with no header.
        if (count > 0) {
            return count + 1;
        }
        return count;
    }

    public static class GuideHolder extends RecyclerView.ViewHolder {
        public GuideHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HouseHolder extends RecyclerView.ViewHolder {

        /**
         * The whole row view, whose tap sends what 3 with the house item.
         */
        private View container;

        @BindView(R.id.tv_house_name)
        TextView mTvHouseName;

        @BindView(R.id.iv_arrow)
        ImageView mIvArrow;

        public HouseHolder(View itemView) {
            super(itemView);
            container = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    public static class UserHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView mTvName;

        @BindView(R.id.tv_user_type)
        TextView mTvUserType;

        @BindView(R.id.tv_set_phone)
        TextView mTvSetPhone;

        @BindView(R.id.tv_set_mulite)
        TextView mTvSetMulite;

        public UserHolder(View itemView) {
            super(itemView);
            // Fills the four fields that onBindViewHolder writes to; a missing id fails here, not
            // during binding.
            ButterKnife.bind(this, itemView);
        }
    }
}
