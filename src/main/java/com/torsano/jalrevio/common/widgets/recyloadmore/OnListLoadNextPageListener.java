/*
 * Callback that receives a view when the next page should load.
 */
package com.torsano.jalrevio.common.widgets.recyloadmore;

import android.view.View;

/**
 * RecyclerView滚动到底时，加载下一页数据
 */
public interface OnListLoadNextPageListener {
    void onLoadNextPage(View view);
}
