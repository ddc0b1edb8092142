/*
 * Backs a fragment pager with parallel lists of fragments and tab titles, and builds custom tab
 * views that keep a badge in the view's tag. The page count follows the fragment list alone, so
 * titles needs an entry for each fragment position. A null fragment list gives zero pages.
 */
package com.torsano.jalrevio.component.hiplay.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.DefaultBadgeView;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private List<Fragment> fragments;
    /**
     * The empty initializer is always replaced by the constructor's argument.
     */
    private List<String> titles = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles,
                           Context context) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
        this.context = context;
    }

    public View getTabView(int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_tab_hiplayorder_type, null);
        TextView tab = (TextView) v.findViewById(R.id.tvTitle);
        // The badge is attached to the title text and stored as the view's tag, so callers can get
        // it back from the returned tab view.
        DefaultBadgeView badge = new DefaultBadgeView(context, tab);
        tab.setText(titles.get(position));
        v.setTag(badge);
        return v;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        // Only the fragment list sets the count; for example, three fragments with five titles
        // give three pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
