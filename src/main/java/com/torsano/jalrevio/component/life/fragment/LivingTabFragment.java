/*
 * Hosts the living section's tabs: listHomeTabs returns HomeTab entries, and each becomes a
 * StickyTab holding a LivingHomeFragment for that tab's basicId. An empty list hides the tab bar
 * and shows a single fixed-title tab with category "-2". showTabs fetches when no tabs have been
 * loaded and otherwise reuses the built list, while reloadTabs always fetches again.
 */
package com.torsano.jalrevio.component.life.fragment;

import android.os.Bundle;
import android.view.View;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.HomeAdApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.component.main.fragment.BaseLifeTabFragment;
import com.torsano.jalrevio.models.HomeTab;
import com.torsano.jalrevio.models.StickyTab;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.ArrayList;
import java.util.List;

public class LivingTabFragment extends BaseLifeTabFragment {
    HomeAdApi homeApi;

    PrefsManager userSession;

    /**
     * Rebuilt on each successful load and handed to setStickyTabs.
     */
    private List<StickyTab> stickyTabs = new ArrayList<>();
    /**
     * Null until the first successful load; showTabs checks this to decide between fetching and
     * reusing.
     */
    private List<HomeTab> tabs;

    public LivingTabFragment() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void reloadTabs() {
        super.reloadTabs();
        loadBanners();
    }

    @Override
    public void showTabs() {
        super.showTabs();
        if (tabs == null) {
            loadBanners();
        } else {
            // An empty cached list hides the tab bar again before the single fallback tab is
            // reused.
            if (tabs.size() == 0) {
                getTabView().setVisibility(View.GONE);
            }
            setStickyTabs(stickyTabs);
        }
    }

    @Override
    protected String getCategory() {
        // Category code returned to the base class.
        return "0210";
    }

    @Override
    protected int getPlaceholderRes() {
        return R.mipmap.banner_living_home;
    }

    private void loadBanners(){
        homeApi.listHomeTabs("0211", userSession.getUnitId())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<HomeTab>>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<HomeTab>> data) {
                        onTabsLoaded(data);
                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<HomeTab>> data) {
                        super.onFailedCall(data);
                    }

                    private void onTabsLoaded(BaseResponse<List<HomeTab>> data) {
                        // Cleared first so a reload replaces the previous tabs instead of
                        // appending to them.
                        stickyTabs.clear();
                        tabs = data.getData();
                        if (tabs.size() == 0) {
                            getTabView().setVisibility(View.GONE);
                            // With no tabs, one tab still shows, with a fixed title and category
                            // "-2".
                            stickyTabs.add(new StickyTab("家庭旅游", LivingHomeFragment.newInstance("-2")));
                        } else {
                            for (int i = 0; i < tabs.size(); i++) {
                                HomeTab tab = tabs.get(i);
                                // Tabs keep the server's order, and each tab's fragment loads the
                                // category named by its basicId.
                                stickyTabs.add(new StickyTab(tab.getBasicName(), LivingHomeFragment.newInstance(tab.getBasicId())));
                            }
                        }
                        setStickyTabs(stickyTabs);
                    }

                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable err) {
                        super.onError(err);
                        err.printStackTrace();
                    }
                });
    }

}
