/*
 * Shows rows of images, each sized to about a third of the screen width, from items that carry
 * either a bitmap or a path. Path-based items load through ImageLoader, and tapping one opens an
 * ImagePreview of every item's path; bitmap items show directly with no tap action. setLayoutId
 * must be called before the first getView, because the row layout is inflated from that id.
 */
package com.torsano.commerce.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.commerce.R;
import com.torsano.commerce.models.ImageItemInfo;
import com.torsano.cwidget.widget.ImagePreview;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends BaseAdapter {

    List<ImageItemInfo> items;
    Activity activity;
    /**
     * Stays 0 until setLayoutId runs.
     */
    int layoutId;
    /**
     * When both sizes are non-zero, the image height follows their aspect ratio; otherwise a 4:3
     * box is used.
     */
    private int sourceWidth = 0;
    private int sourceHeight = 0;

    public ImageListAdapter(List<ImageItemInfo> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ImageItemInfo im = items.get(position);
        ViewHolder holder;
        if (view != null)
            holder = (ViewHolder) view.getTag();
        else {
            view = LayoutInflater.from(activity).inflate(layoutId, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        // For example, a display 1080 pixels wide gives 360.
        int cWidth = activity.getWindowManager().getDefaultDisplay().getWidth() / 3;
        if (sourceWidth != 0 && sourceHeight != 0) {
            cWidth = cWidth - 30;
            // From 360 and an 800 by 600 source, the width becomes 330 and the height 330*600/800
            // = 247 after integer division.
            int cHeight = cWidth * sourceHeight / sourceWidth;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(cWidth,
                    cHeight);
            holder.Image.setLayoutParams(layoutParams);
        } else {
            cWidth = cWidth - 20;
            // From 360 the box is 340 wide and 340*3/4 = 255 high.
            int cHeight = cWidth * 3 / 4;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(cWidth,
                    cHeight);
            holder.Image.setLayoutParams(layoutParams);
        }
        if (im.getBitmap() != null) {
            holder.Image.setImageBitmap(im.getBitmap());
            // Clearing the listener stops a recycled view from opening the preview for a bitmap
            // item.
            holder.Image.setOnClickListener(null);
        } else {
            if (!TextUtils.isEmpty(im.getPath())) {
                ImageLoader.loadImageAllCache(activity, holder.Image, im.getPath());
            } else {
                holder.Image.setImageResource(R.mipmap.iv_default_image);
            }
            holder.Image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list holds every item's path, bitmap items included, so preview indexes
                    // line up with adapter positions.
                    List<String> imgList = new ArrayList<String>();
                    for (int i = 0; i < items.size(); i++) {
                        imgList.add(items.get(i).getPath());
                    }
                    new ImagePreview.Builder(activity).setImages(imgList).setDefaultImage(R.mipmap.iv_default_image).setPosition(position).setSourceView(v).build().show();
                }
            });
        }


        return view;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public static class ViewHolder {
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.iv_shop_evaluate)
        ImageView Image;
    }
}
