/*
 * Shows a popup below an anchor view in one of three layouts: a single list, a group list beside
 * its members, or a multi-select grid with reset and confirm buttons. Each show method inflates
 * and binds the layout once through ensureContentView, hides all areas, makes its own area
 * visible, sizes it, attaches adapters and then calls showPopup. Listeners must be set before the
 * first show call, because the selection list's item listener and the dismiss listener are
 * attached only when the popup window is created. selectedIndex tracks the current group and
 * selectedItems the multi-select choices, which callers read through the getters. dismiss drops
 * the window, so the next show builds a new one.
 */
package com.torsano.commerce.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cbase.ui.BaseActionBar;
import com.torsano.commerce.R;
import com.torsano.commerce.adapter.FilterAdapter;
import com.torsano.commerce.adapter.FilterItemAdapter;
import com.torsano.commerce.adapter.GroupFilterAdapter;
import com.torsano.lib.helper.ScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 筛选对话框
 */
public class FilterDialog {
    /**
     * Must be an ActionBarActivity, because showPopup casts it to read the custom action bar's
     * bottom.
     */
    private Context context;
    private PopupWindow popupWindow;
    /**
     * Inflated once and reused by every show call and every popup window built later.
     */
    private View contentView = null;

    /**
     * Applied only when the popup window is created, so it must be set before the show call.
     */
    private PopupWindow.OnDismissListener dismissListener = null;
    /**
     * Receives confirm-button clicks in the multi-select layout; it is called without a null
     * check.
     */
    private View.OnClickListener clickListener;

    /**
     * Handles selection-list clicks and is also called with position -1 for groups without
     * members, so it must be non-null before those clicks.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * Holds the binding from ButterKnife.bind; its unbind clears the six view fields again.
     */
    Unbinder binder;

    /**
     * 所选项目Index
     */
    private int selectedIndex = -1;

    /**
     * 所选项目
     */
    private List<FilterItem> selectedItems = null;

    //分组列表
    @BindView(R.id.lv_group)
    ListView mLvGroup;

    //筛选值列表
    @BindView(R.id.lv_selections)
    ListView mLvSelections;

    //多选筛选值列表
    @BindView(R.id.gv_selections)
    GridView mGvSelections;

    //多选筛选重置按钮
    @BindView(R.id.tv_rest_btn)
    TextView mTvRestBtn;

    //多选筛选确定按钮
    @BindView(R.id.tv_filter_ok)
    TextView mTvFilterOk;

    //多选区域
    @BindView(R.id.rl_mulite_container)
    RelativeLayout mRlMuliteContainer;

    //GridView的适配器
    private FilterItemAdapter gridAdapter;

    /**
     * Private so that instances are built through create.
     */
    private FilterDialog(Context context) {
        this.context = context;
    }

    public static FilterDialog create(Context context) {
        return new FilterDialog(context);
    }

    public FilterDialog setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    private void ensureContentView() {
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.dialog_single_list_filter, null);
            // Binding fills the view fields, so it must run before the visibility calls below.
            binder = ButterKnife.bind(this, contentView);
        }
        // Reset on every call so that only the area chosen by the caller stays visible.
        mLvGroup.setVisibility(View.GONE);
        mLvSelections.setVisibility(View.GONE);
        mRlMuliteContainer.setVisibility(View.GONE);
    }

    public FilterDialog showSingleList(View view, List<? extends FilterItem> items, int selectedIndex) {
        ensureContentView();
        //隐藏分组列表
        mLvSelections.setVisibility(View.VISIBLE);
        int size = items.size();
        // Shows at most 8 rows before scrolling: with 12 items the height is 8 × space44, with 3
        // items it is 3 × space44, and an empty list gets height 0.
        mLvSelections.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.space44) * Math.min(size, 8);
        // The adapter receives selectedIndex to mark the current choice.
        mLvSelections.setAdapter(new FilterAdapter(this.context, items, selectedIndex));
        showPopup(view);
        return this;
    }

    public FilterDialog showGroupList(View view, final List<? extends FilterGroupItem> groups, final int defGroupIndex, final int selectedIndex) {
        ensureContentView();
        //显示分组列表
        mLvSelections.setVisibility(View.VISIBLE);
        mLvGroup.setVisibility(View.VISIBLE);

        //列表中最顶层限制8个
        int size = groups.size();
        // Both columns take their height from the group count, capped at 8 rows, so a long member
        // list scrolls inside that height.
        int height = context.getResources().getDimensionPixelSize(R.dimen.space44) * Math.min(size, 8);
        mLvGroup.getLayoutParams().height = height;
        mLvSelections.getLayoutParams().height = height;

        mLvGroup.setAdapter(new GroupFilterAdapter(context, groups, defGroupIndex));
        mLvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The group position is stored first, so it is updated even when the group has no
                // members.
                FilterDialog.this.selectedIndex = position;
                FilterGroupItem item = groups.get(FilterDialog.this.selectedIndex);
                // A group with a null or empty member list is reported to itemClickListener as
                // position -1 and id -1, and the group highlight is not moved.
                if (item.getMemberList() == null || item.getMemberList().isEmpty()) {
                    itemClickListener.onItemClick(parent, view, -1, -1);
                    return;
                }
                // The caller's selection is shown only when the user comes back to the default
                // group; every other group shows its members with nothing selected.
                showMembers(item, defGroupIndex == position ? selectedIndex : -1);
                // The adapter is reread from the list, so it is always the GroupFilterAdapter set
                // above.
                GroupFilterAdapter groupAdapter = (GroupFilterAdapter) mLvGroup.getAdapter();
                groupAdapter.setSelectedPosition(FilterDialog.this.selectedIndex);
                groupAdapter.notifyDataSetChanged();
            }
        });
        // defGroupIndex must be a valid index into groups, or groups.get throws before the popup
        // opens.
        this.selectedIndex = defGroupIndex;
        showMembers(groups.get(this.selectedIndex), selectedIndex);
        showPopup(view);
        return this;
    }


    public FilterDialog showMultiSelect(View view, List<? extends FilterItem> list, List<? extends FilterItem> selectedItemList) {
        ensureContentView();
        //隐藏分组列表选择
        mRlMuliteContainer.setVisibility(View.VISIBLE);
        // Copying into a new list lets reset clear the dialog's choices without emptying the list
        // the caller passed in.
        selectedItems = new ArrayList<>();
        if (selectedItemList != null)
            selectedItems.addAll(selectedItemList);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mGvSelections.getLayoutParams();
        int size = list.size();
        int col = 3;
        int row = size / col;
        // The row count is rounded up for three columns: 7 items give 7 / 3 = 2 with remainder 1,
        // so 3 rows and a height of 3 × space55.
        row = size % col == 0 ? row : row + 1;
        int height = context.getResources().getDimensionPixelSize(R.dimen.space55) * row;
        layoutParams.height = height;
        // The adapter shares selectedItems, so changes it makes show up in getSelectedItems.
        gridAdapter = new FilterItemAdapter(context, list, selectedItems);
        mGvSelections.setAdapter(gridAdapter);
        mGvSelections.setItemChecked(0, true);
        // Reset empties the shared list and redraws the grid while the popup stays open; every
        // other id is forwarded to clickListener.
        View.OnClickListener btnsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.tv_rest_btn) {
                    selectedItems.clear();
                    gridAdapter.notifyDataSetChanged();
                } else
                    clickListener.onClick(view);
            }
        };
        // Both buttons get a new listener on each call, replacing the one from an earlier show.
        mTvRestBtn.setOnClickListener(btnsClickListener);
        mTvFilterOk.setOnClickListener(btnsClickListener);
        showPopup(view);
        return this;
    }

    private void showMembers(FilterGroupItem item, int selectIndex) {
        List<? extends FilterItem> list = item.getMemberList();
        // Replaces the selection list's adapter each time and marks selectIndex, or nothing when
        // it is -1.
        mLvSelections.setAdapter(new FilterAdapter(this.context, list, selectIndex));
    }

    public int getSelectedIndex() {
        // Holds the group position from showGroupList or the last group click, and -1 until then.
        return this.selectedIndex;
    }

    //多选项目
    public List<FilterItem> getSelectedItems() {
        // Returns the list the grid adapter edits, so it reflects reset; it is null until
        // showMultiSelect runs.
        return this.selectedItems;
    }

    public FilterDialog setOnClickListener(View.OnClickListener clickListener) {
        // Needed before the confirm button is pressed in the multi-select layout.
        this.clickListener = clickListener;
        return this;
    }


    /**
     * Sizes the popup to fill the space from below the anchor down to the navigation bar, creating
     * the window on first use.
     */
    private void showPopup(View view) {
        ActionBarActivity activity = (ActionBarActivity) this.context;
        int below;
        //兼容View设置为actionbar括号情况
        if (!(view instanceof BaseActionBar)) {
            below = view.getBottom() + activity.getCustomActionBar().getBottom();
        } else {
            below = view.getBottom();
        }
        int popHeight = ScreenUtils.getFullActivityHeight(this.context) - below;
        if (ScreenUtils.hasNavigationBar(this.context))
            popHeight -= ScreenUtils.getNavigationBarHeight(this.context);
        org.linphone.mediastream.Log.d("FilterDialog:", String.format("Utils.getFullActivityHeight(mContext) = %d,below = %d,popHeight= %d,view.getBottom()= %d",
                ScreenUtils.getFullActivityHeight(this.context),below, popHeight, view.getBottom()));
        // Only the first show creates the window; later shows while it is open just resize it and
        // keep the earlier anchor and listeners.
        if (this.popupWindow == null){
            // The last argument false makes the popup not focusable.
            this.popupWindow = new PopupWindow(contentView, ScreenUtils.getScreenWidth(this.context), popHeight, false);
            this.popupWindow.setOutsideTouchable(false);
            this.popupWindow.setTouchable(true);
            //设置PopupWindow的弹出动画
            this.popupWindow.setAnimationStyle(R.style.ShopPopupAnimation);
            this.popupWindow.showAsDropDown(view);
            //设置PopupWindow关闭监听
            this.popupWindow.setOnDismissListener(dismissListener);
            this.mLvSelections.setOnItemClickListener(itemClickListener);
            // A tap on the content view outside its child views closes the popup.
            this.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }else {
            popupWindow.setHeight(popHeight);
        }
    }

    public void dismiss() {
        // A second call does nothing, and the null field makes the next show build a fresh window.
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }
    }

    public FilterDialog setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
        // Takes effect only for a window created after this call.
        this.dismissListener = dismissListener;
        return this;
    }

    /**
     * Serializable, so items can be put into bundles or intents.
     */
    public static interface FilterItem extends Serializable {
        public String getName();

        public String getSubName();
    }

    public static interface FilterGroupItem extends FilterItem {

        /**
         * A null or empty result makes showGroupList treat the group as a direct choice.
         */
        public List<? extends FilterItem> getMemberList();
    }

    /**
     * subName is never assigned, so getSubName always returns null.
     */
    public static class SimpleFilterItem implements FilterItem {
        private String name;
        private String subName;
        private String key;

        public SimpleFilterItem(String key, String name) {
            this.key = key;
            this.name = name;
        }

        public String getKey() {
            return key;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getSubName() {
            return subName;
        }
    }

    /**
     * The two-argument constructor leaves key null, and the members list is stored as passed.
     */
    public static class FilterGroup implements FilterGroupItem {
        private String name;
        private String key;
        private List<FilterItem> members;


        public FilterGroup(String name, List<FilterItem> members) {
            this.name = name;
            this.members = members;
        }

        public FilterGroup(String key, String name, List<FilterItem> members) {
            this.key = key;
            this.name = name;
            this.members = members;
        }

        public String getKey() {
            return key;
        }

        @Override
        public String getSubName() {
            return null;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public List<? extends FilterItem> getMemberList() {
            return members;
        }
    }

}
