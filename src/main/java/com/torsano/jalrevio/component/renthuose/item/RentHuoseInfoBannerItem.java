/*
 * Renders the single header row of the house-detail screen: an auto-scrolling image carousel with
 * an "n/N" page counter and a status badge. onCreateViewHolder builds and sizes the holder and
 * wires page changes to the counter. onBindViewHolder loads the image list into the holder's
 * adapter and starts scrolling. The lifecycle callbacks start and stop scrolling with the host.
 * Carousel state changes go to the Handler as what=0 messages, and a status set through setStatus
 * is reapplied on each bind.
 */
package com.torsano.jalrevio.component.renthuose.item;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cwidget.BannerView.AutoScrollViewPager;
import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.renthuose.adapter.RentHuoseBannerAdapter;

import java.util.List;
import java.util.Locale;

/**
 * 房屋详情的轮播图与切换标题的容器
 */
public class RentHuoseInfoBannerItem extends BaseItemBinder<List<?>, RentHuoseInfoBannerItem.BannerViewHolder> {

    /**
     * Image resource handed to the adapter for display when it has no image to show.
     */
    private int defaultImage = R.mipmap.iv_default_image;
    private Handler handler = null;
    /**
     * -1 means no status has been set, so a bind leaves the badge as the layout defines it.
     */
    private int status = -1;
    /**
     * Latest holder created or bound; the lifecycle methods and updateStatusLabel act on it and do
     * nothing while it is null.
     */
    private BannerViewHolder bannerHolder;

    public RentHuoseInfoBannerItem(Handler handler) {
        this.handler = handler;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    protected void onBindViewHolder(final BannerViewHolder holder, final List<?> list, final int position) {

        // An empty or null list still binds the row but clears the adapter and stops scrolling.
        // The page label is hidden when there are no images and starts at "1/N" otherwise.
        if (list == null || list.isEmpty()) {
            //加载默认图片
            holder.adapter.clear();
            holder.adapter.notifyDataSetChanged();
            holder.mAsvpBanner.stopAutoScroll();
            holder.mTvPage.setVisibility(View.GONE);
        } else {
            // Only a non-empty bind stores the holder here; otherwise the one saved by
            // onCreateViewHolder stays in use.
            this.bannerHolder = holder;
            // Clearing before setItems replaces the previous images instead of appending to them.
            holder.adapter.clear();
            holder.adapter.setItems(list);
            holder.adapter.notifyDataSetChanged();
            holder.mTvPage.setVisibility(View.VISIBLE);
            holder.mTvPage.setText(String.format(Locale.getDefault(), "1/%d", list.size())); //轮播图的序号修改
            // Each bind installs a fresh listener that turns every carousel state change into a
            // what=0 message whose obj is the boolean state.
            holder.adapter.setOnBannerEventListener(new RentHuoseBannerAdapter.OnBannerEventListener() {
                @Override
                public void onChanged(boolean state) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = state;
                    RentHuoseInfoBannerItem.this.handler.sendMessage(message);
                }
            });
            holder.mAsvpBanner.startAutoScroll();
        }
        // Reapplying the stored status keeps the badge correct after a rebind, including when
        // setStatus ran before the view existed.
        if (this.status != -1) {
            updateStatusLabel(this.status);
        }

    }

    @Override
    protected int getItemCount(List<?> list) {
        // Always exactly one row whatever the list holds, which is why an empty or null list still
        // reaches onBindViewHolder.
        return 1;
    }

    @Override
    public TaggedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.item_rent_huose_info_banner, parent, false);
        bannerHolder = new BannerViewHolder(root);
        // The container height is 215dp plus the status bar height; e.g. at 3 pixels per dp that
        // is 645px, and with a 72px status bar the total is 717px.
        int with = ScreenUtils.getStatusBarHeight(getContext().getResources());
        int pageHeight = ScreenUtils.dp2px(getContext(), 215);
        int height = pageHeight + with;
        bannerHolder.mRlBannerContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
        bannerHolder.mAsvpBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The counter reads the item's current data, not the list passed to bind;
                // positions are zero-based, so position 0 of 5 images shows "1/5".
                if (getData() != null) {
                    bannerHolder.mTvPage.setText(String.format(Locale.getDefault(), "%d/%d", position + 1, getData().size())); //轮播图的序号修改
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        bannerHolder.adapter.setEmptyImageRes(defaultImage);
        return bannerHolder;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scrolling resumes with the host; pause and destroy below stop it, and all three are
        // skipped before any holder exists.
        if(bannerHolder != null) bannerHolder.mAsvpBanner.startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(bannerHolder != null) bannerHolder.mAsvpBanner.stopAutoScroll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(bannerHolder != null) bannerHolder.mAsvpBanner.stopAutoScroll();
    }

    /**
     * 更新状态
     *
     * @param status 状态
     */
    public void updateStatusLabel(int status) {
        // Without a holder this does nothing; onBindViewHolder applies the status stored by
        // setStatus once the row is bound.
        if(bannerHolder != null) {
            bannerHolder.mTvWatiCheck.setVisibility(View.VISIBLE);
            //已出租
            if (status == 4) {
                bannerHolder.mTvWatiCheck.setText(getContext().getResources().getString(R.string.slod_out));
                bannerHolder.mTvWatiCheck.setBackground(getContext().getResources().getDrawable(R.drawable.bg_half_circle_rectangle_black40));
            } else {
                int statusResId = -1;
                switch (status) {
                    case 0:
                        statusResId = R.string.draft;
                        break;
                    case 1:
                        statusResId = R.string.wait_review;
                        break;
                    case 2:
                        statusResId = R.string.under_review;
                        break;
                    case 3:
                        statusResId = R.string.have_publish;
                        break;
                    case 5:
                        statusResId = R.string.no_pass;
                        break;
                }
                bannerHolder.mTvWatiCheck.setText(getContext().getResources().getString(statusResId));
                bannerHolder.mTvWatiCheck.setBackground(getContext().getResources().getDrawable(R.drawable.bg_half_circle_rectangle));
            }
        }
    }

    public static class BannerViewHolder extends TaggedViewHolder {
        public BannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The adapter is set up after ButterKnife.bind because it needs mAsvpBanner to be
            // already bound.
            initAdapter(itemView.getContext());

        }

        private void initAdapter(Context context) {
            adapter = new RentHuoseBannerAdapter(context);
            mAsvpBanner.setAdapter(adapter);
            // Sets the carousel's auto-scroll interval to 3500.
            mAsvpBanner.setInterval(3500);
        }


        @BindView(R.id.rl_banner_container)
        RelativeLayout mRlBannerContainer;
        @BindView(R.id.asvp_banner_rent_huose_info)
        AutoScrollViewPager mAsvpBanner;
        @BindView(R.id.tv_page_rent_huose_info)
        TextView mTvPage;
        @BindView(R.id.tv_wait_check)
        TextView mTvWatiCheck;

        RentHuoseBannerAdapter adapter;

        @Override
        public void onRecycled() {
            super.onRecycled();
            // A recycled header stops scrolling so a carousel that is no longer shown does not
            // keep advancing.
            mAsvpBanner.stopAutoScroll();
        }
    }
}
