package com.torsano.jalrevio.component.video.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torsano.jalrevio.component.video.common.PositionedItem;

import java.util.List;

/**
 * Each page is the fragment held by the matching PositionedItem. The list is kept by reference, so
 * changes to it must be followed by notifyDataSetChanged.
 */
public class VideoPagerAdapter extends FragmentPagerAdapter {

    private List<PositionedItem> pages;

    public VideoPagerAdapter(FragmentManager fm, List<PositionedItem> items) {
        super(fm);
        pages = items;
    }


    @Override
    public Fragment getItem(int position) {
        // Returns the fragment instance stored in the list rather than creating a new one.
        return pages.get(position).getItem();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public long getItemId(int position) {
        // Each fragment keeps its own id wherever it moves in the list.
        return System.identityHashCode(pages.get(position).getItem());
    }

    @Override
    public int getItemPosition(Object object) {
        // A fragment still in the list moves to its new index; only one no longer listed is
        // dropped, since getItem hands back the same instances.
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).getItem() == object) {
                return i;
            }
        }
        return POSITION_NONE;
    }

}
