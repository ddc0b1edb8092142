/*
 * Drives a RecyclerView over one flat list in which parent rows (type 0) and child rows (type 1)
 * sit side by side. Expanding a parent inserts a type-1 copy of it directly after it, and
 * collapsing removes the row after it, so a child always occupies the slot right below its open
 * parent. The list passed to the constructor is kept and changed in place, so the caller sees
 * these inserts and removals. An optional load-more listener is told the relevant index after some
 * expands and after every collapse.
 */
package com.torsano.jalrevio.component.fixrecord.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.RoundCheckBean;

import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter<RecordViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    private List<RoundCheckBean.ListBean> items;

    private ItemActionListener itemCallback = new ItemActionListener() {
        @Override
        public void onExpand(RoundCheckBean.ListBean item, int position) {
            // The parent is found by the first case-insensitive match on event code, not by the
            // bound position.
            int currentIndex = indexOfEventCode(item.getEventCode());
            RoundCheckBean.ListBean business = copyBean(item);
            if (business != null) {
                // Example: a parent at index 4 gets its child inserted at index 5.
                addItem(business, currentIndex + 1);
                // After the insert the list is one longer, so this holds only when the parent was
                // the last row. Example: 5 rows, parent at 4, size now 6, 4 == 6 - 2, so
                // onLoadMore(5) fires.
                if (currentIndex == items.size() - 2 && loadMoreListener != null) {//最后一项
                    loadMoreListener.onLoadMore(currentIndex + 1);
                }
            }
        }

        @Override
        public void onCollapse(RoundCheckBean.ListBean item, int position) {
            // The parent is found with the bean's equals, and the row after it is removed as its
            // child.
            int currentIndex = indexOfBean(item);
            removeItem(currentIndex + 1);
            // Unlike expand, a collapse always reports the parent's index when a listener is set.
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore(currentIndex);
            }
        }
    };

    public RecordAdapter(Context context, List<RoundCheckBean.ListBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecordViewHolder vh;
        // Type 0 and any unknown type inflate the parent layout; only type 1 gets the child
        // layout.
        switch (viewType) {
            // 父布局；
            case 0:
                View view = inflater.inflate(R.layout.recycleview_item_parent, parent, false);
                vh = new ParentViewHolder(context, view);
                break;

            // 子项；
            case 1:
                View basicView = inflater.inflate(R.layout.recycleview_item_child, parent, false);
                vh = new ChildViewHolder(context, basicView);
                break;
            default:
                View parentView = inflater.inflate(R.layout.recycleview_item_parent, parent, false);
                vh = new ParentViewHolder(context, parentView);
                break;
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecordViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Only types 0 and 1 are bound; a holder for any other type is left as inflated.
        switch (viewType) {
            case 0:
                ParentViewHolder parentViewHolder = (ParentViewHolder) holder;
                parentViewHolder.bind(items.get(position), position, itemCallback);
                break;
            case 1:
                ChildViewHolder chileViewHolder = (ChildViewHolder) holder;
                chileViewHolder.bind(items.get(position), position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // A row's layout comes from its bean's type field, which copyBean sets to 1 for children.
        return items.get(position).getType();
    }

    public void addItem(RoundCheckBean.ListBean item, int position) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    protected void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Deprecated
    protected int indexOfEventCode(String eventCode) {
        for (int i = 0; i < items.size(); i++) {
            if (eventCode.equalsIgnoreCase(items.get(i).getEventCode())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns -1 when no element matches.
     */
    protected int indexOfBean(RoundCheckBean.ListBean item) {
        for (int i = 0; i < items.size(); i++) {
            if (item.equals(items.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The copy carries only the fields the child row shows, plus type 1; dates, business type and
     * the expand flag are left at the new bean's defaults.
     */
    private RoundCheckBean.ListBean copyBean(RoundCheckBean.ListBean orignal) {
        RoundCheckBean.ListBean bean = new RoundCheckBean.ListBean();
        bean.setType(1);//设置子项类型
        bean.setEventCode(orignal.getEventCode());
        bean.setStatus(orignal.getStatus());

        bean.setOptContent(orignal.getOptContent());
        bean.setResult(orignal.getResult());
        bean.setCreator(orignal.getCreator());
        bean.setCreatorType(orignal.getCreatorType());
        bean.setDoUserName(orignal.getDoUserName());
        bean.setOrderNum(orignal.getOrderNum());
        return bean;
    }

    /**
     * Optional; every call site checks for null before using it.
     */
    private OnLoadMoreListener loadMoreListener;

    public interface OnLoadMoreListener {
        void onLoadMore(int position);
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
