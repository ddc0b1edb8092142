/*
 * Lists visitor door passwords and narrows them with a text filter. allInfos keeps the full list,
 * while shownInfos holds what the rows display, and every count, item and view reads shownInfos.
 * The filter scans allInfos on its worker step and then swaps shownInfos on publish. It then
 * redraws and passes the new list to an optional FilterResultListener.
 */
package com.torsano.jalrevio.component.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.VisitorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Visitor door passwords: address, password and note. The filter keeps the entries whose address,
 * password or note contains the text and shows only those.
 */
public class VisitorPassAdapter extends BaseAdapter implements Filterable {

    /**
     * This lets the screen react to each filter result, for example by showing an empty state when
     * the list is empty.
     */
    public interface FilterResultListener {
        void onFilterResult(List<VisitorInfo> infos);
    }

    private Context context;
    private List<VisitorInfo> allInfos;
    /**
     * This starts as the same list as allInfos. The filter only ever replaces it with a new list,
     * so allInfos stays complete and each new filter searches everything.
     */
    private List<VisitorInfo> shownInfos;
    private FilterResultListener filterResultListener;
    /**
     * The filter is created on first use and reused after that.
     */
    private Filter filter;

    public VisitorPassAdapter(Context context, List<VisitorInfo> infos) {
        this.context = context;
        this.allInfos = infos;
        this.shownInfos = infos;
    }

    public void setOnFilterResultListener(FilterResultListener listener) {
        this.filterResultListener = listener;
    }

    @Override
    public int getCount() {
        // A null shownInfos counts as empty, but getItem and getView do not guard it.
        return shownInfos == null ? 0 : shownInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return shownInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_visitor_pass, parent, false);
        }
        VisitorInfo info = shownInfos.get(position);
        ((TextView) convertView.findViewById(R.id.tv_visitor_pass_address)).setText(info.getAddress());
        ((TextView) convertView.findViewById(R.id.tv_visitor_pass_pwd)).setText(info.getPwd());
        ((TextView) convertView.findViewById(R.id.tv_visitor_pass_memo)).setText(info.getMemo());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<VisitorInfo> result = new ArrayList<VisitorInfo>();
                    // A null constraint is treated as empty text, which keeps every entry.
                    String key = constraint == null ? "" : constraint.toString();
                    if (allInfos != null) {
                        for (VisitorInfo info : allInfos) {
                            // The match is case-sensitive and checks each field in turn. For
                            // example, key "12" keeps an entry whose address contains "12" and
                            // drops one where none of the three fields do.
                            if (key.length() == 0 || contains(info.getAddress(), key)
                                    || contains(info.getPwd(), key) || contains(info.getMemo(), key)) {
                                result.add(info);
                            }
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = result;
                    results.count = result.size();
                    return results;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Android's Filter runs this on the main thread after performFiltering, so
                    // swapping the list here is safe for the adapter.
                    shownInfos = (List<VisitorInfo>) results.values;
                    notifyDataSetChanged();
                    // The listener gets the same list the rows now show.
                    if (filterResultListener != null) filterResultListener.onFilterResult(shownInfos);
                }
            };
        }
        return filter;
    }

    private static boolean contains(String text, String key) {
        // A null field never matches, so it can only show when the key is empty.
        return text != null && text.contains(key);
    }
}
