/*
 * Static helpers for a RecyclerView whose adapter is a FooterRecyclerAdapter. They add a header or
 * footer only when none is present and remove the current one. They also convert a holder's
 * position to the wrapped adapter's position by subtracting the header count. With any other
 * adapter, the add and remove calls do nothing and the position calls return the holder's own
 * position.
 */
package com.torsano.jalrevio.common.widgets.recyloadmore;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torsano.cbase.ui.pullrefresh.FooterRecyclerAdapter;

public class RecyclerViewUtils {
    /**
     * Adds the header only when the adapter has none yet, so a later call with a different view is
     * ignored.
     */
    public static void setHeaderView(RecyclerView recyclerView, View header) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter == null || !(outerAdapter instanceof FooterRecyclerAdapter)) {
            return;
        }
        FooterRecyclerAdapter headerAndFooterAdapter = (FooterRecyclerAdapter) outerAdapter;
        if (headerAndFooterAdapter.getHeaderViewsCount() == 0) {
            headerAndFooterAdapter.addHeaderView(header);
        }
    }

    /**
     * Same rule for footers: the view is added only when no footer exists.
     */
    public static void setFooterView(RecyclerView recyclerView, View footer) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter == null || !(outerAdapter instanceof FooterRecyclerAdapter)) {
            return;
        }
        FooterRecyclerAdapter headerAndFooterAdapter = (FooterRecyclerAdapter) outerAdapter;
        if (headerAndFooterAdapter.getFooterViewsCount() == 0) {
            headerAndFooterAdapter.addFooterView(footer);
        }
    }

    /**
     * Removes the view returned by getFooterView, but only when at least one footer exists.
     */
    public static void removeFooterView(RecyclerView recyclerView) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter == null || !(outerAdapter instanceof FooterRecyclerAdapter)) {
            return;
        }

        FooterRecyclerAdapter headerAndFooterAdapter = (FooterRecyclerAdapter) outerAdapter;
        if (headerAndFooterAdapter.getFooterViewsCount() > 0) {
            View footer = headerAndFooterAdapter.getFooterView();
            headerAndFooterAdapter.removeView(footer);
        }
    }

    /**
     * Removes the view returned by getHeaderView, but only when at least one header exists.
     */
    public static void removeHeaderView(RecyclerView recyclerView) {
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter == null || !(outerAdapter instanceof FooterRecyclerAdapter)) {
            return;
        }

        FooterRecyclerAdapter headerAndFooterAdapter = (FooterRecyclerAdapter) outerAdapter;
        if (headerAndFooterAdapter.getHeaderViewsCount() > 0) {
            View header = headerAndFooterAdapter.getHeaderView();
            headerAndFooterAdapter.removeView(header);
        }
    }

    /**
     * @return 当前的position
     */
    public static int getLayoutPosition(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Subtracts headers from the layout position: with one header, a holder at layout position
        // 3 maps to item 2. Footers are not subtracted because they come after the items.
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter == null || !(outerAdapter instanceof FooterRecyclerAdapter)) {
            return viewHolder.getLayoutPosition();
        }
        FooterRecyclerAdapter headerAndFooterAdapter = (FooterRecyclerAdapter) outerAdapter;
        int headerCount = headerAndFooterAdapter.getHeaderViewsCount();
        if (headerCount > 0) {
            return viewHolder.getLayoutPosition() - headerCount;
        }
        return viewHolder.getLayoutPosition();
    }

    /**
     * @return 点击的时候的position
     */
    public static int getAdapterPosition(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Does the same subtraction on the adapter position, which reflects pending adapter
        // changes, where the layout position reflects the last layout pass. With one header,
        // adapter position 1 gives item 0.
        RecyclerView.Adapter outerAdapter = recyclerView.getAdapter();
        if (outerAdapter == null || !(outerAdapter instanceof FooterRecyclerAdapter)) {
            return viewHolder.getAdapterPosition();
        }
        FooterRecyclerAdapter headerAndFooterAdapter = (FooterRecyclerAdapter) outerAdapter;
        int headerCount = headerAndFooterAdapter.getHeaderViewsCount();
        if (headerCount > 0) {
            return viewHolder.getAdapterPosition() - headerCount;
        }
        return viewHolder.getAdapterPosition();
    }

}
