/*
 * Feeds a list of images to an AdapterView as thumbnails about a third of the screen wide. Each
 * row is inflated from the layout id given by setLayoutId, so it must be set before the first
 * getView; the row's holder is kept in the view's tag for reuse. setRatio sets the thumbnail
 * aspect ratio, and 4:3 is used otherwise. Items with an in-memory bitmap show it and are not
 * clickable. Other items load from their path, or show a default image, and a tap opens a
 * full-screen preview of every item's path starting at the tapped one.
 */
package com.torsano.jalrevio.component.shop.adapter;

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
import com.torsano.cwidget.widget.ImagePreview;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.ImageItemInfo;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends BaseAdapter {
        List<ImageItemInfo> items;
        Activity context;
        int layoutId;
        /**
         * Zero means no ratio is set; both values must be nonzero for a set ratio to be used.
         */
        private int ratioWidth = 0;
        private int ratioHeight = 0;

    public ImageListAdapter(List<ImageItemInfo> items, Activity context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setRatio(int ratioWidth, int ratioHeight) {
       this.ratioWidth = ratioWidth;
       this.ratioHeight = ratioHeight;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ImageItemInfo imageItemInfo = items.get(position);
            final ViewHolder mViewHolder;
            // A recycled row already carries its holder in its tag, so only new rows are inflated
            // and bound.
            if (convertView != null) {
                mViewHolder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(layoutId, null);
                mViewHolder = new ViewHolder(convertView);
                convertView.setTag(mViewHolder);
            }
            int mScreenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
        // Checking both for zero also keeps the division below from dividing by zero. For example,
        // a 1080 px wide screen with setRatio(16, 9) gives width 1080/3 - 30 = 330 and height
        // 330*9/16 = 185 after integer truncation.
        if (ratioWidth != 0 && ratioHeight != 0) {
            int ThreeImageWidth = mScreenWidth/3 - 30;
            int ThreeImageHeight = ThreeImageWidth * ratioHeight / ratioWidth;
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(ThreeImageWidth, ThreeImageHeight);
            mViewHolder.Image.setLayoutParams(btnParams);
        } else {
            // Default 4:3 size: on a 1080 px screen the width is 360 - 20 = 340 and the height is
            // 340*3/4 = 255.
            int ThreeImageWidth = mScreenWidth/3 - 20;
            int ThreeImageHeight = ThreeImageWidth * 3 / 4;
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(ThreeImageWidth, ThreeImageHeight);
            mViewHolder.Image.setLayoutParams(btnParams);
        }
            // The listener is cleared because a recycled row may still hold the preview listener
            // from an earlier path item.
            if(imageItemInfo.getBitmap()!=null) {
                mViewHolder.Image.setImageBitmap(imageItemInfo.getBitmap());
                mViewHolder.Image.setOnClickListener(null);
                mViewHolder.Image.setClickable(false);
            }else {
                if(!TextUtils.isEmpty(imageItemInfo.getPath())) {
                    ImageLoader.loadImageAllCache(context, mViewHolder.Image, imageItemInfo.getPath());
                }else{
                    mViewHolder.Image.setImageResource(R.mipmap.iv_default_image);
                }
                // A new listener is made on each bind, so it captures this row's current position
                // as the preview's start index.
                mViewHolder.Image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> url = new ArrayList<>();
                        // Paths are collected at tap time, so the preview reflects the list at
                        // that moment, including entries that have only a bitmap.
                        for(int i =0; i<items.size();i++) {
                            url.add(items.get(i).getPath());
                        }
                        new  ImagePreview.Builder(context)
                                .setImages(url)
                                .setDefaultImage(R.mipmap.iv_default_image) //设置默认的图片
                                .setPosition(position) //设置起始位置
                                .setSourceView(v) //设置需要加载的imageview
                                .build()
                                .show();
                    }
                });
            }
        return convertView;
    }

    public void setLayoutId(int layoutId){
        this.layoutId=layoutId;
    }

    /**
     * Holds the single thumbnail view; binding happens in the constructor, so each holder is tied
     * to the row it was created with.
     */
    public static class ViewHolder {
        @BindView(R.id.iv_shop_evaluate)
        ImageView Image;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
