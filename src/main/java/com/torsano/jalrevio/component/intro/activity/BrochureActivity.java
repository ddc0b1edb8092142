/*
 * Shows a first-run guide of swipeable pages with a circle page indicator, then hands over to area
 * selection. onCreate injects the preferences store, sets the layout and builds the pager. The
 * adapter inflates every page once, up front, and only attaches and detaches those same views as
 * the pager asks. enterApp is the only way out, and it records that the guide was seen.
 */
package com.torsano.jalrevio.component.intro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.location.activity.AreaChooseActivity;
import com.torsano.jalrevio.session.PrefsManager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 引导启动页
 */
public class BrochureActivity extends Activity {

    /**
     * Page layouts in display order; the adapter inflates one view per entry, so adding a layout
     * here adds both a page and an indicator dot.
     */
    private static final int[] brochureLayouts = {
            R.layout.widget_brochure1,
            R.layout.widget_brochure2,
            R.layout.widget_brochure3
    };

    /**
     * Filled by injection in onCreate; enterApp writes the welcome flag through it, and
     * WelcomeActivity reads that flag to decide whether to show this guide.
     */
    @Inject PrefsManager settingsStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getAppComponent().inject(this);
        setContentView(R.layout.activity_brochure);
        initPager();
    }

    /**
     * Takes a View so it can serve as a click handler. The welcome flag is stored before leaving,
     * so later launches go past the guide, and finish keeps back navigation from returning here.
     */
    public void enterApp(View view) {
        settingsStore.setWelcome(true);
        startActivity(new Intent(BrochureActivity.this, AreaChooseActivity.class));
        this.finish();
    }

    private void initPager() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        viewPager.setAdapter(new BrochurePagerAdapter(this));
        // The indicator is bound only after the pager has its adapter, because the indicator needs
        // the adapter to know the page count.
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Static nested class, so it keeps no implicit reference to the activity; it keeps every
     * inflated page alive for its own lifetime.
     */
    static final class BrochurePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;
        private ArrayList<View> pages;

        public BrochurePagerAdapter(Context context) {
            pages = new ArrayList<View>(brochureLayouts.length);
            inflater = LayoutInflater.from(context);
            for (int layout : brochureLayouts) {
                // Each page is inflated with no parent and is not attached; instantiateItem and
                // destroyItem only add and remove these same instances.
                final View v = inflater.inflate(layout, null, false);
                pages.add(v);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is detached but stays in pages, so swiping back re-adds the same instance
            // with its state.
            container.removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final View v = pages.get(position);
            container.addView(v);
            return v;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so a reference comparison
            // is enough.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return pages.size();
        }
    }

}
