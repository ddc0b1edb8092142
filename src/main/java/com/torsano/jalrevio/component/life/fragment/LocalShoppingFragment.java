/*
 * Builds a life-tab page whose tabs come from the server. On each resume it either fetches the
 * category list for the user's unit or, once a list has arrived, reapplies the tabs it already
 * built. Each category becomes a tab holding a goods list for that category id, and an empty or
 * null list yields one fixed tab. The two overrides give the base class its banner category and
 * placeholder image.
 */
package com.torsano.jalrevio.component.life.fragment;

import android.os.Bundle;
import android.view.View;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.CategoryApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.component.main.fragment.BaseLifeTabFragment;
import com.torsano.jalrevio.models.CategoryListItem;
import com.torsano.jalrevio.models.StickyTab;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LocalShoppingFragment extends BaseLifeTabFragment {

    @Inject
    CategoryApi api;
    @Inject
    PrefsManager dataManager;

    /**
     * Stays null until the first successful fetch, and that null is what makes onResumeLoad fetch
     * instead of reusing stickyTabs. A failed fetch or an error leaves it null, so the next resume
     * tries again.
     */
    private List<CategoryListItem> categories;
    private List<StickyTab> stickyTabs = new ArrayList<>();


    /**
     * Injection runs in the constructor, so api and dataManager are set before any lifecycle
     * callback.
     */
    public LocalShoppingFragment() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResumeLoad() {
        super.onResumeLoad();
        if (categories == null) {
            loadBanners();
        } else {
            setTabs(stickyTabs);
        }
    }

    @Override
    protected String getCategory() {
        return "029";
    }

    @Override
    protected int getPlaceholderRes() {
        return R.mipmap.banner_local_shopping;
    }

    private void loadBanners() {
        api.getCategoryListWithId(1000, dataManager.getUnitId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<CategoryListItem>>>(this) {

                    @Override
                    public void onFailedCall(BaseResponse<List<CategoryListItem>> listBaseResponse) {
                        super.onFailedCall(listBaseResponse);
                    }

                    @Override
                    public void onSuccessedCall(BaseResponse<List<CategoryListItem>> listBaseResponse) {
                        // Cleared before rebuilding so that a repeated success does not duplicate
                        // tabs.
                        stickyTabs.clear();
                        List<CategoryListItem> data = listBaseResponse.getData();
                        // A null payload is treated as an empty list, which still marks the
                        // categories as loaded.
                        categories = data != null ? data : new ArrayList<CategoryListItem>();
                        if (categories.size() == 0) {
                            // Example: an empty list gives one tab built with id -2; a list of
                            // three categories gives three tabs in server order.
                            stickyTabs.add(new StickyTab("本地精选", LifeGoodsListFragment.newInstance(-2, 1)));
                        } else {
                            for (int i = 0; i < categories.size(); i++) {
                                CategoryListItem category = categories.get(i);
                                stickyTabs.add(new StickyTab(category.categoryName, LifeGoodsListFragment.newInstance(category.categoryId, 1)));
                            }
                        }
                        setTabs(stickyTabs);
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                    }
                });

    }
}
