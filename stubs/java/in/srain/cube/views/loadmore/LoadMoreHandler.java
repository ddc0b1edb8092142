// Stands in for the app's modified copy of cube-sdk's load-more views (in.srain.cube.views.loadmore; cube-sdk 1.0.44 on Maven Central has an older, smaller form): asked to load the next page; also told about the list's scrolling.
package in.srain.cube.views.loadmore;

import android.widget.AbsListView;

public interface LoadMoreHandler {
    void onLoadMore(LoadMoreContainer container);

    void onScrollStateChangedCall(AbsListView view, int scrollState);

    void onScrollCall(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
