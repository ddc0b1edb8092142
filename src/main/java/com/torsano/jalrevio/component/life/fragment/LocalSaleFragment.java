/*
 * Loads pages of products for the session's unit from getSpuProductListByCategory and shows them
 * with a LocalSaleAdapter over the products list. Each response is checked for more data, its
 * prices are reformatted with ScreenUtils.formatPrice, and the first ChildItem's products are
 * handed to onDataLoaded. Failed responses and thrown errors both call onLoadFailed.
 */
package com.torsano.jalrevio.component.life.fragment;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.pullrefresh.ClickRetryBuilder;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.CategoryApi;
import com.torsano.jalrevio.base.BaseStickListFragment;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.component.life.adapter.LocalSaleAdapter;
import com.torsano.jalrevio.models.ChildItem;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocalSaleFragment extends BaseStickListFragment {

    CategoryApi productApi;
    PrefsManager userSession;
    /**
     * Backing list shared with the adapter; filled through onDataLoaded.
     */
    private List<ChildItem.ProductListEntity> products = new ArrayList<>();

    public LocalSaleFragment() {
        App.getAppComponent().inject(this);
    }

    @Override
    public void setupContent() {
        bindAdapter(new LocalSaleAdapter(getContext(), products));
        attachState(MultiStateView.VIEW_STATE_EMPTY, new ClickRetryBuilder(R.string.shop_hint_empty_product,
                R.mipmap.flag_empty_local_goods).setMargin(R.dimen.space50));
    }

    @Override
    public void loadData(int startPage, int pageSize) {
        // Results arrive on the main thread, where the list and the adapter are changed.
        productApi.getSpuProductListByCategory(startPage, pageSize, -1, 1, userSession.getUnitId())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<List<ChildItem>>>(this) {
                    @Override
                    public void onSuccessedCall(BaseResponse<List<ChildItem>> data) {
                        handleSuccess(data);
                    }

                    @Override
                    public void onFailedCall(BaseResponse<List<ChildItem>> data) {
                        super.onFailedCall(data);
                        handleFailure(data);
                    }

                    private void handleSuccess(BaseResponse<List<ChildItem>> data) {
                        // When hasStartPage is true, the load-more footer is added before the data
                        // is handled.
                        if (hasStartPage())
                            addLoadMoreFooter();
                        List<ChildItem> response = data.getData();
                        // noMoreData is true when the response is null or empty, or when the first
                        // item has no products.
                        boolean noMoreData = response == null || response.size() == 0;
                        if (!noMoreData) {
                            List<ChildItem.ProductListEntity> oldProducts = response.get(0).productList;
                            noMoreData = oldProducts == null || oldProducts.size() == 0;
                        }
                        // The refresh state and indicator are updated before formatting, so they
                        // are updated even when the response is null.
                        updateRefreshState(noMoreData);
                        setRefreshing(false);
                        // A null response has nothing to format or show.
                        if (response == null) return;
                        // Every ChildItem is formatted, and a null productList is replaced with an
                        // empty list, so neither the loop nor onDataLoaded sees null. Example:
                        // with two items, the first holding 3 products and the second 2, all 5 get
                        // marketPrice, priceHigh and priceLow reformatted, but only the first
                        // item's 3 reach onDataLoaded.
                        for (ChildItem item : response) {
                            List<ChildItem.ProductListEntity> list = item.productList;
                            if (list == null) item.productList = list = new ArrayList<>();
                            ChildItem.ProductListEntity entity;
                            for (Iterator<ChildItem.ProductListEntity> iterator = list.iterator(); iterator
                                    .hasNext(); ) {
                                entity = iterator.next();
                                entity.marketPrice = ScreenUtils.formatPrice(entity.marketPrice);
                                entity.priceHigh = ScreenUtils.formatPrice(entity.priceHigh);
                                entity.priceLow = ScreenUtils.formatPrice(entity.priceLow);
                            }
                        }
                        // An empty response list skips onDataLoaded; noMoreData is already true in
                        // that case.
                        if(response.size()!=0) onDataLoaded(products, response.get(0).productList);
                    }

                    private void handleFailure(BaseResponse<List<ChildItem>> data) {
                        onLoadFailed();
                    }

                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable err) {
                        super.onError(err);
                        err.printStackTrace();
                        onLoadFailed();
                    }
                });
    }

}
