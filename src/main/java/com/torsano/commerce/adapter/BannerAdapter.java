/*
 * Supplies the pages of a recycling banner pager from a list of items that may be strings,
 * ImageProvider objects or ModuleAd beans. setData copies the given list into the adapter's own
 * list and asks the pager to redraw. getView then reuses or inflates a row, works out an image
 * source for its position, shows an advert badge for flagged ads and attaches a click callback.
 */
package com.torsano.commerce.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cbase.common.imageloader.ImageLoader;
import com.torsano.commerce.R;
import com.torsano.cwidget.BannerView.RecyclingPagerAdapter;
import com.torsano.router.model.bean.ModuleAd;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter<T> extends RecyclingPagerAdapter{

    /**
     * Monitor for setData; a new String instance gives each adapter its own lock object.
     */
    private final String lock = new String();
    private Context context;
    private List<T> items = new ArrayList<>();

    private ItemClickListener clickListener;
    private int placeholderRes = -1;
    /**
     * The advert badge shows only when this is true and the ModuleAd flag is 1.
     */
    boolean advertEnabled = false;

    public BannerAdapter(Context context, List<T> items) {
        this.context = context;
        setData(items);
    }

    @Override
    public int getCount() {
        // With no items, one page is reported only when the placeholder resource id is
        // non-negative, so a placeholderRes of -1 gives 0 pages; otherwise the count is the list
        // size.
        return (items == null || items.size() == 0) ? (placeholderRes >= 0 ? 1 : 0) : items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces every page to be rebuilt on notifyDataSetChanged
        return PagerAdapter.POSITION_NONE;
    }


    /**
     * Clears and refills the internal list instead of keeping the caller's list, so later changes
     * to the argument reach the pager only through another setData call.
     */
    public void setData(List<T> items) {
        synchronized (lock) {
            if (this.items != null) {
                this.items.clear();
                this.items.addAll(items);
            }
        }
        // Runs after the lock is released, so the pager queries getCount and getView again against
        // the new contents.
        notifyDataSetChanged();
    }


    public Object getItem(int position) {
        return items.get(position);
    }

    public void setItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        BannerViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            holder = new BannerViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BannerViewHolder) convertView.getTag();
        }
        String imageUrl = null;
        final Object item;
        // An empty list takes the placeholder branch, which sets neither a click listener nor the
        // badge visibility.
        if (position == 0 && items == null || items.isEmpty()) {
            holder.mIvBanner.setImageResource(placeholderRes);

        } else {
            item = getItem(position);

            if (item instanceof String) {
                imageUrl = (String)item;
            } else if (item instanceof ImageProvider) {
                imageUrl = ((ImageProvider) item).getImageUrl(position);
            } else if(item instanceof ModuleAd){
                imageUrl = ((ModuleAd)item).getImage();
            } else {
                imageUrl = null;
            }
            // A null source, from an item of any other type, is still passed to the image loader.
            if(null!=imageUrl)
                // a digits-only value is treated as a drawable resource id
                if(!imageUrl.startsWith("http") && TextUtils.isDigitsOnly(imageUrl)){
                    try {
                        // Digits beyond the int range, such as "99999999999", throw here and are
                        // swallowed, so the recycled view keeps whatever image it had.
                        int id = Integer.parseInt(imageUrl);
                        holder.mIvBanner.setImageResource(id);
                    } catch (NumberFormatException e) {
                    }
                }else{
                    ImageLoader.loadImageSimple(context,holder.mIvBanner,imageUrl);
                }
            else
                ImageLoader.loadImageSimple(context, holder.mIvBanner, imageUrl);



            // The flag starts false, so non-ModuleAd items and ads with any flag other than 1 hide
            // the badge; setting GONE explicitly clears a badge left on a recycled view.
            boolean is=false;

            if(item instanceof ModuleAd){
                int isAdvert=((ModuleAd)item).getIsShowAdvert();
                is=isAdvert==1&&advertEnabled;
                Log.i("BannerAdapter", "position" + position + isAdvert);
            }

            if(is){
                holder.mRightAdvert.setVisibility(View.VISIBLE);
            }else{
                holder.mRightAdvert.setVisibility(View.GONE);
            }


            // A new listener is set on each bind and captures this page's position and item;
            // clickListener is read at click time, so a listener set later still gets the clicks.
            holder.mIvBanner.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(v, position, item);
                    }
                }
            });
        }

        return convertView;
    }

    public static final class BannerViewHolder {

        @BindView(R.id.right_is_advert)
        TextView mRightAdvert;
        @BindView(R.id.iv_banner)
        ImageView mIvBanner;

        public BannerViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Lets an item pick its own image URL for a given page position.
     */
    public interface ImageProvider {
        String getImageUrl(int position);
    }

    public interface ItemClickListener<T> {
        void onItemClick(View v, int position, T data);
    }


}
