/*
 * Shows the user's coupons as two swipeable pages, each a MyCouponFragment built with a different
 * type number (1 and 2), with a text tab and an underline above each page. onCreate sets the bar
 * mode and gives the ViewPager an adapter that hands back the two prebuilt fragments. Tapping a
 * tab only moves the pager. Every page selection, from a tap or a swipe, then goes through
 * updateTabState, so the tab highlight follows the pager rather than the tap.
 */
package com.torsano.jalrevio.component.me.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.component.me.fragment.MyCouponFragment;

public class MyCouponActivity extends CommunityActivity {


    private CouponPagerAdapter pagerAdapter;
    @BindView(R.id.typeGoods)
    TextView mTypeGoods;
    @BindView(R.id.lineGoods)
    View mLineGoods;
    @BindView(R.id.typeAround)
    TextView mTypeAround;
    @BindView(R.id.lineAround)
    View mLineAround;
    @BindView(R.id.couponPagers)
    ViewPager mCollectPagers;
    /**
     * Both fragments are created once with the activity and reused, because the adapter returns
     * these same instances for positions 0 and 1 instead of building new ones.
     */
    private MyCouponFragment goodsCouponFragment = MyCouponFragment.newInstance(1);
    private MyCouponFragment aroundCouponFragment = MyCouponFragment.newInstance(2);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        initViewPager();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_coupon;
    }


    /**
     * Reads the bound pager, so it must be called after the views are bound.
     */
    private void initViewPager() {
        pagerAdapter = new CouponPagerAdapter(getSupportFragmentManager());
        mCollectPagers.setAdapter(pagerAdapter);
        //增加切换监听
        mCollectPagers.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This fires for swipes and for setCurrentItem calls from onClick alike, so it is
                // the single place where the tab styling changes.
                updateTabState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.typeGoods, R.id.typeAround})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.typeGoods:
                mCollectPagers.setCurrentItem(0);
                break;
            case R.id.typeAround:
                mCollectPagers.setCurrentItem(1);
                break;
        }
    }

    /**
     * Position 0 highlights the goods tab, and any other position highlights the around tab, so
     * with two pages position 1 lights the second. Each branch turns the other tab off before
     * turning its own on.
     */
    private void updateTabState(int position) {
        if (position == 0) {
            deactivateTab(mLineAround, mTypeAround);
            activateTab(mLineGoods, mTypeGoods);
        } else {
            deactivateTab(mLineGoods, mTypeGoods);
            activateTab(mLineAround, mTypeAround);
        }
    }

    /**
     * The active tab shows its underline and uses the font_red text colour.
     */
    private void activateTab(View lineView, TextView typeView) {
        lineView.setVisibility(View.VISIBLE);
        typeView.setTextColor(this.getResources().getColor(R.color.font_red));
    }

    /**
     * GONE removes the underline from the layout entirely, and the text goes back to the
     * background_dark colour.
     */
    private void deactivateTab(View lineView, TextView typeView) {
        lineView.setVisibility(View.GONE);
        typeView.setTextColor(this.getResources().getColor(R.color.background_dark));
    }


    private class CouponPagerAdapter extends FragmentStatePagerAdapter {

        public CouponPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? goodsCouponFragment : aroundCouponFragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
