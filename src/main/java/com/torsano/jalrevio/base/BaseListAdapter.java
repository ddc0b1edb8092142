/*
 * Backs a BaseAdapter with a list of items. The count and the items come from that list, and each
 * row's position serves as its id. Every change method calls notifyDataSetChanged so the view
 * redraws. setList copies entries into the held list, while setData and the two-argument
 * constructor adopt the caller's list itself, so the choice decides whether the caller's later
 * changes show up.
 */
package com.torsano.jalrevio.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类，持有数据列表
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    /**
     * The list starts empty, so the one-argument constructor gives a working adapter with zero
     * items.
     */
    protected List<T> items = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    /** Holds the caller's list itself, as setData does. */
    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    /** convertView, or a new row of the layout when there is none to reuse. */
    protected View rowView(View convertView, int layoutId, ViewGroup parent) {
        return convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 数据列表是否为空（与带额外条目的 getCount 无关）
     */
    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    public T getData(int position) {
        return items.get(position);
    }

    public T getDataItem(int position) {
        return items.get(position);
    }

    public List<T> getList() {
        return items;
    }

    public void setList(List<T> list) {
        // Passing the held list itself skips the clear, which would otherwise empty that list
        // before addAll copied it back. After setData, clear and addAll act on the caller's own
        // list object.
        if (list != items) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    /** Holds the caller's list itself, so its later changes show after notifyDataSetChanged. */
    public void setData(List<T> list) {
        items = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * position must lie in 0..size, as for List.add, or an IndexOutOfBoundsException is thrown
     * before any notify happens.
     */
    public void addData(int position, T item) {
        items.add(position, item);
        notifyDataSetChanged();
    }

    public void addItem(int position, T item) {
        addData(position, item);
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }
}
