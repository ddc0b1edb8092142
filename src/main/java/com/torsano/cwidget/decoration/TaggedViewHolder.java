/*
 * A ViewHolder carrying a free-form string tag and a direct reference to its item view. onRecycled
 * is an empty hook that SectionManager calls when the RecyclerView recycles the holder.
 */
package com.torsano.cwidget.decoration;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 标签view holder
 */
public class TaggedViewHolder extends RecyclerView.ViewHolder {
    public String tag;//类型也可以用其他的参数代替
    public View view;//主要的view

    public TaggedViewHolder(View itemView) {
        super(itemView);
        view = itemView;
    }

    /**
     * 一般不用实现，这个接口和RecyclerView.RecyclerListener提供给特殊情况用
     */
    public void onRecycled() {

    }

    @Override
    public String toString() {
        return "flag:" + tag + "  " + super.toString();
    }
}
