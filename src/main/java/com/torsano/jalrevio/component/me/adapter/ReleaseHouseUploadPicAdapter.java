/*
 * Drives a RecyclerView of picture tiles and edits the caller's list of UploadPicEntry items in
 * place. A tile whose uri is "blank" is an empty slot, shown with a gray fill and an add icon.
 * Tapping delete changes the shared list and asks ReleaseHouseActivity to refresh its next button.
 * Tapping a tile first writes into the shared PicStatus what kind of pick is starting, then hands
 * off to RentHouseUtils. The delete and pick counts assume nine slots, with index 8 as the last
 * one.
 */
package com.torsano.jalrevio.component.me.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.renthuose.ReleaseHouseActivity;
import com.torsano.jalrevio.component.renthuose.util.RentHouseUtils;
import com.torsano.jalrevio.models.PicStatus;
import com.torsano.jalrevio.models.UploadPicEntry;

import java.util.List;

public class ReleaseHouseUploadPicAdapter extends RecyclerView.Adapter{

    private List<UploadPicEntry> uploadPics;
    private Activity activity;

    /**
     * The click handlers write isAdd, selectHouse and selectIndex here before starting a pick;
     * this adapter never reads them back.
     */
    private final PicStatus picStatus;

    public ReleaseHouseUploadPicAdapter(Activity activity, List<UploadPicEntry> uploadPics, PicStatus status) {
        this.uploadPics = uploadPics;
        this.activity = activity;
        picStatus = status;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BodyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_release_house_upload, null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final String imgUri = uploadPics.get(position).uri;
        final String type = uploadPics.get(position).type;
        boolean isMainFigure = uploadPics.get(position).isMainFigure;
        final ImageView ivUploadPic = ((BodyViewHolder) holder).ivUploadPic;
        // A null or empty uri falls to the gray fill, just as "blank" does, but it is not "blank",
        // so it shows the delete icon rather than the add icon.
        if (!TextUtils.isEmpty(imgUri) && !"blank".equals(imgUri)) {
            Glide.with(ivUploadPic.getContext())
                    .load(imgUri)
                    .placeholder(R.drawable.item_default_image)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(ivUploadPic);
        } else {
            ivUploadPic.setImageResource(R.color.gray_e6);
        }
        final ImageView ivUploadAdd = ((BodyViewHolder) holder).ivUploadAdd;
        final ImageView ivUploadDelete = ((BodyViewHolder) holder).ivUploadDelete;
        ((BodyViewHolder) holder).tvUploadMainFigure.setVisibility(isMainFigure?View.VISIBLE:View.GONE);
        ivUploadDelete.setVisibility("blank".equals(imgUri)?View.GONE:View.VISIBLE);
        ivUploadAdd.setVisibility("blank".equals(imgUri)?View.VISIBLE:View.GONE);
        TextView tvUploadDescription = ((BodyViewHolder) holder).tvUploadDescription;
        final String description = uploadPics.get(position).description;
        // An empty description clears the reused view's old text. The description shows only for
        // the "fire" type.
        if (!TextUtils.isEmpty(description)) {
            tvUploadDescription.setText(description);
        } else {
            tvUploadDescription.setText("");
        }
        tvUploadDescription.setVisibility("fire".equals(type)?View.VISIBLE:View.GONE);
        ivUploadDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // House pictures and the miscellaneous group, except at index 8, are removed so
                // that later tiles shift left. Any other tile, and any tile at index 8, keeps its
                // slot and only becomes blank.
                if (("house".equals(type) && position != 8) || (v.getContext().getString(R.string.miscellaneous).equals(description) && position !=8)) {
                    // With nine entries and a filled last slot, the removed entry is reused as a
                    // blank slot at the end, so the count stays at nine. Example: with nine filled
                    // house pictures, deleting index 2 moves entries 3 to 8 down to 2 to 7 and
                    // puts a blank at 8.
                    if (uploadPics.size() == 9 && !"blank".equals(uploadPics.get(8).uri)) {
                        UploadPicEntry picEntry = uploadPics.get(position);
                        picEntry.uri = "blank";
                        uploadPics.remove(position);
                        uploadPics.add(picEntry);
                    } else {
                        uploadPics.remove(position);
                    }
                } else {
                    uploadPics.get(position).uri = "blank";
                }
                if (activity instanceof ReleaseHouseActivity) {
                    ((ReleaseHouseActivity)activity).updateNextButton();
                }
                // Rebinding every tile makes each listener capture its current position again
                // after entries have shifted.
                ReleaseHouseUploadPicAdapter.this.notifyDataSetChanged();
            }
        });
        ivUploadPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pickCount = 1;
                if ("blank".equals(uploadPics.get(position).uri)) {
                    picStatus.isAdd = true;
                    picStatus.selectHouse = "house".equals(type);
                    if (!picStatus.selectHouse) {
                        if (!v.getContext().getString(R.string.miscellaneous).equals(description)) {
                            picStatus.selectIndex = position;
                        } else {
                            // pickCount = 9 - size + 1 counts this blank slot plus the slots not
                            // yet in the list; for example, 6 entries give 9 - 6 + 1 = 4.
                            // selectIndex -1 means no single target slot, while other non-house
                            // blanks pick one image into their own index.
                            pickCount = 9 - uploadPics.size() + 1;
                            picStatus.selectIndex = -1;
                        }
                    } else {
                        pickCount = 9 - uploadPics.size() + 1;
                    }
                    RentHouseUtils.checkPermissionAndPickImage(activity, pickCount);
                } else {
                    picStatus.selectHouse = "house".equals(type);
                    RentHouseUtils.openMultiImagePicker(activity, uploadPics, position);
                    picStatus.isAdd = false;

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return uploadPics.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every item uses view type 1, so onCreateViewHolder ignores viewType.
        return 1;
    }

    public static class BodyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_upload_pic)
        ImageView ivUploadPic;
        @BindView(R.id.iv_upload_delete)
        ImageView ivUploadDelete;
        @BindView(R.id.iv_upload_add)
        ImageView ivUploadAdd;
        @BindView(R.id.tv_upload_main_figure)
        TextView tvUploadMainFigure;
        @BindView(R.id.tv_upload_description)
        TextView tvUploadDescription;

        View rootView;

        public BodyViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
            this.rootView = rootView;
        }
    }

    /**
     * Gives every item the same padding on all four sides: spacingX left and right, spacingY top
     * and bottom. Neighbours therefore end up twice the spacing apart; for example, spacingX 8
     * gives a horizontal gap of 16.
     */
    public static class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        int left;
        int right;
        int top;
        int bottom;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = left;
            outRect.right = right;
            outRect.top = top;
            outRect.bottom = bottom;
        }

        public ItemSpacingDecoration(int spacingX, int spacingY) {
            left = spacingX;
            right = spacingX;
            top = spacingY;
            bottom = spacingY;
        }
    }
}
