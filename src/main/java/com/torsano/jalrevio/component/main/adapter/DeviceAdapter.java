/*
 * Shows one device's details in a RecyclerView. Position 0 is a header filled from the DeviceInfo
 * passed to the constructor, and each later position shows one image from the device's image list.
 * When a GridLayoutManager is used, the span lookup stretches the header across the row while each
 * image takes one span, and SpaceItemDecoration adds gaps around image cells only. Tapping an
 * image opens an ImagePreview over the whole list, starting at that image's index.
 */
package com.torsano.jalrevio.component.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.cwidget.widget.ImagePreview;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * The constructor replaces this with the device's image list, which may be null; getItemCount
     * and image binding both check for that.
     */
    private List<String> images = new ArrayList<>();
    private Context context;
    private DeviceInfo device;

    public DeviceAdapter(Context context, DeviceInfo device) {
        this.context = context;
        this.device = device;
        images = device.getImagesList();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and type 1 an image cell; onCreateViewHolder, the span lookup and
        // onBindViewHolder all branch on this value.
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_device_header, parent, false);
            holder = new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_device_grid, parent, false);
            holder = new NormalViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The span lookup is installed only for grid layouts; other layout managers lay out the
        // items without it.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: with a span count of 2, position 0 takes 2 spans and every image
                    // position takes 1.
                    return getItemViewType(position) == 0 ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 0) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;

            viewHolder.mTvStartDate.setText(device.getUseTime());
            viewHolder.mTvEndDate.setText(device.getKeepTimeEnd());
            viewHolder.mTvRepairDuration.setText(device.getKeepTime());
            viewHolder.mTvProduceDate.setText(device.getMadeDate());
            viewHolder.mTvProduceCompany.setText(device.getManufacturer());
            viewHolder.mTvProduceCode.setText(device.getMadeSn());
            viewHolder.mTvProduceLocation.setText(device.getMadePlace());
            viewHolder.mTvRepairCompany.setText(device.getKeepName());
            viewHolder.mTvRepairPhone.setText(device.getKeepTel());

            // The image count label uses the list's size, or 0 when the list is null or empty,
            // through the device_img_num format string.
            List<String> images = device.getImagesList();
            if (images != null && images.size() >= 1) {
                viewHolder.mTvImgNum.setText(
                        context.getString(R.string.device_img_num, images.size()));
            } else {
                viewHolder.mTvImgNum.setText(
                        context.getString(R.string.device_img_num, 0));
            }
        } else {
            NormalViewHolder viewHolder = (NormalViewHolder) holder;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The height is derived for two columns with three gaps of space15. Example: a 1080px
            // screen with a 30px gap gives (1080 - 90) / 2 = 495px.
            lp.height = (ScreenUtils.getScreenWidth(context)
                    - context.getResources().getDimensionPixelSize(R.dimen.space15) * 3) / 2;

            viewHolder.mIvPic.setLayoutParams(lp);

            if (images != null && images.size() > 0) {
                // Position 0 is the header, so the cell at position p shows the image at index p -
                // 1; position 1 shows the first image.
                ImageLoader.loadImageDefault(context, viewHolder.mIvPic, images.get(position - 1));

                viewHolder.mIvPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The context is cast to Activity, so this adapter must be built with an
                        // Activity context for the preview to open.
                        ImagePreview.Builder helper = new ImagePreview.Builder((Activity) context);
                        helper.setImages(images).setDefaultImage(R.mipmap.iv_default_image).setPosition(position - 1).setSourceView(v).build().show();
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // One header row plus one row per image; with no images only the header remains. Example:
        // 3 images give 4 items.
        return (images != null && images.size() > 0) ? (images.size() + 1) : 1;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_start_date)
        TextView mTvStartDate;
        @BindView(R.id.tv_end_date)
        TextView mTvEndDate;
        @BindView(R.id.tv_repair_duration)
        TextView mTvRepairDuration;
        @BindView(R.id.tv_produce_date)
        TextView mTvProduceDate;
        @BindView(R.id.tv_produce_company)
        TextView mTvProduceCompany;
        @BindView(R.id.tv_produce_code)
        TextView mTvProduceCode;
        @BindView(R.id.tv_produce_location)
        TextView mTvProduceLocation;
        @BindView(R.id.tv_repair_company)
        TextView mTvRepairCompany;
        @BindView(R.id.tv_repair_phone)
        TextView mTvRepairPhone;
        @BindView(R.id.tv_img_num)
        TextView mTvImgNum;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_device)
        ImageView mIvPic;

        public NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Adds spacing around grid cells after the header, working from adapter positions only and
     * never reading the data.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        int spacing = 0;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int position = parent.getChildLayoutPosition(view);
            // the header at position 0 gets no spacing
            if (position != 0) {
                outRect.bottom = spacing;
                outRect.left = spacing;
                // Even positions also get right spacing. With the full-width header at 0 in a
                // two-column grid, positions 1, 3 and 5 fall in the left column and 2, 4 and 6 in
                // the right, so right-column cells get the outer right gap.
                if (position % 2 == 0) {
                    outRect.right = spacing;
                }
            }
        }
    }
}
