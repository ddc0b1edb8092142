/*
 * Shows a list of banner entries as one recycler row, with an auto-scrolling pager and a circle
 * indicator, and starts or stops the scrolling with the host lifecycle. onCreateViewHolder
 * inflates the row, sizes the pager from the screen width and heightRatio, pads the row and links
 * the indicator. onBindViewHolder then refills the holder's adapter and starts or stops scrolling.
 * bannerHolder keeps the holder last created or last bound with a non-empty list. onResume,
 * onPause and onDestroy act on that holder.
 */
package com.torsano.commerce.items;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.commerce.R;
import com.torsano.commerce.adapter.BannerAdapter2;
import com.torsano.cwidget.BannerView.AutoScrollViewPager;
import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

public class ShopBannerItem extends BaseItemBinder<List<? extends Object>, ShopBannerItem.BannerViewHolder> {

    /**
     * Null until the first holder is created, which is why each lifecycle method checks it.
     */
    private BannerViewHolder bannerHolder;
    /**
     * Passed to setPlaceholderRes only when a holder is created, so setCurrentIndex affects only
     * holders created after the call.
     */
    private int currentIndex = -1;
    /**
     * Pager height as a fraction of the pager width.
     */
    private float heightRatio = 0;
    /**
     * Row padding in pixels. The left and right values are also subtracted from the screen width
     * when sizing the pager.
     */
    private int paddingLeft = 0;
    private int paddingRight = 0;
    private int paddingTop = 0;
    private int paddingBottom = 0;

    public void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    public ShopBannerItem(float heightRatio) {
        this.heightRatio = heightRatio;
    }

    @Override
    protected void onBindViewHolder(BannerViewHolder holder, List<? extends Object> model, int position) {
        // A non-empty list replaces the adapter's items and starts scrolling. A null or empty list
        // clears the adapter and stops scrolling.
        if (model != null && !model.isEmpty()) {
            bannerHolder = holder;
            holder.bannerAdapter.clearItems();
            holder.bannerAdapter.setItems(model);
            holder.bannerAdapter.notifyDataSetChanged();
            holder.mAsvpBanner.startAutoScroll();
        } else {
            holder.bannerAdapter.clearItems();
            holder.bannerAdapter.notifyDataSetChanged();
            holder.mAsvpBanner.stopAutoScroll();
        }
        // The indicator appears only for two or more entries. A single banner, an empty list or
        // null hides it.
        if (model != null && model.size() > 1) {
            holder.mCpiBanner.setVisibility(View.VISIBLE);
        } else {
            holder.mCpiBanner.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getItemCount(List<? extends Object> model) {
        // Any non-null list gives exactly one row, even an empty one; that row then binds with a
        // cleared adapter.
        return model == null ? 0 : 1;
    }

    @Override
    public TaggedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_banner, parent, false);
        bannerHolder = new BannerViewHolder(root);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // banner spans the screen width minus the horizontal padding
        int width = dm.widthPixels - paddingLeft - paddingRight;
        // For example, a 1080 px wide screen with zero padding and a heightRatio of 0.5 gives a
        // 1080 x 540 pager. The cast truncates any fraction.
        int height = (int) (width * heightRatio);
        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        bannerHolder.mAsvpBanner.setLayoutParams(params);
        // The pager already has its adapter from the holder constructor when the indicator is
        // attached here.
        bannerHolder.mCpiBanner.setViewPager(bannerHolder.mAsvpBanner);
        root.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        bannerHolder.bannerAdapter.setPlaceholderRes(currentIndex);
        return bannerHolder;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerHolder != null) {
            bannerHolder.mAsvpBanner.startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerHolder != null) {
            bannerHolder.mAsvpBanner.stopAutoScroll();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerHolder != null) {
            bannerHolder.mAsvpBanner.stopAutoScroll();
        }
    }

    /**
     * Holds the bound views plus its own BannerAdapter2, created once per holder and refilled on
     * each bind.
     */
    public static class BannerViewHolder extends TaggedViewHolder {

        @BindView(R.id.container_content)
        RelativeLayout containerContent;
        @BindView(R.id.asvp_banner)
        AutoScrollViewPager mAsvpBanner;

        /**
         * Not bound by ButterKnife; initBanner creates it.
         */
        BannerAdapter2 bannerAdapter;

        @BindView(R.id.cpi_banner)
        CirclePageIndicator mCpiBanner;

        public BannerViewHolder(View root) {
            super(root);
            // Binding must come first, because initBanner uses mAsvpBanner.
            ButterKnife.bind(this, root);
            initBanner(root.getContext());
        }

        private void initBanner(Context context) {
            bannerAdapter = new BannerAdapter2(context);
            mAsvpBanner.setAdapter(bannerAdapter);
            mAsvpBanner.setInterval(3500);
        }

        @Override
        public void onRecycled() {
            super.onRecycled();
            // A recycled row stops scrolling; the next bind with a non-empty list starts it again.
            mAsvpBanner.stopAutoScroll();
        }
    }
}
