/*
 * Load-more container for a RecyclerView that must be its first child and must use a
 * FooterRecyclerAdapter. getLoadmoreSupport captures that child, widens footer rows in a grid, and
 * installs a scroll listener. On each scroll the listener records whether the last visible item is
 * near the end, and it reports that flag to the load-more trigger when scrolling stops. Footer add
 * and remove go straight to the adapter, and the return-to-top image is only stored for the base
 * class.
 */
package com.torsano.cbase.ui.pullrefresh;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import in.srain.cube.views.loadmore.LoadMoreContainerBase;
import in.srain.cube.views.loadmore.LoadmoreSupport;

/**
 * 列表底部自动加载更多父View
 *
 */
public class LoadMoreRecyclerContainer extends LoadMoreContainerBase {

    private RecyclerView recyclerView;
    private ImageView ivTop;

    public LoadMoreRecyclerContainer(Context context) {
        super(context);
    }

    public LoadMoreRecyclerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addFooterView(View footer) {
        // Relies on recyclerView having been set by getLoadmoreSupport; the cast throws
        // ClassCastException for any other adapter type.
        FooterRecyclerAdapter ad = (FooterRecyclerAdapter) recyclerView.getAdapter();
        ad.addFooterView(footer);
    }

    @Override
    protected void removeFooterView(View footer) {
        FooterRecyclerAdapter ad = (FooterRecyclerAdapter) recyclerView.getAdapter();
        ad.removeView(footer);
    }

    @Override
    protected LoadmoreSupport getLoadmoreSupport() {
        // Reads child 0 here, so the RecyclerView and its adapter must already be in place when
        // the base class asks for load-more support.
        recyclerView = (RecyclerView) getChildAt(0);
        final FooterRecyclerAdapter adapter = (FooterRecyclerAdapter) recyclerView.getAdapter();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            // Wraps the existing lookup so ordinary items keep their span sizes.
            final GridLayoutManager.SpanSizeLookup originalLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Footers occupy the last positions. For example, with 23 items including 1
                    // footer and 3 columns, position 22 takes all 3 spans, and positions 0 to 21
                    // use the original lookup or 1.
                    return position >= gridManager.getItemCount() - adapter.getFooterViewsCount() ?
                            gridManager.getSpanCount() :
                            (originalLookup != null ? originalLookup.getSpanSize(position) : 1);
                }
            });
        }

        final LoadmoreSupport loadmoreSupport = new LoadmoreSupport() {
            @Override
            public void init(final in.srain.cube.views.loadmore.LoadmoreTrigger loader) {
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    // Updated on every scroll and read only when scrolling goes idle, so the
                    // trigger learns where the list came to rest.
                    boolean isAtBottom = false;

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            if (isAtBottom) {
                                loader.onScrollIdle(true);
                            } else {
                                loader.onScrollIdle(false);
                            }
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        int totalCount = recyclerView.getAdapter().getItemCount();
                        if (layoutManager instanceof LinearLayoutManager) {
                            int lastVisibleItemIndex = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                            // Counts as the bottom within three items of the end: with 20 items, a
                            // last visible position of 16 or more sets the flag.
                            if (lastVisibleItemIndex >= totalCount - 1 - 3) {
                                isAtBottom = true;
                            } else {
                                isAtBottom = false;
                            }
                        } else if (layoutManager instanceof GridLayoutManager) {
                            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
                            final GridLayoutManager.SpanSizeLookup originalLookup = gridManager.getSpanSizeLookup();
                            // In this branch the lookup is replaced on each scroll so that only
                            // the final position spans the full row.
                            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                @Override
                                public int getSpanSize(int position) {
                                    return position + 1 == gridManager.getItemCount() ?
                                            gridManager.getSpanCount() :
                                            (originalLookup != null ? originalLookup.getSpanSize(position) : 1);
                                }
                            });

                            int lastVisibleItemIndex = gridManager.findLastVisibleItemPosition();
                            // Here the margin is three rows: with 30 items and 3 columns, position
                            // 21 or beyond sets the flag.
                            if (lastVisibleItemIndex >= totalCount - gridManager.getSpanCount() * 3) {
                                isAtBottom = true;
                            } else {
                                isAtBottom = false;
                            }
                        }
                    }

                });
            }
        };

        return loadmoreSupport;
    }

    @Override
    protected ImageView getIvTop() {
        // Null until setIvTop is called.
        return ivTop;
    }

    @Override
    public void setIvTop(ImageView ivTop) {
        this.ivTop = ivTop;
    }
}
