// Stands in for the app's modified ViewPagerIndicator (com.viewpagerindicator): a row of tabs drawn by a CustomTabProvider.
package com.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CustomTabIndicator extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int position, View tabView);
    }

    private CustomTabProvider provider;
    private ViewPager viewPager;
    private OnTabSelectedListener listener;
    private final List<View> tabViews = new ArrayList<>();
    private int selectedIndex = -1;

    public CustomTabIndicator(Context context) {
        this(context, null);
    }

    public CustomTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position, false);
            }
        });
        setTabAdapter((CustomTabProvider) pager.getAdapter());
        select(pager.getCurrentItem(), false);
    }

    public void setTabAdapter(CustomTabProvider tabProvider) {
        provider = tabProvider;
        notifyDataSetChanged();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        listener = tabSelectedListener;
    }

    public int getCurSelectedIndex() {
        return selectedIndex;
    }

    public void setCurrentItem(int position) {
        select(position, true);
    }

    /** Rebuilds the tab views when the count changed and binds every tab again. */
    public void notifyDataSetChanged() {
        if (provider == null) {
            return;
        }
        int count = provider.getCount();
        if (count != tabViews.size()) {
            removeAllViews();
            tabViews.clear();
            for (int i = 0; i < count; i++) {
                final int position = i;
                View tab = provider.createTabView(this);
                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(position, true);
                    }
                });
                addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
                tabViews.add(tab);
            }
            if (selectedIndex >= count) {
                selectedIndex = count - 1;
            }
        }
        for (int i = 0; i < tabViews.size(); i++) {
            provider.bindTabView(tabViews.get(i), i, i == selectedIndex);
        }
    }

    private void select(int position, boolean fromUser) {
        if (provider == null || position < 0 || position >= tabViews.size()) {
            return;
        }
        boolean changed = position != selectedIndex;
        selectedIndex = position;
        for (int i = 0; i < tabViews.size(); i++) {
            provider.bindTabView(tabViews.get(i), i, i == selectedIndex);
        }
        if (fromUser && viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
        if (changed && listener != null) {
            listener.onTabSelected(position, tabViews.get(position));
        }
    }
}
