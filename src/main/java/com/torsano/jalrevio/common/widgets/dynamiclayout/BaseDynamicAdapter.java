package com.torsano.jalrevio.common.widgets.dynamiclayout;

import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The type Base dynamic adapter.
 *
 * @param <T> the type parameter
 */
public abstract class BaseDynamicAdapter<T> implements DynamicAdapterInterface {
    /**
     * The list is held by reference, not copied, so reorderItems swaps entries in the caller's own
     * list.
     */
    private List<T> mData;
    /**
     * Ids are keyed by the item itself through equals and hashCode. Equal items share one entry,
     * so the map can hold fewer entries than the list.
     */
    private HashMap<Object, Long> mIdMap = new HashMap<>();
    private long mNextStableId = 0;
    private T mTempObject;

    /**
     * Instantiates a new Base dynamic adapter.
     *
     * @param data the data
     */
    public BaseDynamicAdapter(List<T> data) {
        refreshData(data);
    }

    /**
     * Refresh data.
     *
     * @param data the data
     */
    public void refreshData(List<T> data) {
        // Ids restart at 0 on every refresh and are numbered in list order.
        mIdMap.clear();
        mNextStableId = 0;
        for (T t : data) {
            addStableId(t);
        }
        mData = data;
    }

    /**
     * Add stable id.
     *
     * @param obj the obj
     */
    protected void addStableId(Object obj) {
        mIdMap.put(obj, mNextStableId++);
    }

    @Override
    public void reorderItems(int from, int to) {
        // Swaps the two entries instead of shifting the ones between them. Ids follow their
        // objects, so they stay stable across the swap.
        mTempObject = mData.get(from);
        mData.set(from, mData.get(to));
        mData.set(to, mTempObject);
    }

    @Override
    public long getIdByPosition(int position) {
        long id;
        // Bounds are checked against the number of items. -1 means the position is out of range or
        // the item has no id.
        if (position < 0 || position >= mData.size()) {
            return -1;
        } else {
            T t = getItem(position);
            Long idl = mIdMap.get(t);
            if (idl == null) {
                id = -1;
            } else {
                id = idl;
            }
        }
        return id;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getPositionById(long id) {
        int position = -1;
        // Scans the ids linearly, then the list, so the cost grows with the item count.
        for (Map.Entry<Object, Long> i : mIdMap.entrySet()) {
            if (i.getValue().equals(id)) {
                Object item = i.getKey();
                position = getPositionByValue(item);
                break;
            }
        }
        return position;
    }

    /**
     * Gets position by value.
     *
     * @param item the item
     * @return the position by value
     */
    private int getPositionByValue(Object item) {
        int position = -1;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).equals(item)) {
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * Gets data.
     *
     * @return the data
     */
    public List<T> getData() {
        return mData;
    }

    @Override
    public void onRecyclerView(int position, View view) {

    }

    @Override
    public int getViewType(int position) {
        return 0;
    }
}
