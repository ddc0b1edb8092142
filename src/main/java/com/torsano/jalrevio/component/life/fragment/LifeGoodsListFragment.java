/*
 * Lists goods for a category in a two-column grid and lets the user narrow the list by category
 * and product type. loadFilterData fetches the filter options, puts an "all" entry first and
 * caches them in typeAds. onFilterSelected stores the chosen indices, empties the list and
 * reloads, and loadData turns those indices into the category and spu ids of the request. Each
 * loaded ChildItem becomes one LifeGoodsItem section in a SectionManager, which the RecyclerView
 * shows through DelegateRecyclerAdapter. Those sections follow the fragment's resume, pause, stop
 * and view-destroy callbacks.
 */
package com.torsano.jalrevio.component.life.fragment;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torsano.cbase.http.ApiUtil;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.pullrefresh.ClickRetryBuilder;
import com.torsano.cwidget.decoration.SectionManager;
import com.torsano.cwidget.widget.MultiStateView;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.CategoryApi;
import com.torsano.jalrevio.base.BaseStickListFragment;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.component.main.listener.FilterListener;
import com.torsano.jalrevio.component.main.adapter.DelegateRecyclerAdapter;
import com.torsano.jalrevio.component.main.item.LifeGoodsItem;
import com.torsano.jalrevio.component.main.model.FilterGroup;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.ChildItem;
import com.torsano.jalrevio.models.ProductType;
import com.torsano.jalrevio.models.TypeAdResponse;
import com.torsano.jalrevio.session.PrefsManager;

import org.linphone.mediastream.Log;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 商品列表
 */

public class LifeGoodsListFragment extends BaseStickListFragment implements FilterListener {

    @Inject
    CategoryApi shopApi;
    @Inject
    PrefsManager dataManager;

    public LifeGoodsListFragment() {
        // Injecting in the constructor makes shopApi and dataManager available before any
        // lifecycle callback runs.
        App.getAppComponent().inject(this);
    }

    /**
     * Both ids go into the arguments bundle, which loadData and loadFilterData read through
     * getArguments(). Create the fragment through this method so the arguments exist.
     */
    public static LifeGoodsListFragment newInstance(int categoryId, int filterId) {
        LifeGoodsListFragment fragment = new LifeGoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("categoryId", categoryId);
        bundle.putInt("filterId", filterId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Created in setupContent, and the lifecycle callbacks check it for null in case it does not
     * exist yet.
     */
    private SectionManager loadMoreAdapter;
    /**
     * Index into typeAds picked in the filter. Once filters are loaded, 0 is the "all" entry
     * inserted at the front.
     */
    private int categoryIndex = 0;
    /**
     * Index into the spu list of the typeAds entry chosen by categoryIndex.
     */
    private int filterIndex = 0;
    /**
     * Stays null until loadFilterData gets a successful reply. It is written in the map step,
     * which sits before observeOn switches to the main thread, and volatile makes the value
     * visible to loadData on the main thread.
     */
    private volatile List<TypeAdResponse> typeAds = null;

    @Override
    public void setupContent() {
        attachState(MultiStateView.VIEW_STATE_EMPTY, new ClickRetryBuilder(R.string
                .shop_hint_empty_product, R.mipmap.flag_empty_local_goods).setMargin(R.dimen.space50));
        loadMoreAdapter = new SectionManager(getActivity());
        setPageSize(Integer.MAX_VALUE);
        setupRecyclerView();
    }

    @Override
    public void loadData(final int curPage, int pageSize) {
        Integer spuId = null;
        int categoryId = 0;
        // Before filters load, the arguments' categoryId is used and spuId stays null. Afterwards,
        // entry categoryIndex gives the category and its spu entry filterIndex gives spuId. For
        // indices 0 and 0 this is the inserted "all" entry, which carries the arguments'
        // categoryId and a null spuId, so the request matches the one made before filters loaded.
        // filterIndex must lie inside that entry's spu list, or get throws.
        if (typeAds == null) {
            categoryId = getArguments().getInt("categoryId");
        } else {
            TypeAdResponse typeAdResponse = typeAds.get(categoryIndex);
            categoryId = typeAdResponse.getCategoryId();
            List<ProductType.ProductTypeInfo> types = typeAdResponse.getAppSpuList();
            spuId = types.get(filterIndex).getSpuId();
        }
        // Requests page curPage with five items on an io thread and delivers the reply on the main
        // thread.
        shopApi.getSpuProductListBySpuId(curPage, 5, categoryId,
                dataManager.getUnitId(),spuId).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(new ResponseSubscriber<BaseResponse<List<ChildItem>>>(this) {
            @Override
            public void onSuccessedCall(BaseResponse<List<ChildItem>> rsp) {
                onSuccess(rsp);
            }

            @Override
            public void onFailedCall(BaseResponse<List<ChildItem>> rsp) {
                onFailure(rsp);
            }

            public void onSuccess(BaseResponse<List<ChildItem>> rsp) {

                if (hasStartPage()) {
                    addLoadMoreFooter();
                }
                // reset
                if (mLmvContainer.isClearAllData()) {
                    clearGoods();
                }
                // Items are stored and shown only when the container accepts the page. Each
                // ChildItem gets its own LifeGoodsItem section, first added and then filled with
                // the item.
                if (mLmvContainer.onLoadSuccessed(rsp.getData())) {
                    goodsItems.addAll(rsp.getData());
                    for (ChildItem item : rsp.getData()) {
                        LifeGoodsItem goodsItem = new LifeGoodsItem();
                        loadMoreAdapter.addSection(goodsItem);
                        loadMoreAdapter.updateSection(goodsItem, item);
                    }
                }
                // Runs even when nothing was added, so a reset done by clearGoods still reaches
                // the RecyclerView.
                loadMoreAdapter.dispatchPendingChanges();
                setRefreshing(false);
            }

            public void onFailure(BaseResponse<List<ChildItem>> tBaseResponse) {
                // Runs the ResponseSubscriber's default failure handling before onLoadFailed.
                super.onFailedCall(tBaseResponse);
                onLoadFailed();
            }
        }, new ThrowableAction(this) {
            @Override
            public void onError(final Throwable error) {
                // Errors thrown by the request take the same onLoadFailed path as a failed reply.
                super.onError(error);
                onLoadFailed();
                error.printStackTrace();
            }
        });
    }

    /**
     * Mirrors the sections in loadMoreAdapter, and clearGoods empties both together.
     */
    private List<ChildItem> goodsItems = new ArrayList<>();

    private void clearGoods(){
        goodsItems.clear();
        loadMoreAdapter.removeAllSections();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The four lifecycle callbacks pass the fragment's state on to the SectionManager's
        // sections.
        if (loadMoreAdapter != null) {
            loadMoreAdapter.attachSections();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (loadMoreAdapter != null) {
            loadMoreAdapter.detachSections();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (loadMoreAdapter != null) {
            loadMoreAdapter.releaseSections();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadMoreAdapter != null) {
            loadMoreAdapter.refreshSections();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loadmore_recycler_with_margin;
    }

    /**
     * FilterListener
     */

    @Override
    public Observable<BaseResponse<FilterGroup>> loadFilterData() {
        // With typeAds cached, the filter is built at once, with no request and no progress
        // dialog.
        if (typeAds != null) {
            return Observable.just(ApiUtil.formatResponse(buildFilterResult(typeAds)));
        } else {
            // The dialog is closed by doOnNext or doOnError below, so it closes on both success
            // and error.
            ProgressDlgHelper.openDialog(getActivity());
            // filterId is sent as a string, with the unit id taken from ServiceModule2's app
            // storage rather than from dataManager.
            return shopApi.getProductListByCategory(getArguments().getInt("filterId") + "", ServiceModule2
                    .getAppStorage(getActivity()).getUnitId()).subscribeOn(Schedulers.io()).map(new Func1<BaseResponse<List<TypeAdResponse>>, BaseResponse<FilterGroup>>() {

                public BaseResponse<FilterGroup> toFilterResponse(BaseResponse<List<TypeAdResponse>> response) {
                    // On success, an "all" entry goes in at index 0 with the arguments' categoryId
                    // and one spu entry whose id is null. For example, a reply with three
                    // categories becomes four, and index 0 then maps back to the unfiltered
                    // request in loadData. The list is cached only on success, so a failed reply
                    // leads to a new request the next time.
                    if (response.isSuccess()) {
                        List<TypeAdResponse> data = response.getData();

                        TypeAdResponse typeAdResponse = new TypeAdResponse();
                        String all = App.getInstance().getString(R.string.shop_btn_selection_all);
                        typeAdResponse.setCategoryName(all);
                        typeAdResponse.setCategoryId(getArguments().getInt("categoryId"));
                        List<ProductType.ProductTypeInfo> infos = new ArrayList<>();
                        ProductType.ProductTypeInfo _info = new ProductType.ProductTypeInfo();
                        _info.setSpuName(all);
                        _info.setSpuId(null);
                        infos.add(_info);
                        typeAdResponse.setAppSpuList(infos);
                        data.add(0, typeAdResponse);
                        typeAds = data;
                    }
                    // Copying the reply's code and description lets subscribers tell success from
                    // failure on the converted response.
                    BaseResponse<FilterGroup> filterBaseResponse = ApiUtil.formatResponse(buildFilterResult(response
                            .getData()));
                    filterBaseResponse.setDesc(response.getDesc());
                    filterBaseResponse.setCode(response.getCode());

                    return filterBaseResponse;
                }

                @Override
                public BaseResponse<FilterGroup> call(BaseResponse<List<TypeAdResponse>> response) {
                    return toFilterResponse(response);
                }
            }).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<BaseResponse<FilterGroup>>() {
                @Override
                public void call(BaseResponse<FilterGroup> rs) {
                    ProgressDlgHelper.closeDialog();
                }
            }).doOnError(new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    ProgressDlgHelper.closeDialog();
                }
            });
        }
    }

    private FilterGroup buildFilterResult(List<TypeAdResponse> typeAds) {
        // The group carries the current indices along with the options.
        return new FilterGroup(typeAds, categoryIndex, filterIndex);
    }

    @Override
    public void onFilterSelected(int category, int filter) {
        // The indices are stored before reloading because loadData reads them to build the
        // request.
        this.filterIndex = filter;
        this.categoryIndex = category;
        clearGoods();
        // Publishing the cleared sections at once empties the grid while the loading state shows.
        loadMoreAdapter.dispatchPendingChanges();
        mLmvContainer.setViewState(MultiStateView.VIEW_STATE_LOADING);
        loadMoreData();
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = getRecyclerView();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A full-row span of 2 is the fallback. The SectionManager otherwise gives each
                // position's span, and any exception from it keeps the full row.
                int result = 2;
                try {
                    result = loadMoreAdapter.getSectionViewType(position, 2);
                } catch (Exception e) {
                    Log.d("haha", "out of index");
                }
                return result;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            private ColorDrawable dividerDrawable = new ColorDrawable(getResources().getColor(R.color.divider_gray_dark));

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                final int childCount = parent.getChildCount();
                final int left = parent.getLeft();
                final int right = parent.getRight();
                int lastVisibleChildIndex = childCount - 1;
                int lastVisibleChildPosition = parent.getChildAdapterPosition(parent.getChildAt(lastVisibleChildIndex));
                // The last child is skipped when its adapter position is at or past the
                // SectionManager's item count, that is, a view beyond the goods sections. For
                // example, with 5 children and the last at position 10 of 10 items, only children
                // 0 to 3 are drawn around.
                int maxChildCount = (lastVisibleChildPosition >= loadMoreAdapter.getItemCount()) ? childCount - 1 : childCount;
                for (int idx = 0; idx < maxChildCount; idx++) {
                    // Only even child indices draw a 1-pixel line across the full width under the
                    // child, which is the left cell of each row when the visible children start at
                    // a row boundary.
                    if (idx % 2 == 0) {
                        final View child = parent.getChildAt(idx);
                        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                        final int top = child.getBottom() + params.bottomMargin;
                        final int bottom = top + 1;
                        dividerDrawable.setBounds(left, top, right, bottom);
                        dividerDrawable.draw(c);
                    }
                }
                for (int idx = 0; idx < maxChildCount; idx++) {
                    if (idx % 2 == 0) {
                        final View child = parent.getChildAt(idx);
                        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                        // A second pass draws a 1-pixel vertical line at each even child's right
                        // edge, between the two columns.
                        final int top = child.getTop() + params.topMargin;
                        final int bottom = child.getBottom() + params.bottomMargin;
                        final int left2 = child.getRight() + params.rightMargin;
                        final int right2 = left2 + 1;
                        dividerDrawable.setBounds(left2, top, right2, bottom);
                        dividerDrawable.draw(c);
                    }
                }
            }
        });
        // The adapter wraps the SectionManager, which is then attached to the same RecyclerView.
        bindAdapter(new DelegateRecyclerAdapter(loadMoreAdapter));
        loadMoreAdapter.attachToRecyclerView(recyclerView);
    }
}
