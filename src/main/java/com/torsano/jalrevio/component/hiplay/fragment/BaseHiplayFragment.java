/*
 * Abstract fragment that turns the user-visible hint into calls of onVisible and onInvisible. By
 * default, onVisible runs the subclass's loadData each time the hint becomes true. It also
 * declares shared list, paging and state fields, which this class itself never reads.
 */
package com.torsano.jalrevio.component.hiplay.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;

public abstract class BaseHiplayFragment extends Fragment {
    protected boolean isPreloaded;
    protected boolean isDataLoaded;
    protected boolean isUserVisible;
    protected View contentView;
    protected PullRefreshListView pullRefreshListView;
    protected ListView listView;

    protected final int TYPE_FIRST = 0;
    protected final int TYPE_SECOND = 1;
    protected final int TYPE_THIRD = 2;
    protected final int TYPE_FOURTH = 3;


    protected int lastPosition = -1;
    protected boolean isLoadingMore = false;
    protected boolean isPullEnabled = true;
    protected boolean isEmptyState = false;
    protected String pageTag = null;
    protected int selectedIndex = -1;

    public BaseHiplayFragment() {
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // After super, getUserVisibleHint already reflects the new value. So by default a true
        // hint triggers loadData on every switch to visible, not just the first, and false calls
        // the empty onInvisible.
        if (getUserVisibleHint()) {
            isUserVisible = true;
            onVisible();
        } else {
            isUserVisible = false;
            onInvisible();
        }
    }



    protected abstract void loadData();

    protected void onVisible() {
        loadData();
    }

    protected void onInvisible() {

    }


}
