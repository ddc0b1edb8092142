/*
 * Hosts a four-tab pager of order lists with badge counts and reacts to actions posted from those
 * lists. onViewCreated injects services and restores the per-user count of history orders already
 * seen. It then builds the pager and tab indicator and fetches order statistics, whose counts
 * become tab badges through reloadOrders. List items send messages to OrderMessageHandler, which
 * opens cancel, pay, call, receive or evaluate flows. Their server or activity results remove the
 * order from the open tab, adjust badge counts locally and flag the history tab for reload; these
 * steps read pendingOrder, pendingPosition and the pending ids set when the flow began.
 */
package com.torsano.jalrevio.component.me.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.ActivityApi;
import com.torsano.jalrevio.api.OrderApi;
import com.torsano.jalrevio.api.OrderApi.OrderStatus;
import com.torsano.jalrevio.api.OrderListApi;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.PayCheckOrderUtils;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.widgets.DefaultBadgeView;
import com.torsano.jalrevio.component.me.activity.EvaluateListActivity;
import com.torsano.jalrevio.component.shop.activity.SurroundPaySuccessActivity;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.CacelHiplayOrderModel;
import com.torsano.jalrevio.models.Order;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.UserStatisticsInfo;
import com.torsano.jalrevio.models.request.OrderRequest;
import com.torsano.jalrevio.models.request.UserStatisticsRequest;
import com.torsano.router.model.bean.Unit;
import com.viewpagerindicator.CustomTabIndicator;

import javax.inject.Inject;

/**
 * The order of the tabs array fixes pager positions: index 3 is the history tab and index 1 is the
 * list refreshed by message 11.
 */
public class ShopOrderFragment extends OrderTabFragment {

    @BindView(R.id.vp_pagers)
    ViewPager mVpPagers;
    @BindView(R.id.ct_order_type)
    CustomTabIndicator setOrderType;
    /**
     * Cached in onViewCreated before any helper runs; the callbacks and dialogs below all use it
     * as their context.
     */
    FragmentActivity activity;

    private UserStatisticsInfo statisticsInfo;

    @Inject
    OrderApi orderService;
    @Inject
    OrderListApi statisticsService;
    @Inject
    UserApi userService;
    @Inject
    ActivityApi cancelService;

    /**
     * pendingPosition and pendingOrder record the order a dialog, cancel or pay flow acts on, and
     * are read after the server replies to remove that row.
     */
    private int pendingPosition;
    private Order pendingOrder;
    private OrderPagerAdapter pagerAdapter;
    private User user;
    /**
     * Preference keys holding the history count the user had when they last opened the history
     * tab, paired with that user's id.
     */
    final String orderReadKey = "order_read";
    final String userIdKey = "userId";
    /**
     * Badge counts filled from the statistics response, then adjusted locally by each completed
     * action until the next fetch.
     */
    private int payNotBalanceCount = 0;
    private int payHistoryCount = 0;
    private int payShippedCount = 0;
    private int payReceiveCount = 0;

    private String pendingAction = "0";
    /**
     * Gates loadStatistics: cleared after a successful fetch and set again whenever an action
     * changes the counts.
     */
    private boolean needsRefresh = true;
    /**
     * Set when an action moves an order to history; the history list reloads the next time its tab
     * is selected.
     */
    private boolean historyDirty = false;
    private Unit unit;
    private boolean firstLoad = true;
    private int lastReadCount = 0;
    /**
     * Order ids remembered across startActivityForResult so onActivityResult knows which row to
     * remove.
     */
    private String pendingPayOrderId = "";
    private String pendingEvaluateOrderId = "";
    /**
     * Set from the order before evaluation opens, and passed on as the "type" extra.
     */
    String orderType;

    private TabHolder[] tabs = new TabHolder[]{
            new TabHolder(OrderStatus.NOPAYMENT),
            new TabHolder(OrderStatus.TOBESHIPPED),
            new TabHolder(OrderStatus.RECEIVEGOODS),
            new TabHolder(OrderStatus.HISTORY)
    };

    /**
     * Tab to show first, from the "orderPos" argument, defaulting to the first tab.
     */
    int initialTab = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        App.getAppComponent().inject(this);
        initialTab = getArguments().getInt("orderPos", 0);
        // Must come before loadReadState and setupPager, which both read activity.
        activity = getActivity();
        loadReadState();
        setupPager();
        mVpPagers.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the history tab saves the current history count as read for this user.
                // It reloads that list if an action marked it stale, then redraws the badges.
                if (position == 3) {
                    SharedPreferences sharedPreferences = activity
                            .getPreferences(Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString(userIdKey, User.getIns(activity).getUserId());
                    editor.putInt(orderReadKey, payHistoryCount);
                    // commit writes synchronously, so the read count is stored before the listener
                    // returns.
                    editor.commit();
                    lastReadCount = payHistoryCount;
                    if (historyDirty) {
                        historyDirty = false;
                        if (tabs[3].fragment != null) {
                            tabs[3].fragment.reload();
                        }
                    }
                    reloadOrders();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Forces a fresh statistics fetch each time the view is created, even if an earlier fetch
        // cleared the flag.
        needsRefresh = true;
        loadStatistics();
    }

    private void setupPager() {
        pagerAdapter = new OrderPagerAdapter(activity, getChildFragmentManager(), tabs);
        mVpPagers.setAdapter(pagerAdapter);
        // Pager and indicator both start at initialTab, so the highlighted tab matches the page
        // shown.
        mVpPagers.setCurrentItem(initialTab);
        setOrderType.setViewPager(mVpPagers);
        setOrderType.setCurrentItem(initialTab);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }

    private void loadReadState() {
        unit = ServiceModule2.getAppStorage(activity).getUnit();
        user = User.getIns(activity);
        SharedPreferences sharedPreferences = activity
                .getPreferences(Context.MODE_PRIVATE);
        String userId = sharedPreferences.getString(userIdKey, null);
        // A stored count is reused only for the same user id; for example, a count of 5 saved
        // under another user is reset to 0 and the current user's id is stored.
        if (userId != null && userId.equals(User.getIns(activity).getUserId())) {
            lastReadCount = sharedPreferences.getInt(orderReadKey, 0);
        } else {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(userIdKey, User.getIns(activity).getUserId());
            editor.putInt(orderReadKey, 0);
            editor.commit();
            lastReadCount = 0;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void reloadOrders() {
        // Copies counts onto tabs by type code: 1 takes the unpaid count, 2 the shipped count, 3
        // the receive count, and 4 always gets 0, which hides its badge.
        for (TabHolder tab : tabs) {
            switch (tab.tabType.code) {
                case 1:
                    tab.badgeCount = payNotBalanceCount;
                    break;
                case 2:
                    tab.badgeCount = payShippedCount;
                    break;
                case 3:
                    tab.badgeCount = payReceiveCount;
                    break;
                case 4:
                    tab.badgeCount = 0;
                    break;
                default:
                    break;
            }
        }
        // The indicator is null when the view isn't bound; notifyDataSetChanged redraws the tabs
        // so bindTabView shows the new badges.
        if (setOrderType != null) {
            setOrderType.notifyDataSetChanged();
        }
    }

    private void loadStatistics() {
        // Skips the request while the counts are current.
        if (!needsRefresh) {
            return;
        }
        UserStatisticsRequest request = new UserStatisticsRequest(ServiceModule2.getAppStorage(activity).getUserId(), ServiceModule2.getAppStorage(activity).getUnitId());
        statisticsService.getOrderStatisticsInfo(ScreenUtils.toMap(request))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<UserStatisticsInfo>>(activity) {
                    @Override
                    public void onSuccessedCall(BaseResponse<UserStatisticsInfo> response) {
                        // A non-null statisticsInfo is what later lets updateCountsAfterAction and
                        // onReceiveDone adjust counts locally.
                        statisticsInfo = response.getData();
                        payNotBalanceCount = statisticsInfo.getPayNotBalance();
                        payShippedCount = statisticsInfo.getPayShipped();
                        payHistoryCount = statisticsInfo.getPayHistory();
                        payReceiveCount = statisticsInfo.getPayReceiveGoods();
                        needsRefresh = false;
                        reloadOrders();
                    }

                    @Override
                    public void onFailedCall(BaseResponse<UserStatisticsInfo> response) {
                        super.onFailedCall(response);
                    }
                }, new ThrowableAction(activity));
    }

    /**
     * Shows a confirmation that can't be dismissed by back; only the confirm button sends the
     * receipt request, and on success refreshAfterReceive removes the row using the pending fields
     * set here.
     */
    private void showConfirmReceiveDialog(final Order order, final int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.my_order_returngoods_pop_item, null);
        final Dialog dialog = new Dialog(activity, R.style.CommonDialog);

        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        TextView tv_dialog_title = view.findViewById(R.id.pop_title);
        TextView tv_dialog_content = view.findViewById(R.id.pop_content);
        tv_dialog_title.setText(getResources().getString(R.string.me_recive_recive));
        tv_dialog_content.setText(getResources().getString(R.string.me_msg_order_receive));
        Button btn_dialog_cancel = view.findViewById(R.id.dialog_cancle);
        Button btn_dialog_confirm = view.findViewById(R.id.dialog_entry);
        btn_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before the request because the success callback reads these fields, not
                // the dialog's arguments.
                pendingPosition = position;
                pendingOrder = order;
                dialog.dismiss();
                // The order id must be a numeric string, or Integer.parseInt throws
                // NumberFormatException.
                OrderRequest request = new OrderRequest(ServiceModule2.getAppStorage(activity).getUserId(), Integer.parseInt(order.getOrderId()));
                orderService.confirmReceipt(ScreenUtils.toMap(request))
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ResponseSubscriber<BaseResponse>(activity) {
                            @Override
                            public void onSuccessedCall(BaseResponse response) {
                                refreshAfterReceive();
                                showLongToastRes(R.string.me_order_confirm_receive_success);
                            }

                            @Override
                            public void onFailedCall(BaseResponse response) {
                                super.onFailedCall(response);
                                showToastText(response.getDesc());
                            }
                        }, new ThrowableAction(activity));
            }
        });
    }

    /**
     * Turns list item messages into actions; the bundle carries the row under "position" and the
     * Order under "orderInfo".
     */
    public class OrderMessageHandler extends com.torsano.jalrevio.component.me.fragment.OrderTabFragment.OrderMessageHandler<Order, ShopOrderFragment> {
        public OrderMessageHandler(ShopOrderFragment shopFragment) {
            super(shopFragment);
        }

        @Override
        public void onHandleMessage(Message msg) {
            Bundle bundle = msg.getData();
            Order order = null;
            // Without a bundle, position stays 0 and order stays null.
            int position = 0;
            if (bundle != null) {
                position = bundle.getInt("position");
                order = (Order) bundle.getSerializable("orderInfo");
            }

            ShopOrderFragment shopFragment = getTarget();
            switch (msg.what) {
                // 1 opens the cancel dialog and marks the pending action as "1".
                case 1:
                    shopFragment.pendingAction = "1";
                    shopFragment.showCancelDialog(position, order);
                    break;
                case 4:
                    // Type "2" orders are paid only when payStatus is "0"; type "1" and every
                    // other type go straight to payOrder.
                    orderType = order.getOrderType();
                    if(orderType.equals("2")){
                        String payStatus = order.getPayStatus();
                        if(payStatus.equals("0")){
                            shopFragment.payOrder(order);
                        }else if(payStatus.equals("2")){
                        }
                    }else if(orderType.equals("1")){
                        shopFragment.payOrder(order);
                    }else{
                        shopFragment.payOrder(order);
                    }
                    break;
                case 2:
                    // Calls support only when the order has a service phone; otherwise a toast
                    // says there is none.
                    String servicePhone = order.getServicePhone();
                    if (!TextUtils.isEmpty(servicePhone)) {
                        shopFragment.showCallServiceDialog(servicePhone);
                    } else {
                        shopFragment.showToastRes(R.string.me_order_no_service_num);
                    }
                    break;
                // 6 opens the confirm-receipt dialog for this order and row.
                case 6:
                    shopFragment.pendingAction = "3";
                    shopFragment.showConfirmReceiveDialog(order, position);
                    break;
                case 7:   //订单评价
                    // orderType is stored so openEvaluate can pass it as the "type" extra.
                    orderType = order.getOrderType();
                    shopFragment.openEvaluate(order.getOrderId());
                    break;
                case 10:
                    // needsRefresh and loadStatistics resolve to the enclosing fragment, not to
                    // getTarget(); cases 10 and 11 both force a statistics fetch.
                    needsRefresh = true;
                    loadStatistics();
                    break;
                case 11:
                    needsRefresh = true;
                    loadStatistics();
                    // getFragment creates the tab-1 list fragment if it doesn't exist yet, so the
                    // refresh always has a target.
                    tabs[1].getFragment().getPullRefreshList().autoRefreshData();
                    break;
            }
        }
    }

    /**
     * Holds one tab's order status, its lazily created list fragment and its badge count.
     */
    public class TabHolder {
        public OrderApi.OrderStatus tabType;
        public OrderListFragment fragment;
        public int badgeCount = 0;

        public TabHolder(OrderStatus tabType) {
            this.tabType = tabType;
        }

        public OrderListFragment getFragment() {
            if (fragment == null) {
                // Created on first request with orderHandler, so its items message this fragment,
                // and registered in fragmentsByType under the type code. Field initialization sets
                // orderHandler before any pager call can reach here.
                fragment = OrderListFragment.newInstance(orderHandler, tabType.code);
                fragmentsByType.put(tabType.code, fragment);
            }
            return fragment;
        }
    }

    /**
     * Supplies tab fragments and titles to the pager, and badge-bearing tab views to the
     * indicator.
     */
    class OrderPagerAdapter extends FragmentPagerAdapter implements com.viewpagerindicator.CustomTabProvider {
        TabHolder[] tabs;
        private Context context;

        public OrderPagerAdapter(Context context, FragmentManager fm, TabHolder[] tabs) {
            super(fm);
            this.tabs = tabs;
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            return tabs[position].getFragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return context.getString(tabs[position].tabType.textResId);
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        @Override
        public View createTabView(ViewGroup parent) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_tab_order_type, parent, false);
            TextView textView = view.findViewById(R.id.tvTitle);
            DefaultBadgeView badgeView = new DefaultBadgeView(context, textView);
            // The badge view is kept as the tag so bindTabView reuses it instead of creating
            // another.
            view.setTag(badgeView);
            return view;
        }

        @Override
        public void bindTabView(View view, int position, boolean selected) {
            TextView textView = view.findViewById(R.id.tvTitle);
            DefaultBadgeView badgeView = (DefaultBadgeView) view.getTag();
            TabHolder tab = tabs[position];
            textView.setText(tab.tabType.textResId);
            // A count of zero or below hides the badge.
            if (tab.badgeCount <= 0) {
                badgeView.hide();
            } else {
                badgeView.show();
                badgeView.setText(String.valueOf(tab.badgeCount));
            }

            view.setSelected(selected);
            textView.setSelected(selected);
        }
    }

    /**
     * Shared with every tab fragment created in TabHolder.getFragment.
     */
    OrderMessageHandler orderHandler = new OrderMessageHandler(this);

    /**
     * After a cancel succeeds, removes the pending order from the shown tab and adjusts counts
     * using that fragment's page index; nothing changes if the tab's fragment was never created.
     */
    public void refreshCurrentTab() {
        int pos = mVpPagers.getCurrentItem();
        BaseOrderFragment fragment = tabs[pos].fragment;
        if (fragment != null) {
            if (fragment != null) {
                fragment.removeItemIfMatch(pendingPosition, pendingOrder);
            }
            updateCountsAfterAction(fragment.getPageIndex());
        }
    }

    /**
     * Marks history as stale. Once statistics are loaded, it moves one order into the history
     * count: index 1 with unpaid 3 and history 5 gives 2 and 6, while index 2 takes one from the
     * shipped count instead. needsRefresh is set so the next loadStatistics fetches real values.
     */
    private void updateCountsAfterAction(int index) {
        BaseOrderFragment historyFragment = tabs[3].fragment;
        historyDirty = true;
        if (historyFragment != null) {
            historyFragment.markPendingRefresh();
        }
        if (statisticsInfo != null) {
            if (index == 1) {
                payNotBalanceCount--;
            } else if (index == 2) {
                payShippedCount--;
            }
            payHistoryCount++;
            reloadOrders();
        }
        needsRefresh = true;
    }

    /**
     * Like updateCountsAfterAction but for a received order: receive count minus one, history plus
     * one.
     */
    public void onReceiveDone() {
        BaseOrderFragment historyFragment = tabs[3].fragment;
        historyDirty = true;
        if (historyFragment != null) {
            historyFragment.markPendingRefresh();
        }
        if (statisticsInfo != null) {
            payReceiveCount--;
            payHistoryCount++;
            reloadOrders();
        }
        needsRefresh = true;
    }


    /**
     * Keeps the order for getSelectedOrderId and starts the pay check with the inherited
     * requestCodePay.
     */
    public void payOrder(Order order) {
        pendingOrder = order;
        new PayCheckOrderUtils(activity, requestCodePay).getPayCheckOrder(order.getOrderId());
    }

    /**
     * Remembers the id and opens the pay success screen with request code 1, which
     * onActivityResult handles.
     */
    @Override
    public void payOrder(String orderId) {
        pendingPayOrderId = orderId;
        Intent intent = new Intent(activity, SurroundPaySuccessActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("isFound", false);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 follows payment: the order leaves the unpaid list and the shipped list is marked
        // for refresh. Code 2 follows evaluation and drops the order from history. Each acts only
        // when its pending id is set.
        if (requestCode == 1) {
            if (!TextUtils.isEmpty(pendingPayOrderId)) {
                BaseOrderFragment notPayFragment = getFragment(1);
                if (notPayFragment != null) {
                    notPayFragment.removeItemById(pendingPayOrderId);
                }
                BaseOrderFragment shippedFragment = getFragment(2);
                if (shippedFragment != null) {
                    shippedFragment.markPendingRefresh();
                }
            }
        } else if (requestCode == 2) {
            if (!TextUtils.isEmpty(pendingEvaluateOrderId)) {
                BaseOrderFragment historyFragment = tabs[3].fragment;
                if (historyFragment != null) {
                    historyFragment.removeItemById(pendingEvaluateOrderId);
                    historyFragment.markPendingRefresh();
                }
            }
        }
    }


    /**
     * pendingOrder must already be set by a dialog, cancel or pay flow.
     */
    @Override
    protected String getSelectedOrderId() {
        return pendingOrder.getOrderId();
    }

    /**
     * Records the pending row and order, then picks the cancel service by order type.
     */
    @Override
    protected void cancelOrder(int position, Object selectedOrder) {
        pendingPosition = position;
        pendingOrder = (Order) selectedOrder;
        // order type "3" is cancelled through the activity service
        if (pendingOrder.getOrderType().equals("3")) {
            cancelHiplayOrder(pendingPosition, selectedOrder);
        } else {
            cancelShopOrder(pendingPosition, selectedOrder);
        }
    }

    private void cancelShopOrder(int position, Object selectedOrder) {
        OrderRequest request = new OrderRequest(ServiceModule2.getAppStorage(activity).getUserId(), Integer.parseInt(((Order) selectedOrder).getOrderId()));
        orderService.cancelOrder(ScreenUtils.toMap(request))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse>(activity) {
                    @Override
                    public void onSuccessedCall(BaseResponse response) {
                        refreshCurrentTab();
                        showLongToastRes(R.string.me_order_cancel_order_success);
                    }

                    @Override
                    public void onFailedCall(BaseResponse response) {
                        super.onFailedCall(response);
                        showToastText(response.getDesc());
                    }
                }, new ThrowableAction(activity));
    }


    /**
     * Works from pendingOrder, which cancelOrder sets, rather than the selectedOrder argument; on
     * failure it shows the message and closes the progress dialog.
     */
    protected void cancelHiplayOrder(int position, Object selectedOrder) {

        cancelService.cancelOrder(Integer.parseInt(pendingOrder.getOrderId()), 3, ServiceModule2.getAppStorage(activity).getUserId())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BaseResponse<CacelHiplayOrderModel>>(getActivity()) {
                    @Override
                    public void onSuccessedCall(BaseResponse<CacelHiplayOrderModel> response) {
                        refreshCurrentTab();
                        showLongToastRes(R.string.me_order_cancel_order_success);
                    }

                    @Override
                    public void onFailedCall(BaseResponse<CacelHiplayOrderModel> response) {
                        super.onFailedCall(response);
                        ScreenUtils.showToast(getActivity(), response.getDesc());
                        ProgressDlgHelper.closeDialog();
                    }
                }, new ThrowableAction(getActivity()));

    }

    @Override
    protected void deleteOrder(String orderId) {
        // Removes the row from the shown tab; if that tab's fragment was never created, its type
        // code is used as the index for the count update.
        int index = mVpPagers.getCurrentItem();
        BaseOrderFragment fragment = tabs[index].fragment;
        if (fragment != null) {
            fragment.removeItemById(orderId);
        }
        updateCountsAfterAction(fragment != null ? fragment.getPageIndex() : tabs[index].tabType.code);
    }

    @Override
    protected void confirmReceipt(String orderId) {
        // Removes the order by id, then moves one order from the receive count to history.
        int index = mVpPagers.getCurrentItem();
        BaseOrderFragment fragment = tabs[index].fragment;
        if (fragment != null) {
            fragment.removeItemById(orderId);
        }
        onReceiveDone();
    }


    /**
     * Success path of the confirm-receipt dialog: removes the row by the pending position and
     * order, then updates counts.
     */
    public void refreshAfterReceive() {
        int index = mVpPagers.getCurrentItem();
        BaseOrderFragment fragment = tabs[index].fragment;
        if (fragment != null) {
            fragment.removeItemIfMatch(pendingPosition, pendingOrder);
        }
        onReceiveDone();
    }

    /**
     * Remembers the id for onActivityResult and opens evaluation with request code 2; orderType
     * must already be set, as message 7 does.
     */
    public void openEvaluate(String orderId) {
        pendingEvaluateOrderId = orderId;
        Intent toEvaluate = new Intent();
        toEvaluate.setClass(activity, EvaluateListActivity.class);
        toEvaluate.putExtra("orderId", orderId);
        toEvaluate.putExtra("type", orderType);
        startActivityForResult(toEvaluate, 2);
    }
}
