/*
 * Runs the checkout screen for one or more settlement groups, taken either from a "model" intent
 * extra or fetched from the cart API by "comm_key", and shows them in a RecyclerView with a
 * delivery-address header. Each group's pay and delivery choices are edited in a reusable bottom
 * popup, and its coupon is picked in another activity that hands back the whole group model. A
 * bottom bar shows totals and submits an order built from the adapter items and selectedAddress.
 * After a successful submit, the screen either launches the payment activity (request 778) or
 * opens the success page. onActivityResult routes results by request code: 778 for payment, 999
 * for the address picker and 1000 for coupons. onStart reacts to the logged-in user changing
 * between visits.
 */
package com.torsano.jalrevio.component.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.commerce.models.CouponInfoReponse;
import com.torsano.commerce.models.ShopCarSettlementModel;
import com.torsano.config.ServiceConfig;
import com.torsano.cwidget.widget.MoneyTextView;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.oepay.OEPayActivity;
import com.torsano.oepay.core.OrderInfo;
import com.torsano.oepay.core.PayResult;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.api.CategoryApi;
import com.torsano.jalrevio.api.OrderApi;
import com.torsano.jalrevio.api.UserApi;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.base.ResponseSubscriber;
import com.torsano.jalrevio.common.ThrowableAction;
import com.torsano.jalrevio.common.tools.ProgressDlgHelper;
import com.torsano.jalrevio.common.tools.statistic.ActivityActionHandle;
import com.torsano.jalrevio.common.tools.statistic.Flag;
import com.torsano.jalrevio.common.widgets.DividerItemDecoration;
import com.torsano.jalrevio.common.widgets.RecycleLinearMgr;
import com.torsano.jalrevio.component.account.activity.LogonActivity;
import com.torsano.jalrevio.component.me.activity.DeliveryAddressActivity;
import com.torsano.jalrevio.component.me.activity.TabOrderActivity;
import com.torsano.jalrevio.component.shop.adapter.BaseRecyclerAdapter;
import com.torsano.jalrevio.component.shop.adapter.SettlementAdapter;
import com.torsano.jalrevio.injection.ServiceModule2;
import com.torsano.jalrevio.models.GoodsOrderAddModel;
import com.torsano.jalrevio.models.User;
import com.torsano.jalrevio.models.UserAddress;
import com.torsano.jalrevio.models.request.GoodsOrderAddReq;
import com.torsano.jalrevio.session.PrefsManager;
import com.torsano.statistics.collect.StatisticCollector;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * <p/>
 * 结算清单
 */
public class GoodsSettlementActivity extends CommunityActivity {

    @BindView(R.id.comm_recycler_view)
    RecyclerView commRecyclerView;
    @BindView(R.id.llAddressContainer)
    LinearLayout llAddressContainer;
    @BindView(R.id.llAddressBtnContainer)
    LinearLayout llAddressBtnContainer;
    @BindView(R.id.tvUsername)
    TextView tvUsername;
    @BindView(R.id.tvPhonenumber)
    TextView tvPhonenumber;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    /**
     * Tapping this header opens the address picker; the click listener is installed by
     * bindAddress, so the header is inert until bindAddress first runs.
     */
    @BindView(R.id.settlement_header_lyt)
    RelativeLayout addrHeaderLyt;

    /**
     * The four injected fields are filled by the App component in onCreate, before any network
     * call is made; until then they are null.
     */
    @Inject
    CategoryApi shopCarApi;
    @Inject
    OrderApi orderApi;
    @Inject
    UserApi addressApi;
    @Inject
    PrefsManager session;

    private SettlementAdapter adapter;
    /**
     * Created lazily on the first showDetailPanel call and reused for every group afterwards; its
     * content is rebuilt on each show.
     */
    private PopupWindow detailPopup;
    /**
     * Both money views exist only after addBottomBar has run, which happens only when the item
     * list is non-empty; refreshTotals checks for null because of this.
     */
    private MoneyTextView amountView;
    private MoneyTextView onlineAmountView;

    /**
     * User id seen at the previous onStart, compared with the current one to detect a logout or an
     * account switch.
     */
    private String lastUserId = null;
    /**
     * Comes from the intent, the picker result or the fetched address list; buildOrderRequest
     * reads its mobile and address id.
     */
    private UserAddress selectedAddress;
    /**
     * Stored in startPayment so that a "9000" payment result can still open the success page for
     * this order.
     */
    private int orderId;
    private ShopCarSettlementModel directModel = null;
    /**
     * Set to false on the first valid submit tap so that repeated taps do nothing; it is set to
     * true again only in onRestart.
     */
    private boolean canSubmit = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settlement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);
        // Injection must come before loadSettlementData, which may call shopCarApi and session.
        // The adapter must also exist before setCartItems, hence setupRecycler runs first.
        App.getAppComponent().inject(this);
        setupRecycler();

        String commKey = getIntent().getStringExtra("comm_key");
        // This address is not shown here; onStart binds it once a logged-in user is seen.
        selectedAddress = (UserAddress) getIntent().getSerializableExtra("address");
        loadSettlementData(commKey);
    }

    /**
     * A direct "model" extra wins over the key. Wrapping it in a one-element list lets both paths
     * share setCartItems.
     */
    private void loadSettlementData(String commKey) {
        directModel = (ShopCarSettlementModel) getIntent().getSerializableExtra("model");
        if (directModel != null) {
            List<ShopCarSettlementModel> models = new ArrayList<>();
            models.add(directModel);
            setCartItems(models);
        } else {
            requestShopCart(commKey);
        }
    }

    /**
     * Installs the header click listener on every call, replacing the previous one. A non-null
     * addr becomes selectedAddress and fills the header. Null hides the address block, shows the
     * add-address buttons and clears the three text views, so validateSettlement then refuses to
     * submit.
     */
    private void bindAddress(UserAddress addr) {
        addrHeaderLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodsSettlementActivity.this, DeliveryAddressActivity.class);
                intent.putExtra("type", 2);
                if (selectedAddress != null) {
                    intent.putExtra("id", selectedAddress.getAddressId());
                    intent.putExtra("address", selectedAddress);
                }
                // Answered in onActivityResult under request code 999.
                startActivityForResult(intent, 999);
            }
        });

        if (addr != null) {
            selectedAddress = addr;
            String name = addr.getReceiveName();
            String phone = addr.getMobile();
            String place = addr.getAddressUnit() + addr.getAddressRoom();

            // The name falls back to the phone. For example, with an empty name and a non-empty
            // phone, the phone text appears in both tvUsername and tvPhonenumber.
            if (!TextUtils.isEmpty(name))
                tvUsername.setText(addr.getReceiveName());
            else if (!TextUtils.isEmpty(phone))
                tvUsername.setText(phone);
            else
                tvUsername.setText("");

            tvPhonenumber.setText(phone);
            tvAddress.setText(place);

            llAddressContainer.setVisibility(View.VISIBLE);
            llAddressBtnContainer.setVisibility(View.GONE);
        } else {
            llAddressContainer.setVisibility(View.INVISIBLE);
            llAddressBtnContainer.setVisibility(View.VISIBLE);
            tvUsername.setText("");
            tvPhonenumber.setText("");
            tvAddress.setText("");
        }
    }

    /**
     * Sets up the list with a vertical layout, dividers of the space8 dimension and default
     * animations. Child-view clicks are routed by view id: the pay/delivery area opens the popup,
     * the discount area opens the coupon list, and tvRealPrice recomputes the bottom-bar totals.
     */
    private void setupRecycler() {
        adapter = new SettlementAdapter(this);
        commRecyclerView.setLayoutManager(new RecycleLinearMgr(this, LinearLayoutManager.VERTICAL, false));
        commRecyclerView.setAdapter(adapter);
        commRecyclerView.setItemAnimator(new DefaultItemAnimator());
        commRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                1,
                (int) getResources().getDimension(R.dimen.space8),
                getResources().getColor(R.color.background_secondary)));

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ShopCarSettlementModel>() {
            @Override
            public void onItemClick(View view, int pos, ShopCarSettlementModel model) {
                switch (view.getId()) {
                    case R.id.settlement_pay_deliver_lyt:
                        showDetailPanel(model);
                        break;
                    case R.id.settlement_discount_lyt:
                        Intent intent = new Intent(GoodsSettlementActivity.this, MyUseCouponsListActivity.class);
                        // The row position travels inside the serialized model. The 1000 result
                        // reads it back to know which list slot to replace.
                        model.setPosClick(pos);
                        intent.putExtra("comm_key", model);
                        startActivityForResult(intent, 1000);
                        break;
                    case R.id.tvRealPrice:
                        refreshTotals();
                        break;
                }
            }
        });
    }

    /**
     * On first use, builds the popup and its dismiss listener. The window is dimmed to 0.4 alpha
     * while the popup shows. Dismissal restores full alpha and calls notifyDataSetChanged, so rows
     * reflect the default flags that updateDefaultOption changed on the model's lists.
     */
    private void showDetailPanel(ShopCarSettlementModel model) {
        if (detailPopup == null) {
            View rootView = LayoutInflater.from(this).inflate(R.layout.settlement_detail_slide_panel, null);
            setupPanelCloseButton(rootView);
            detailPopup = new PopupWindow(rootView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            detailPopup.setAnimationStyle(R.style.AnimBottom);
            detailPopup.setOutsideTouchable(true);
            detailPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lpa = getWindow().getAttributes();
                    lpa.alpha = 1.0f;
                    getWindow().setAttributes(lpa);
                    adapter.notifyDataSetChanged();
                }
            });
        }

        View contentView = detailPopup.getContentView();
        // Refilled on every show because the same popup serves whichever group was tapped.
        fillDetailPanel(model, contentView);

        WindowManager.LayoutParams lpa = getWindow().getAttributes();
        lpa.alpha = 0.4f;
        getWindow().setAttributes(lpa);
        detailPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Rebuilds both radio groups from the model: one button per pay option, tagged "1", and one
     * per delivery option, tagged "2". The close icon's listener is set again on every fill.
     */
    private void fillDetailPanel(final ShopCarSettlementModel model, View contentView) {
        final RadioGroup payRgp = (RadioGroup) contentView.findViewById(R.id.rg_settlement_detail_pay_lyt);
        final RadioGroup delRgp = (RadioGroup) contentView.findViewById(R.id.rg_settlement_detail_delivery_lyt);
        ImageView closeIv = (ImageView) contentView.findViewById(R.id.iv_dialog_close);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailPopup.dismiss();
            }
        });

        List<ShopCarSettlementModel.PayInfo> payInfos = model.getPayList();
        // Clearing is required because the popup is reused. Without it, options from the previous
        // group would pile up, and button indices would no longer match list indices in
        // updateDefaultOption.
        payRgp.removeAllViews();
        delRgp.removeAllViews();

        for (ShopCarSettlementModel.PayInfo info : payInfos) {
            addOptionButton(model, "1", payRgp, info.getIsDefault(), info.getPayName(), info.getPayType());
        }
        List<ShopCarSettlementModel.DeliverInfo> delInfos = model.getDeliveryList();
        for (ShopCarSettlementModel.DeliverInfo info : delInfos) {
            addOptionButton(model, "2", delRgp, info.getIsDefault(), info.getDeliveryName(), info.getDeliveryType());
        }
    }

    /**
     * Inflates view_text_item as a RadioButton and checks it when isDefault is "1". The tag
     * records which list the button edits.
     */
    private void addOptionButton(final ShopCarSettlementModel model, final String type, final RadioGroup group, final String isDefault, String name, String value) {
        RadioButton button = (RadioButton) LayoutInflater.from(this).inflate(R.layout.view_text_item, null);
        if ("1".equals(isDefault))
            button.setChecked(true);
        else
            button.setChecked(false);
        button.setText(name);
        button.setTag(type);
        RadioGroup.LayoutParams rlt = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        rlt.rightMargin = (int) getResources().getDimension(R.dimen.space12);
        rlt.topMargin = (int) getResources().getDimension(R.dimen.space8);
        group.addView(button, rlt);

        final RadioButton finalButton = button;
        // The listener is attached after the initial setChecked, so building the panel never
        // writes back to the model. Only a transition to checked is acted on.
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkExclusively(group, finalButton);
                    updateDefaultOption(model, group, finalButton);
                }
            }
        });
    }

    /**
     * Unchecks every child and then checks the chosen button, so only one option appears selected.
     * Each child is cast to RadioButton, which holds because fillDetailPanel adds nothing else to
     * these groups.
     */
    private void checkExclusively(RadioGroup group, RadioButton button) {
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            RadioButton b = (RadioButton) group.getChildAt(i);
            b.setChecked(false);
        }
        button.setChecked(true);
    }

    /**
     * Maps the button's position in its group to the same index in the model list, since buttons
     * were added in list order after removeAllViews. For example, tapping the second of three
     * delivery buttons gives index 1: all three flags become "0", then deliveryList[1] becomes
     * "1".
     */
    private void updateDefaultOption(ShopCarSettlementModel model, RadioGroup group, RadioButton button) {
        int index = group.indexOfChild(button);
        if (button.getTag().equals("1")) {
            List<ShopCarSettlementModel.PayInfo> infos = model.getPayList();
            for (ShopCarSettlementModel.PayInfo info : infos) {
                info.setIsDefault("0");
            }
            infos.get(index).setIsDefault("1");
        } else {
            List<ShopCarSettlementModel.DeliverInfo> infos = model.getDeliveryList();
            for (ShopCarSettlementModel.DeliverInfo info : infos) {
                info.setIsDefault("0");
            }
            infos.get(index).setIsDefault("1");
        }
    }

    /**
     * Runs once, when the popup is first built, and restyles the panel's bottom button into a
     * close button.
     */
    private void setupPanelCloseButton(View contentView) {
        Button button = (Button) contentView.findViewById(R.id.user_join_btn);
        button.setBackgroundResource(R.drawable.crowd_bottom_bg);
        button.setText(R.string.settle_delivery_pay_close);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailPopup.dismiss();
            }
        });
    }

    /**
     * Fetches the settlement groups on the io scheduler and delivers them on the main thread. A
     * null response or null data leaves the list empty, so no bottom bar appears. Errors go to
     * ThrowableAction.
     */
    private void requestShopCart(String comm_key) {
        shopCarApi.getSettlementDetail(session.getXid(), comm_key, session.getUnitId())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(this) {
                    @Override
                    public void onSuccessedCall(Object model) {
                        BaseResponse<List<ShopCarSettlementModel>> response = (BaseResponse<List<ShopCarSettlementModel>>) model;
                        handleCartResponse(response);
                    }

                    public void handleCartResponse(BaseResponse<List<ShopCarSettlementModel>> response) {
                        if (response != null && response.getData() != null) {
                            List<ShopCarSettlementModel> carList = response.getData();
                            setCartItems(carList);
                        }
                    }
                }, new ThrowableAction(this));
    }

    /**
     * applyDefaultOptions runs before any totals are computed. With an empty list the bottom bar
     * is never added, and the crowd mode is decided by the first group alone.
     */
    private void setCartItems(List<ShopCarSettlementModel> items) {
        adapter.setItems(items);
        adapter.applyDefaultOptions();
        if (items.size() > 0) {
            int totalQuantity = adapter.calcTotalQuantity();
            boolean crowd = items.get(0).isCrowd();
            addBottomBar(totalQuantity, crowd);
        }
    }

    /**
     * Per group, adds amountTotal and deliveryCost and subtracts disCount only when disCheck is
     * set. With includeOffline false, only groups with payType "2" count; these are also the
     * groups that set goPay in buildOrderRequest. Example: group A has payType "2", amount 1000,
     * delivery 200 and a checked discount of 100, giving 1100; group B has payType "1" and amount
     * 500. The result is 1600 with offline groups and 1100 without.
     */
    private int computeTotal(List<ShopCarSettlementModel> models, boolean includeOffline) {
        int amount = 0;
        for (int i = 0; i < models.size(); i++) {
            ShopCarSettlementModel m = models.get(i);
            if (includeOffline || "2".equals(m.getPayType())) {
                int discount = m.isDisCheck() ? m.getDisCount() : 0;
                amount = amount + m.getAmountTotal();
                amount = amount + m.getDeliveryCost();
                amount = amount - discount;
            }
        }
        return amount;
    }

    /**
     * Inflates the bottom bar and overlays it at the screen bottom with addContentView, using the
     * space46 height. In crowd mode the count shows 1 with the apply-order label. Otherwise the
     * count is the adapter's total quantity.
     */
    private void addBottomBar(int shopCount, final boolean crowd) {
        FrameLayout.LayoutParams parent = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.space46));
        parent.gravity = Gravity.BOTTOM;
        RelativeLayout bottomLyt = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_settlement_detail_bottom, null);
        Button detailBtn = (Button) bottomLyt.findViewById(R.id.settlement_detail_btn);
        TextView shopNumTv = (TextView) bottomLyt.findViewById(R.id.settlement_shop_num);
        amountView = (MoneyTextView) bottomLyt.findViewById(R.id.settlement_shop_amount);
        onlineAmountView = (MoneyTextView) bottomLyt.findViewById(R.id.settlement_shop_online_amount);
        if (crowd) {
            shopNumTv.setText(String.format(getString(R.string.settle_total_count_format), 1));
            detailBtn.setText(getResources().getString(R.string.shop_apply_order));
        } else {
            shopNumTv.setText(String.format(getString(R.string.settle_total_count_format), shopCount));
            detailBtn.setText("提交订单 (" + shopCount + ")");
        }

        // Called only after amountView and onlineAmountView are assigned, so the totals show as
        // soon as the bar appears.
        refreshTotals();

        detailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs first, so a tap with an incomplete address leaves canSubmit true
                // and can be retried.
                if (validateSettlement() && canSubmit) {
                    canSubmit = false;
                    ProgressDlgHelper.openDialog(GoodsSettlementActivity.this);
                    if (crowd) {
                        return;
                    } else {
                        submitOrder();
                    }
                }
            }
        });
        addContentView(bottomLyt, parent);
    }

    /**
     * Returns the total that includes offline groups. The formatted label is parsed as HTML before
     * display, and the online-only amount is shown in parentheses. Views are touched only once the
     * bottom bar exists.
     */
    private int refreshTotals() {
        int totalRealPay = computeTotal(adapter.getItems(), true);
        if (amountView != null) {
            String amountText = ScreenUtils.formatMoney(totalRealPay);
            amountView.setText(Html.fromHtml(String.format(getString(R.string.settle_label_realpay), amountText)));
            amountView.formatText();

            int onlineRealPay = computeTotal(adapter.getItems(), false);
            String onlineAmmountText = String.format(getString(R.string.settle_pay_online_amount), ScreenUtils.formatMoney(onlineRealPay));
            onlineAmountView.setText("(" + onlineAmmountText + ")");
            onlineAmountView.formatText();

        }
        return totalRealPay;
    }

    /**
     * Checks the displayed header text, not selectedAddress, in the order name, phone, address;
     * the first empty one picks the toast. If all three are present but the session is not
     * authenticated, it returns false without a toast.
     */
    private boolean validateSettlement() {
        boolean passed = false;
        if (TextUtils.isEmpty(tvUsername.getText().toString()))
            ScreenUtils.toastRes(this, R.string.toast_settle_no_username);
        else if (TextUtils.isEmpty(tvPhonenumber.getText().toString()))
            ScreenUtils.toastRes(this, R.string.toast_settle_no_contact);
        else if (TextUtils.isEmpty(tvAddress.getText().toString()))
            ScreenUtils.toastRes(this, R.string.non_address);
        else if (session.isAuthed())
            passed = true;
        return passed;
    }

    /**
     * Any failure that is not a known order code ends the screen after closing the progress dialog
     * and showing the no-connection hint.
     */
    private void onSubmitFailed() {
        ProgressDlgHelper.closeDialog();
        showToastRes(R.string.hint_unconnected);
        finish();
    }

    /**
     * The request is built from the current adapter items before the call, and it is captured so
     * the success handler can read isGoPay.
     */
    private void submitOrder() {
        final GoodsOrderAddReq orderData = buildOrderRequest();
        ProgressDlgHelper.openDialog(this);
        orderApi.addOrder(orderData)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(this) {
                    @Override
                    public void onSuccessedCall(Object model) {
                        BaseResponse<GoodsOrderAddModel> response = (BaseResponse<GoodsOrderAddModel>) model;
                        handleOrderResponse(response);
                    }

                    @Override
                    public void onFailedCall(Object model) {
                        BaseResponse<GoodsOrderAddModel> response = (BaseResponse<GoodsOrderAddModel>) model;
                        handleOrderFailure(response);
                    }

                    public void handleOrderFailure(BaseResponse<GoodsOrderAddModel> response) {
                        String errorId = response.getCode();
                        // Codes 460, 461 and 462 show the server's own description and finish with
                        // result code 500 for the caller. Every other failure code goes to
                        // onSubmitFailed.
                        if ("460".equals(errorId) || "461".equals(errorId) || "462".equals(errorId)) {
                            ProgressDlgHelper.closeDialog();
                            showToast(response.getDesc());
                            setResult(500);
                            finish();
                        } else {
                            onSubmitFailed();
                        }
                    }

                    public void handleOrderResponse(BaseResponse<GoodsOrderAddModel> response) {
                        if (response.getData() != null) {
                            // goPay is true when at least one group pays with type "2". Such
                            // orders go to payment; otherwise the order is complete and the
                            // success page opens.
                            if (orderData.isGoPay()) {
                                GoodsOrderAddModel payData = response.getData();
                                startPayment(payData);
                            } else {
                                openPaySuccess(response.getData().getOrderId());
                            }
                        }
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        onSubmitFailed();
                    }
                });
    }

    /**
     * Fills the payment request from the server's order data and session, formatting money with
     * formatMoney, and starts the payment activity under request 778.
     */
    private void startPayment(GoodsOrderAddModel payData) {
        // Must be saved before launching payment, since the result callback only receives a
        // status.
        orderId = payData.getOrderId();
        OrderInfo info = new OrderInfo();
        info.setXid(session.getXid());
        info.setBusinessId(payData.getBusinessId());
        info.setOrderNo(payData.getOrderNo());
        info.setBizType(ServiceConfig.getAppHost());
        info.setAreaId(session.getUnitId());
        info.setUserPoints(String.valueOf(payData.getMyIntegral()));
        info.setUserBalance(ScreenUtils.formatMoney(payData.getMyBalance()));
        info.setAccount(User.getIns(this).getTel());
        info.setTotalOrderMoney(ScreenUtils.formatMoney(payData.getRealPayAmount()));
        info.setOrderId(String.valueOf(payData.getOrderId()));
        info.setOrderPoints("0");
        info.setUserPoints("0");
        info.setOrderName(payData.getOrderName());
        info.setCouponInfo("");
        info.setPayChannel(User.getIns(this).getUserId());
        info.setReceiveStatus("0");
        info.setShopId(User.getIns(this).getUserId());

        Bundle bundle = new Bundle();
        bundle.putSerializable("pay_request", info);
        launchActivityForResultWithExtras(OEPayActivity.class, 778, bundle);
    }

    /**
     * Produces one OrderReq per settlement group with a fixed order type "1", plus the address,
     * unit and xid shared by the whole request.
     */
    private GoodsOrderAddReq buildOrderRequest() {
        GoodsOrderAddReq req = new GoodsOrderAddReq();
        List<GoodsOrderAddReq.OrderReq> orderReqList = new ArrayList<>();
        req.setXid(session.getXid());
        req.setUserName(selectedAddress.getMobile());
        req.setUnitId(session.getUnitId());
        req.setAddressId(selectedAddress.getAddressId());
        List<ShopCarSettlementModel> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            ShopCarSettlementModel m = items.get(i);
            GoodsOrderAddReq.OrderReq ord = new GoodsOrderAddReq.OrderReq();

            List<CouponInfoReponse> couponsList = m.getCouponsList();
            if (couponsList != null && couponsList.size() > 0) {
                for (CouponInfoReponse couponInfoReponse : couponsList) {
                    // A coupon is sent only if it is checked and the group's discount is enabled.
                    // If several are checked, the last one in the list wins.
                    if (couponInfoReponse.isChecked() && m.isDisCheck()) {
                        ord.setCouponsId(Long.toString(couponInfoReponse.getCouponsId()));
                    }
                }
            }
            ord.setGroupName(m.getGroupName());
            ord.setGroupType(m.getGroupType());
            ord.setMerchantId(m.getMerchantId());
            ord.setStationId(m.getStationId());
            ord.setRemark(m.getRemark());
            ord.setOrderType("1");

            String payType = m.getPayType();
            if ("2".equals(payType)) {
                req.setGoPay(true);
            }
            ord.setPayType(payType);
            List<ShopCarSettlementModel.DeliverInfo> deliveryList = m.getDeliveryList();
            // Delivery type and cost come from the option flagged "1", which applyDefaultOptions
            // or the popup sets. If several were flagged, the last one would win.
            for (ShopCarSettlementModel.DeliverInfo info : deliveryList) {
                if (info.getIsDefault().equals("1")) {
                    ord.setDeliveryType(info.getDeliveryType());
                    ord.setDeliveryCost(info.getDeliveryCost());
                }
            }
            List<ShopCarSettlementModel.GoodsInfo> goodsList = m.getCartList();
            // Each cart line becomes one SKU entry carrying price, product, quantity and SKU id.
            for (ShopCarSettlementModel.GoodsInfo goodsInfo : goodsList) {
                GoodsOrderAddReq.GoodsSKU sku = new GoodsOrderAddReq.GoodsSKU();
                sku.setPrice(goodsInfo.getPrice());
                sku.setProductId(goodsInfo.getProductId());
                sku.setQuantity(goodsInfo.getQuantity());
                sku.setSkuId(goodsInfo.getSkuId());
                ord.getSkuList().add(sku);
            }
            orderReqList.add(ord);
        }
        req.setOrderList(orderReqList);
        return req;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. "9000" opens the success page using the stored orderId.
        // "5000" and any unknown status only toast a failure and stay. "330", "4000" and "6000"
        // open the order tab at position 0 and finish, "8000" only toasts, and "-1" sends the user
        // to login with clear-top.
        if (requestCode == 778) { //支付
            if (resultCode == RESULT_OK) {
                PayResult payResult = (PayResult) data.getSerializableExtra("pay_respond");
                switch (payResult.getResultStatus()) {
                    case "9000":
                        ScreenUtils.toast(this, getString(R.string.name_pay_success));
                        openPaySuccess(orderId);
                        break;
                    case "5000":
                    default:
                        ScreenUtils.toast(this, getString(R.string.msg_payment_faied));
                        break;
                    case "330":
                        ScreenUtils.toast(this, getString(R.string.msg_payment_cancel_payment));
                        Intent intent = new Intent(this, TabOrderActivity.class);
                        intent.putExtra("orderPos", 0);
                        startActivity(intent);
                        finish();
                        break;
                    case "8000":
                        ScreenUtils.toast(this, getString(R.string.toast_payment_validate));
                        break;
                    case "4000":
                        Intent intent2 = new Intent(this, TabOrderActivity.class);
                        intent2.putExtra("orderPos", 0);
                        startActivity(intent2);
                        finish();
                        break;
                    case "-1":
                        ScreenUtils.toast(this, getString(R.string.error_user_auth_unavailable));
                        startActivityClearTop(LogonActivity.class);
                        finish();
                        break;
                    case "6000":
                        ScreenUtils.toast(this, getString(R.string.me_order_toast_wx_logon_invalid));
                        Intent intent3 = new Intent(this, TabOrderActivity.class);
                        intent3.putExtra("orderPos", 0);
                        startActivity(intent3);
                        finish();
                        break;
                }
            }
        } else if (requestCode == 999) {//选择收货地址
            // With data, the header is filled from the picker's extras, and the address line is
            // liveplace followed by appendAddress. Without data, the list is reloaded so the
            // header matches what is stored on the server.
            if (data != null) {
                selectedAddress = (UserAddress) data.getSerializableExtra("addressInfo");
                String liveplace = data.getStringExtra("liveplace");
                String appendAdrr = data.getStringExtra("appendAddress");
                String receiver = data.getStringExtra("receiver");
                String mobile = data.getStringExtra("mobile");
                tvUsername.setText(receiver);
                tvPhonenumber.setText(mobile);
                tvAddress.setText(liveplace + appendAdrr);
                llAddressBtnContainer.setVisibility(View.GONE);
                llAddressContainer.setVisibility(View.VISIBLE);
            } else {
                loadAddressList();
            }
        } else if (requestCode == 1000) {//选择优惠券
            // Replaces the group at the stored click position with the returned copy, so the
            // coupon choice made in the picker becomes the adapter's item.
            if (data != null) {
                ShopCarSettlementModel model = (ShopCarSettlementModel) data.getSerializableExtra("comm_key");
                List<ShopCarSettlementModel> modelList = adapter.getItems();
                int posClick = model.getPosClick();
                modelList.set(posClick, model);
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Passes the order id as a string with isFound false, then closes checkout.
     */
    private void openPaySuccess(int orderId) {
        Intent intent = new Intent(this, SurroundPaySuccessActivity.class);
        intent.putExtra("orderId", Integer.toString(orderId));
        intent.putExtra("isFound", false);
        startActivity(intent);
        finish();
    }

    /**
     * On the first start with a logged-in user, binds the intent address or loads the address
     * list. If the user id changed since the last start, it clears the header and reloads. If no
     * user is logged in, it finishes; the same user again does nothing. The current id is recorded
     * in every case.
     */
    @Override
    protected void onStart() {
        super.onStart();
        String userId = User.getIns(this).getUserId();
        if (lastUserId == null && userId != null) {
            if (selectedAddress != null)
                bindAddress(selectedAddress);
            else
                loadAddressList();
        } else if (userId != null && lastUserId != null && !userId.equals(lastUserId)) {
            bindAddress(null);
            loadAddressList();
        } else if (lastUserId == null || userId == null) {
            finish();
        }
        lastUserId = userId;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-enables submission whenever the screen returns from being stopped, for example after
        // the payment screen.
        canSubmit = true;
    }

    private void loadAddressList() {
        // Requests page 0 with 20 addresses for the stored unit; Integer.parseInt throws
        // NumberFormatException if that unit id is not numeric.
        addressApi.getUserAddressList(session.getXid(), Integer.parseInt(ServiceModule2.getAppStorage(this).getUnitId()), 0, 20)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber(this) {
                    @Override
                    public void onSuccessedCall(Object model) {
                        BaseResponse<List<UserAddress>> response = (BaseResponse<List<UserAddress>>) model;
                        handleAddressResponse(response);
                    }

                    @Override
                    public void onFailedCall(Object model) {
                        BaseResponse<List<UserAddress>> response = (BaseResponse<List<UserAddress>>) model;
                        handleAddressFailure(response);
                    }

                    public void handleAddressResponse(BaseResponse<List<UserAddress>> response) {
                        List<UserAddress> items = response.getData();
                        // Keeps the current selection when its id is still in the list, swapping
                        // in the fresh copy. Otherwise it falls back to the first address. An
                        // empty or null list clears the header.
                        if (items != null && items.size() > 0) {
                            if (selectedAddress != null) {
                                boolean isSelectedRemoved = true;
                                for (UserAddress adr : items) {
                                    if (selectedAddress.getAddressId().equals(adr.getAddressId())) {
                                        isSelectedRemoved = false;
                                        selectedAddress = adr;
                                    }
                                }
                                if (isSelectedRemoved)
                                    selectedAddress = items.get(0);
                            } else {
                                selectedAddress = response.getData().get(0);
                            }
                            bindAddress(selectedAddress);
                        } else {
                            bindAddress(null);
                        }
                    }

                    public void handleAddressFailure(BaseResponse<List<UserAddress>> response) {
                        super.onFailedCall(response);
                    }
                }, new ThrowableAction(this) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open detail popup and consumes the key; otherwise it falls through
        // to normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (detailPopup != null && detailPopup.isShowing()) {
                detailPopup.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public StatisticCollector.PageNode getPageFlag() {
        return Flag.TYPE_STATEMENT;
    }

    @Override
    public String getPageTitle() {
        // Reads the "model" extra again, so only a direct crowd purchase gets the surround label;
        // cart checkouts are labelled as shop.
        ShopCarSettlementModel model = (ShopCarSettlementModel) getIntent().getSerializableExtra("model");
        if (model != null && model.isCrowd())
            return ActivityActionHandle.createStatementFlagTitle(getPageFlag(), Flag.LABEL_SURROUND);
        else
            return ActivityActionHandle.createStatementFlagTitle(getPageFlag(), Flag.LABEL_SHOP);
    }
}
