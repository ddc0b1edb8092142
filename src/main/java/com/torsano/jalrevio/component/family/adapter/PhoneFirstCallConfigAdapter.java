/*
 * Shows a RecyclerView list of TalkbackConfig entries headed by one hint row, and reports taps on
 * an entry's toggle to a Handler. getItemCount adds the hint row only when configs exist, and
 * getItemViewType puts it at position 0. onBindViewHolder then maps every later position p to
 * configs.get(p - 1). Each entry row shows the name, a role badge chosen from the config's type, a
 * radio image from its first-call flag, and a divider that is hidden on the last row.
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

public class PhoneFirstCallConfigAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    /**
     * Receives message what 1 with the tapped TalkbackConfig as obj. It must be non-null for any
     * row whose toggle is visible.
     */
    private Handler mHandler;
    /**
     * Kept as the caller's reference and only read here, so the owner must call a notify method
     * after changing it.
     */
    private List<TalkbackConfig> mConfigs;

    private final int TYPE_LABEL = 0;
    private final int TYPE_ITEM = 2;

    private boolean mFlag = false;
    private int mIndex= 0;

    public PhoneFirstCallConfigAdapter(Context context, Handler handler, List<TalkbackConfig> configs) {
        mContext = context;
        mHandler = handler;
        mConfigs = configs;
    }

    /**
     * Position 0 is always the hint row and every other position is an entry row. With an empty
     * list getItemCount is 0, so position 0 is never requested.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_LABEL;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Inflates against parent without attaching to it. Each holder constructor binds its views at
     * once, so the fields are ready before the first bind.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View v;
        switch (viewType) {
            case TYPE_LABEL:
                v = LayoutInflater.from(mContext).inflate(R.layout.item_page_hint, parent, false);
                viewHolder = new LabelHolder(v);
                break;
            case TYPE_ITEM:
                v = LayoutInflater.from(mContext).inflate(R.layout.item_phone_first_call_config, parent, false);
                viewHolder = new Holder(v);
                break;
        }
        return viewHolder;
    }

    /**
     * Adds one row for the hint. For example, 3 configs give 4 rows (the hint plus positions 1 to
     * 3), while 0 configs give 0 rows, so the hint never shows alone.
     */
    @Override
    public int getItemCount() {
        int size = mConfigs.size();
        if (size > 0) {
            size ++;
        }
        return size;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Offsets past the hint row. On the label row index is -1, but it is not used there.
        final int index = position - 1;
        switch (getItemViewType(position)) {
            case TYPE_LABEL:
                LabelHolder labelHolder = (LabelHolder) holder;
                labelHolder.mTvPageHint.setText(R.string.phone_first_open_door_page_hint);
                break;
            case TYPE_ITEM:
                final TalkbackConfig config = mConfigs.get(index);
                final Holder tHolder = (Holder) holder;
                tHolder.mTvName.setText(config.getName());
                // Stays true for the five listed type codes and becomes false only in default; it
                // decides whether the toggle can be tapped.
                boolean newOpen = true;
                // Types 1, 2, 3, 12 and 13 each get their own text. 12 reuses the owner colors and
                // 13 the tenant colors, and any other value is shown as a device with tenant
                // colors.
                switch (config.getType()) {
                    case 1:
                        tHolder.mTvRole.setText(R.string.talkback_type_renter);
                        tHolder.mTvRole.setTextColor(mContext.getResources().getColor(R.color.tenant_role_color));
                        tHolder.mTvRole.setBackgroundResource(R.drawable.shape_tenant_role_bg);
                        break;
                    case 2:
                        tHolder.mTvRole.setText(R.string.talkback_type_owner);
                        tHolder.mTvRole.setTextColor(mContext.getResources().getColor(R.color.owner_role_color));
                        tHolder.mTvRole.setBackgroundResource(R.drawable.shape_owner_role_bg);
                        break;
                    case 3:
                        tHolder.mTvRole.setText(R.string.talkback_type_family);
                        tHolder.mTvRole.setTextColor(mContext.getResources().getColor(R.color.framily_members_role_color));
                        tHolder.mTvRole.setBackgroundResource(R.drawable.shape_family_members_role_bg);
                        break;
                    case 12:
                        tHolder.mTvRole.setText(R.string.talkback_type_admin);
                        tHolder.mTvRole.setTextColor(mContext.getResources().getColor(R.color.owner_role_color));
                        tHolder.mTvRole.setBackgroundResource(R.drawable.shape_owner_role_bg);
                        break;
                    case 13:
                        tHolder.mTvRole.setText(R.string.talkback_type_staff);
                        tHolder.mTvRole.setTextColor(mContext.getResources().getColor(R.color.tenant_role_color));
                        tHolder.mTvRole.setBackgroundResource(R.drawable.shape_tenant_role_bg);
                        break;
                    default:
                        newOpen = false;
                        tHolder.mTvRole.setText(R.string.talkback_type_device);
                        tHolder.mTvRole.setTextColor(mContext.getResources().getColor(R.color.tenant_role_color));
                        tHolder.mTvRole.setBackgroundResource(R.drawable.shape_tenant_role_bg);
                        break;
                }
                // 是否需要显示切换按钮
                if (newOpen) {
                    tHolder.mIbToggle.setVisibility(View.VISIBLE);
                    tHolder.mIbToggle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends what 1 with the config bound at this moment. The listener is
                            // replaced on every bind, so a recycled row reports its current
                            // config.
                            mHandler.obtainMessage(1, config).sendToTarget();
                        }
                    });
                } else {
                    // INVISIBLE rather than GONE keeps the button's space in the row. Dropping the
                    // listener stops a recycled row from sending the config it showed before.
                    tHolder.mIbToggle.setVisibility(View.INVISIBLE);
                    tHolder.mIbToggle.setOnClickListener(null);
                }
                // 是否是首开用户
                if (config.getIsFirst() == 1) {
                    // Set on every entry row, including those whose toggle is hidden, so a
                    // recycled view never keeps the previous entry's image.
                    tHolder.mIbToggle.setImageResource(R.mipmap.radio_checked);
                } else {
                    tHolder.mIbToggle.setImageResource(R.mipmap.radio_uncheck);
                }
                // 底部分隔线
                if (position == getItemCount() - 1) {
                    // The last adapter position is getItemCount() - 1. For example, with 4 rows it
                    // is position 3, which shows the third config.
                    tHolder.mVLine.setVisibility(View.INVISIBLE);
                } else {
                    tHolder.mVLine.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Entry-row holder. ButterKnife.bind fills its four fields from the
     * item_phone_first_call_config layout.
     */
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
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Hint-row holder for the item_page_hint layout. It has one field, filled the same way.
     */
    public static class LabelHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_page_hint)
        TextView mTvPageHint;

        public LabelHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
