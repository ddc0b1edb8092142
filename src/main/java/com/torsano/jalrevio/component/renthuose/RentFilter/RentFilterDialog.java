/*
 * Shows a filter panel in a PopupWindow under an anchor view, in one of two modes that share one
 * inflated layout. show fills a grid with single-choice options through RentFilterAdapter;
 * showMulti fills a list of option groups through MoreRentFilterAdapter and edits a working map of
 * selections. Instances come from create and are set up with chained setters. The item-click and
 * dismiss listeners must be set before the popup is built, because showPopup attaches them only
 * then. Reset rewrites the working map, confirm forwards to the sure listener, and
 * getSelectedFilters returns the map.
 */
package com.torsano.jalrevio.component.renthuose.RentFilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cbase.ui.BaseActionBar;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RentFilterDialog implements View.OnClickListener
{
    /**
     * 筛选选项item类型.
     */
    public interface FilterItem extends Serializable
    {
        /**
         * Keys are what selection matching compares; in the lists built by MoreRentFilterAdapter a
         * null key marks a group's first, keyless option.
         */
        public String getKey();

        public String getLabel();
    }

    public static class FilterOption implements FilterItem
    {
        private String key;

        private String label;

        public FilterOption(String key, String label)
        {
            this.key = key;
            this.label = label;
        }

        /**
         * Leaves the label null; reset uses this with a null key to select each group's keyless
         * option.
         */
        public FilterOption(String key)
        {
            this.key = key;
        }


        @Override
        public String getKey()
        {
            return key;
        }

        @Override
        public String getLabel()
        {
            return label;
        }
    }


    private Context context;
    private PopupWindow popupWindow;
    private View contentView;

    private AdapterView.OnItemClickListener itemClickListener;
    private PopupWindow.OnDismissListener   dismissListener = null;
    private View.OnClickListener            sureListener;

    private RentFilterAdapter singleAdapter;
    private MoreRentFilterAdapter multiAdapter;
    /**
     * Group index to chosen items for multi mode, shared by reference with every grid adapter, so
     * both clicks and reset change this map; null until showMulti runs.
     */
    private Map<Integer, List<RentFilterDialog.FilterItem>> selectedFilters;

    @BindView(R.id.ll_single_filter)
    LinearLayout   mLlSingleFilter;
    @BindView(R.id.gv_filter)
    GridView       mGvFilter;
    @BindView(R.id.rl_multi_filter)
    RelativeLayout mRlMultiFilter;
    @BindView(R.id.listview)
    ListView       mListView;
    @BindView(R.id.tv_reset)
    TextView       mTvReset;
    @BindView(R.id.tv_sure)
    TextView       mTvSure;
    Unbinder unbinder;
    @BindView(R.id.tv_yuan)
    TextView mTvYuan;

    private RentFilterDialog(Context context)
    {
        this.context = context;
    }

    public static RentFilterDialog create(Context context)
    {
        return new RentFilterDialog(context);
    }

    /**
     * flag 2 shows the unit label, any other value hides it. The grid is sized to whole rows
     * before the adapter is set.
     */
    public RentFilterDialog show(View v, List<? extends FilterItem> options, int selectedPosition, int flag)
    {
        ensureViewCreated();
        mRlMultiFilter.setVisibility(View.GONE);
        mLlSingleFilter.setVisibility(View.VISIBLE);
        if (flag == 2)
        {
            mTvYuan.setVisibility(View.VISIBLE);
        }
        else
        {
            mTvYuan.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mGvFilter.getLayoutParams();
        // Rows of four cells: 9 options give 9 / 4 = 2 plus 1 for the remainder, so 3 rows; 8 give
        // exactly 2; fewer than 4, including none, give 1.
        int rowNum = options.size() / 4;
        if (options.size() % 4 != 0)
        {
            rowNum = rowNum + 1;
        }
        if (options.size() < 4) rowNum = 1;
        // The height is rows times one row dimension in pixels, for example 3 rows give three
        // times space42.
        lp.height = rowNum * context.getResources().getDimensionPixelSize(R.dimen.space42);

        singleAdapter = new RentFilterAdapter(context, options, selectedPosition);
        mGvFilter.setAdapter(singleAdapter);
        mGvFilter.setItemChecked(0, true);

        showPopup(v);
        return this;
    }

    public RentFilterDialog showMulti(View v, List<? extends FilterItem> options, int selectedPosition, Map<Integer,
            List<RentFilterDialog.FilterItem>> selectedItems)
    {
        ensureViewCreated();
        mLlSingleFilter.setVisibility(View.GONE);
        mRlMultiFilter.setVisibility(View.VISIBLE);
        // A new map on each call. putAll copies only the list references, so adding to or clearing
        // a group's list also changes the caller's list, while reset puts new lists and leaves the
        // caller's map alone.
        selectedFilters = new HashMap<>();
        if (selectedItems != null)
        {
            selectedFilters.putAll(selectedItems);
        }
        multiAdapter = new MoreRentFilterAdapter(context, options, 0, selectedFilters);
        mListView.setAdapter(multiAdapter);
        showPopup(v);
        return this;
    }

    /**
     * Inflates and binds the layout only once; later calls reuse the same views, so the two modes
     * switch only by toggling the visibility of their containers.
     */
    private void ensureViewCreated()
    {
        if (contentView == null)
        {
            contentView = LayoutInflater.from(context).inflate(R.layout.dialog_rent_filter, null);
            unbinder = ButterKnife.bind(this, contentView);
            mRlMultiFilter.setVisibility(View.GONE);
            mLlSingleFilter.setVisibility(View.GONE);
            mTvReset.setOnClickListener(this);
            mTvSure.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.tv_reset)
        {
            // Requires showMulti to have run, since it creates selectedFilters and multiAdapter.
            // Groups 0 to 6 each get a one-item list holding a null-key option, so a group whose
            // first option has a null key shows that option selected, and a group whose options
            // all have keys, like the last group from buildItems, shows none.
            selectedFilters.clear();
            for (int i = 0; i < 7; i++)
            {
                List<RentFilterDialog.FilterItem> selectedItem = new ArrayList<>();
                selectedItem.add(new FilterOption(null));
                selectedFilters.put(i, selectedItem);
            }
            multiAdapter.notifyDataSetChanged();
        }
        else if (v.getId() == R.id.tv_sure)
        {
            // Requires setSureListener to have been called before the confirm button is tapped.
            sureListener.onClick(v);
        }
    }

    private void showPopup(View v)
    {
        // The context must be an ActionBarActivity, or this cast throws.
        ActionBarActivity ctx = (ActionBarActivity) context;
        int top;
        // Popup height is the screen height less top. An action bar anchor's bottom is used as is;
        // for any other view the action bar's bottom is added, so an anchor bottom of 100 under an
        // action bar ending at 150 gives top 250 and height screen height minus 250.
        if (v instanceof BaseActionBar)
        {
            top = v.getBottom();
        }
        else
        {
            top = v.getBottom() + ctx.getCustomActionBar().getBottom();
        }
        int height = ScreenUtils.getScreenHeight(context) - top;

        if (popupWindow == null)
        {
            // Built on the first show or after dismiss cleared it; the dismiss and item-click
            // listeners current at this moment are attached here, and showAsDropDown is called
            // only on this path.
            popupWindow = new PopupWindow(contentView, ScreenUtils.getScreenWidth(context), height, false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setTouchable(true);
            popupWindow.setAnimationStyle(R.style.ShopPopupAnimation);
            popupWindow.showAsDropDown(v);
            popupWindow.setOnDismissListener(dismissListener);

            mGvFilter.setOnItemClickListener(itemClickListener);
            // A click on the content view itself dismisses the panel.
            contentView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    dismiss();
                }
            });
        }
        else
        {
            // An existing popup is not shown again here; only its height is updated.
            popupWindow.setHeight(height);
        }


    }

    /**
     * Clearing the reference makes the next show build a new popup, which re-attaches the
     * listeners and calls showAsDropDown again.
     */
    public void dismiss()
    {
        if (popupWindow != null)
        {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Returns the working map itself, not a copy; null before the first showMulti.
     */
    public Map<Integer, List<RentFilterDialog.FilterItem>> getSelectedFilters()
    {
        return selectedFilters;
    }

    public RentFilterDialog setSureListener(View.OnClickListener sureListener)
    {
        this.sureListener = sureListener;
        return this;
    }

    public RentFilterDialog setItemClickListener(AdapterView.OnItemClickListener listener)
    {
        itemClickListener = listener;
        return this;
    }

    public RentFilterDialog setDismissListener(PopupWindow.OnDismissListener dismissListener)
    {
        this.dismissListener = dismissListener;
        return this;
    }

}
