package com.torsano.jalrevio.common.widgets.dynamiclayout;

import android.view.View;

/**
 * The interface Dynamic adapter interface.
 */
public interface DynamicAdapterInterface {
    /**
     * Gets view.
     *
     * @param convertView the convert view
     * @param position    the position
     * @return the view
     */
    View getView(View convertView, int position);

    /**
     * Gets count.
     *
     * @return the count
     */
    int getCount();

    /**
     * BaseDynamicAdapter does not implement this, getView, canReorder, getSizeScale or
     * getItemColumnSpaceCount. Concrete adapters must provide all of them.
     */
    int getColumnCount();

    /**
     * Gets position by id.
     *
     * @param id the id
     * @return the position by id
     */
    int getPositionById(long id);

    /**
     * Gets id by position.
     *
     * @param position the position
     * @return the id by position
     */
    long getIdByPosition(int position);

    /**
     * Swap items.
     *
     * @param from the from
     * @param to   the to
     */
    void reorderItems(int from, int to);

    /**
     * Can reorder boolean.
     *
     * @param position the position
     * @return the boolean
     */
    boolean canReorder(int position);

    /**
     * On recyclerView.
     *
     * @param position the position
     * @param mainView the main view
     */
    void onRecyclerView(int position, View mainView);

    /**
     * Gets view type
     * @param position the position
     * @return view type
     */
    int getViewType(int position);

    float getSizeScale(int position);

    int getItemColumnSpaceCount(int position);

}
