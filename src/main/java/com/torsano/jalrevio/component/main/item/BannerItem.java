/*
 * Shows a list of ads as one auto-scrolling pager row with a dot indicator under it.
 * onCreateViewHolder sizes the pager from the screen width and a scale. onBindViewHolder fills the
 * holder's adapter and starts scrolling. The activity lifecycle callbacks start or stop scrolling
 * on the holder kept in currentHolder, and tapping an ad hands it to AdvertRouter with the host
 * activity.
 */
package com.torsano.jalrevio.component.main.item;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cwidget.BannerView.AutoScrollViewPager;
import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.Const;
import com.torsano.jalrevio.component.main.adapter.BannerAdapter;
import com.torsano.jalrevio.session.AdvertRouter;
import com.torsano.router.model.bean.ModuleAd;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

/**
 * Desc:首页轮播图
 */
public class BannerItem extends BaseItemBinder<List<ModuleAd>, BannerItem.BannerViewHolder> {

    /**
     * Height-to-width ratio of the pager; onCreateViewHolder multiplies the available width by it.
     */
    private float bannerScale = Const.BANNER_SIZE_SCALE;
    /**
     * Given to the adapter as its placeholder resource when a holder is created; stays -1 unless
     * setInitialPosition runs first.
     */
    private int initialPosition = -1;//初始背景图占位
    /**
     * The four paddings are applied to the inflated view, and the left and right ones are also
     * taken off the pager width.
     */
    private int paddingLeft = 0;//左边距
    private int paddingRight = 0;//右边距
    private int paddingTop = 0;//上边距
    private int paddingBottom = 0;//下边距
    private boolean autoPlay = false;//是否自动滚播
    /**
     * Last holder created or bound with ads; the lifecycle methods act only on this one.
     */
    private BannerViewHolder currentHolder;

    private boolean initialized = false;

    public BannerItem(float bannerScale) {
        this.bannerScale = bannerScale;
    }

    /**
     * A null list is skipped rather than passed to setData.
     */
    public BannerItem(List<ModuleAd> ads) {
        if (ads != null) {
            setData(ads);
        }
    }

    public BannerItem() {
        this(null);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setInitialPosition(int initialPosition) {
        this.initialPosition = initialPosition;
    }

    @Override
    protected void onBindViewHolder(BannerViewHolder holder, List<ModuleAd> ads, int position) {
        if (ads != null) {
            ads.size();
        }
        // Only a non-empty list refills the adapter and starts scrolling. An empty list still gets
        // a row from getItemCount and takes the else branch, which empties the pager and stops
        // scrolling.
        if (ads != null && !ads.isEmpty()) {
            currentHolder = holder;
            holder.adapter.clearItems();
            holder.adapter.replaceItems(ads);
            holder.adapter.notifyDataSetChanged();
            holder.adapter.setShowAdvert(autoPlay);
            holder.mAsvpBanner.startAutoScroll();
            // The listener is set again on each bind, and a null item is ignored.
            currentHolder.adapter.setOnBannerClickListener(new BannerAdapter.BannerClickListener<ModuleAd>() {
                @Override
                public void onItemClick(View itemView, int position, ModuleAd item) {
                    if (item != null) {
                        AdvertRouter.openAdvert(getActivity(), item);
                    }
                }
            });
        } else {
            holder.adapter.clearItems();
            holder.adapter.notifyDataSetChanged();
            holder.mAsvpBanner.stopAutoScroll();
        }
        // The dots show only for two or more ads; one ad, an empty list or null hides them.
        if (ads != null && ads.size() > 1) {
            holder.mCpiBanner.setVisibility(View.VISIBLE);
        } else {
            holder.mCpiBanner.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getItemCount(List<ModuleAd> moduleAds) {
        // Gives one row for any non-null list, even an empty one, so an empty list still binds and
        // clears the pager.
        return moduleAds == null ? 0 : 1;
    }

    @Override
    public TaggedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_partial_banner,
                parent, false);
        currentHolder = new BannerViewHolder(bannerView);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: on a 1080-pixel-wide screen with left and right padding of 20 and a scale of
        // 0.5, the pager is 1040 wide and (int)(1040 * 0.5) = 520 high; the cast truncates.
        int bannerWidth = dm.widthPixels - paddingLeft - paddingRight;
        int bannerHeight = (int) (bannerWidth * bannerScale);
        currentHolder.mAsvpBanner.setLayoutParams(new RelativeLayout.LayoutParams(bannerWidth, bannerHeight));
        currentHolder.mCpiBanner.setViewPager(currentHolder.mAsvpBanner);

        bannerView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        currentHolder.adapter.setPlaceholderRes(initialPosition);

        return currentHolder;
    }

    @Override
    public void onResume() {
        super.onResume();
        // currentHolder is null until a holder is created, so these calls do nothing before then.
        if (currentHolder != null) {
            currentHolder.mAsvpBanner.startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (currentHolder != null) {
            currentHolder.mAsvpBanner.stopAutoScroll();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (currentHolder != null) {
            currentHolder.mAsvpBanner.stopAutoScroll();
        }
    }

    public static class BannerViewHolder extends TaggedViewHolder {
        @BindView(R.id.container_content)
        RelativeLayout containerContent;
        @BindView(R.id.asvp_banner)
        AutoScrollViewPager mAsvpBanner;
        @BindView(R.id.cpi_banner)
        CirclePageIndicator mCpiBanner;

        BannerAdapter adapter;

        public BannerViewHolder(View view) {
            super(view);
            // Must run before setupBanner, which reads mAsvpBanner.
            ButterKnife.bind(this, view);
            setupBanner(view.getContext());
        }

        private void setupBanner(Context context) {
            // Each holder makes its adapter once here and reuses it for all later binds.
            adapter = new BannerAdapter<ModuleAd>(context);
            mAsvpBanner.setAdapter(adapter);
            mAsvpBanner.setInterval(3500);
        }

        @Override
        public void onRecycled() {
            super.onRecycled();
            // Scrolling stops on a recycled holder so an off-screen pager stops turning pages.
            mAsvpBanner.stopAutoScroll();
        }
    }
}
