package com.torsano.jalrevio.component.location.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.torsano.jalrevio.component.location.activity.AreaChooseActivity.AreaItem;

import java.util.List;

/**
 * Left column of the area choice: the siblings of the current level, the chosen one marked. A tap posts message 998 (arg1 = position) to the screen's handler.
 */
public class LeftAreaAdapter extends AreaListAdapter {

    private int selected;

    public LeftAreaAdapter(Context context, List<AreaItem> items, Handler handler, int selected) {
        super(context, items, handler);
        this.selected = selected;
    }

    @Override
    protected void bindName(TextView name, int position) {
        name.setSelected(position == selected);
    }

    @Override
    protected void onPick(int position, AreaItem item) {
        selected = position;
        Message.obtain(handler, 998, position, 0, item).sendToTarget();
    }
}
