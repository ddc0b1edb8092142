/*
 * A PagerAdapter that recycles page views. destroyItem removes a page from the container and files
 * it in a RecycleBin under its position and type. instantiateItem offers a pooled view to getView
 * as convertView and adds whatever getView returns. Items typed BaseAdapter.IGNORE_ITEM_VIEW_TYPE
 * bypass the pool both ways.
 */
package com.torsano.cwidget.BannerView;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 实现ViewPager的view循环复用
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final RecycleBin recycleBin;

    public RecyclingPagerAdapter() {
        this(new RecycleBin());
    }

    RecyclingPagerAdapter(RecycleBin recycleBin) {
        this.recycleBin = recycleBin;
        // getViewTypeCount is called from this constructor, so a subclass override runs before the
        // subclass's own fields are initialised and should return a constant.
        recycleBin.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public void notifyDataSetChanged() {
        //清空缓存
        recycleBin.scrapActiveViews();
        // Pooled views are handled before the pager is told to refresh; see
        // RecycleBin.scrapActiveViews for the effect on the pools.
        super.notifyDataSetChanged();
    }

    /**
     * 与父类使用方法一致
     */
    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        final int viewType = getItemViewType(position);
        View view = null;
        if (viewType != BaseAdapter.IGNORE_ITEM_VIEW_TYPE) {
            view = recycleBin.getScrapView(position, viewType);
        }
        view = getView(position, view, container);
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        final View view = (View) object;
        container.removeView(view);
        final int viewType = getItemViewType(position);
        if (viewType != BaseAdapter.IGNORE_ITEM_VIEW_TYPE) {
            recycleBin.addScrapView(view, position, viewType);
        }
    }


    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Each page's object is its view, so an identity comparison is enough.
        return view == object;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position) {
        return 0;
    }

}
