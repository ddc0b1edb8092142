/*
 * Shows a horizontal RecyclerView that fills this layout and snaps to the nearest item whenever
 * scrolling stops. A scroll listener sums every horizontal dx into an offset; on SCROLL_STATE_IDLE
 * it calls scrollToNearestItem, which rounds that offset to an item index using the adapter's item
 * width and smooth-scrolls there when not already aligned. The adapter must be set before the user
 * scrolls, since the snap step reads it. setAdapter and setOnItemClickListener may come in either
 * order, because each rebinds the listener once both exist.
 */
package com.torsano.cwidget.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

/**
 * 横向选择
 */
public class HorizontalSelectionView extends RelativeLayout {

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private AdapterView.OnItemClickListener itemClickListener;
    private SelectionAdapter adapter;
    /**
     * Index chosen by the last snap; stays -1 until scrolling has stopped once.
     */
    private int selectedPosition = -1;

    public HorizontalSelectionView(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        setupRecyclerView();
    }

    public HorizontalSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupRecyclerView();
    }

    public HorizontalSelectionView(Context context) {
        super(context);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        recyclerView = new RecyclerView(getContext());
        layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            // Running sum of dx since this listener was created, used as the absolute horizontal
            // offset in pixels.
            int scrollOffset = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx,
                                   int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dx;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    System.out.println("hahah " + scrollOffset);
                    // A snap scroll ends in another idle state and comes back here; once the
                    // offset equals position * itemWidth, no new scroll is started.
                    scrollToNearestItem(scrollOffset);
                }
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(recyclerView, params);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        bindItemClickListener();
    }

    private void bindItemClickListener() {
        if (itemClickListener != null && adapter != null) {
            adapter.setItemClickListener(itemClickListener);
        }
    }

    // 停止滚动后，若未对齐到某一项则平滑滚动
    private void scrollToNearestItem(int scrollOffset) {
        int itemWidth = adapter.getItemWidth();
        selectedPosition = computeNearestPosition(scrollOffset, itemWidth,
                adapter.getColumnCount(), adapter.getItemCount());
        if (scrollOffset != selectedPosition * itemWidth) {
            layoutManager.startSmoothScroll(new LinearSmoothScroller(
                    getContext()) {
                {
                    setTargetPosition(selectedPosition);
                }

                @Override
                public PointF computeScrollVectorForPosition(
                        int targetPosition) {
                    // The x component is the target index, which the scroller uses only as a
                    // direction while the target is not laid out.
                    return new PointF(targetPosition, 0);
                }

            });
        }
    }

    public void setAdapter(SelectionAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(this.adapter);
        bindItemClickListener();
    }

    /**
     * A remainder above half an item moves to the next index, capped at itemCount - 1; otherwise
     * the floor is kept, raised to at least 0. With width 270 (1080 px / 4), offset 700 gives
     * times 2 and remainder 160 > 135, so 3; offset 600 gives remainder 60, so 2.
     */
    public int computeNearestPosition(int scrollOffset, int itemWidth,
                                      int columns, int itemCount) {
        int remainder = scrollOffset % itemWidth;
        int times = scrollOffset / itemWidth;
        int position =
                remainder > itemWidth / 2 ? Math.min(times + 1, itemCount - 1)
                        : Math.max(times, 0);
        return position;
    }

    /**
     * Adapters given to the view must extend this. HorizontalSelectionView can call its private
     * helpers because an outer class may use a nested class's private members.
     */
    public static abstract class SelectionAdapter<T extends RecyclerView.ViewHolder>
            extends RecyclerView.Adapter<T> {

        private int columnCount;
        private AdapterView.OnItemClickListener itemClickListener;
        private Context context;

        public SelectionAdapter(Context context, int columnCount) {
            this.context = context;
            this.columnCount = columnCount;
        }

        /**
         * Divides the screen width, not this view's width, by the visible count; e.g. 1080 px with
         * 4 columns but only 3 items gives 360 px.
         */
        private int getItemWidth() {
            return context.getResources().getDisplayMetrics().widthPixels
                    / getVisibleCount();
        }

        private int getVisibleCount() {
            return Math.min(getColumnCount(), getItemCount());
        }

        private void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        private int getColumnCount() {
            return columnCount;
        }
    }

}
