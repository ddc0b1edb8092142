/*
 * Shows each CollectionBean's name in a row and, in edit mode, a selector whose state follows a
 * list of selected positions. A tap either toggles a position in that list or, outside edit mode,
 * is forwarded; every outcome reaches the caller as a handler message. Subclasses supply only the
 * row layout. Switching edit mode or selecting all resets the selection and redraws the list.
 */
package com.torsano.jalrevio.component.me.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.CollectionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Collection rows with an edit mode for batch selection. Messages to the handler: 1 long tap
 * (arg1 = position), 2 tap (arg1 = position), 3 selection changed (arg1 = selected count).
 */
public abstract class BaseCollectAdapter extends BaseAdapter {

    protected Context context;
    protected List<CollectionBean> collections;
    protected Handler handler;
    private boolean editMode;
    /**
     * Stores row indexes into collections, not beans; the toggle adds a position only when it is
     * absent, so the list never holds duplicates.
     */
    private final List<Integer> selectedPositions = new ArrayList<Integer>();

    public BaseCollectAdapter(Context context, List<CollectionBean> collections, Handler handler) {
        this.context = context;
        this.collections = collections;
        this.handler = handler;
    }

    /**
     * Row layout of the concrete list; it holds iv_collect_selector and tv_collect_name.
     */
    protected abstract int getItemLayoutId();

    /**
     * Entering or leaving edit mode drops every selection.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    public void setAllSelected(boolean allSelected) {
        selectedPositions.clear();
        if (allSelected) {
            for (int i = 0; i < collections.size(); i++) selectedPositions.add(i);
        }
        notifyDataSetChanged();
    }

    /**
     * An empty list is never reported as all selected. Example: 3 items with positions 0, 1 and 2
     * selected gives true; 2 of 3 gives false.
     */
    public boolean isAllSelected() {
        return !collections.isEmpty() && selectedPositions.size() == collections.size();
    }

    /**
     * Returns a copy, so callers cannot change the adapter's selection through it.
     */
    public List<Integer> getSelectedPositions() {
        return new ArrayList<Integer>(selectedPositions);
    }

    @Override
    public int getCount() {
        return collections.size();
    }

    @Override
    public Object getItem(int position) {
        return collections.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false);
        }
        CollectionBean bean = collections.get(position);
        ImageView selector = (ImageView) convertView.findViewById(R.id.iv_collect_selector);
        selector.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Selection is drawn from selectedPositions on every bind, so a recycled row never keeps
        // another row's selector state.
        selector.setSelected(selectedPositions.contains(position));
        ((TextView) convertView.findViewById(R.id.tv_collect_name)).setText(bean.getObjectName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    if (selectedPositions.contains(position)) {
                        // Integer.valueOf makes this remove the value; remove(position) with an
                        // int would remove by index instead.
                        selectedPositions.remove(Integer.valueOf(position));
                    } else {
                        selectedPositions.add(position);
                    }
                    notifyDataSetChanged();
                    // arg1 carries the count after the toggle; example: with two rows selected,
                    // tapping a third sends 3.
                    handler.obtainMessage(3, selectedPositions.size(), 0).sendToTarget();
                } else {
                    handler.obtainMessage(2, position, 0).sendToTarget();
                }
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                handler.obtainMessage(1, position, 0).sendToTarget();
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
        return convertView;
    }
}
