/*
 * Base RecyclerView adapter that keeps its own copy of the items and a cached item count, plus an
 * item-click listener for subclasses to call. setItems is the only path that refreshes both the
 * copy and the count and then asks the view to redraw. getItemCount reports that cached count, not
 * the live list size.
 */
package com.torsano.jalrevio.component.shop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.torsano.cwidget.decoration.TaggedViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, V extends TaggedViewHolder> extends RecyclerView.Adapter<V> {

    protected Context context;
    /**
     * Stored by setOnItemClickListener; nothing in this class invokes it, so subclasses decide
     * when a click is reported.
     */
    protected OnItemClickListener<T> listener;//item事件监听
    protected int itemCount = 0;
    protected List<T> items = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * 加载item布局
     * @param layoutId
     * @return
     */
    protected View inflateLayout(int layoutId){
        // With a null parent, the layout_ attributes on the XML root are not applied to the
        // inflated view.
        return LayoutInflater.from(context).inflate(layoutId,null);
    }

    /**
     * A null argument is ignored and the old items stay. Otherwise the contents are copied, so
     * later edits to the caller's list do not show until setItems is called again.
     */
    public void setItems(List<T>items){
        if(items!=null){
            this.items.clear();
            this.items.addAll(items);
            itemCount = this.items.size();
            notifyDataSetChanged();
        }
    }

    /**
     * Final and read from itemCount, so changing the list returned by getItems leaves the shown
     * count unchanged until the next setItems.
     */
    @Override
    public final int getItemCount() {
        return itemCount;
    }
    /**
     * item点击事件
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener<T> listener){
        this.listener=listener;
    }
    /**
     * recyclerview点击事件监听
     */
    public interface OnItemClickListener<T>{
        void onItemClick(View view, int position, T item);
    }

}
