// Stands in for the app's modified ViewPagerIndicator (com.viewpagerindicator): the tab view supplier of CustomTabIndicator.
package com.viewpagerindicator;

import android.view.View;
import android.view.ViewGroup;

public interface CustomTabProvider {
    int getCount();

    View createTabView(ViewGroup parent);

    void bindTabView(View tabView, int position, boolean isSelected);
}
