/*
 * Shows one shop picture row that opens the shop's coupon list when tapped. onCreateViewHolder
 * sizes the image to the full screen width, with a height of width times aspectRatio.
 * onBindViewHolder installs a click listener that starts CouponListActivity with the stored
 * location and the model's shop id. A null ShopModel yields no row.
 */
package com.torsano.commerce.items;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.commerce.R;
import com.torsano.commerce.activities.CouponListActivity;
import com.torsano.commerce.models.ShopModel;
import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;

public class ShopImageItem extends BaseItemBinder<ShopModel, ShopImageItem.ImageViewHolder> {

    /**
     * Read when the picture is tapped, not at bind time, so a setLocation call after binding still
     * applies to later taps. Both are null until setLocation runs.
     */
    private String latitude;
    private String longitude;
    private float aspectRatio = 0;

    public ShopImageItem(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setLocation(String lat, String lng) {
        latitude = lat;
        longitude = lng;
    }

    @Override
    protected void onBindViewHolder(ImageViewHolder holder, final ShopModel model, int position) {
        holder.mIvPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                Intent intent = new Intent(activity, CouponListActivity.class);
                intent.putExtra("lat", latitude);
                intent.putExtra("lng", longitude);
                // The model captured at bind time supplies the shop id, so a recycled holder uses
                // the model from its latest bind.
                intent.putExtra("shopId", model.getShopId());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    protected int getItemCount(ShopModel model) {
        return model == null ? 0 : 1;
    }

    @Override
    public TaggedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_image, parent, false);
        ImageViewHolder bannerHolder = new ImageViewHolder(root);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // No padding is subtracted here, unlike the banner row, so the image spans the whole
        // screen width.
        int width = dm.widthPixels;
        // For example, a 720 px wide screen with an aspectRatio of 0.4 gives a 720 x 288 image.
        int height = (int) (width * aspectRatio);
        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        bannerHolder.mIvPicture.setLayoutParams(params);
        return bannerHolder;
    }

    public static class ImageViewHolder extends TaggedViewHolder {

        @BindView(R.id.iv_picture)
        ImageView mIvPicture;

        public ImageViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
            init(root.getContext());
        }

        private void init(Context context) {

        }

        @Override
        public void onRecycled() {
            super.onRecycled();

        }
    }
}
