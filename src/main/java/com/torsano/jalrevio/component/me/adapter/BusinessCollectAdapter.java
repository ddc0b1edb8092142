/*
 * Supplies item_collect_business as the row layout for BaseCollectAdapter, which does all binding,
 * selection and handler messaging; the layout must contain iv_collect_selector and
 * tv_collect_name.
 */
package com.torsano.jalrevio.component.me.adapter;

import android.content.Context;
import android.os.Handler;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.CollectionBean;

import java.util.List;

/**
 * Collected merchants.
 */
public class BusinessCollectAdapter extends BaseCollectAdapter {

    public BusinessCollectAdapter(Context context, List<CollectionBean> collections, Handler handler) {
        super(context, collections, handler);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_collect_business;
    }
}
