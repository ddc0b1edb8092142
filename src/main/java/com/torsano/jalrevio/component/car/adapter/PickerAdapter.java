/*
 * Contract a picker uses to count its items, build item and empty-item views with optional reuse
 * of an old view, and register observers of data changes.
 */
package com.torsano.jalrevio.component.car.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface PickerAdapter {

    public void registerDataSetObserver(DataSetObserver observer);

    public void unregisterDataSetObserver(DataSetObserver dataSetObserver);

    public int getItemCount();

    public View getEmptyItem(View convertView, ViewGroup parent);

    public View getItem(int position, View convertView, ViewGroup parent);
}
