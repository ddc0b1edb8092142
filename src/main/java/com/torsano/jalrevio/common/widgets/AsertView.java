/*
 * Compound widget that inflates a layout holding a tab label, a divider and a grid, and fills the
 * grid with AsertItem cells. init hands the outer list to the adapter once and never replaces it,
 * so setGrideDatas refreshes the grid by clearing and refilling that same list and then notifying
 * the adapter. Each cell shows an item's left, middle and right titles in one text view, with the
 * middle part in its own style.
 */
package com.torsano.jalrevio.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cwidget.widget.ScrollGridView;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.common.widgets.wheelview.AsertItem;

import java.util.ArrayList;
import java.util.List;

public class AsertView extends RelativeLayout{

    private Context mContext;
    private ViewHolder mViewHolder;
    /**
     * This list is shared by reference with the adapter, so replacing the list object instead of
     * its contents would leave the grid showing the old data.
     */
    private List<AsertItem> mGrideDatas = new ArrayList<>();
    private AsertViewAdapter mGrideAdapter;
    
    static class ViewHolder {
        @BindView(R.id.asert_divider)
        View mAsertDivider;
        @BindView(R.id.asert_grid)
        ScrollGridView mAsertGrid;
        @BindView(R.id.asert_tab)
        TextView mAsertTab;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
    public AsertView(Context context) {
        this(context, null);
    }
    public AsertView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public AsertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init(){
        // With a null root, addView below attaches the inflated view with default layout params,
        // not those of the layout's root element.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_asert_view,null);

        addView(view);

        mViewHolder = new ViewHolder(view);
        mViewHolder.mAsertGrid.setFocusable(false);
        
        mGrideAdapter = new AsertViewAdapter(mContext, mGrideDatas);
        mViewHolder.mAsertGrid.setAdapter(mGrideAdapter);

    }

    /**
     * mDatas must be non-null. Its items are copied into the shared list, so later changes to the
     * caller's list are not shown.
     */
    public void setGrideDatas(List<AsertItem> mDatas){
        mGrideDatas.clear();
        mGrideDatas.addAll(mDatas);
        mGrideAdapter.notifyDataSetChanged();
    }
    
    /**
     * resid is a drawable resource placed above the text, and 0 removes any top drawable.
     */
    public void setLeftTab(int resid,String text){
        mViewHolder.mAsertTab.setText(text);
        mViewHolder.mAsertTab.setCompoundDrawablesWithIntrinsicBounds(0,resid,0,0);
    }

    public class AsertViewAdapter extends ArrayAdapter<AsertItem> {
        private final LayoutInflater mInflate;
        private Context mContext;
        public AsertViewAdapter(Context context, List<AsertItem> data) {
            // The -1 resource id is never used for inflation because getView inflates
            // item_asert_view itself and does not call the superclass.
            super(context, -1, data);
            mInflate = LayoutInflater.from(context);
            mContext = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inside the adapter, ViewHolder resolves to the adapter's inner class with the single
            // item text view, not to the outer one.
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflate.inflate(R.layout.item_asert_view, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            AsertItem item = getItem(position);
            TextViewUtils.setSpeText(mContext,holder.mItemAsertTv,item.leftTitle
                    ,R.style.TextNormalStyle,item.middleTitle,R.style.TextYellowStyle
                    ,item.rightTitle,R.style.TextNormalStyle,true);
            return convertView;
        }
        
        class ViewHolder {

            @BindView(R.id.item_asert_tv)
            TextView mItemAsertTv;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }
    }
}
