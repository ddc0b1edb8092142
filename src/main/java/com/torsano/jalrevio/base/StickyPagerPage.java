/*
 * Its default methods let a page in a sticky pager override only the hooks it needs.
 * getRecyclerHelper delegates to getLoadingHelper, which returns null unless it is overridden.
 */
package com.torsano.jalrevio.base;

import com.torsano.cwidget.helper.loading.LoadingViewHelper;

/**
 * 可放入吸顶分页容器的页面
 */
public interface StickyPagerPage {

    default LoadingViewHelper getRecyclerHelper() {
        return getLoadingHelper();
    }

    default LoadingViewHelper getLoadingHelper() {
        return null;
    }

    default void refreshLoadMore() {
    }

    default void loadMoreData() {
    }

    default void reload() {
    }

    default void reloadPage() {
    }
}
