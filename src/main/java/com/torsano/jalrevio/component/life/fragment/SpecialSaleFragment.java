/*
 * Builds a life-tab page with a single fixed tab that wraps a LocalSaleFragment. The tab list is
 * set in the constructor, and each resume hides the tab strip because one tab needs no switching.
 */
package com.torsano.jalrevio.component.life.fragment;

import android.view.View;

import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.main.fragment.BaseLifeTabFragment;
import com.torsano.jalrevio.models.StickyTab;

import java.util.ArrayList;
import java.util.List;

public class SpecialSaleFragment extends BaseLifeTabFragment {


    public SpecialSaleFragment() {
        List<StickyTab> tabs = new ArrayList<>();
        // The title comes from the application context because the fragment is not yet attached to
        // a context while it is being constructed.
        String localSale = App.getContext().getString(R.string.main_special_sale);
        tabs.add(new StickyTab(localSale, new LocalSaleFragment()));
        setTabs(tabs);
    }

    @Override
    public void onResumeLoad() {
        super.onResumeLoad();
        getTabLayout().setVisibility(View.GONE);
    }

    @Override
    protected String getCategory() {
        return "028";
    }

    @Override
    protected int getPlaceholderRes() {
        return R.mipmap.banner_special_shopping;
    }

}
