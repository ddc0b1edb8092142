/*
 * Shows a single placeholder row sized and filled from a FlagData, or no row when the data is
 * null. Type 1 shows a given icon and text, and type 2 runs a looping refresh animation with a
 * loading text. When the text is the service-error string, tapping the row posts message 6960 to
 * the Handler. One animation field is shared across binds: each bind stops the running animation
 * before a new one may start.
 */
package com.torsano.commerce.items;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.commerce.R;
import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;

/**
 * 列表标志区域占位
 */
public class FlagItem extends BaseItemBinder<FlagItem.FlagData, FlagItem.ViewHolder> {

    private Handler handler;

    public FlagItem() {
    }

    public FlagItem(Handler handler){
        this.handler = handler;
    }

    @Override
    protected TaggedViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return createFlagViewHolder(parent, viewType);
    }

    protected FlagItem.ViewHolder createFlagViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_flag_space, parent, false);
        return new FlagItem.ViewHolder(rootView);
    }

    @Override
    protected void bindViewHolder(ViewHolder holder, FlagData data, int position) {
        // Only the service-error text gets a click listener; other texts clear it so a reused row
        // is not tappable.
        if(R.string.msg_service_error == data.textRes){
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.obtainMessage(6960).sendToTarget();
                }
            });
        } else {
            holder.view.setOnClickListener(null);
        }
        // The height is written straight into the layout params, in pixels, as given by FlagData.
        holder.view.getLayoutParams().height = data.height;

        // Only the latest animation is tracked, so the previous one is stopped before this row is
        // rebound.
        if(animation != null) {
            animation.stop();
            animation = null;
        }
        // Types other than 1 and 2 leave the icon and text as they were.
        switch (data.type) {
            case 1: {
                holder.mIvFlag.setImageResource(data.iconRes);
                holder.mTvShowContent.setText(data.textRes);
                break;
            }
            case 2: {
                holder.mIvFlag.setImageResource(R.drawable.header_refresh);
                // The header_refresh drawable is cast to AnimationDrawable and set to loop rather
                // than play once.
                animation = (AnimationDrawable) holder.mIvFlag.getDrawable();
                if(animation != null) {
                    animation.setOneShot(false);
                    animation.start();
                }
                holder.mTvShowContent.setText(com.torsano.cbase.R.string.cube_views_load_more_loading);
                break;
            }
        }
    }

    private AnimationDrawable animation;

    @Override
    protected int getItemCount(FlagData data) {
        return data == null ? 0 : 1;
    }

    static class ViewHolder extends TaggedViewHolder {
        @BindView(R.id.iv_flag)
        ImageView mIvFlag;
        @BindView(R.id.tv_show_content)
        TextView mTvShowContent;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * type selects the display mode and height is the row height; iconRes and textRes are used by
     * type 1 and stay 0 with the two-argument constructor.
     */
    public static class FlagData {
        private int type;
        private int height;
        int iconRes;
        int textRes;

        public FlagData(int type, int height) {
            this.type = type;
            this.height = height;
        }

        public FlagData(int type, int height, int iconRes, int textRes) {
            this.type = type;
            this.height = height;
            this.iconRes = iconRes;
            this.textRes = textRes;
        }
    }
}
