/*
 * Feeds a recycling pager with one ImageView page per item and loads each page's image through
 * ImageLoader. setItems and clearItems change the list under a lock and then call
 * notifyDataSetChanged. getItemPosition answers POSITION_NONE, so the pager rebuilds every page
 * after such a change. With an empty list, one page is counted only when a placeholder resource
 * has been set. Tapping a ModuleAd page sends a broadcast, limited to this app's package, that
 * carries the ad.
 */
package com.torsano.commerce.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.cwidget.BannerView.RecyclingPagerAdapter;
import com.torsano.router.model.bean.ModuleAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pages. Items may be BannerItem or ModuleAd. Any other type loads no image, and a
 * recycled view keeps its old one.
 */
public class BannerAdapter2 extends RecyclingPagerAdapter {
    public static interface BannerItem {
        String getUrl(); //获取展示图片

    }

    /**
     * new String() makes a distinct monitor object, so no interned literal elsewhere shares it;
     * only clearItems and setItems synchronize on it.
     */
    private final String lock = new String();
    private Context context;

    public BannerAdapter2(Context context) {
        items = new ArrayList<>();
        this.context = context;
    }

    private List<Object> items;
    /**
     * -1 means no placeholder, and getCount then reports zero pages for an empty list.
     */
    private int placeholderRes = -1;

    public void setPlaceholderRes(int placeholderRes) {
        this.placeholderRes = placeholderRes;
    }

    @Override
    public int getCount() {
        if (items == null || items.size() == 0) {
            // With no items, one page is reported when a placeholder id >= 0 was set, e.g. 0 gives
            // 1 page and the default -1 gives 0 pages.
            return placeholderRes >= 0 ? 1 : 0;
        }
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        //防止页面出现不及时更新的问题。
        return POSITION_NONE;
    }

    public void clearItems() {
        synchronized (lock) {
            if (items != null) {
                items.clear();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The entries are copied into the adapter's own list, so later edits to the caller's list only
     * appear after another setItems call.
     */
    public void setItems(List<? extends Object> items) {
        synchronized (lock) {
            if (this.items != null) {
                this.items.clear();
                this.items.addAll(items);
            }
        }
        notifyDataSetChanged();
    }

    public Object getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        ImageView imageView;
        if (view != null) {
            imageView = (ImageView) view;
        } else {
            imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The do/while(false) body runs exactly once.
        do {
            // A recycled view may still carry a ModuleAd listener from another position, so click
            // state is reset before binding.
            imageView.setOnClickListener(null);
            imageView.setClickable(false);
            if (items == null || items.isEmpty()) {
                imageView.setImageResource(placeholderRes);
            } else {
                Object item = getItemAt(position);
                if (item instanceof BannerItem) {
                    BannerItem bannerItem = (BannerItem) item;
                    ImageLoader.loadImageSimple(context, imageView, bannerItem.getUrl());
                } else if (item instanceof ModuleAd) {
                    final ModuleAd moduleAd = (ModuleAd) item;
                    ImageLoader.loadImageSimple(context, imageView, moduleAd.getImage());

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // setPackage limits delivery to receivers in this app, and the
                            // ModuleAd travels in the "data" extra.
                            Intent intent = new Intent("com.dycommunity.dyshop.advert.ADVERT_MANAGER");
                            intent.putExtra("data",moduleAd);
                            intent.setPackage(v.getContext().getPackageName());
                            v.getContext().sendBroadcast(intent);
                        }
                    });
                }
            }
        } while (false);
        return imageView;
    }
}
