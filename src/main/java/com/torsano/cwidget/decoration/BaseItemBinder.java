package com.torsano.cwidget.decoration;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;

/**
 * One section of a {@link SectionManager} list: it holds the section's data and makes and binds
 * the view holders for the section's items. Subclasses implement either
 * onCreateViewHolder/onBindViewHolder or createViewHolder/bindViewHolder.
 */
public abstract class BaseItemBinder<DATA, VH extends TaggedViewHolder> {

    /**
     * A tap on an item of a section, with the item's index in the section and its data.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T data);
    }

    private DATA data;
    private DATA pendingData;
    protected Activity activity;
    protected Context context;
    protected OnItemClickListener itemClickListener;

    public BaseItemBinder() {
    }

    public BaseItemBinder(DATA data) {
        this.data = data;
    }

    void bind(Activity activity, SectionManager manager) {
        this.activity = activity;
        this.context = activity;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Listener for taps on the section's items.
     */
    public void setCallback(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public Activity getActivity() {
        return activity;
    }

    public DATA getData() {
        return data;
    }

    public void setData(DATA data) {
        this.data = data;
    }

    DATA getPendingData() {
        return pendingData;
    }

    void setPendingData(DATA pendingData) {
        this.pendingData = pendingData;
    }

    /**
     * Items this section shows for the data: none for no data, one row per {@link #getRowIndex}
     * for a collection, else one.
     */
    protected int getItemCount(DATA data) {
        if (data == null) {
            return 0;
        }
        if (data instanceof Collection) {
            int size = ((Collection<?>) data).size();
            return size == 0 ? 0 : getRowIndex(size - 1) + 1;
        }
        return 1;
    }

    /**
     * Local view type of the item at the index within the section, 0 to 99.
     */
    public int getItemViewType(int position) {
        return getItemViewType(data);
    }

    protected int getItemViewType(DATA data) {
        return getItemType(data);
    }

    protected int getItemType(DATA data) {
        return 0;
    }

    /**
     * Grid columns the section's items take of the grid's span count: the whole row unless a
     * grid section says otherwise.
     */
    public int getSpanSize(int spanCount) {
        return spanCount;
    }

    /**
     * Index in the data of the item at the index within the section.
     */
    public int getDataPosition(int position) {
        return position;
    }

    /**
     * Row of the item at the index within the section.
     */
    public int getRowIndex(int position) {
        return position;
    }

    public int getSectionViewType(int spanCount) {
        return getSpanSize(spanCount);
    }

    /**
     * Decoration of the item at the index within the section; null draws nothing.
     */
    public DecorationSpec getDecorationSpec(int position) {
        return getDecoration(position);
    }

    public DecorationSpec getDecoration(int position) {
        return null;
    }

    protected TaggedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    protected TaggedViewHolder createViewHolder(ViewGroup parent, int viewType) {
        throw new IllegalStateException(getClass().getName() + " makes no view holder");
    }

    @SuppressWarnings("unchecked")
    void onBindViewHolder(TaggedViewHolder holder, int position) {
        onBindViewHolder((VH) holder, data, position);
    }

    protected void onBindViewHolder(VH holder, DATA data, int position) {
        bindViewHolder(holder, data, position);
    }

    protected void bindViewHolder(VH holder, DATA data, int position) {
        throw new IllegalStateException(getClass().getName() + " binds no view holder");
    }

    /**
     * Queues new data for this section and applies it.
     */

    /** The page showing the section resumed. */
    public void onResume() {
    }

    /** The page showing the section paused. */
    public void onPause() {
    }

    /** The page showing the section is destroyed. */
    public void onDestroy() {
    }

    public void refresh() {
    }
}
