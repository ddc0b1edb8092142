/*
 * Supplies item_collect_goods as the row layout for BaseCollectAdapter, which handles binding,
 * edit-mode selection and handler messages; the layout must hold iv_collect_selector and
 * tv_collect_name.
 */
package com.torsano.jalrevio.component.me.adapter;

import android.content.Context;
import android.os.Handler;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.CollectionBean;

import java.util.List;

/**
 * Collected goods.
 */
public class GoodsCollectAdapter extends BaseCollectAdapter {

    public GoodsCollectAdapter(Context context, List<CollectionBean> collections, Handler handler) {
        super(context, collections, handler);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_collect_goods;
    }
}
