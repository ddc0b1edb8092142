/*
 * Backs an expandable list of PhoneBookBean categories. Each group shows a category name, and each
 * child shows a ServiceInfo's merchant name and telephone. The counts and items come straight from
 * the list passed in, and positions double as ids. Rows are inflated only when no reused view is
 * given.
 */
package com.torsano.jalrevio.component.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.PhoneBookBean;
import com.torsano.jalrevio.models.ServiceInfo;

import java.util.List;

/**
 * Life phone book: one group per category, one child per service with its name and number.
 */
public class FamilyRecyclerAdapter extends BaseExpandableListAdapter {

    /**
     * This is held by reference, so changes to the caller's list show up after the list view
     * redraws.
     */
    private List<PhoneBookBean> books;
    private Context context;

    public FamilyRecyclerAdapter(List<PhoneBookBean> books, Context context) {
        this.books = books;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return books.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ServiceInfo> infos = books.get(groupPosition).getServiceInfo();
        // A category with no service list counts as having zero children.
        return infos == null ? 0 : infos.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return books.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount, this does not guard a null service list. Callers must stay
        // below the count that getChildrenCount returns.
        return books.get(groupPosition).getServiceInfo().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The id is the position itself, so ids change whenever groups are reordered.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups. For example, the first child of every group has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Returning false matches the position-based ids above.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new row is inflated only when no reused view is given; otherwise the old row is
        // refilled.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_phone_book_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_phone_book_category)).setText(books.get(groupPosition).getCategoryName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_phone_book, parent, false);
        }
        // This goes through getChild, so it has the same rule that the service list must be
        // present.
        ServiceInfo info = (ServiceInfo) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.tv_phone_book_name)).setText(info.getMerchantName());
        ((TextView) convertView.findViewById(R.id.tv_phone_book_tel)).setText(info.getTelephone());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must report selectable for child clicks, such as choosing a number, to reach
        // listeners.
        return true;
    }
}
