/*
 * Pools detached page views for reuse, with one SparseArray per view type keyed by the list
 * position each view last held. setViewTypeCount must run before any other call, since it creates
 * the pools. addScrapView and getScrapView then file and retrieve views, preferring the view from
 * the same position and otherwise handing out the one with the highest key. scrapActiveViews moves
 * views from the active arrays into the pools and then trims each pool to the size of the active
 * array.
 */
package com.torsano.cwidget.BannerView;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;

/**
 * 一个小型的view池，用于已经废弃的View被复用
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class RecycleBin {
    /**
     * One pool per view type, indexed by type and built by setViewTypeCount; scrapViews is an
     * alias of slot 0 used when there is only one type.
     */
    private SparseArray<View>[] typedScrapViews;
    private SparseArray<View> scrapViews;

    /**
     * Parallel arrays, so activeViews[i] pairs with activePositions[i]. With length 0,
     * pruneScrapViews removes every pooled view, so a scrapActiveViews call empties the pools.
     */
    private View[] activeViews = new View[0];
    private int[] activePositions = new int[0];

    private int viewTypeCount;

    /**
     * 设置每种view的类别总量
     *
     * @param viewTypeCount typeCount
     */
    @SuppressWarnings("unchecked")
    public void setViewTypeCount(int viewTypeCount) {
        // Counts below 1 are rejected because both lookup paths index at least slot 0.
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        //noinspection unchecked
        SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<>();
        }
        this.viewTypeCount = viewTypeCount;
        this.scrapViews = scrapViews[0];
        typedScrapViews = scrapViews;
    }

    protected boolean isValidIndex(int index) {
        return index >= 0;
    }

    /**
     * 取出复用view
     *
     * @param position index
     * @param viewType type
     * @return View
     */
    View getScrapView(int position, int viewType) {
        // With a single type, viewType is ignored and pool 0 is used.
        if (viewTypeCount == 1) {
            return pollScrapView(scrapViews, position);
        } else {
            // An out-of-range type returns null rather than throwing, so the caller receives no
            // view to reuse.
            return (viewType >= 0 && viewType < typedScrapViews.length) ? pollScrapView(
                    typedScrapViews[viewType], position) : null;
        }
    }

    /**
     * 添加废弃view
     *
     * @param scrap    废弃的view
     * @param position 在列表中的位置
     * @param viewType type
     */
    void addScrapView(View scrap, int position, int viewType) {
        // put replaces any view already pooled under the same position. The multi-type path has no
        // range check, so viewType must lie in [0, viewTypeCount).
        if (viewTypeCount == 1) {
            scrapViews.put(position, scrap);
        } else {
            typedScrapViews[viewType].put(position, scrap);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Resets the accessibility delegate so it does not carry over to the view's next use.
            scrap.setAccessibilityDelegate(null);
        }
    }

    /**
     * 回收并清除activeViews
     */
    void scrapActiveViews() {
        final View[] activeViews = this.activeViews;
        final int[] activePositions = this.activePositions;

        final boolean hasListener;
        // With several types, each victim's activePositions entry serves as the type index into
        // typedScrapViews, while its array index i becomes the pool key.
        if (viewTypeCount > 1) {
            hasListener = true;
        } else {
            hasListener = false;
        }
        SparseArray<View> scrapViews = this.scrapViews;

        int activeViewsCount = activeViews.length;
        // Walks from the end, clearing each slot to null and -1 before pooling the view it held.
        for (int i = activeViewsCount - 1; i >= 0; i--) {
            final View victim = activeViews[i];
            if (victim != null) {
                int whichScrap = activePositions[i];

                activeViews[i] = null;
                activePositions[i] = -1;

                // Negative entries are skipped, so their views are dropped instead of pooled.
                if (isValidIndex(whichScrap)) {
                    if (hasListener) {
                        scrapViews = typedScrapViews[whichScrap];
                    }
                    scrapViews.put(i, victim);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        // Clear accessibility delegate list of AccessibilityNodeInfo records
                        View v = victim;
                        v.setAccessibilityDelegate(null);
                    }
                }
            }
        }
        pruneScrapViews();
    }

    /**
     * 去掉超出activeViews数量的废弃view
     */
    private void pruneScrapViews() {
        // Each pool is cut to at most activeViews.length entries, removing from the highest key
        // downward; e.g. keys 0, 3, 7 with a limit of 1 lose 7, then 3.
        final int maxActiveViews = activeViews.length;
        final int viewTypeCount = this.viewTypeCount;
        final SparseArray<View>[] scrapViews = typedScrapViews;

        for (int i = 0; i < viewTypeCount; ++i) {
            final SparseArray<View> typedScrapView = scrapViews[i];
            final int size = typedScrapView.size();
            final int extras = size - maxActiveViews;
            int index = size - 1;
            for (int j = 0; j < extras; j++) {
                typedScrapView.remove(typedScrapView.keyAt(index--));
            }
        }
    }

    /**
     * Returns the view stored under position and removes it. Otherwise it removes and returns the
     * entry with the highest key, since SparseArray keeps keys sorted; e.g. keys 2 and 5 with
     * position 3 yield the view at 5. Null only for an empty pool.
     */
    static View pollScrapView(SparseArray<View> scrapViews, int position) {
        int size = scrapViews.size();
        if (size > 0) {
            int index = -1;
            for (int i = 0; i < size; i++) {
                int fromPosition = scrapViews.keyAt(i);
                View view = scrapViews.get(fromPosition);
                if (fromPosition == position) {
                    index = fromPosition;
                    scrapViews.remove(index);
                    return view;
                }
            }
            // Get the last view if the expected one does not exist.
            index = scrapViews.size() - 1;
            View view = scrapViews.valueAt(index);
            scrapViews.remove(scrapViews.keyAt(index));
            return view;
        }
        return null;
    }

}
