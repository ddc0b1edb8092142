/*
 * Shows the wrapped adapter's items between a list of header views and a list of footer views,
 * with positions shifted by the number of headers. Each header or footer view gets its own view
 * type from a counter, and that type is kept in a weak map. onCreateViewHolder looks a view up by
 * its type and wraps it in a holder; any other type goes to the wrapped adapter. Change events
 * from the wrapped adapter are sent on, shifted by the current header count.
 */
package com.torsano.cbase.ui.pullrefresh;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Wraps a RecyclerView adapter and shows header views before and footer views after its items.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class FooterRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // View types of headers and footers; the wrapped adapter's own types must stay below these.
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
    // Header types count up from Integer.MIN_VALUE (-2147483648, -2147483647, ...) and footer
    // types count up from Integer.MIN_VALUE / 2 (-1073741824, ...), so the two ranges stay apart
    // for the first 1073741824 headers.
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter wrapped;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    // Keyed by the view itself. A view that is added twice keeps the type it got first, and a
    // removed view keeps its entry until it is garbage collected.
    private final Map<View, Integer> viewTypes = new WeakHashMap<>();
    private int nextHeaderType = TYPE_HEADER_BASE;
    private int nextFooterType = TYPE_FOOTER_BASE;

    // Positions from the wrapped adapter are moved by the current header count, so with 2 headers
    // an insert at inner position 0 is reported at position 2. A move is reported as a full data
    // change.
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + headers.size(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + headers.size(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public FooterRecyclerAdapter(RecyclerView.Adapter adapter) {
        this.wrapped = adapter;
        // The wrapper registers as an observer so that every notification from the wrapped adapter
        // reaches the RecyclerView through this class.
        adapter.registerAdapterDataObserver(observer);
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return wrapped;
    }

    public void addHeaderView(View header) {
        headers.add(header);
        if (!viewTypes.containsKey(header)) {
            viewTypes.put(header, nextHeaderType++);
        }
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        footers.add(footer);
        if (!viewTypes.containsKey(footer)) {
            viewTypes.put(footer, nextFooterType++);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the view from the headers or the footers.
     */
    public void removeView(View view) {
        // Only the first occurrence is removed, and the footers are searched only when no header
        // matched.
        if (headers.remove(view) || footers.remove(view)) {
            notifyDataSetChanged();
        }
    }

    public int getHeaderViewsCount() {
        return headers.size();
    }

    public int getFooterViewsCount() {
        return footers.size();
    }

    /** The first header, or null. */
    public View getHeaderView() {
        return headers.isEmpty() ? null : headers.get(0);
    }

    /** The first footer, or null. */
    public View getFooterView() {
        return footers.isEmpty() ? null : footers.get(0);
    }

    @Override
    public int getItemCount() {
        return headers.size() + wrapped.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 headers, 5 items and 1 footer, positions 0–1 are headers, 2–6 map to inner
        // positions 0–4, and 7 is the footer (7 - 2 - 5 = 0).
        int inner = wrapped.getItemCount();
        if (position < headers.size()) {
            return viewTypes.get(headers.get(position));
        }
        if (position >= headers.size() + inner) {
            return viewTypes.get(footers.get(position - headers.size() - inner));
        }
        return wrapped.getItemViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Headers and footers are matched by type before the wrapped adapter is asked, so it only
        // ever receives its own types.
        for (View header : headers) {
            if (viewTypes.get(header) == viewType) {
                return new FixedViewHolder(header);
            }
        }
        for (View footer : footers) {
            if (viewTypes.get(footer) == viewType) {
                return new FixedViewHolder(footer);
            }
        }
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer positions fall outside the inner range and are not bound. Their views
        // are shown as they are.
        int inner = position - headers.size();
        if (inner >= 0 && inner < wrapped.getItemCount()) {
            wrapped.onBindViewHolder(holder, inner);
        }
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
            // The view is first detached from any earlier parent, because a RecyclerView cannot
            // add a view that already has a parent.
            if (itemView.getParent() instanceof ViewGroup) {
                ((ViewGroup) itemView.getParent()).removeView(itemView);
            }
        }
    }
}
