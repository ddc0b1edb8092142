/*
 * Builds a vertical bar of horizontally scrolling tab titles above a ViewPager of fragments, both
 * driven by the tab list that the hosting CameraVideoActivity returns from getFuncTabs. Tapping a
 * title selects it and moves the pager, and swiping the pager updates the selected title through
 * PageChangeListener, so the two stay in step. refreshTitles rebuilds the titles after that tab
 * list changes.
 */
package com.torsano.jalrevio.component.video.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.video.activity.CameraVideoActivity;
import com.torsano.jalrevio.component.video.adapter.TitleListAdapter;
import com.torsano.jalrevio.component.video.adapter.VideoPagerAdapter;
import com.torsano.jalrevio.component.video.common.PositionedItem;

import java.util.ArrayList;
import java.util.List;

public class TitleBarView extends LinearLayout {

    private RecyclerView titleBar;
    private TitleListAdapter tabAdapter;
    private ArrayList<View> views = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private Context context;
    private List<PositionedItem> tabItems = new ArrayList<>();
    private ViewPager contentPager;
    private VideoPagerAdapter pagerAdapter;

    public TitleBarView(Context context) {
        super(context);
        initView(context);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * The context is cast to CameraVideoActivity to get its tabs and fragment manager, so
     * inflating this view under any other context throws ClassCastException.
     */
    private void initView(Context context) {
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_video_titlebar, this);
        titleBar = (RecyclerView) rootView.findViewById(R.id.titlebar);
        contentPager = (ViewPager) rootView.findViewById(R.id.contentview);
        setOrientation(LinearLayout.VERTICAL);
        // This list object is kept and read again by refreshTitles, so later changes made to the
        // same list show up after a refresh.
        tabItems = ((CameraVideoActivity) context).getFuncTabs();
        pagerAdapter = new VideoPagerAdapter(((CameraVideoActivity) context).getSupportFragmentManager(), tabItems);
        contentPager.setAdapter(pagerAdapter);
        contentPager.setCurrentItem(0);
        contentPager.setOnPageChangeListener(new PageChangeListener());
        // Each item's getPosition() is used as a string resource id. tabItems and titles therefore
        // share indices, which lets a tab index double as a pager page index.
        for (int i = 0; i < tabItems.size(); i++) {
            titles.add(context.getString(tabItems.get(i).getPosition()));
        }
        tabAdapter = new TitleListAdapter(context, titles);
        tabAdapter.setOnItemClickListener(new TitleListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                tabAdapter.setSelectedPosition(position);
                contentPager.setCurrentItem(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        titleBar.setAdapter(tabAdapter);
        titleBar.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        titleBar.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Titles are cleared and refilled in place rather than replaced, because this list object is
     * the one handed to TitleListAdapter at construction.
     */
    public void refreshTitles() {
        pagerAdapter.notifyDataSetChanged();
        titles.clear();
        for (int i = 0; i < tabItems.size(); i++) {
            titles.add(context.getString(tabItems.get(i).getPosition()));
        }
        tabAdapter.notifyDataSetChanged();
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Fires for swipes and for setCurrentItem calls alike, which keeps the highlighted title
         * matched to the visible page.
         */
        @Override
        public void onPageSelected(int position) {
            tabAdapter.setSelectedPosition(contentPager.getCurrentItem());
        }

    }
}
