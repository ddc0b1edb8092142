package com.torsano.jalrevio.component.location.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.torsano.jalrevio.component.location.activity.AreaChooseActivity.AreaItem;

import java.util.List;

/**
 * Units found by the area search. A tap posts message 999 with the item, which selects it.
 */
public class SearchResultAdapter extends AreaListAdapter {

    public SearchResultAdapter(Context context, List<AreaItem> items, Handler handler) {
        super(context, items, handler);
    }

    @Override
    protected void onPick(int position, AreaItem item) {
        Message.obtain(handler, 999, item).sendToTarget();
    }
}
