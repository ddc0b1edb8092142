/*
 * A pager adapter for a banner that shows image items and ads, or a single placeholder page when
 * it has no items. setItems and clear replace the content under a lock, and getItemPosition
 * returns POSITION_NONE so the pager rebuilds its pages after each change. getView reuses an
 * ImageView and loads either a BannerImage URL or a ModuleAd image into it. A click on an image
 * page opens a full-screen preview of all BannerImage items, while a click on an ad page sends a
 * broadcast restricted to this package that carries the ad. The preview's state changes are
 * forwarded to the OnBannerEventListener.
 */
package com.torsano.jalrevio.component.renthuose.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.cwidget.BannerView.RecyclingPagerAdapter;
import com.torsano.cwidget.widget.ImagePreview;
import com.torsano.jalrevio.R;
import com.torsano.router.model.bean.ModuleAd;

import org.linphone.mediastream.Log;

import java.util.ArrayList;
import java.util.List;

public class RentHuoseBannerAdapter extends RecyclingPagerAdapter {
    /**
     * Called from the preview's state callback, so it must be set before an image page is clicked.
     */
    private OnBannerEventListener listener;
    /**
     * A distinct instance used only to synchronize the changes made in clear and setItems.
     */
    private final String lock = new String();
    private List<Object> items = new ArrayList<Object>();
    /**
     * A value of -1 means no placeholder, so an empty adapter reports zero pages.
     */
    private int emptyImageRes = -1;
    private ArrayList<String> imageUrls = new ArrayList<String>();
    private Context context;

    public RentHuoseBannerAdapter(Context context) {
        this.context = context;
    }

    public void setOnBannerEventListener(OnBannerEventListener listener) {
        this.listener = listener;
    }

    public void setEmptyImageRes(int res) {
        emptyImageRes = res;
    }

    @Override
    public int getCount() {
        if (items == null || items.size() == 0) {
            // With no items, a resource id of 0 or more gives exactly one placeholder page, while
            // the default -1 gives none.
            return emptyImageRes >= 0 ? 1 : 0;
        } else
            return items.size();
    }

    /**
     * Always reports the item as changed so the pager recreates its views.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * 清空数据.
     */
    public void clear() {
        synchronized (lock) {
            if (items != null)
                items.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * add all data.
     */
    public void setItems(List<? extends Object> items) {
        synchronized (lock) {
            if (this.items != null) {
                this.items.clear();
                // Copies the caller's elements into the adapter's own list instead of keeping the
                // caller's list.
                this.items.addAll(items);
            }
        }
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        ImageView imageView;
        // Recycled views are reused as they are; only the image and the click listener are set
        // again below.
        if (convertView == null) {
            imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else
            imageView = (ImageView) convertView;
        // By default a click opens a full-screen preview of every image item, starting at this page;
        // ModuleAd pages replace this listener below.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> images = new ArrayList<String>();
                int previewPosition = 0;
                // Collects only BannerImage URLs and counts those before this page. For example,
                // with items [ad, image, image] and position 2, the preview gets two URLs and
                // starts at index 1.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) instanceof BannerImage) {
                        if (i < position)
                            previewPosition++;
                        images.add(((BannerImage) items.get(i)).getUrl());
                    }
                }
                Log.d("xyz position---" + position);
                new ImagePreview.Builder((Activity) context)
                        .setImages(images)
                        .setDefaultImage(R.mipmap.iv_default_image)
                        .setPosition(previewPosition)
                        .setSourceView(v).setListener(new ImagePreview.OnPreviewListener() {
                    @Override
                    public void onStateChanged(boolean postTop) {
                        listener.onChanged(postTop);
                    }
                }).build().show();
            }
        });
        // A non-empty list loads the item at this page; an empty list shows the placeholder
        // resource.
        if (items != null && !items.isEmpty()) {
            Object item = getItem(position);
            if (item instanceof RentHuoseBannerAdapter.BannerImage) {
                RentHuoseBannerAdapter.BannerImage bannerImage = (RentHuoseBannerAdapter.BannerImage) item;
                ImageLoader.loadImageSimple(context, imageView, bannerImage.getUrl());
            } else if (item instanceof ModuleAd) {
                final ModuleAd ad = (ModuleAd) item;
                ImageLoader.loadImageSimple(context, imageView, ad.getImage());
                // Replaces the preview listener set above, so clicking an ad never opens the image
                // preview.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent("com.dycommunity.dyshop.advert.ADVERT_MANAGER");
                        intent.putExtra("data", ad);
                        // Restricting the broadcast to the app's own package means only receivers
                        // in this app get the ad.
                        intent.setPackage(v.getContext().getPackageName());
                        v.getContext().sendBroadcast(intent);
                    }
                });
            }
        } else imageView.setImageResource(emptyImageRes);

        return imageView;
    }

    public interface OnBannerEventListener {
        void onChanged(boolean postTop);
    }

    /**
     * Only items that implement this interface appear in the click preview.
     */
    public interface BannerImage {
        String getUrl();
    }
}
