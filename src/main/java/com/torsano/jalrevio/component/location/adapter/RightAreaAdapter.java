package com.torsano.jalrevio.component.location.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.torsano.jalrevio.component.location.activity.AreaChooseActivity.AreaItem;

import java.util.List;

/**
 * Right column of the area choice: the children of the current level. A tap posts message 998 (arg1 = position) to the screen's handler.
 */
public class RightAreaAdapter extends AreaListAdapter {

    public RightAreaAdapter(Context context, List<AreaItem> items, Handler handler) {
        super(context, items, handler);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    protected void onPick(int position, AreaItem item) {
        Message.obtain(handler, 998, position, 0, item).sendToTarget();
    }
}
