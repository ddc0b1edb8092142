/*
 * Supplies pages for a recycling banner pager from a list whose entries can be plain strings,
 * BannerImageSource objects or ModuleAd entries. Callers fill the list with replaceItems or clear
 * it with clearItems; each changes the list under a private lock and then notifies the pager.
 * getView turns each entry into an image, either a URL handed to the image loader or a numeric
 * drawable id, and forwards clicks to the optional BannerClickListener. When the list is empty and
 * a placeholder resource was set, a single placeholder page is shown instead.
 */
package com.torsano.jalrevio.component.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cwidget.BannerView.RecyclingPagerAdapter;
import com.torsano.jalrevio.R;
import com.torsano.router.model.bean.ModuleAd;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter<T> extends RecyclingPagerAdapter {
    /**
     * Serves only as the monitor for list changes; new String() yields a distinct object, so no
     * other code holds this lock.
     */
    private final String lock = new String();
    private Context context;
    private BannerClickListener listener;
    private List<T> items = new ArrayList<>();
    /**
     * -1 means no placeholder, so an empty list yields zero pages instead of one placeholder page.
     */
    private int placeholderRes = -1;
    /**
     * Global switch for the advert label; a ModuleAd page shows the label only when this is true
     * and the entry also asks for it.
     */
    boolean showAdvert = false;

    public interface BannerImageSource {
        String getImageUrl(int position);
    }

    public interface BannerClickListener<T> {
        void onItemClick(View view, int position, T item);
    }

    public void setPlaceholderRes(int placeholderRes) {
        this.placeholderRes = placeholderRes;
    }

    /**
     * Returning POSITION_NONE makes the pager drop and rebuild every page after
     * notifyDataSetChanged, so replaced entries never show as stale pages.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public BannerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Example: with no entries and placeholderRes set to a drawable, the count is 1; with
        // three entries it is 3, whatever the placeholder.
        if (items == null || items.size() == 0) {
            return placeholderRes >= 0 ? 1 : 0;
        } else {
            return items.size();
        }
    }

    public void clearItems() {
        synchronized (lock) {
            if (items != null)
                items.clear();
        }
        notifyDataSetChanged();
    }

    public void replaceItems(List<T> items) {
        synchronized (lock) {
            if (this.items != null) {
                this.items.clear();
                this.items.addAll(items);
            }
        }
        // Clearing and refilling the same list object keeps the reference the adapter reads from,
        // and the pager refreshes only after the new contents are in place.
        notifyDataSetChanged();
    }

    /**
     * There is no bounds check; callers pass positions below getCount, which equals the list size
     * whenever the list has entries.
     */
    public Object getItem(int position) {
        return items.get(position);
    }

    public void setShowAdvert(boolean showAdvert) {
        this.showAdvert = showAdvert;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        final BannerViewHolder holder;
        // A recycled page carries its holder in its tag, so only new pages are inflated and bound.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            holder = new BannerViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BannerViewHolder) convertView.getTag();
        }

        // This branch builds the single placeholder page that getCount reports for an empty list:
        // the placeholder image, no advert label and no click handling.
        if ((position == 0 && items == null) || (items.isEmpty())) {
            holder.mIvBanner.setImageResource(placeholderRes);
            holder.mRightAdvert.setVisibility(View.GONE);
            holder.mIvBanner.setOnClickListener(null);
        } else {
            final Object item = getItem(position);
            // The image source depends on the entry's runtime type; an entry of any other type
            // leaves imageUrl null.
            String imageUrl = null;
            if (item instanceof String) {
                imageUrl = (String) item;
            } else if (item instanceof BannerImageSource) {
                imageUrl = ((BannerImageSource) item).getImageUrl(position);
            }else if(item instanceof ModuleAd){
                imageUrl = ((ModuleAd)item).getImage();
            }
            if(null!=imageUrl){
                // a purely numeric value is treated as a drawable resource id
                if(imageUrl.startsWith("http") || !TextUtils.isDigitsOnly(imageUrl)){
                    // Example: a value starting with http, or any text containing a non-digit,
                    // goes to the image loader; a digit-only value such as 12345 is parsed and set
                    // as a resource id.
                    com.torsano.cbase.common.imageloader.ImageLoader.loadImageSimple(context,holder.mIvBanner,imageUrl);
                } else {
                    try {
                        // A digit string beyond int range, such as 3000000000, throws here and the
                        // view's image is cleared.
                        int resId = Integer.parseInt(imageUrl);
                        holder.mIvBanner.setImageResource(resId);
                    } catch (NumberFormatException e) {
                        holder.mIvBanner.setImageDrawable(null);
                    }
                }
            }else{
                // With no resolvable URL, the loader still receives null for this view.
                com.torsano.cbase.common.imageloader.ImageLoader.loadImageSimple(context,holder.mIvBanner,imageUrl);
            }
            // Example: a ModuleAd with isShowAdvert 1 shows the label only after
            // setShowAdvert(true). With showAdvert false, or for String and BannerImageSource
            // entries, the label is set to GONE, so a recycled page does not keep it.
            boolean isRightAdvert = false;
            if(item instanceof ModuleAd){
                int isShowAdvert = ((ModuleAd)item).getIsShowAdvert();
                if(isShowAdvert==1&&showAdvert){
                    isRightAdvert = true;
                }
                Log.i("jun","position"+position+isShowAdvert);
            }
            if(isRightAdvert){
                holder.mRightAdvert.setVisibility(View.VISIBLE);
            }else{
                holder.mRightAdvert.setVisibility(View.GONE);
            }

            // The listener field is read when the click happens, so a listener set after the page
            // was built still receives it; position and item are the values captured for this
            // page.
            holder.mIvBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, position, item);
                    }
                }
            });
        }

        return convertView;
    }

    public void setOnBannerClickListener(BannerClickListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the page's advert label and banner image; ButterKnife.bind fills both fields from the
     * page view.
     */
    public static final class BannerViewHolder {
        @BindView(R.id.right_is_advert)
        TextView mRightAdvert;
        @BindView(R.id.iv_banner)
        ImageView mIvBanner;

        public BannerViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
