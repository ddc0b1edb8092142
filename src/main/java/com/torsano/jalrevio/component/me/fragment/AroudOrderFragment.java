/*
 * Hosts three order tabs in a ViewPager: unpaid, in progress and history, each with a badge on the
 * tab indicator. On every start it fetches order totals, and reloadOrders copies the counts onto
 * the tab badges. Each child list fragment gets the shared OrderHandler, which turns its messages
 * into cancel, confirm-receipt, call, pay or evaluate actions. After a cancel, receipt or delete,
 * updateCountsAfterAction adjusts the counts locally and marks the history list for refresh.
 * Opening the history tab saves the current history count as read for the logged-in user in the
 * activity's preferences.
 */
package com.torsano.jalrevio.component.me.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.MerchantApi;
import com.torsano.jalrevio.api.OrderApi;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.PayCheckOrderUtils;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.widgets.DefaultBadgeView;
import com.torsano.jalrevio.component.me.activity.EvaluateListActivity;
import com.torsano.jalrevio.component.shop.activity.SurroundPaySuccessActivity;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.Order;
import com.torsano.jalrevio.models.OrderTotal;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.request.OrderRequest;
import com.torsano.jalrevio.models.request.OrderTotalRequest;
import com.torsano.router.model.bean.Unit;
import com.viewpagerindicator.CustomTabIndicator;

public class AroudOrderFragment extends OrderTabFragment {
    private User user;
    private Unit shopUnit;
    private int pendingPosition;
    private Order currentOrder;
    private FragmentActivity activity;
    private OrderPagerAdapter pagerAdapter;
    @Inject
    MerchantApi merchantApi;
    @Inject
    OrderApi orderApi;
    @BindView(R.id.ct_order_type)
    CustomTabIndicator setOrderType;
    @BindView(R.id.vp_pagers)
    ViewPager mVpPagers;

    /**
     * These are counts from the latest statistics response. updateCountsAfterAction adjusts them
     * locally between requests.
     */
    private int notPayCount = 0;
    private int processingCount = 0;
    private int historyCount = 0;
    private OrderTotal orderTotal;
    /**
     * It starts true and onStart sets it true again, so requestOrderTotal fetches on every start.
     * A successful response clears it, and each order action sets it again.
     */
    private boolean needsReload = true;
    /**
     * updateCountsAfterAction sets it, and selecting the history page consumes it to reload that
     * list once.
     */
    private boolean historyNeedsReload = false;
    /**
     * The number of history orders the user had seen when the history tab was last opened. It is
     * stored under readKey together with the user id under userIdKey.
     */
    private int historyReadCount = 0;
    final String readKey = "service_order_read";
    final String userIdKey = "service_userId";

    /**
     * Pairs a status with its badge count and its list fragment. getFragment creates the fragment
     * on first use, passing the shared handler and the status code, so that fragment's messages
     * reach OrderHandler.
     */
    public class OrderTab {
        public int badgeCount = 0;
        public MerchantApi.OrderStatus status;
        public AroundOrderListFragment fragment;

        public OrderTab(MerchantApi.OrderStatus st) {
            status = st;
        }
        public AroundOrderListFragment getFragment() {
            if(fragment == null) {
                fragment = AroundOrderListFragment.newInstance(handler, status.code);
            }
            return fragment;
        }
    }


    /**
     * The array order fixes the page index: 0 is unpaid, 1 is in progress and 2 is history. The
     * code addresses history as tabs[2] and as page position 2.
     */
    private OrderTab[] tabs = new OrderTab[] {
            new OrderTab(MerchantApi.OrderStatus.NOPAYMENT),
            new OrderTab(MerchantApi.OrderStatus.GOING),
            new OrderTab(MerchantApi.OrderStatus.HISTORY)
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection happens here, before onStart calls requestOrderTotal, which uses orderApi.
        App.getAppComponent().inject(this);
        activity = getActivity();
        // loadUserState reads preferences through activity, so activity must be assigned first.
        loadUserState();
        setupPager();
        mVpPagers.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 2 is the history tab. Opening it stores the current historyCount as
                // read for this user, and reloads the history list only if an order action
                // happened since it was last loaded.
                if (position == 2) {
                    // history
                    SharedPreferences pref = activity.getPreferences(Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString(userIdKey, User.getIns(activity).getUserId());
                    editor.putInt(readKey, historyCount).commit();
                    historyReadCount = historyCount;

                    if (historyNeedsReload) {
                        historyNeedsReload = false;
                        if (tabs[2].fragment != null) {
                            tabs[2].fragment.reload();
                        }
                    }
                    // This refreshes the badges; the history badge is always set to 0 there.
                    reloadOrders();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupPager() {
        pagerAdapter = new OrderPagerAdapter(activity, getChildFragmentManager(), tabs);
        mVpPagers.setAdapter(pagerAdapter);
        setOrderType.setViewPager(mVpPagers);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_order;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Forcing the flag makes requestOrderTotal fetch again every time the fragment restarts,
        // for example when returning from another screen.
        needsReload = true;
        requestOrderTotal();
    }

    private void loadUserState() {
        // load shopUnit
        shopUnit = ServiceModule2.getAppStorage(activity).getUnit();

        // load user
        user = User.getIns(activity);

        SharedPreferences pref = activity.getPreferences(Context.MODE_PRIVATE);
        String oldId = pref.getString(userIdKey, null);
        // A stored read count is valid only for the user id saved with it. If no id is stored or a
        // different user is logged in, the count resets to 0 and the stored id is replaced.
        if (oldId == null || !oldId.equals(User.getIns(activity).getUserId())) {
            // reset counter
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(userIdKey, User.getIns(activity).getUserId());
            editor.putInt(readKey, 0).commit();
            historyReadCount = 0;
        } else {
            // read counter
            historyReadCount = pref.getInt(readKey, 0);
        }
    }

    /**
     * Dispatches messages posted by the child list fragments to the fragment returned by
     * getTarget.
     */
    static private class OrderHandler extends OrderMessageHandler<Order, AroudOrderFragment> {
        public OrderHandler(AroudOrderFragment aroudOrderFragment) {
            super(aroudOrderFragment);
        }

        @Override
        public void onHandleMessage(Message msg) {
            Order data = null;
            int position = 0;
            Bundle extras = null;
            // Position and order come from the message's data bundle; without a bundle, position
            // stays 0 and data stays null.
            if ((extras = msg.getData()) != null) {
                position = extras.getInt("position");
                data = (Order) extras.getSerializable("orderInfo");
            }
            Intent intent;

            // Message codes: 1 opens the cancel dialog; 9 opens the receive dialog when the
            // shipping status is "2", otherwise the cancel dialog; 2 offers a call; 4 pays; 7
            // opens the evaluation list. Any other code is ignored.
            switch (msg.what) {
                case 1:
                    getTarget().showCancelDialog(position, data);
                    break;
                case 9:
                    if (data != null && "2".equals(data.getShippingStatus())) {
                        ((AroudOrderFragment) getTarget()).showReceiveDialog(data, position);
                    } else if (data != null && !"2".equals(data.getShippingStatus())) {
                        getTarget().showCancelDialog(position, data);
                    }
                    break;
                case 2:
                    // An empty service phone shows a toast and stops before any dialog opens.
                    if (TextUtils.isEmpty(data.getServicePhone())) {
                        ScreenUtils.showToast(getTarget().getActivity(), R.string.me_order_no_business_phone);
                        break;
                    }
                    getTarget().showCallServiceDialog(data.getServicePhone());
                    break;
                case 4:
                    getTarget().payOrder(data, position);
                    break;
                case 7:
                    intent = new Intent();
                    intent.setClass(getTarget().getActivity(), EvaluateListActivity.class);
                    intent.putExtra("orderId", data.getOrderId());
                    intent.putExtra("type", "2");
                    // onActivityResult handles request code 1 by marking the history tab for
                    // refresh.
                    getTarget().startActivityForResult(intent, 1);
                    break;
            }
        }
    }

    public OrderHandler handler = new OrderHandler(this);

    /**
     * Only its buttons can close the dialog because it is not cancelable. Confirming sends the
     * receipt request and, on success, removes the order from the visible list.
     */
    private void showReceiveDialog(final Order order, final int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.my_order_returngoods_pop_item, null);
        final Dialog dialog = new Dialog(activity, R.style.CommonDialog);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        TextView title = (TextView) view.findViewById(R.id.pop_title);
        TextView content = (TextView) view.findViewById(R.id.pop_content);
        title.setText(getResources().getString(R.string.me_recive_recive));
        content.setText(getResources().getString(R.string.me_msg_service_order_receive));
        Button cancel = (Button) view.findViewById(R.id.dialog_cancle);
        Button confirm = (Button) view.findViewById(R.id.dialog_entry);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // refreshAfterReceive reads these fields when the response arrives, so they must
                // be set before the request is sent.
                pendingPosition = position;
                currentOrder = order;
                dialog.dismiss();
                OrderRequest request = new OrderRequest(ServiceModule2.getAppStorage(activity).getXid(),
                        Integer.parseInt(order.getOrderId()));
                // The request runs on the io scheduler and its callbacks run on the main thread,
                // where views may be updated.
                orderApi.confirmReceipt(ScreenUtils.toRequestBody(request)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ResponseSubscriber(activity) {
                            @Override
                            public void onFailedCall(Object response) {
                                handleFailure((BaseResponse) response);
                            }

                            @Override
                            public void onSuccessedCall(Object response) {
                                handleSuccess((BaseResponse) response);
                            }

                            public void handleSuccess(BaseResponse response) {
                                refreshAfterReceive();
                                showLongToastRes(R.string.me_order_confirm_receive_success);
                            }

                            public void handleFailure(BaseResponse response) {
                                // Runs the base failure handling first, then shows the server's
                                // description as a toast.
                                super.onFailedCall(response);
                                showToastText(response.getDesc());
                            }

                        }, new ThrowableAction(activity));
            }
        });
    }

    public void refreshAfterReceive() {
        // This uses the fragment of the page now showing, since the action came from a row in the
        // visible list.
        BaseOrderFragment frag = tabs[mVpPagers.getCurrentItem()].fragment;
        if(frag != null) {
            if (frag != null) {
                frag.removeItemIfMatch(pendingPosition, currentOrder);
            }
            // getPageIndex tells updateCountsAfterAction which counter to lower.
            updateCountsAfterAction(frag.getPageIndex());
        }
    }

    @Override
    protected void confirmReceipt(String orderId) {
        // Same flow as refreshAfterReceive, but the item is removed by order id instead of by
        // stored position.
        BaseOrderFragment frag = tabs[mVpPagers.getCurrentItem()].fragment;
        if(frag != null) {
            if (frag != null) {
                frag.removeItemById(orderId);
            }
            updateCountsAfterAction(frag.getPageIndex());
        }
    }

    public void payOrder(Order order, int position) {
        // The position and order are kept so that later steps can find the order being paid.
        // PayCheckOrderUtils gets the base class's requestCodePay.
        pendingPosition = position;
        currentOrder = order;
        new PayCheckOrderUtils(activity, requestCodePay).getPayCheckOrder(order.getOrderId());
    }

    @Override
    protected void showCallServiceDialog(final String phone) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.shop_product_contact)
                .setMessage(getString(R.string.me_order_dialog_sur_call_business, phone))
                .setPositiveButton(R.string.shop_name_call, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // ACTION_DIAL opens the dialer with the number filled in; it does not
                        // place the call itself.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel://" + phone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void payOrder(String orderId) {
        Intent intent = new Intent(activity, SurroundPaySuccessActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("isFound", false);
        startActivityForResult(intent, 1);
    }

    private void requestOrderTotal() {
        // No request is sent when totals are cached and no reload has been flagged.
        if (orderTotal == null || needsReload) {
            // request data
            OrderTotalRequest request = new OrderTotalRequest();
            request.setXid(ServiceModule2.getAppStorage(activity).getXid());
            // The unit id is stored as a string; parseInt throws if it is not numeric.
            request.setUnitId(Integer.parseInt(ServiceModule2.getAppStorage(activity).getUnitId()));
            request.setUserId(User.getIns(activity).getUserId());
            orderApi.getZbOrderStatisticsInfo(ScreenUtils.toRequestBody(request)).subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ResponseSubscriber(activity) {

                        @Override
                        public void onFailedCall(Object response) {
                            handleFailure((BaseResponse) response);
                        }

                        @Override
                        public void onSuccessedCall(Object response) {
                            handleSuccess((BaseResponse) response);
                        }

                        public void handleFailure(BaseResponse<OrderTotal> response) {
                            super.onFailedCall(response);
                        }

                        public void handleSuccess(BaseResponse<OrderTotal> response) {
                            orderTotal = response.getData();
                            // Each count arrives as a string and is parsed to an int here.
                            notPayCount = Integer.parseInt(orderTotal.getNotPayOrderNum());
                            processingCount = Integer.parseInt(orderTotal.getProcessOrderNum());
                            historyCount = Integer.parseInt(orderTotal.getHistoryOrderNum());
                            // The flag is cleared before reloadOrders pushes the new counts onto
                            // the badges.
                            needsReload = false;
                            reloadOrders();
                        }

                    }, new rx.functions.Action1() {
                        @Override
                        public void call(Object throwable) {
                            handleError((Throwable) throwable);
                        }

                        public void handleError(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });

        }
    }

    @Override
    protected void reloadOrders() {
        // Status code 1 takes the unpaid count, 2 takes the in-progress count and 3 gets 0, so the
        // history tab never shows a badge. A tab with any other code keeps its previous badge.
        for (OrderTab tab : tabs) {
            switch (tab.status.code) {
                case 1:
                    tab.badgeCount = notPayCount;
                    break;
                case 2:
                    tab.badgeCount = processingCount;
                    break;
                case 3:
                    tab.badgeCount = 0;
                    break;
            }
        }
        // The indicator redraws its tabs so they show the new badge counts.
        setOrderType.notifyDataSetChanged();
    }

    @Override
    protected String getSelectedOrderId() {
        // Returns the order last stored by payOrder, cancelOrder or the receive dialog.
        return currentOrder.getOrderId();
    }

    @Override
    protected void cancelOrder(int position, Object data) {
        // As with receipt, these are stored before the request so refreshAfterCancel can remove
        // the matching item.
        pendingPosition = position;
        currentOrder = (Order) data;
        OrderRequest request = new OrderRequest(ServiceModule2.getAppStorage(activity).getXid(), Integer.parseInt(((Order) data).getOrderId()));
        orderApi.cancelOrder(ScreenUtils.toRequestBody(request)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(activity) {
                    @Override
                    public void onFailedCall(Object response) {
                       handleFailure((BaseResponse)response);
                    }

                    @Override
                    public void onSuccessedCall(Object response) {
                        handleSuccess((BaseResponse) response);
                    }

                    public void handleSuccess(BaseResponse response) {
                        refreshAfterCancel();
                        showLongToastRes(R.string.me_order_cancel_order_success);
                    }
                    public void handleFailure(BaseResponse response) {
                        super.onFailedCall(response);
                        showToastText(response.getDesc());
                    }

                }, new ThrowableAction(activity));
    }

    //删除订单
    @Override
    protected void deleteOrder(String orderId) {
        // Uses the page now showing. If its fragment has not been created yet, the tab's status
        // code is used as the page index instead.
        int index = mVpPagers.getCurrentItem();
        BaseOrderFragment frag = tabs[index].fragment;
        if(frag != null){
            frag.removeItemById(orderId);
        }
        updateCountsAfterAction(frag != null ? frag.getPageIndex() : tabs[index].status.code);
    }

    public void refreshAfterCancel() {
        BaseOrderFragment frag = tabs[mVpPagers.getCurrentItem()].fragment;
        if(frag != null) {
            if (frag != null) {
                frag.removeItemIfMatch(pendingPosition, currentOrder);
            }
            updateCountsAfterAction(frag.getPageIndex());
        }
    }

    /**
     * For example, with unpaid 3, in progress 2 and history 5, an action on page index 1 leaves
     * unpaid 2 and history 6, and the badges update. The counts change only once totals have
     * loaded. The history tab is always marked for refresh, and needsReload makes the next onStart
     * fetch again.
     */
    private void updateCountsAfterAction(int currentPageIndex) {
        BaseOrderFragment doneTab = tabs[2].fragment;
        historyNeedsReload = true;
        if(doneTab != null) {
            doneTab.markPendingRefresh();
        }

        if (orderTotal != null) {
            // Index 1 lowers the unpaid count and 2 lowers the in-progress count; any other index
            // lowers neither, but history always rises by one.
            if (currentPageIndex == 1) {
                // not pay
                notPayCount--;
            } else if (currentPageIndex == 2) {
                // going
                processingCount--;
            }
            historyCount++;
            reloadOrders();
        }
        needsReload = true;
    }

    /**
     * Serves the same tabs array to the ViewPager and builds the indicator's tab views, each with
     * a badge attached to its title.
     */
    class OrderPagerAdapter extends FragmentPagerAdapter implements com.viewpagerindicator.CustomTabProvider {

        private Context context;
        OrderTab[] tabs;

        public OrderPagerAdapter(Context context, FragmentManager fm, OrderTab[] tabs) {
            super(fm);
            this.tabs = tabs;
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {

            // FragmentPagerAdapter calls getItem only when no fragment is already attached for
            // that position; getFragment creates and caches one the first time.
            return tabs[position].getFragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return context.getString(tabs[position].status.labelResId);
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        @Override
        public View createTabView(ViewGroup parent) {
            View v = LayoutInflater.from(activity).inflate(R.layout.item_tab_order_type, parent, false);
            TextView tv = (TextView) v.findViewById(R.id.tvTitle);
            // The badge is stored as the view's tag so that bindTabView can find it again.
            DefaultBadgeView badge = new DefaultBadgeView(this.context, tv);
            v.setTag(badge);
            return v;
        }

        @Override
        public void bindTabView(View view, int position, boolean bold) {
            TextView tv = (TextView) view.findViewById(R.id.tvTitle);
            DefaultBadgeView badge = (DefaultBadgeView) view.getTag();
            OrderTab tab = tabs[position];
            tv.setText(tab.status.labelResId);
            // A count of zero or less hides the badge.
            if (tab.badgeCount <= 0) {
                badge.hide();
            } else {
                badge.show();
                badge.setText(String.valueOf(tab.badgeCount));
            }
            view.setSelected(bold);
            tv.setSelected(bold);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the evaluation list and the payment success screen use request code 1. The history
        // fragment is marked for refresh, and onHiddenChanged(false) is then called on it
        // directly.
        if (requestCode == 1) {
            BaseOrderFragment frag = tabs[2].fragment;
            if (frag != null) {
                frag.markPendingRefresh();
                frag.onHiddenChanged(false);
            }
        }
    }
}
