/*
 * Shows the signed-in user's shopping cart as an expandable list of groups of products, fetched
 * six items per page, with a bottom bar showing a select-all box, the total price and count, and a
 * button that either settles or deletes the selected items. onCreate wires up the list and loads
 * page 1, or first asks for a login. Each loaded page sets every product's edit number to its
 * quantity, carries the previous selection over in syncCheckedState, and is appended by
 * refreshList. A title-bar action switches edit mode: in edit mode the button deletes the selected
 * items after a confirmation, and leaving edit mode sends changed quantities. Settling also sends
 * changed quantities first and then opens the settlement screen with the comma-joined cart ids.
 */
package com.torsano.commerce.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torsano.cbase.http.BaseModel;
import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.http.CHttpBaseAction;
import com.torsano.cbase.http.CThrowableAction;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.cbase.ui.pullrefresh.BasePullRefreshList;
import com.torsano.cbase.ui.pullrefresh.PullExpendListView;
import com.torsano.commerce.R;
import com.torsano.commerce.adapter.ShopCarAdapter;
import com.torsano.commerce.injection.AppComponentHolder;
import com.torsano.commerce.api.ShoppingCartApi;
import com.torsano.commerce.models.ShopCarEntity;
import com.torsano.commerce.models.ShopCarListModel;
import com.torsano.commerce.models.ShopCarUpdateModel;
import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.router.manager.CityManager;
import com.torsano.router.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ShopCarActivity extends ActionBarActivity {
    @BindView(R.id.pull_expend_list) PullExpendListView pullExpendList;

    @BindView(R.id.go_home_btn) Button goHomeBtn;

    /**
     * The views of the bottom bar, and bottomBar itself, stay null until initBottomBar inflates
     * the bar on the first page that has items.
     */
    private TextView shopAmountLabel;

    private MoneyTextView shopAmount;

    private Button settleBtn;

    private RelativeLayout bottomBar;

    private TextView buyNumText;

    private ExpandableListView expendList;

    private CheckBox allSelectBox;

    /**
     * Taken once in onCreate; onResume compares it with the current user to notice an account
     * switch, and an empty value turns that check off.
     */
    private String userId = "";

    /**
     * Used only by the first request in onCreate; later page numbers come from the pull list's
     * page callback.
     */
    private int page = 1;

    /**
     * Paging flags passed to initLoadMore and refreshed from pullExpendList after every
     * refreshList.
     */
    public boolean loading = false;

    protected boolean empty = false;

    protected boolean hasMore = true;

    protected boolean loadingMore = false;

    @BindView(R.id.rl_shop_car_empty) RelativeLayout rlShopCarEmpty;

    private ShopCarAdapter adapter;

    @Inject
    ShoppingCartApi shopCarApi;

    /**
     * shopCarApi must be injected before loadShopCars runs, so injection comes before any request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarMode(BarMode.DEFAULT);
        AppComponentHolder.getComponent(this).inject(this);
        applyBarMode();
        userId = UserManager.getUserId();
        // The cart can't be fetched without an xid, so a login screen is started under request
        // code 11 and onActivityResult reloads or finishes on its result.
        if (UserManager.hasXid()) {
            loadShopCars(page, true);
        } else {
            startActivityForResult(new Intent("com.dycommunity.android.action.logon"), 11);
        }
    }

    /**
     * Page size 6 here matches the size sent in loadShopCars, and the start page index 1 matches
     * the first request.
     */
    private void applyBarMode() {
        setTitleRes(R.string.shop_car_title);
        expendList = pullExpendList.getExpendList();
        pullExpendList.setStartPageIndex(1);
        pullExpendList.autoRefreshData();
        pullExpendList.setPageIndex(1);
        pullExpendList.setPageSize(6);
        pullExpendList.initLoadMore(empty, hasMore, loadingMore, "");
        adapter = new ShopCarAdapter(this);
        pullExpendList.setAdapter(adapter);
        adapter.setSummaryListener(new ShopCarAdapter.OnCartSummaryListener() {
            @Override
            public void onSummaryChanged(int amount, boolean sizeChanged) {
                // Type 0 leaves the adapter's selection as it is; only the select-all box is set
                // to sizeChanged, and then the totals and the box's enabled state are recomputed.
                setAllChecked(sizeChanged, 0, true);
            }
        });
        // refreshList repeats this after every load, so groups that arrive later also open
        // expanded.
        int len = adapter.getGroupCount();
        for (int i = 0; i < len; i++) {
            expendList.expandGroup(i);
        }
        // Returning true consumes the header tap, so a group can't be collapsed.
        expendList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        pullExpendList.setPullRefreshListener(new BasePullRefreshList.PullRefreshListener() {
            @Override
            public void onPageRequest(int page, int pageSize) {
                // Pages requested by pulling or loading more pass showLoading as false, so
                // handleShopCars re-runs its first-load setup only when the list is hidden.
                loadShopCars(page, false);
            }

            @Override
            public boolean isRefreshEnabled() {
                // Pulling is off in edit mode because every loaded product gets its edit number
                // reset to the server quantity, which would discard unsaved edits.
                if (adapter.isEditMode()) {
                    return false;
                }
                return super.isRefreshEnabled();
            }
        });
    }

    /**
     * The request runs on the IO scheduler and its result arrives on the main thread, where all
     * view changes happen.
     */
    private void loadShopCars(final int page, final boolean showLoading) {
        shopCarApi.getShoppingCartList(UserManager.getXid(), CityManager.getUnitId(), page, 6)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CHttpBaseAction(this) {
                    @Override
                    public void onSuccessedCall(Object o) {
                        handleShopCars((BaseResponse<List<ShopCarListModel>>) o);
                    }

                    public void handleShopCars(BaseResponse<List<ShopCarListModel>> baseModel) {
                        // The result can arrive after the screen is gone, and returning here keeps
                        // the code from touching destroyed views.
                        if (isActivityDestroyed()) {
                            return;
                        }
                        List<ShopCarListModel> data = baseModel.getData();
                        // A null or empty page shows the empty view instead of the list, unless
                        // it is a later page after items are already shown; that only ends paging.
                        if (data != null && data.size() > 0) {
                            for (ShopCarListModel _carModel : data) {
                                List<ShopCarListModel.ProductModel> products = _carModel.getCartList();
                                for (ShopCarListModel.ProductModel pModel : products) {
                                    // Matching the edit number to the quantity means
                                    // collectChangedCarts sees no change for this product until
                                    // the user edits it.
                                    pModel.setEidtNum(pModel.getQuantity());
                                }
                            }
                            // syncCheckedState runs before initBottomBar, so on a first load
                            // isAllChecked is false, the else branch restores nothing, and
                            // initBottomBar then selects every item.
                            if (showLoading || pullExpendList.getVisibility() != View.VISIBLE) {
                                showListView();
                                syncCheckedState(data);
                                initBottomBar();
                            } else {
                                syncCheckedState(data);
                            }
                        } else if (page > 1 && adapter.getGroupCount() > 0) {
                            refreshList(new ArrayList<ShopCarListModel>());
                        } else {
                            showEmptyView();
                        }
                    }
                }, new CThrowableAction(this) {
                    @Override
                    public void onError(Throwable e) {
                        if (isActivityDestroyed()) {
                            return;
                        }
                        // Any request error shows the empty view, even when earlier pages are on
                        // screen.
                        showEmptyView();
                    }
                });
    }

    /**
     * Items are cleared only when the pull list reports a full reload and are appended only if
     * onLoadSuccessed accepts the page; the paging flags are then read back from the pull list.
     */
    protected void refreshList(List<ShopCarListModel> dataList) {
        loading = false;
        if (pullExpendList.isClearAllData()) {
            adapter.getCarList().clear();
        }
        if (pullExpendList.onLoadSuccessed(dataList)) {
            adapter.getCarList().addAll(dataList);
        }
        empty = pullExpendList.isEmpty();
        hasMore = pullExpendList.hasMore();
        loadingMore = false;
        int len = adapter.getGroupCount();
        for (int i = 0; i < len; i++) {
            expendList.expandGroup(i);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The box only counts while the bar exists and is visible; before the first non-empty page
     * this gives false.
     */
    private boolean isAllChecked() {
        if (bottomBar != null && bottomBar.getVisibility() == View.VISIBLE) {
            return allSelectBox.isChecked();
        }
        return false;
    }

    private void syncCheckedState(List<ShopCarListModel> data) {
        // Read before refreshList, which may clear the adapter's items, so the earlier selection
        // is still available to match against.
        List<ShopCarListModel.ProductModel> checkedProducts = adapter.getSelectedProducts();
        // With select-all on, the new page is added and then every item is selected again through
        // the adapter (type 1).
        if (isAllChecked()) {
            for (ShopCarListModel _carModel : data) {
                List<ShopCarListModel.ProductModel> products = _carModel.getCartList();
                for (ShopCarListModel.ProductModel pModel : products) {
                    pModel.setEidtNum(pModel.getQuantity());
                }
            }
            refreshList(data);
            setAllChecked(true, 1, true);
        } else {
            // Otherwise a new product takes its check flag from an earlier selected item with the
            // same cart id, but only if the adapter counts it as available.
            for (ShopCarListModel _carModel : data) {
                List<ShopCarListModel.ProductModel> products = _carModel.getCartList();
                int sum = 0;
                for (ShopCarListModel.ProductModel pModel : products) {
                    System.out.println(pModel.getQuantity());
                    pModel.setEidtNum(pModel.getQuantity());
                    System.out.println("11111");
                    for (ShopCarListModel.ProductModel cModel : checkedProducts) {
                        if (cModel.getCartId() == (pModel.getCartId())) {
                            if(adapter.isAvailable(pModel)) {
                                sum++;
                                pModel.setCheck(cModel.isCheck());
                            }
                        }
                    }
                }
                // A group is checked only when every one of its products matched, for example 3 of
                // 3 but not 2 of 3; with nothing selected before, no group is checked, not even an
                // empty one.
                if (!checkedProducts.isEmpty() && sum == products.size()) {
                    _carModel.setCheck(true);
                }
            }
            refreshList(data);
        }

    }

    /**
     * The title action and the bottom bar are hidden only if the bar was ever built.
     */
    private void showEmptyView() {
        pullExpendList.setVisibility(View.INVISIBLE);
        rlShopCarEmpty.setVisibility(View.VISIBLE);
        if (bottomBar != null) {
            bottomBar.setVisibility(View.INVISIBLE);
            getMenuText().setVisibility(View.INVISIBLE);
        }
        goHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_CLEAR_TOP closes the activities above a main screen that is
                // already in the task, and setPackage limits the intent to this app.
                Intent intent = new Intent("com.dycommunity.dyshop.action.MAIN_ACTIVITY");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("Page", "living");
                intent.putExtra("permission", -1);
                intent.setPackage(getPackageName());
                startActivity(intent);
            }
        });
    }

    /**
     * bottomBar is still null only on the first call from handleShopCars, because initBottomBar
     * runs right after it; that call adds the edit action, and later calls only re-show it.
     */
    private void showListView() {
        pullExpendList.setVisibility(View.VISIBLE);
        rlShopCarEmpty.setVisibility(View.INVISIBLE);
        if (bottomBar != null) {
            bottomBar.setVisibility(View.VISIBLE);
            getMenuText().setVisibility(View.VISIBLE);
            return;
        }
        addTextAction(R.string.shop_car_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView editBt = (TextView) v;
                // Leaving edit mode hands the switch back to saveEdits, which turns edit mode off
                // only after the quantity update finishes, or at once if nothing changed.
                if (adapter.isEditMode()) {
                    editBt.setText(R.string.shop_car_edit);
                    settleBtn.setText(R.string.settle_btn_settle);
                    setBottomVisibility(View.VISIBLE);
                    saveEdits();
                } else {
                    editBt.setText(R.string.shop_car_edit_finished);
                    adapter.toggleEditMode();
                    setBottomVisibility(View.INVISIBLE);
                    settleBtn.setText(R.string.settle_delete_multi);
                    // Entering edit mode clears every selection, so nothing is marked for deletion
                    // at the start.
                    setAllChecked(false, 1, true);
                }
            }
        });
    }

    /**
     * Type 1 pushes the state into the adapter, and any other type only moves the box; syncGroup
     * decides whether the box's enabled state is recomputed.
     */
    private void setAllChecked(boolean isChecked, int type, boolean syncGroup) {
        if (type == 1) {
            adapter.setAllChecked(isChecked);
        }
        allSelectBox.setChecked(isChecked);

        refreshBottomBar(syncGroup);
    }

    /**
     * Returns early when a visible bar is already in place; handleShopCars has already re-shown an
     * existing bar through showListView, so only the first call inflates one.
     */
    private void initBottomBar() {
        if (bottomBar != null && bottomBar.getVisibility() == View.VISIBLE) {
            return;
        }
        // The bar is added on top of the content, pinned to the bottom at the space46 height.
        FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.space46));
        layoutparams.gravity = Gravity.BOTTOM;
        bottomBar = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_shop_car_bottom, null);
        shopAmountLabel = (TextView) bottomBar.findViewById(R.id.settlement_shop_amount);
        shopAmount = (MoneyTextView) bottomBar.findViewById(R.id.settlement_shop_amout);
        buyNumText = (TextView) bottomBar.findViewById(R.id.settlement_shop_buy_num);
        settleBtn = (Button) bottomBar.findViewById(R.id.shop_car_settlement_btn);
        allSelectBox = (CheckBox) bottomBar.findViewById(R.id.shop_car_all_select);
        // A new bar starts with every item selected.
        setAllChecked(true, 1, true);
        refreshBottomBar(true);
        allSelectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled itself when onClick runs, so isChecked is the new
                // state; passing false for syncGroup leaves its enabled state alone.
                boolean isChecked = allSelectBox.isChecked();
                setAllChecked(isChecked, 1, false);
            }
        });
        settleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ShopCarListModel.ProductModel> selectedList = adapter.getSelectedProducts();
                if (selectedList.isEmpty()) {
                    ScreenUtils.showToastRes(ShopCarActivity.this, R.string.shop_car_empty_tip);
                    return;
                }
                // The same button deletes in edit mode and settles otherwise, in both cases acting
                // only on the selected products.
                if (adapter.isEditMode()) {
                    confirmDelete(selectedList);
                } else {
                    submitSettle(joinCartIds(selectedList));
                }
            }
        });
        addContentView(bottomBar, layoutparams);
    }

    /**
     * In edit mode the box stays enabled, since deletion doesn't depend on availability; otherwise
     * it is unchecked and disabled when no product is available.
     */
    private void refreshBottomBar(boolean syncGroup) {
        if (syncGroup) {
            if (adapter.isEditMode()) {
                allSelectBox.setEnabled(true);
            } else {
                if (!adapter.hasAvailableProduct()) {
                    allSelectBox.setChecked(false);
                    allSelectBox.setEnabled(false);
                } else {
                    allSelectBox.setEnabled(true);
                }
            }
        }
        Log.e("Marlo","     before---      "+shopAmount.getText());
        shopAmount.setTextSizes(14,10);
        shopAmount.setText("¥" + ScreenUtils.formatMoney(adapter.getTotalPrice()));
        shopAmount.formatText();
        Log.e("Marlo","           "+shopAmount.getText());
        buyNumText.setText(String.format(getString(R.string.settle_total_count_format), adapter.getTotalCount()));

        if (adapter.isEditMode()) {
            settleBtn.setText(R.string.settle_btn_settle);
            settleBtn.setText(String.format(getString(R.string.shop_deletecount), adapter.getTotalCount()));
        } else {
            settleBtn.setText(R.string.settle_delete_multi);
            settleBtn.setText(String.format(getString(R.string.shop_getcount), adapter.getTotalCount()));
        }
    }

    /**
     * Only the amount label and the amount are toggled, and nothing happens while the bar is
     * missing or hidden.
     */
    private void setBottomVisibility(int visible) {
        if (bottomBar == null || bottomBar.getVisibility() != View.VISIBLE) {
            return;
        }
        shopAmountLabel.setVisibility(visible);
        shopAmount.setVisibility(visible);
    }

    /**
     * Cart ids 12 and 34 give "12,34"; the trailing comma is removed only if something was
     * appended, so an empty list gives "".
     */
    public String joinCartIds(List<ShopCarListModel.ProductModel> selectedProducts) {
        StringBuffer cartIds = new StringBuffer();
        for (ShopCarListModel.ProductModel info : selectedProducts) {
            cartIds.append(info.getCartId()).append(",");
        }
        if(cartIds.length()>0){
            cartIds.deleteCharAt(cartIds.length() - 1);
        }
        return cartIds.toString();
    }

    // 批量删除
    private void confirmDelete(final List<ShopCarListModel.ProductModel> deleteProducts) {
        // Only the OK button leads to deleteCarts; cancel just closes the dialog.
        new AlertDialog.Builder(this).setTitle(R.string.me_dialog_title)
                .setMessage(R.string.shop_car_del_goods)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                deleteCarts(deleteProducts);
            }
        }).show();
    }

    /**
     * Unsaved quantity edits are sent before settling, and the settlement screen opens whether the
     * update succeeds or fails.
     */
    private void submitSettle(final String cartIds) {

        final ShopCarEntity carListBean = new ShopCarEntity();
        // collectChangedCarts fills carListBean and returns false when no edit number differs from
        // its quantity, and then no request is sent.
        if (collectChangedCarts(carListBean)) {
            shopCarApi.batchUpdateShoppingCard(carListBean)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new CHttpBaseAction(this) {
                        @Override
                        public void onSuccessedCall(Object o) {
                            handleUpdateResult((BaseResponse<List<ShopCarUpdateModel>>) o);
                        }

                        public void handleUpdateResult(BaseResponse<List<ShopCarUpdateModel>> updates) {
                            if (updates.getData() != null) {
                                applyUpdates(updates.getData());
                            }
                            openSettlement(cartIds);
                        }
                    }, new CThrowableAction(this) {
                        @Override
                        public void onError(Throwable e) {
                            openSettlement(cartIds);
                        }
                    });
        } else {
            openSettlement(cartIds);
        }
    }

    /**
     * Request code 100 falls into the last branch of onActivityResult, so the cart reloads only if
     * the result code is 500.
     */
    private void openSettlement(String cartIds) {
        Intent intent = new Intent("com.dycommunity.android.action.goodssettlement");
        intent.putExtra("comm_key", cartIds);
        startActivityForResult(intent, 100);
    }

    /**
     * The xid and unit id are always set, but the cart list is attached only when something
     * changed. For example, a product with quantity 2 and edit number 3 adds an entry with its
     * cart id and quantity 3.
     */
    private boolean collectChangedCarts(ShopCarEntity carEntity) {
        List<ShopCarEntity.CartsInfo> cartsInfos = new ArrayList<>();
        carEntity.setXid(UserManager.getXid());
        carEntity.setUnitId(CityManager.getUnitId());
        boolean found = false;
        List<ShopCarListModel> carList = adapter.getCarList();
        for (ShopCarListModel _carModel : carList) {
            List<ShopCarListModel.ProductModel> carts = _carModel.getCartList();
            for (ShopCarListModel.ProductModel cModel : carts) {
                if (cModel.getEidtNum() != cModel.getQuantity()) {
                    ShopCarEntity.CartsInfo cartsInfo = new ShopCarEntity.CartsInfo();
                    cartsInfo.setCartId(cModel.getCartId());
                    cartsInfo.setQuantity(cModel.getEidtNum());
                    cartsInfos.add(cartsInfo);
                    found = true;
                }
            }
        }
        if (found) {
            carEntity.setCartList(cartsInfos);
        }
        return found;
    }



    /**
     * Edit mode stays on while the update is in flight, which also keeps pulling off, and it is
     * turned off when the request completes or fails.
     */
    private void saveEdits() {
        final ShopCarEntity carListBean = new ShopCarEntity();
        if (collectChangedCarts(carListBean)) {
            shopCarApi.batchUpdateShoppingCard(carListBean)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new CHttpBaseAction(this) {
                        @Override
                        public void onCompletedCall(Object o) {
                            handleCompleted((BaseResponse<List<ShopCarUpdateModel>>) o);
                        }

                        @Override
                        public void onSuccessedCall(Object o) {
                            handleUpdateResult((BaseResponse<List<ShopCarUpdateModel>>) o);
                        }

                        public void handleUpdateResult(BaseResponse<List<ShopCarUpdateModel>> updates) {
                            if (updates.getData() != null) {
                                applyUpdates(updates.getData());
                                ScreenUtils.showToast(ShopCarActivity.this, updates.getDesc());
                            }
                        }

                        public void handleCompleted(BaseResponse<List<ShopCarUpdateModel>> updates) {
                            adapter.toggleEditMode();
                        }
                    }, new CThrowableAction(this) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            adapter.toggleEditMode();
                        }
                    });
        } else {
            adapter.toggleEditMode();
        }
    }

    // 保存缓存数据
    private void applyUpdates(List<ShopCarUpdateModel> updates) {
        // Each product whose cart id comes back takes the server's sku quantity and makes its edit
        // number its quantity; a product with no entry still differs and is sent again on the next
        // save.
        List<ShopCarListModel> carList = adapter.getCarList();
        for (ShopCarListModel carModel : carList) {
            List<ShopCarListModel.ProductModel> cartList = carModel.getCartList();
            for (ShopCarUpdateModel updateModel : updates) {
                for (ShopCarListModel.ProductModel cModel : cartList) {
                    if (cModel.getCartId()==(updateModel.getCartId())) {
                        cModel.setSkuQuantity(updateModel.getSkuQuantity());
                        cModel.setQuantity(cModel.getEidtNum());
                    }
                }
            }
        }
    }

    private void deleteCarts(final List<ShopCarListModel.ProductModel> deleteProducts) {
        // The same joined ids are used for the request and for removing the items locally.
        final String cartIds = joinCartIds(deleteProducts);
        shopCarApi.deleteShoppingCart(UserManager.getXid(), CityManager.getUnitId(), cartIds)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CHttpBaseAction(this) {
                    @Override
                    public void onSuccessedCall(Object o) {
                        handleDeleteResult((BaseResponse<BaseModel>) o);
                    }

                    public void handleDeleteResult(BaseResponse<BaseModel> baseModel) {
                        removeCartGroup(cartIds);
                        ScreenUtils.showToastRes(ShopCarActivity.this, R.string.shop_car_delete_goods_tip);
                        buildProductIds(deleteProducts);
                    }
                }, new CThrowableAction(this) {
                    @Override
                    public void onError(Throwable e) {
                        // A failed delete closes the screen.
                        finish();
                    }
                });
    }

    // Joins the product ids with "_"; the result is not used.
    private void buildProductIds(List<ShopCarListModel.ProductModel> deleteProducts) {
        StringBuffer productIds = new StringBuffer();
        for (ShopCarListModel.ProductModel info : deleteProducts) {
            productIds.append("_").append(info.getProductId());
        }
        productIds.replace(0, 1, "");
    }

    /**
     * When the last group is removed the empty view replaces the list; otherwise the totals and
     * the select-all box are recomputed.
     */
    private void removeCartGroup(String cartIds) {
        adapter.removeCartItems(cartIds);
        if (adapter.getGroupCount() == 0) {
            showEmptyView();
        } else {
            refreshBottomBar(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_recycle_expend_list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11 is the login request started in onCreate
        if (requestCode == 11) {
            // Cancelling the login closes the cart, because it can't be shown without one.
            if (resultCode == Activity.RESULT_OK) {
                reload(true);
                Log.i("TEST", "refresh onActivityResult ");
            } else if (resultCode == Activity.RESULT_CANCELED) {
                finish();
            }
        }else if (requestCode == 12) {
            reload(false);
            Log.i("TEST", "refresh SETTLE_CODE ");
        } else {
            if (resultCode == 500) {
                reload(false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A stored user id that no longer matches the current user means the account changed, so
        // the cart is fetched again.
        if (!TextUtils.isEmpty(userId) && !userId.equals(UserManager.getUserId())) {
            reload(false);
            Log.i("TEST", "refresh onResume ");
        } else {
            Log.i("TEST", "shopcar onResume " );
        }
    }

    /**
     * isReLogin becomes showLoading, so only the reload after login always re-shows the list and
     * sets up the bottom bar; other reloads do that only while the list is hidden.
     */
    private void reload(boolean isReLogin) {
        pullExpendList.setPageIndex(1);
        pullExpendList.setStartPageIndex(2);
        loadShopCars(1, isReLogin);
    }
}
