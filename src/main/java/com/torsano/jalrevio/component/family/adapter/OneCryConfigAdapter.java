/*
 * Drives a RecyclerView of talkback configurations. Position 0 is a label row with a page hint,
 * and each later position shows one config's name, a role badge and a toggle button. Clicking an
 * enabled toggle sends message 2 carrying that config to the supplied Handler, which decides what
 * happens; the adapter itself never changes a config. Adapter positions map to list indexes minus
 * one, and an empty list produces no rows at all, not even the label.
 */
package com.torsano.jalrevio.component.family.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.TalkbackConfig;

import java.util.List;

public class OneCryConfigAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are private final fields with constant initializers, so they count as compile-time
     * constants. That is what lets the switch in onCreateViewHolder use them as case labels.
     */
    private final int labelType = 0;
    private final int holderType = 2;
    private Context context;
    private Handler handler;
    private List<TalkbackConfig> talkbackConfigs;
    private boolean isEnabled = false;
    private int state = 0;

    public OneCryConfigAdapter(Context context, Handler handler, List<TalkbackConfig> talkbackConfigs) {
        this.context = context;
        this.handler = handler;
        this.talkbackConfigs = talkbackConfigs;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the label. Every later position, including any past the list, reports
        // the config row type.
        if (position == 0) {
            return labelType;
        } else {
            return holderType;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than the two constants leaves holder null. getItemViewType only ever
        // returns those two values.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case labelType:
                holder = new LabelHolder(LayoutInflater.from(context).inflate(R.layout.item_page_hint, parent, false));
                break;
            case holderType:
                holder = new Holder(LayoutInflater.from(context).inflate(R.layout.item_one_cry_open_door_config, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // the first row is the page hint, so configs are shifted by one
        position -= 1;
        // Adding one back recovers the adapter position, so the label test still sees 0. For
        // example, adapter position 3 selects the holder branch and config index 2.
        switch (getItemViewType(position +1)) {
            case labelType:
                LabelHolder labelHolder = (LabelHolder) holder;
                labelHolder.mTvPageHint.setText(R.string.one_cry_open_door_page_hint);
                break;
            case holderType:
                final TalkbackConfig config = talkbackConfigs.get(position);
                Holder renterHolder = (Holder) holder;
                renterHolder.mTvName.setText(config.getName());
                renterHolder.mIbToggle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.obtainMessage(2, config).sendToTarget();
                    }
                });
                // Starts true. Only the default branch, reached for types not listed, disables the
                // toggle.
                boolean isEnable = true;
                // Types 1, 2, 3, 12 and 13 each get their own role text, and they reuse color and
                // background pairs. Every other type is labelled as a device.
                switch (config.getType()) {
                    case 1:
                        renterHolder.mTvRole.setText(R.string.talkback_type_renter);
                        renterHolder.mTvRole.setTextColor(context.getResources().getColor(R.color.tenant_role_color));
                        renterHolder.mTvRole.setBackgroundResource(R.drawable.shape_tenant_role_bg);
                        break;
                    case 2:
                        renterHolder.mTvRole.setText(R.string.talkback_type_owner);
                        renterHolder.mTvRole.setTextColor(context.getResources().getColor(R.color.owner_role_color));
                        renterHolder.mTvRole.setBackgroundResource(R.drawable.shape_owner_role_bg);
                        break;
                    case 3:
                        renterHolder.mTvRole.setText(R.string.talkback_type_family);
                        renterHolder.mTvRole.setTextColor(context.getResources().getColor(R.color.framily_members_role_color));
                        renterHolder.mTvRole.setBackgroundResource(R.drawable.shape_family_members_role_bg);
                        break;
                    case 12:
                        renterHolder.mTvRole.setText(R.string.talkback_type_admin);
                        renterHolder.mTvRole.setTextColor(context.getResources().getColor(R.color.owner_role_color));
                        renterHolder.mTvRole.setBackgroundResource(R.drawable.shape_owner_role_bg);
                        break;
                    case 13:
                        renterHolder.mTvRole.setText(R.string.talkback_type_staff);
                        renterHolder.mTvRole.setTextColor(context.getResources().getColor(R.color.tenant_role_color));
                        renterHolder.mTvRole.setBackgroundResource(R.drawable.shape_tenant_role_bg);
                        break;
                    default:
                        renterHolder.mTvRole.setText(R.string.talkback_type_device);
                        renterHolder.mTvRole.setTextColor(context.getResources().getColor(R.color.tenant_role_color));
                        renterHolder.mTvRole.setBackgroundResource(R.drawable.shape_tenant_role_bg);
                        isEnable = false;
                        break;
                }
                // The listener chosen here replaces the one set above. A disabled row therefore
                // ends with no click handling, and an enabled row sends message 2 with this
                // config.
                if (!isEnable) {
                    renterHolder.mIbToggle.setOnClickListener(null);
                } else {
                    renterHolder.mIbToggle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handler.obtainMessage(2, config).sendToTarget();
                        }
                    });
                }
                // Visibility is restored first because a recycled holder may have been hidden by
                // the last branch below.
                renterHolder.mIbToggle.setVisibility(View.VISIBLE);
                if (!isEnable) {
                    renterHolder.mIbToggle.setBackgroundResource(R.mipmap.ic_lift_switch_unenable);
                } else {
                    // An isCall of 0 shows the off image and 1 shows the on image. Any other value
                    // hides the toggle and removes its listener, so it cannot be clicked while
                    // invisible.
                    if (config.getIsCall() == 0) {
                        renterHolder.mIbToggle.setBackgroundResource(R.mipmap.ic_lift_switch_off);
                    } else if(config.getIsCall() == 1) {
                        renterHolder.mIbToggle.setBackgroundResource(R.mipmap.ic_lift_switch_on);
                    } else {
                        renterHolder.mIbToggle.setVisibility(View.INVISIBLE);
                        renterHolder.mIbToggle.setOnClickListener(null);
                    }
                }
                // Hides the divider under the last row. With 3 configs, getItemCount is 4 and the
                // last adapter position is 3, giving index 2; since 2 + 1 equals 4 - 1, the line
                // is hidden.
                if (position + 1 == getItemCount() - 1) {
                    renterHolder.mVLine.setVisibility(View.INVISIBLE);
                } else {
                    renterHolder.mVLine.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The label row is added only when there is at least one config. An empty list therefore
        // reports 0 rows.
        int count = talkbackConfigs.size();
        if (count > 0) {
            count += 1;
        }
        return count;
    }

    public static class LabelHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_page_hint)
        TextView mTvPageHint;

        public LabelHolder(View itemView) {
            super(itemView);
            // Fills mTvPageHint from the row view and throws if tv_page_hint is missing or not a
            // TextView.
            ButterKnife.bind(this, itemView);
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_role)
        TextView mTvRole;
        @BindView(R.id.ib_toggle)
        ImageButton mIbToggle;
        @BindView(R.id.v_item_split_line)
        View mVLine;

        public Holder(View itemView) {
            super(itemView);
            // Binds the four row views. The divider needs only its id to exist, while the other
            // three must also match their declared classes.
            ButterKnife.bind(this, itemView);
        }
    }

}
